package app.effect;

/**
 * The kind of a buff; effectId is its number.
 */
public final class EffectTemplate {
    public int effectId;
    public int kind;
}
