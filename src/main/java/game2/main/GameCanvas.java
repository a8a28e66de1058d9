package game2.main;

import game2.BaseScreen;
import game2.LanguageScreen;
import game2.NpcDialog;
import game2.ScaledGraphics;
import game2.Session;
import game2.StartScreen;
import game2.Static;
import game2.ChatCommands;

/**
 * The screen hub: the screen's metrics, this frame's keys and taps, the dialog, the wait text and
 * the two start screens, shared by every screen.
 */
public class GameCanvas {
    static {
        Static.regClass(61);
        cinitclone();
    }

    public static int screenWidth;
    public static int screenHeight;
    public static int centerX;
    public static int panelY;
    public static int pointerX;
    public static int pointerY;
    public static int frameCount;
    /** The left edge of the map's part that the game screen shows. */
    public static int cameraX;
    public static boolean largeLayout;
    public static boolean hideStatus;
    public static boolean extraRow;
    public static boolean compact;
    public static boolean hideBackground;
    public static boolean loading;
    public static boolean pointerPressed;
    public static boolean pointerReleased;
    /** Keys of this frame: 0-9 digits (2 up, 4 left, 5 fire, 6 right, 8 down), 10 '*', 11 '#', 12 left soft key, 13 right soft key. */
    public static boolean[] keysDown;
    /** An NpcDialog while one is open, else null. */
    public static Object dialog;
    /** The text shown while the client waits for the server, or null. */
    public static String waitText;
    public static Session session;

    /** The screen shown once a language is saved: the start screen. */
    public static BaseScreen mainScreen;
    /** The screen shown while no language is saved: the language chooser. */
    public static BaseScreen menuScreen;

    public static void setMetrics(int w, int h) {
        screenWidth = w;
        screenHeight = h;
        centerX = w / 2;
        panelY = h / 2;
        // 320 wide and up uses the large layout.
        largeLayout = w >= 320;
        compact = false;
    }

    /** Makes the start screens afresh. */
    public static void prepare() {
        clearPressed();
        clearReleased();
        mainScreen = new StartScreen();
        menuScreen = new LanguageScreen();
    }

    public static void showDialog(String text) {
        waitText = text;
    }

    public static boolean pointerInside(int x, int y, int w, int h) {
        // Right and bottom edges are exclusive.
        return pointerX >= x && pointerX < x + w && pointerY >= y && pointerY < y + h;
    }

    public static boolean isVisible(int x, int y) {
        // x is a map x measured against the camera; y is taken as is, as the game screen only
        // scrolls sideways.
        return x >= cameraX && x < cameraX + screenWidth && y >= 0 && y < screenHeight;
    }

    public static void clearPressed() {
        pointerPressed = false;
        for (int i = 0; i < keysDown.length; i++) {
            keysDown[i] = false;
        }
    }

    public static void clearReleased() {
        pointerReleased = false;
    }

    /** The background colour chosen by the chat commands, unless the background is hidden. */
    public static void paintBackground(ScaledGraphics g) {
        g.setColor(hideBackground ? 0 : ChatCommands.BG);
        g.fillRect(0, 0, screenWidth, screenHeight);
    }

    public static void cinitclone() {
        // 14 keys: digits 0-9, '*', '#' and the two soft keys.
        keysDown = new boolean[14];
        dialog = null;
        waitText = null;
        loading = false;
        frameCount = 0;
        // An unopened Session; Session.open puts the connected one here.
        session = new Session();
    }

    /**
     * Drops the references so a later start builds them again in cinitclone.
     */
    public static void clears() {
        keysDown = null;
        dialog = null;
        waitText = null;
        session = null;
        mainScreen = null;
        menuScreen = null;
    }
}
