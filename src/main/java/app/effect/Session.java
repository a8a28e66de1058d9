package app.effect;

/**
 * The bot runner and the bots' settings: one thread calls the running bot's tick until it is
 * stopped or another bot is started.
 */
public final class Session {
    static {
        Static.regClass(23);
        cinitclone();
    }

    public static AutoBot current;
    public static long frameDelay;

    public static boolean autoHeal;
    public static boolean usePotion;
    public static int potionThreshold;
    public static boolean showCsn;
    public static boolean showPkn;
    public static boolean zoneCycle;
    public static int[] zoneIds;
    public static int cycleIndex;
    public static boolean useWaypoints;
    public static EntityVector waypointX;
    public static EntityVector waypointY;
    public static int waypointIndex;
    public static boolean useTargets;
    public static boolean healEnabled;
    public static int healLevel;
    public static boolean useAltAttack;
    public static boolean skipUse;
    public static boolean noPickup;
    public static boolean dodgeAvoidList;
    public static int searchRadius;
    public static int searchX;
    public static int searchY;
    public static int maxRange;
    public static String followName;

    public static void cinitclone() {
        current = null;
        // This is the pause between two ticks of the running bot. destroyApp waits three of these,
        // which is 240 ms at 80.
        frameDelay = 80L;
        autoHeal = false;
        usePotion = false;
        potionThreshold = 0;
        showCsn = false;
        showPkn = false;
        zoneCycle = false;
        zoneIds = new int[] {0, 1, 2};
        cycleIndex = 0;
        useWaypoints = false;
        waypointX = new EntityVector();
        waypointY = new EntityVector();
        waypointIndex = -1;
        useTargets = false;
        healEnabled = false;
        healLevel = 0;
        useAltAttack = false;
        skipUse = false;
        noPickup = false;
        dodgeAvoidList = true;
        searchRadius = -1;
        searchX = 0;
        searchY = 0;
        maxRange = -1;
        followName = null;
    }

    public static void clears() {
        current = null;
        zoneIds = null;
        waypointX = waypointY = null;
        followName = null;
    }

    /** Runs the bot, in place of the one running, until it is stopped. */
    public static void start(final AutoBot bot) {
        // Setting current before the new thread starts makes an older bot's loop fail its check
        // and end once its running tick and pause finish.
        current = bot;
        GameCore.showMessage(bot.toString());
        new Thread(new Runnable() {
            public void run() {
                // Checked only between ticks, so a tick that has begun always runs to its end.
                while (current == bot) {
                    try {
                        bot.tick();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    pause(frameDelay);
                }
            }
        }).start();
    }

    public static void stop() {
        // The thread sees this at its next check, after its current tick and pause.
        current = null;
    }

    public static void pause(long millis) {
        AutoBot.sleep(millis);
    }

    /** Whether the hero has a way out: a zone keeper on the map, or a zone-changing item. */
    public static boolean isEscapeEnabled() {
        return GameCore.findPlayerById(13) != null || Player.hasItem(37) || Player.hasItem(35);
    }

    /** Party members are never attacked. */
    public static boolean isExcluded(String name) {
        // Goes by the friends list, comparing names exactly, case included.
        for (int i = 0; i < GameCore.friends.size(); i++) {
            if (((Friend) GameCore.friends.elementAt(i)).name.equals(name)) {
                return true;
            }
        }
        return false;
    }

    /** With the item filter on, only items that can be used are picked up. */
    public static boolean wantsItem(ItemInfo info) {
        // With the filter off, every item is wanted.
        return !FilterState.enabled || info.usable;
    }
}
