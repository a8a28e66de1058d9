package app.main;

/** The other name of the MIDlet. */
public class GameMidlet extends app.ui.main.GameMidlet {
}
