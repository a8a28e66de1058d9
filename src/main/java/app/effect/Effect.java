package app.effect;

/**
 * A buff on a character: its kind, its length and the second it began.
 */
public final class Effect {
    static {
        Static.regClass(44);
        cinitclone();
    }

    public EffectTemplate template;
    public int durationSec;
    public int startSec;

    public Effect(int effectId, int kind, int seconds) {
        template = new EffectTemplate();
        template.effectId = effectId;
        template.kind = kind;
        durationSec = seconds;
        startSec = (int) (System.currentTimeMillis() / 1000L);
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
