package app.effect;

/**
 * A skill of the hero: its cooldown, how many targets it reaches and its mana cost.
 */
public final class Skill extends Cooldown {
    public int maxTargets;
    public int manaCost;

    public Skill(SkillTemplate template) {
        this.template = template;
        rangeX = template.rangeX;
        rangeY = template.rangeY;
        maxTargets = template.maxTargets;
        // The template values are copied now, so later changes to the template do not reach this
        // skill.
        durationMs = template.cooldown;
        manaCost = template.manaCost;
    }
}
