package app.effect;

/**
 * The fighting of the session: the running bot and the monsters and players it keeps track of.
 */
public final class BattleManager {
    static {
        Static.regClass(18);
        cinitclone();
    }

    private static BattleManager instance;

    public static void cinitclone() {
        instance = new BattleManager();
    }

    public static void clears() {
        instance = null;
    }

    public static BattleManager getInstance() {
        return instance;
    }

    /** Stops the bot and forgets what it tracked. */
    public final void reset() {
        Session.stop();
        AutoBot.clearMonsterTargets();
        AutoBot.clearPlayerTargets();
        EffectManager.getInstance().clear();
    }
}
