package c.main;

/**
 * The instance-letter name of app.game's MIDlet; it shares app.game.main.GameMidlet's statics.
 */
public class GameMidlet extends app.game.main.GameMidlet {
}
