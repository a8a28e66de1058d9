/*
 * Declares four callbacks for an implementer: one takes an ActionEvent and three take no
 * arguments.
 */
package unnamed;

public interface ActionHandler {

    public void handle(ActionEvent event);
    public void onStart();
    void onStop();
    void onReset();
}
