package app.effect;

/**
 * A skill of the hero: its cooldown, how many targets it reaches and its mana cost.
 */
public final class Skill extends Cooldown {
    public int defaultZ;
    public int tier;

    public Skill(SkillTemplate template) {
        sprite = template;
        defaultX = template.rangeX;
        defaultY = template.rangeY;
        defaultZ = template.maxTargets;
        durationMs = template.cooldown;
        tier = template.manaCost;
    }
}
