package app.ui.main;

import app.ui.BaseScene;
import app.ui.CommandHandler;
import app.ui.GameUtil;
import app.ui.GraphicsPainter;
import app.ui.LanguageScene;
import app.ui.LoginScene;
import app.ui.Static;

/**
 * The screen hub: metrics, the input of the current frame, the camera of the map and the start
 * screens, shared by every screen (app.main.Screen and b.main.Screen are its other names).
 */
public class Screen {
    static {
        Static.regClass(61);
        cinitclone();
    }

    public static int width;
    public static int height;
    public static int centerX;
    public static int centerY;
    public static boolean touchScreen;
    public static boolean compactLayout;
    public static boolean showTopBar;
    /** The game screen draws a plain background (chat command bg). */
    public static boolean clearBackground;
    /** A character was asked for and the world has not come yet. */
    public static boolean waiting;
    /** Keys of this frame: 0-9 digits (2 up, 4 left, 5 fire, 6 right, 8 down), 10 '*', 11 '#', 12 left soft key, 13 right soft key. */
    public static boolean[] keyPressed;
    public static int pointerX;
    public static int pointerY;
    public static boolean pointerPressed;
    public static boolean pointerReleased;
    /** Frames since the start. */
    public static int tick;
    /** The map's point at the screen's top left. */
    public static int cameraX;
    public static int cameraY;

    /** The start screen (log-in) and the language chooser. */
    public static BaseScene startScreen;
    public static BaseScene languageScreen;

    public static void setMetrics(int w, int h) {
        width = w;
        height = h;
        // Integer halves: a width of 175 gives a centerX of 87.
        centerX = w / 2;
        centerY = h / 2;
    }

    /** Makes the start screens. */
    public static void prepare() {
        // Made once. clears() drops both, so the next start makes new ones.
        if (startScreen == null) {
            startScreen = new LoginScene();
            languageScreen = new LanguageScene();
        }
    }

    public static void showWaiting(String text) {
        GameUtil.getDialog().show("", text, true);
    }

    public static boolean isPointerIn(int x, int y, int w, int h) {
        // A half-open box: x is inside and x + w is not. With x 10 and w 20, pointer x 10 to 29
        // hits.
        return pointerX >= x && pointerX < x + w && pointerY >= y && pointerY < y + h;
    }

    /** True when the map's point is on the screen. */
    public static boolean isVisible(int x, int y) {
        // The same half-open rule in map coordinates: a point at exactly cameraX + width is off
        // screen.
        return x >= cameraX && x < cameraX + width && y >= cameraY && y < cameraY + height;
    }

    public static void clearKeys() {
        // A key stays pressed until this runs.
        for (int i = 0; i < keyPressed.length; i++) {
            keyPressed[i] = false;
        }
    }

    public static void clearPointer() {
        pointerPressed = false;
        pointerReleased = false;
    }

    /** The menus' background. */
    public static void paintBackground(GraphicsPainter g) {
        g.setColor(0x102840);
        g.fillRect(0, 0, width, height);
    }

    /** The game screen's background: the chosen colour (chat commands night, blue). */
    public static void paintMapBackground(GraphicsPainter g) {
        g.setColor(CommandHandler.backgroundColor);
        g.fillRect(0, 0, width, height);
    }

    public static void cinitclone() {
        // Fourteen slots, one for each key code 0-13.
        keyPressed = new boolean[14];
        waiting = false;
        clearBackground = false;
        tick = 0;
    }

    /**
     * Only the start screens are dropped here. The other fields are reset by cinitclone on the
     * next set-up.
     */
    public static void clears() {
        startScreen = languageScreen = null;
    }
}
