/*
 * Routes canvas input and frame timing to the current BaseScene. Key and pointer events only set
 * Screen's static flags. Each tick runs the dialog or, failing that, the scene, steps the active
 * effects, then clears those flags and asks for a repaint, so a press is seen by at most one tick.
 */
package app.ui;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import b.main.Screen;

/**
 * The canvas's screen driver: keys and pointer into the hub, the current screen's update and
 * tick, the effects and a repaint each frame; paints the screen, then the dialog.
 */
public final class GameScene {
    private static BaseScene current;

    public static BaseScene current() {
        return current;
    }

    /** Makes the screen current; the one before unloads. */
    public static void setScene(BaseScene scene) {
        // The old scene is unloaded after the swap, and not when the same scene is set again, so
        // re-showing a scene keeps its state.
        BaseScene before = current;
        current = scene;
        if (before != null && before != scene) {
            before.unload();
        }
    }

    public final void paint(Graphics g) {
        GraphicsPainter painter = new GraphicsPainter(g);
        // The field is read once, so the null check and the paint call use the same scene.
        BaseScene scene = current;
        if (scene != null) {
            scene.paint(painter);
        }
        // The dialog is painted last so it lies over the scene.
        GameUtil.getDialog().paint(painter);
    }

    /** The hub's key index of a key code: digits, 10 '*', 11 '#', 12 and 13 soft keys; arrows and fire as 2 4 6 8 5. */
    private static int index(int key) {
        // KEY_NUM0 to KEY_NUM9 are consecutive codes, so KEY_NUM7 maps to 7.
        if (key >= Canvas.KEY_NUM0 && key <= Canvas.KEY_NUM9) {
            return key - Canvas.KEY_NUM0;
        }
        switch (key) {
            // The negative codes share indices with digits, so -1 maps to 2 and acts exactly like
            // the 2 key.
            case -1:
                return 2;
            case -2:
                return 8;
            case -3:
                return 4;
            case -4:
                return 6;
            case -5:
                return 5;
            case -6:
                return 12;
            case -7:
                return 13;
            case Canvas.KEY_STAR:
                return 10;
            case Canvas.KEY_POUND:
                return 11;
            // Unlisted keys give -1, which keyPressed ignores.
            default:
                return -1;
        }
    }

    public final void keyPressed(int key) {
        int i = index(key);
        if (i >= 0) {
            Screen.keyPressed[i] = true;
        }
    }

    public final void keyReleased(int key) {
    }

    public final void pointerPressed(int x, int y) {
        Screen.pointerX = x;
        Screen.pointerY = y;
        Screen.pointerPressed = true;
    }

    public final void pointerReleased(int x, int y) {
        Screen.pointerX = x;
        Screen.pointerY = y;
        Screen.pointerReleased = true;
    }

    /**
     * A drag only moves the pointer position and raises no press or release flag.
     */
    public final void pointerDragged(int x, int y) {
        Screen.pointerX = x;
        Screen.pointerY = y;
    }

    public final void tick() {
        Screen.tick++;
        // While the dialog's update returns true, the scene is neither updated nor ticked, so the
        // dialog alone takes that frame's input.
        if (!GameUtil.getDialog().update() && current != null) {
            BaseScene scene = current;
            scene.update();
            scene.tick();
        }
        synchronized (EffectBase.activeEffects) {
            // The loop walks backwards and rechecks the size, because an update may shrink the
            // list during the pass.
            for (int i = EffectBase.activeEffects.size() - 1; i >= 0; i--) {
                if (i < EffectBase.activeEffects.size()) {
                    ((EffectBase) EffectBase.activeEffects.elementAt(i)).update();
                }
            }
            // Entries queued in pendingEffects are removed only after every update has run, so the
            // indices stay valid during the pass.
            for (int i = 0; i < EffectBase.pendingEffects.size(); i++) {
                EffectBase.activeEffects.removeElement(EffectBase.pendingEffects.elementAt(i));
            }
            EffectBase.pendingEffects.removeAllElements();
        }
        // Input is cleared only after the dialog or scene has seen it, so each press counts for
        // one tick.
        Screen.clearKeys();
        Screen.clearPointer();
        GameCanvas.instance.repaint();
    }
}
