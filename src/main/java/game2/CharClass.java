package game2;

/** The hero's class: its number and its skills by stage (13: the stage-100 skill). */
public final class CharClass {
    public int id;
    /**
     * Fourteen slots, stages 0 to 13, all starting at 0.
     */
    public int[] skills = new int[14];
}
