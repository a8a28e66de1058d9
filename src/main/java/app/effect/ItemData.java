package app.effect;

/**
 * The level data of a skill: per level, its strength.
 */
public final class ItemData {
    /**
     * Skills read from the templates get a single level, index 0.
     */
    public ItemLevel[] levels;
}
