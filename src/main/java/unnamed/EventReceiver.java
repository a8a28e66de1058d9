/*
 * Takes an action code and its data, as MenuCommand.fire hands them over.
 */
package unnamed;

public interface EventReceiver {
    void onEvent(int event, Object data);
}
