package app.ui;

import b.main.Screen;

/**
 * A screen: its soft keys (left, centre on fire, right), its step each frame and its painting.
 * show and open make it the current screen.
 */
public class BaseScene {
    public Command leftCommand;
    public Command centerCommand;
    public Command rightCommand;

    public void show() {
        GameScene.setScene(this);
    }

    public final void open() {
        show();
    }

    /** Runs the soft key pressed or tapped this frame. */
    public void update() {
        Command command = null;
        if (Screen.keyPressed[12]) {
            command = leftCommand;
        } else if (Screen.keyPressed[13]) {
            command = rightCommand;
        } else if (Screen.keyPressed[5]) {
            command = centerCommand;
        } else if (Screen.pointerReleased && Screen.isPointerIn(0, Screen.height - 20, Screen.width / 3, 20)) {
            command = leftCommand;
        } else if (Screen.pointerReleased && Screen.isPointerIn(Screen.width * 2 / 3, Screen.height - 20, Screen.width / 3, 20)) {
            command = rightCommand;
        }
        if (command != null) {
            Screen.clearKeys();
            Screen.clearPointer();
            command.perform();
        }
    }

    public void tick() {
    }

    public void unload() {
    }

    /** Draws the soft keys' labels. */
    public void paint(GraphicsPainter g) {
        int y = Screen.height - 16;
        if (leftCommand != null) {
            Mission.hudFont.drawString(g, leftCommand.label, 3, y, 0, Mission.hudShadowFont);
        }
        if (centerCommand != null && centerCommand != leftCommand && centerCommand.label.length() > 0) {
            Mission.hudFont.drawString(g, centerCommand.label, Screen.centerX, y, 2, Mission.hudShadowFont);
        }
        if (rightCommand != null) {
            Mission.hudFont.drawString(g, rightCommand.label, Screen.width - 3, y, 1, Mission.hudShadowFont);
        }
    }
}
