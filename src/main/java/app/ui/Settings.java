package app.ui;

/** The escort's and the repeated actions' settings. */
public final class Settings {
    public static boolean paused;
    public static boolean attackOverrideOn;
    public static boolean defenseOverrideOn;
    public static boolean speedOverrideOn;
    /** The repeated command's way: 0-3 its option value, 4 and 5 with items, 6 each value in turn. */
    public static int attackMode;
    public static int attackOverride;
    public static int defenseOverride;
    public static int speedOverride;

    /**
     * Waits through the bot's own sleep.
     */
    public static void pause(long ms) {
        AutoBot.sleep(ms);
    }

    /** Ends the running bot. */
    public static void stop() {
        BotState.stop();
    }

    /** The run is done: the bot ends and the way goes back to 0. */
    public static void reset() {
        // Only the way is reset. The override flags and values stay for the next run.
        attackMode = 0;
        BotState.stop();
    }
}
