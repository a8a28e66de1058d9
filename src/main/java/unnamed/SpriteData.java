package unnamed;

/** A set of figure pieces. */
public final class SpriteData {
    /**
     * Sprites.blankSet fills this with 8 parts.
     */
    public Part[] parts;
}
