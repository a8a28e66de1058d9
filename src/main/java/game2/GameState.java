package game2;

import java.util.Vector;

/**
 * The game's run settings and the bot runner: the running bot's step is called in a loop on its
 * own thread until the bot is stopped or another one starts.
 */
public class GameState {
    static {
        Static.regClass(23);
        cinitclone();
    }

    public static long frameDelay;
    public static boolean manualMode;
    public static boolean usePotion;
    public static boolean autoRestore;
    public static boolean showCsn;
    public static boolean showPkn;
    public static boolean overrideX;
    public static boolean overrideY;
    public static boolean overrideZ;
    public static int overrideXValue;
    public static int overrideYValue;
    public static int overrideZValue;
    /** What RepeatedAction does at NPC 33 (0..6). */
    public static int mode;
    /** The pk points at which item 257 is eaten. */
    public static int threshold;
    /** Names that must be in the party before the leader changes zone. */
    public static Vector requiredMembers;
    /** The open session, or null while offline. */
    public static Object connection;
    /** The running bot, or null. */
    public static AutoBotBase bot;

    /** Runs the bot on its own thread, stopping the one that ran. */
    public static void start(final AutoBotBase started) {
        // bot is set before the thread starts, so the loop condition holds on its first check.
        bot = started;
        Inventory.inCombat = true;
        Commands.showMessage("Bật " + started);
        new Thread(new Runnable() {
            public void run() {
                // The loop ends once bot changes, through stop or another start. The old thread
                // still finishes its current step and sleep, so two bots may overlap for one step.
                while (bot == started) {
                    try {
                        started.runStep();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        sleep(1000L);
                    }
                    sleep(100L);
                }
            }
        }).start();
    }

    public static void pause(long millis) {
        sleep(millis);
    }

    public static void sleep(long millis) {
        try {
            // An interrupt only ends the sleep early.
            Thread.sleep(millis);
        } catch (InterruptedException e) {
        }
    }

    /** Ends the running bot. */
    public static void stop() {
        if (bot != null) {
            Commands.showMessage("Tắt " + bot);
        }
        bot = null;
        Inventory.inCombat = false;
    }

    /** The repeated action is done: its bot ends. */
    public static void endAction() {
        stop();
    }

    /** The hero can fight: it lives and the server is there. */
    public static boolean canAutoFight() {
        // This fails once clears has nulled the hero.
        return connection != null && Inventory.getSelf().hp > 0;
    }

    public static void cinitclone() {
        frameDelay = 50;
        usePotion = true;
        autoRestore = false;
        mode = 0;
        threshold = 0;
        requiredMembers = new Vector();
        connection = null;
        bot = null;
    }

    public static void clears() {
        bot = null;
        requiredMembers = null;
        connection = null;
    }
}
