package game2;

/** Takes a button's id and data when the button is pressed. */
public interface EventHandler {
    /**
     * The id and data are the ones given to the Button that was pressed.
     */
    void handleEvent(int id, Object data);
}
