package app.effect.main;

import app.effect.BaseScreen;
import app.effect.Dialog;
import app.effect.GameState2;
import app.effect.LanguageScreen;
import app.effect.LoginScreen;
import app.effect.ScaledGraphics;
import app.effect.Static;

/**
 * The screen hub: screen metrics, the input of the current frame, the dialog and the start
 * screens, shared by every screen.
 */
public class GameCanvas {
    static {
        Static.regClass(61);
        cinitclone();
    }

    public static int screenWidth;
    public static int screenHeight;
    public static int centerY;
    public static int textX;
    public static boolean touchLayout;
    public static boolean touchHudShown;
    public static boolean showInfo;
    public static boolean wideLayout;
    public static boolean hideBackground;
    public static boolean mapChosen;

    /** Keys of this frame: 0-9 digits (2 up, 4 left, 5 fire, 6 right, 8 down), 10 '*', 11 '#', 12 left soft key, 13 right soft key. */
    public static boolean[] keysDown;
    public static int pointerX;
    public static int pointerY;
    public static boolean pointerPressed;
    public static boolean pointerReleased;

    public static Dialog dialog;
    public static GameState2 gameState;

    /** The screen shown once a language is saved: the start screen. */
    public static BaseScreen startScreen;
    /** The screen shown while no language is saved: the language chooser. */
    public static BaseScreen languageChooser;

    public static void setMetrics(int width, int height) {
        screenWidth = width;
        screenHeight = height;
        // Both halves round down: a 240 by 320 screen gives textX 120 and centerY 160.
        centerY = height / 2;
        textX = width / 2;
    }

    public static void reset() {
        // Needs dialog and keysDown, so cinitclone must have run since the last clears, or this
        // throws.
        dialog.close();
        clearKeys();
        clearPointer();
        // The start screens are new on every reset, so nothing of the old ones carries over.
        startScreen = new LoginScreen();
        languageChooser = new LanguageScreen();
    }

    public static void showDialog(String text) {
        dialog.show("", text, true);
    }

    public static boolean pointerInside(int x, int y, int width, int height) {
        // The left and top edges are inside, the right and bottom edges outside: x 10 with width
        // 20 covers 10 to 29.
        return pointerX >= x && pointerX < x + width && pointerY >= y && pointerY < y + height;
    }

    public static void clearPointer() {
        // Both flags drop together, so no press or release carries over.
        pointerPressed = false;
        pointerReleased = false;
    }

    public static void clearKeys() {
        for (int i = 0; i < keysDown.length; i++) {
            keysDown[i] = false;
        }
    }

    public static void paintBackground(ScaledGraphics g) {
        g.setColor(0x102840);
        g.fillRect(0, 0, screenWidth, screenHeight);
    }

    public static void cinitclone() {
        // Fourteen entries, one for each index from 0 to 13 above.
        keysDown = new boolean[14];
        dialog = new Dialog();
        gameState = new GameState2();
        hideBackground = false;
        mapChosen = false;
    }

    public static void clears() {
        keysDown = null;
        dialog = null;
        gameState = null;
        startScreen = null;
        languageChooser = null;
    }
}
