package app.effect;

/**
 * One level of a skill.
 */
public final class ItemLevel {
    /**
     * Read as a four-byte int from the skill templates.
     */
    public int value;
}
