package app.game;

/**
 * A kind of skill the server sent: its sprite, name, reach, targets, cooldown, mana and the group
 * of its buff; icon gives the hero's skill of it.
 */
public final class SkillKind {
    public static SkillKind[] kinds = new SkillKind[0];

    public final Sprite sprite = new Sprite();
    public String name;
    public int rangeX, rangeY, targets, cooldown, mana, group;

    /** The group of a buff: that of the skill kind that gives it, or 0. */
    public static int buffGroup(int buff) {
        // The first kind with that buff decides; null kinds are skipped.
        for (int i = 0; i < kinds.length; i++) {
            if (kinds[i] != null && kinds[i].sprite.buffId == buff) {
                return kinds[i].group;
            }
        }
        return 0;
    }

    public CooldownIcon icon() {
        // Each call makes a new icon, which shares this kind's sprite rather than copying it.
        CooldownIcon icon = new CooldownIcon();
        icon.sprite = sprite;
        icon.kind = (short) sprite.id;
        icon.baseX = rangeX;
        icon.baseY = rangeY;
        icon.maxTargets = targets;
        icon.duration = cooldown;
        icon.cost = mana;
        return icon;
    }
}
