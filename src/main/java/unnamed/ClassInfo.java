package unnamed;

/** A character's class: its number and its skills (skillIds[13]: the stage-100 skill). */
public final class ClassInfo {
    public int jobId;
    /**
     * Fourteen slots, 0 to 13. Slot 13 holds the stage-100 skill.
     */
    public int[] skillIds = new int[14];
}
