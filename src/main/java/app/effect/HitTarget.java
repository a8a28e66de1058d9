package app.effect;

public final class HitTarget {
    public int index;
    public Monster target;
    public Player owner;
    public ItemData data;
    public boolean valid;

    /**
     * index must lie within data.levels. Skills read from the templates have only level 0.
     */
    public final int getValue() {
        return this.data.levels[this.index].value;
    }
}
