package app.game;

/**
 * The escort quest of the quest book, on its map.
 */
public final class DhTask extends QuestBase {
    public DhTask() {
        // Only clears the target when made.
        resetTarget();
    }

    public String toString() {
        return "Dẫn hàng";
    }
}
