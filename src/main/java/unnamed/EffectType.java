package unnamed;

/** An effect's layout: image cells, frames of placed cells, the order of frames. */
public final class EffectType {
    public EffectPart[] parts;
    public EffectFrame[] frames;
    public short[] sequence;
    public long lastRequest;
    public long lastUsed;
}
