package app.ui;

/**
 * The bot runner and the map under its names: one thread calls the active bot's step until it is
 * stopped.
 */
public final class BotState {
    public static int mapId = -1;
    public static int zoneId = -1;
    public static boolean running;
    public static AutoBot active;
    private static Thread runner;

    /** Runs the bot, in place of any other. */
    public static void start(final AutoBot bot) {
        stop();
        active = bot;
        running = true;
        runner = new Thread(new Runnable() {
            public void run() {
                while (running && active == bot) {
                    try {
                        bot.runBehavior();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                    AutoBot.sleep(100);
                }
            }
        });
        runner.start();
        GameUtil.showMessage(bot.toString());
    }

    public static void stop() {
        running = false;
        active = null;
        runner = null;
    }

    /** Fight mode (any zone) on a map of one zone. */
    public static boolean fightModeFor(int map) {
        int[] info = (int[]) MapState.maps.get(new Integer(map));
        return info != null && (info[0] & 1) != 0;
    }

    /** A map with no way out. */
    public static boolean isMapLocked(int map) {
        int[] info = (int[]) MapState.maps.get(new Integer(map));
        return info != null && (info[0] & 2) != 0;
    }

    public static void tickState() {
        MapState.resetLoadState();
    }

    /** Forgets the world and stops the bot. */
    public static void clear() {
        stop();
        GameUtil.mobs.removeAllElements();
        GameUtil.chars.removeAllElements();
        GameUtil.groundItems.removeAllElements();
        GameUtil.party.removeAllElements();
        EffectBase.activeEffects.removeAllElements();
    }
}
