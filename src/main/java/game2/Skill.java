package game2;

/** A skill the hero knows; it is also its bar icon (template is the icon's sprite). */
public final class Skill extends TimedBar {
    public SkillTemplate template;
    public long lastUsed;
    public long cooldown;
    public boolean used;
    public int rangeX;
    public int rangeY;
    public int maxTargets;
    public int manaCost;

    public Skill(SkillTemplate template, int cooldown, int rangeX, int rangeY, int maxTargets, int manaCost) {
        this.template = template;
        this.sprite = template;
        // The bar's duration and base ranges start as copies of the skill's own values.
        this.cooldown = this.duration = cooldown;
        this.rangeX = this.baseX = rangeX;
        this.rangeY = this.baseY = rangeY;
        this.maxTargets = maxTargets;
        this.manaCost = manaCost;
    }

    public final boolean isCoolingDown() {
        // A never-used skill (lastUsed 0) is ready, since the clock is far past any cooldown.
        return System.currentTimeMillis() - lastUsed < cooldown;
    }
}
