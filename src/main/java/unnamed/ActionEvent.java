package unnamed;

/** What an ActionHandler receives. */
public class ActionEvent {
}
