package main;

import javax.microedition.lcdui.Graphics;

import unnamed.Actions;
import unnamed.ChatCommands;
import unnamed.CommandHandler;
import unnamed.Dialog;
import unnamed.GameScreen;
import unnamed.InputHandler;
import unnamed.Labels;
import unnamed.Mission;
import unnamed.Navigator;
import unnamed.ScaledGraphics;
import unnamed.SplashScreen;

/**
 * The screen hub: what the screens read of the display, the keys and the pointer, and the
 * current screen. An instance is the canvas's driver: it keeps the hub up to date, runs the
 * current screen each frame and repaints. MainCanvas, Screen and ScreenManager are the same hub
 * under other names.
 */
public class GameCanvas extends GameScreen implements CommandHandler {
    /** keys[] places of the left and right soft keys; digits and 2/4/6/8/5 for the arrows and fire. */
    public static final int LEFT_SOFT = 10;
    public static final int RIGHT_SOFT = 11;

    public static int screenWidth;
    public static int screenHeight;
    public static int centerX;
    public static int menuBaseY;
    public static int displayMode;
    public static int frameCount;
    public static int pointerX;
    public static int pointerY;
    public static boolean compactLayout;
    public static boolean isTouch;
    public static boolean fullscreen;
    public static boolean hasStatusBar;
    public static boolean showBackground;
    public static boolean mapChangeRequested;
    public static boolean pointerActive;
    public static boolean pointerPressed;
    public static boolean pointerReleased;
    /**
     * One place per key: the digits 0 to 9, then the soft keys at 10 and 11. The handlers set
     * places, and screens clear them after reading.
     */
    public static boolean[] keysDown = new boolean[12];
    public static InputHandler input = new InputHandler();
    public static CommandHandler defaultHandler;
    public static Object popup;
    public static unnamed.Screen currentScreen;
    public static unnamed.Screen startScreen;
    public static unnamed.Screen languageScreen;
    private static int background;
    /**
     * Nine sky colours. paintBackground picks one by the id's low byte modulo nine, so any id
     * gives a colour. For example, id 300 gives 300 & 255 = 44, and 44 % 9 = 8, the last sky.
     */
    private static final int[] SKIES = {0x6CA6E0, 0x88B8E8, 0xF0B070, 0x3A4A7A, 0x9AD0F0, 0x9AD0F0, 0x9AD0F0, 0x7AB890, 0xC8A0D8};

    /** Measures the display and lays out for it. */
    public static void refreshUi() {
        unnamed.GameCanvas canvas = unnamed.GameCanvas.getInstance();
        screenWidth = canvas.getScreenWidth();
        screenHeight = canvas.getScreenHeight();
        centerX = screenWidth / 2;
        menuBaseY = screenHeight / 2;
        // The touch layout needs both pointer events and a width of at least 240. compactLayout
        // and isTouch always hold the same value.
        compactLayout = isTouch = canvas.hasPointerEvents() && screenWidth >= 240;
        fullscreen = screenHeight >= 400;
        hasStatusBar = screenHeight >= 300;
        // Mode 2 from a width of 320 up, else mode 1.
        displayMode = screenWidth >= 320 ? 2 : 1;
    }

    /** Makes the start screens anew, takes down any box and forgets the keys. */
    public static void reset() {
        startScreen = Navigator.getInstance();
        languageScreen = new unnamed.LanguageMenu();
        popup = null;
        clearKeys();
        clearPointer();
    }

    public static void clearKeys() {
        for (int i = 0; i < keysDown.length; i++) {
            keysDown[i] = false;
        }
    }

    public static void clearPointer() {
        pointerActive = pointerPressed = pointerReleased = false;
    }

    public static boolean hitTest(int x, int y, int w, int h) {
        // The edges count as hits. A box at x 10 with width 20 takes pointer x from 10 to 30.
        return pointerX >= x && pointerX <= x + w && pointerY >= y && pointerY <= y + h;
    }

