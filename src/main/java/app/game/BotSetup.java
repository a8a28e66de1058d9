package app.game;

/**
 * Sets the bots' shared target lists up empty, once their modes are made.
 */
public final class BotSetup {
    public BotSetup() {
        // Every construction clears both shared lists, dropping any targets set before.
        AutoPlayer.clearMonsterTargets();
        AutoPlayer.clearPlayerTargets();
    }
}
