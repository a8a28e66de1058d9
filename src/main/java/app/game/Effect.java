package app.game;

/**
 * An option of an item.
 */
public final class Effect {
    /**
     * Its id is what Item.optionCount matches.
     */
    public BuffTemplate template;
}
