package app.effect;

/**
 * A character's class and the skills it learns, by skill number.
 */
public final class Job {
    public int classId;
    /**
     * Fourteen entries. Index 13 is set from the hero message.
     */
    public int[] skillIds = new int[14];
}
