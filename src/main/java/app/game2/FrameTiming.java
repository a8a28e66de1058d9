package app.game2;

/**
 * The frame delay, and the bots' timing and switches: eating item 257, zone revive, the labels'
 * marks, the skill reach overrides, the repeated action's mode.
 */
public final class FrameTiming {
    static {
        Static.regClass(23);
        cinitclone();
    }

    public static long frameDelay;
    /** RepeatedActionTask's action: 0-3 one option of NPC 33, 4-5 buy then hand in, 6 all four options. */
    public static int mode;
    public static int herbThreshold;
    public static int overrideWidth;
    public static int overrideHeight;
    public static int overrideSize;
    public static boolean eatHerb;
    public static boolean preferZoneRestart;
    public static boolean useCsn;
    public static boolean usePkn;
    public static boolean muted;
    public static boolean widthOverridden;
    public static boolean heightOverridden;
    public static boolean sizeOverridden;

    /** Whether the hero has a way out: a zone keeper on the map or a zone item. */
    public static boolean canEscape() {
        return Battle.findCharacter(13) != null || Hero.hasItem(37) || Hero.hasItem(35);
    }

    public static void delay(long millis) {
        AutoPlayer.sleep(millis);
    }

    /** The bot's job is done: it stops. */
    public static void finish() {
        stop();
        Battle.showMessage("Xong");
    }

    public static void stop() {
        BotRunner.stop();
    }

    public static void cinitclone() {
        frameDelay = 50L;
        mode = 0;
        herbThreshold = 15;
        eatHerb = true;
        preferZoneRestart = true;
        useCsn = false;
        usePkn = false;
        muted = false;
        widthOverridden = heightOverridden = sizeOverridden = false;
    }

    public static void clears() {
        frameDelay = 0L;
    }
}