    /** On the shown part of the map (world coordinates). */
    public static boolean isOnScreen(int x, int y) {
        // A 20-pixel margin on every side, so a thing partly in view still counts.
        return x >= Actions.cameraX - 20 && x <= Actions.cameraX + screenWidth + 20
                && y >= Actions.cameraY - 20 && y <= Actions.cameraY + screenHeight + 20;
    }

    public static void setBackground(int id) {
        background = id;
    }

    /**
     * The background: plain in the chosen colour while clearing is on ("bg"), else a sky of the
     * set background and the ground.
     */
    public static void paintBackground(ScaledGraphics g) {
        if (showBackground) {
            g.setColor(ChatCommands.backgroundColor);
            g.fillRect(0, 0, screenWidth, screenHeight);
            return;
        }
        g.setColor(SKIES[(background & 255) % SKIES.length]);
        g.fillRect(0, 0, screenWidth, screenHeight);
        g.setColor(0x4E7A2E);
        g.fillRect(0, screenHeight * 3 / 4, screenWidth, screenHeight / 4);
    }

    /** A waiting box with the text until the next screen comes. */
    public static void goTo(String text) {
        Actions.getDialog().show("", text, true);
    }

    /** Before the connection is closed: the world is left for the start screen, with a waiting box. */
    public static void prepareDisconnect() {
        Actions.reset(true);
        Navigator.getInstance().onShow();
        goTo(Labels.lostLabel);
    }

    // ---- The driver. ----

    public void update() {
        // The display is measured every frame, so a size change is taken up before the screen
        // runs.
        refreshUi();
        if (currentScreen instanceof SplashScreen) {
            ((SplashScreen) currentScreen).advance();
        } else if (currentScreen != null) {
            currentScreen.update();
        }
        frameCount++;
        // serviceRepaints makes the paint finish before update returns, so a frame never overlaps
        // the paint.
        unnamed.GameCanvas.instance.repaint();
        unnamed.GameCanvas.instance.serviceRepaints();
    }

    public void paint(Graphics graphics) {
        ScaledGraphics g = new ScaledGraphics(graphics);
        g.setColor(0);
        // Cleared to black each paint, so the splash screen and gaps show no leftovers.
        g.fillRect(0, 0, screenWidth, screenHeight);
        if (currentScreen instanceof SplashScreen) {
            Mission.titleFont.drawText(g, Labels.waitLabel, centerX, screenHeight / 2, 2);
        } else if (currentScreen != null) {
            currentScreen.paint(g);
        }
        // The box is painted last, over the screen.
        if (popup instanceof Dialog) {
            ((Dialog) popup).paint(g);
        }
    }

    public void keyPressed(int key) {
        // Digits take their own place. Codes -1 to -5 go to places 2, 8, 4, 6 and 5 (the arrows
        // and fire), and -6 and -7 go to the soft keys. Any other key gives -1 and is ignored.
        int index = key >= '0' && key <= '9' ? key - '0' : key == -1 ? 2 : key == -2 ? 8 : key == -3 ? 4
                : key == -4 ? 6 : key == -5 ? 5 : key == -6 ? LEFT_SOFT : key == -7 ? RIGHT_SOFT : -1;
        // A key that closes a non-waiting box is used up and sets no key. A waiting box lets keys
        // through.
        if (popup instanceof Dialog && !((Dialog) popup).waiting) {
            popup = null;
        } else if (index >= 0) {
            keysDown[index] = true;
        }
    }

    /**
     * Releases are not tracked. A place stays set until a screen clears it.
     */
    public void keyReleased(int key) {
    }

    public void pointerDragged(int x, int y) {
        pointerX = x;
        pointerY = y;
    }

    public void pointerPressed(int x, int y) {
        pointerX = x;
        pointerY = y;
        // The pressed and released flags are held until clearPointer, not cleared by the next
        // event.
        pointerActive = pointerPressed = true;
    }

    public void pointerReleased(int x, int y) {
        pointerX = x;
        pointerY = y;
        pointerActive = pointerReleased = true;
    }

    /** 8885, the language chooser's back: the program ends. */
    public void onCommand(int action, Object data) {
        // Other actions are ignored.
        if (action == 8885) {
            GameMidlet.instance.notifyDestroyed();
        }
    }
}
