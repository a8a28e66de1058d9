package app.game;

/**
 * A task of the quest book: the map it is done on.
 */
public final class TaskInfo {
    public int mapId;
}
