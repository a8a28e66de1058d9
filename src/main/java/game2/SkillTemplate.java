package game2;

/** A kind of skill (kind 1/3 attack, 2 buff, 4 revive), with the effect it plays. */
public final class SkillTemplate extends Sprite {
    public String name = "";
    /**
     * The effect played on use; the kind is Sprite.type.
     */
    public int effectId;
}
