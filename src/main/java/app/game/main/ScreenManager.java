package app.game.main;

import app.game.AutoBot;
import app.game.CommandListener;
import app.game.Dialog;
import app.game.GameScreen;
import app.game.InputDialog;
import app.game.LanguageScreen;
import app.game.LoginScreen;
import app.game.ScaledGraphics;
import app.game.Screen;
import app.game.Static;

/**
 * The screen hub: screen metrics, the input of the current frame (written by the renderer), the
 * dialog, the current screen and the start screens, shared by every screen.
 */
public class ScreenManager implements CommandListener {
    static {
        // Registered as class-table entry 61.
        Static.regClass(61);
        cinitclone();
    }

    public static ScreenManager instance;
    public static int screenWidth;
    public static int screenHeight;
    public static int halfWidth;
    public static int halfHeight;
    public static boolean isTouch;
    public static boolean isTablet;
    public static boolean showHeader;
    public static boolean compact;
    public static boolean hideBackground;
    public static boolean isWaiting;
    /** Frames since the start. */
    public static int tick;

    /** Keys of this frame: 0-9 digits (2 up, 4 left, 5 fire, 6 right, 8 down), 10 '*', 11 '#', 12 left soft key, 13 right soft key. */
    public static boolean[] keyPressed;
    /** Keys held down now, by the same numbers. */
    public static boolean[] keyHold;
    public static int pointerX;
    public static int pointerY;
    public static boolean isPointerDown;
    public static boolean isPointerReleased;

    /** The open dialog; its message shows over the screen while it is set. */
    public static Dialog activeDialog;
    public static Screen currentScreen;
    /** The screen before the current one, for goBack. */
    public static Screen previousScreen;
    public static InputDialog inputDialog;
    /** Shown once a language is saved: the start screen. */
    public static GameScreen loginScreen;
    /** Shown while no language is saved: the language chooser. */
    public static GameScreen mainScreen;

    public static void setMetrics(int w, int h) {
        screenWidth = w;
        screenHeight = h;
        halfWidth = w / 2;
        halfHeight = h / 2;
        // compact is true on screens 320 or more wide.
        compact = w >= 320;
    }

    /** Makes the screen current; the one it replaces is kept for goBack. */
    public static void setScreen(Screen screen) {
        if (currentScreen != screen) {
            // Setting the same screen again leaves previousScreen unchanged.
            previousScreen = currentScreen;
        }
        currentScreen = screen;
    }

    /** The hub's own commands: 1100090 sets the zones of the zone attack from the text typed. */
    public final void onMessage(int id, Object data) {
        if (id == 1100090) {
            AutoBot.setAttackZones((String) data);
        }
    }

    /** Back to the start screen. */
    public final void goBack() {
        Dialog.getInstance().close();
        isWaiting = false;
        // Goes to loginScreen, not previousScreen. reset must have run first, or loginScreen is
        // null.
        loginScreen.show();
    }

    public static void reset() {
        Dialog.getInstance().close();
        isWaiting = false;
        // Needs the key arrays from cinitclone; after clears they are null and this throws.
        clearKeyPressed();
        clearKeyHold();
        // Both start screens are built anew, dropping their earlier state.
        loginScreen = new LoginScreen();
        mainScreen = new LanguageScreen();
    }

    /** Lays the current screen out again for the present metrics. */
    public static void refresh() {
        // Only clears the input of this frame and the held keys.
        clearKeyPressed();
        clearKeyHold();
    }

    public static void showWaitDialog(String text) {
        Dialog.getInstance().show(text);
    }

    public static boolean isPointerInRect(int x, int y, int w, int h) {
        // The right and bottom edges are excluded. Example: x 10 and w 20 take 10 to 29.
        return pointerX >= x && pointerX < x + w && pointerY >= y && pointerY < y + h;
    }

    public static boolean isOnScreen(int x, int y) {
        return x >= 0 && x < screenWidth && y >= 0 && y < screenHeight;
    }

    public static void clearKeyPressed() {
        for (int i = 0; i < keyPressed.length; i++) {
            keyPressed[i] = false;
        }
    }

    public static void clearKeyHold() {
        for (int i = 0; i < keyHold.length; i++) {
            keyHold[i] = false;
        }
        isPointerDown = false;
        isPointerReleased = false;
    }

    public static void paintBackground(ScaledGraphics g) {
        g.setColor(0x183050);
        g.fillRect(0, 0, screenWidth, screenHeight);
    }

    public static void cinitclone() {
        instance = new ScreenManager();
        // 14 slots, numbered 0 to 13 as listed at keyPressed.
        keyPressed = new boolean[14];
        keyHold = new boolean[14];
        inputDialog = new InputDialog();
        hideBackground = false;
        isWaiting = false;
        tick = 0;
    }

    /**
     * Sizes and flags are left as they are, and cinitclone resets only some of them.
     */
    public static void clears() {
        instance = null;
        keyPressed = null;
        keyHold = null;
        activeDialog = null;
        currentScreen = null;
        previousScreen = null;
        inputDialog = null;
        loginScreen = null;
        mainScreen = null;
    }
}
