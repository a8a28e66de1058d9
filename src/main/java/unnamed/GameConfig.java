package unnamed;

import java.util.Vector;

/** The bots' settings and the bot runner's controls. */
public final class GameConfig {
    public static int frameDelay = 50;
    public static boolean autoAttack;
    public static boolean autoEatHlct;
    public static boolean avoidPk = true;
    public static boolean breakEnabled;
    public static boolean csnMode;
    public static boolean pknMode;
    public static boolean delayReconnect;
    public static boolean keepInventory;
    public static boolean skipSend;
    public static boolean pickupDisabled;
    public static boolean quickReset;
    public static boolean useMoveSkill;
    public static boolean usePotion;
    public static boolean useWaypoints;
    public static boolean useZoneList;
    public static boolean useOverrideX;
    public static boolean useOverrideY;
    public static boolean useOverrideZ;
    public static int breakStartHour;
    public static int breakStartMinute;
    public static int breakEndHour;
    public static int breakEndMinute;
    public static int homeX;
    public static int homeY;
    public static int homeRadius = -1;
    public static int lootRange = -1;
    public static int potionMin;
    public static int hlctThreshold;
    public static int repeatMode;
    public static int overrideX;
    public static int overrideY;
    public static int overrideZ;
    public static int targetMap = -1;
    public static int targetX = -1;
    public static int targetY = -1;
    public static int targetZone;
    public static int waypointIndex = -1;
    public static int zoneListIndex;
    public static int[] zoneList = {0};
    public static Vector waypointsX = new Vector();
    public static Vector waypointsY = new Vector();
    public static Vector requiredMemberNames = new Vector();
    public static String targetName;
    public static String sessionKey;
    public static ChatConsole console = new ChatConsole();
    /** The bot runner's thread and bot. */
    private static volatile Thread runner;
    static AutoHunter bot;

    /** Runs the bot's step on its own thread until stopped; a bot already running stops first. */
    static void start(final AutoHunter next) {
        stop();
        bot = next;
        runner = new Thread(new Runnable() {
            public void run() {
                while (runner == Thread.currentThread()) {
                    try {
                        next.run();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    pause(100);
                }
            }
        });
        runner.start();
    }

    public static void stop() {
        runner = null;
        bot = null;
    }

    /** A repeat is done: the bot stops and the repeat mode goes back to 0. */
    public static void reset() {
        repeatMode = 0;
        stop();
    }

    /** A move back to town is possible: the map has a way out. */
    public static boolean canReturn() {
        return !Battle.flag(Battle.currentMap, 2);
    }

    public static boolean shouldPickup(Item item) {
        return item != null && !item.picked && wantsItem(item.template);
    }

    /** With the filter on, only precious (category 19) and usable items; else all. */
    public static boolean wantsItem(ItemTemplate template) {
        return template != null && (!ItemFilter.enabled || template.type == 19 || template.usable);
    }

    /** A party member. */
    public static boolean isFriend(String name) {
        for (int i = 0; i < Actions.invites.size(); i++) {
            if (((Invite) Actions.invites.elementAt(i)).name.equals(name)) {
                return true;
            }
        }
        return false;
    }

    public static void pause(long ms) {
        NetClient.pause(ms);
    }
}
