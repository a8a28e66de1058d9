/*
 * Receives a numbered action, with its data, from soft keys and screens.
 */
package unnamed;

public interface CommandHandler {
    void onCommand(int action, Object data);
}
