package app.game;

import app.game.main.ScreenManager;

/**
 * A screen of the canvas: up to three commands on the soft keys (left, fire, right) or tapped,
 * its input each frame, its timed work and its drawing.
 */
public abstract class Screen {
    public Command leftCommand;
    public Command centerCommand;
    public Command rightCommand;

    /** Makes this the current screen. */
    public void onEnter() {
        ScreenManager.setScreen(this);
    }

    /** Leaves this screen for the one before it. */
    public void close() {
        // Nothing happens unless this is the current screen and there is a screen to go back to.
        if (ScreenManager.currentScreen == this && ScreenManager.previousScreen != null) {
            ScreenManager.previousScreen.onEnter();
        }
    }

    /** Fires the commands whose soft key was pressed or which were tapped. */
    public void update() {
        // The left command wins over the right, and both win over the centre, so one frame fires
        // at most one command.
        if (fire(leftCommand, 12) || fire(rightCommand, 13)) {
            return;
        }
        fire(centerCommand, 5);
    }

    private static boolean fire(Command command, int key) {
        if (command == null) {
            return false;
        }
        // The tap area spans 30 either side of the command and from 4 above to 20 below its point.
        if (ScreenManager.keyPressed[key] || ScreenManager.isPointerReleased && ScreenManager.isPointerInRect(command.x - 30, command.y - 4, 60, 24)) {
            // The key and the tap are consumed, so one press fires one command.
            ScreenManager.keyPressed[key] = false;
            ScreenManager.isPointerReleased = false;
            command.fire();
            return true;
        }
        return false;
    }

    public void tick() {
    }

    /** Draws the commands on the soft-key bar. */
    public void render(ScaledGraphics g) {
        int y = ScreenManager.screenHeight - 20;
        place(leftCommand, 30, y);
        place(centerCommand, ScreenManager.halfWidth, y);
        place(rightCommand, ScreenManager.screenWidth - 30, y);
        drawCommand(g, leftCommand);
        drawCommand(g, centerCommand);
        drawCommand(g, rightCommand);
    }

    private static void place(Command command, int x, int y) {
        // Places a command only while it sits at 0,0; a command deliberately placed at 0,0 is
        // moved too.
        if (command != null && command.x == 0 && command.y == 0) {
            command.x = x;
            command.y = y;
        }
    }

    private static void drawCommand(ScaledGraphics g, Command command) {
        // An empty label hides the command, but it can still be fired.
        if (command != null && command.label.length() > 0) {
            Drawer.drawPanel(command.x - 30, command.y - 4, 60, 20, g);
            Mission.smallFont.drawString(g, command.label, command.x, command.y, 2);
        }
    }
}
