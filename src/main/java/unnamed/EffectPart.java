package unnamed;

/** One cell of an effect's image. */
public final class EffectPart {
    public int srcX;
    public int srcY;
    public int width;
    public int height;
}
