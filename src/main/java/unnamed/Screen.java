package unnamed;

import main.MainCanvas;

/**
 * A screen of the game. The canvas calls update and paint each frame. Screens use either soft
 * keys (left, centre, right: left soft key, fire, right soft key) handed to a CommandHandler, or
 * menu commands handed to an EventReceiver; the base hands the keys on and draws the commands.
 */
public class Screen {
    public SoftKey leftKey;
    public SoftKey rightKey;
    public SoftKey centerKey;
    public MenuCommand leftCommand;
    public MenuCommand centerCommand;
    public MenuCommand rightCommand;

    /** Makes this the current screen; keys and pointer of the last one are forgotten. */
    public void enter() {
        // The last screen's pressed keys and pointer are cleared, so a press that left it does not
        // act here.
        MainCanvas.clearKeys();
        MainCanvas.clearPointer();
        MainCanvas.currentScreen = this;
    }

    public void onShow() {
        enter();
    }

    public void show() {
        enter();
    }

    public void paint(ScaledGraphics g) {
        render(g);
    }

    public void render(ScaledGraphics g) {
        Drawer.drawSoftKeys(g, centerCommand, leftCommand, rightCommand);
    }

    /** The frame's step: input, then the tick. */
    public void update() {
        handleInput();
        tick();
    }

    /** The soft keys and fire hand on their key's or command's action. */
    public void handleInput() {
        SoftKey pressed = null;
        // Left soft goes before right and right before fire; a key goes before a command in the
        // same place.
        if (MainCanvas.keysDown[MainCanvas.LEFT_SOFT]) {
            pressed = leftKey != null ? leftKey : leftCommand;
        } else if (MainCanvas.keysDown[MainCanvas.RIGHT_SOFT]) {
            pressed = rightKey != null ? rightKey : rightCommand;
        } else if (MainCanvas.keysDown[5]) {
            // Fire takes the centre key or command, else the left one, so a screen with only a
            // left key still answers to fire.
            pressed = centerKey != null ? centerKey : centerCommand != null ? centerCommand : leftKey != null ? leftKey : leftCommand;
        }
        if (pressed != null) {
            // All three flags clear before firing, so one press acts once even if the action
            // changes screen.
            MainCanvas.keysDown[MainCanvas.LEFT_SOFT] = MainCanvas.keysDown[MainCanvas.RIGHT_SOFT] = MainCanvas.keysDown[5] = false;
            pressed.fire();
        }
    }

    public void tick() {
    }
}
