package app.game;

/**
 * An item on the map as the pick-up commands see it: id, place, where it flies to, and its kind.
 */
public final class GroundItem {
    /**
     * destX and destY are where it flies to.
     */
    public int id, x, y, destX, destY;
    public ItemCheck template;
}
