package app.effect;

/**
 * The kind of a buff; effectId and skillId are its number.
 */
public final class EffectTemplate {
    public int effectId;
    public int skillId;
    public int kind;
}
