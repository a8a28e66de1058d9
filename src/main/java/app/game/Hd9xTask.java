package app.game;

/**
 * The level-90 quest, on its map.
 */
public final class Hd9xTask extends QuestBase {
    public Hd9xTask() {
        // Only clears the target when made.
        resetTarget();
    }

    public String toString() {
        return "HĐ 9x";
    }
}
