package app.game2.main;

import app.game2.BaseScreen;
import app.game2.Dialog;
import app.game2.LanguageChooser;
import app.game2.MenuScreen;
import app.game2.ScaledGraphics;
import app.game2.Static;
import app.game2.WaitFlags;

/**
 * The screen hub: screen metrics, the input of the current frame, the shown screen and dialog,
 * and the start screens, shared by every screen.
 */
public class ScreenRouter {
    static {
        Static.regClass(61);
        cinitclone();
    }

    public static int frameCount;
    public static int screenWidth;
    public static int screenHeight;
    public static int contentBottom;
    public static int textCenterX;
    public static boolean compactLayout;
    public static boolean showExtra;
    public static boolean showSpecial;
    public static boolean clearBackground;
    public static boolean switchRequested;

    /** Keys of this frame: 0-9 digits (2 up, 4 left, 5 fire, 6 right, 8 down), 10 '*', 11 '#', 12 left soft key, 13 right soft key. */
    public static boolean[] keyDown;
    public static int pointerX;
    public static int pointerY;
    public static boolean pointerPressed;
    public static boolean pointerReleased;

    public static Object activeDialog;
    /** The screen once a language is saved: the start screen. */
    public static BaseScreen mainScreen;
    /** The screen while no language is saved: the language chooser. */
    public static BaseScreen languageScreen;
    public static WaitFlags screenLoader;
    /** The shown screen and the one shown before it. */
    public static BaseScreen current;
    public static BaseScreen previous;
    /** The map position drawn at the screen's top left corner. */
    public static int viewX;
    public static int viewY;
    /** The wait text shown while a screen change is under way, or null. */
    public static String waitText;

    public static void setSize(int width, int height) {
        screenWidth = width;
        screenHeight = height;
        contentBottom = height / 2;
        textCenterX = width / 2;
    }

    public static void show(BaseScreen screen) {
        if (current != screen) {
            previous = current;
        }
        current = screen;
        waitText = null;
    }

    /** Drops the start screens' old state: new start screens are made. */
    public static void clearScreens() {
        ((Dialog) activeDialog).close();
        clearInput();
        mainScreen = MenuScreen.getInstance();
        languageScreen = new LanguageChooser();
    }

    public static boolean isOnScreen(int x, int y) {
        return x >= viewX && x < viewX + screenWidth && y >= viewY && y < viewY + screenHeight;
    }

    public static void changeScreen(String text) {
        waitText = text;
    }

    public static boolean hitRect(int x, int y, int width, int height) {
        return pointerX >= x && pointerX < x + width && pointerY >= y && pointerY < y + height;
    }

    /** The release of this frame ends the press. */
    public static void updateInput() {
        if (pointerReleased) {
            pointerPressed = false;
        }
    }

    public static void clearInput() {
        for (int i = 0; i < keyDown.length; i++) {
            keyDown[i] = false;
        }
        pointerPressed = false;
        pointerReleased = false;
    }

    public static void drawBackground(ScaledGraphics g) {
        g.setColor(0x183048);
        g.fillRect(0, 0, screenWidth, screenHeight);
    }

    public static void cinitclone() {
        keyDown = new boolean[14];
        activeDialog = new Dialog();
        screenLoader = new WaitFlags();
        frameCount = 0;
        clearBackground = false;
        switchRequested = false;
    }

    public static void clears() {
        keyDown = null;
        activeDialog = null;
        screenLoader = null;
        mainScreen = null;
        languageScreen = null;
        current = null;
        previous = null;
    }
}
