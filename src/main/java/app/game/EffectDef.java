package app.game;

/**
 * An effect's layout: its frames (image parts), its parts (frames placed) and the sequence of
 * parts, and when it was asked for and last used.
 */
public final class EffectDef {
    public FrameRect[] frames;
    public FramePart[] parts;
    public short[] sequence;
    /**
     * Two times are kept, so an old request can still have been used recently.
     */
    public long requestTime;
    public long lastUsed;
}
