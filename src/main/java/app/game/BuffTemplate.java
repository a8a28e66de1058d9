package app.game;

/**
 * A kind of effect: its number, the buff it is, its type, category (12 stun), kind and group.
 */
public final class BuffTemplate {
    /**
     * Category 12 marks a stun; the other values are not read here.
     */
    public int id, buffId, type, category, kind, group;
}
