package unnamed;

/** What ActionHandler receives: the action's number. */
public class ActionEvent {
    public int action;
}
