package game2;

/** A skill's kind as the skill bar reads it: icon, kind (2 buff), number and the buff it gives. */
public class Sprite {
    public int iconId;
    /**
     * 2 marks a buff; SkillTemplate adds kinds 1, 3 and 4.
     */
    public int type;
    public int id;
    public int buffKind;
}
