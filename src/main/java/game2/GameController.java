package game2;

/** The game in progress: reset forgets the world the hero was in and stops the bot. */
public final class GameController {
    private static GameController instance;

    public static GameController getInstance() {
        if (instance == null) {
            instance = new GameController();
        }
        return instance;
    }

    public final void reset() {
        // The bot is stopped first, so its loop ends after its current step rather than working on
        // lists being emptied.
        GameState.stop();
        Commands.players.removeAllElements();
        Commands.npcs.removeAllElements();
        Commands.monsters.removeAllElements();
        Commands.entries.removeAllElements();
        Actions.groundItems.removeAllElements();
        // The party is synced after its entries are emptied, so it is left empty too.
        Actions.syncParty();
        AutoBotBase.clearTargets();
        AutoBotBase.clearPlayers();
        EffectBase.activeEffects.removeAllElements();
        // Key state is set back to its start values.
        KeyState.cinitclone();
    }
}
