package app.game;

/**
 * A kind of skill the server sent: its sprite, name, reach, targets, cooldown and mana; icon
 * gives the hero's skill of it.
 */
public final class SkillKind {
    public static SkillKind[] kinds = new SkillKind[0];

    public final Sprite sprite = new Sprite();
    public String name;
    public int rangeX, rangeY, targets, cooldown, mana;

    public CooldownIcon icon() {
        CooldownIcon icon = new CooldownIcon();
        icon.sprite = icon.icon = sprite;
        icon.kind = (short) sprite.id;
        icon.baseX = rangeX;
        icon.baseY = rangeY;
        icon.frames = targets;
        icon.duration = cooldown;
        icon.cost = mana;
        return icon;
    }
}
