package c.main;

/**
 * The instance-letter name of app.game's screen hub; it shares app.game.main.ScreenManager's statics.
 */
public class ScreenManager extends app.game.main.ScreenManager {
}
