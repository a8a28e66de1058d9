package app.effect;

/**
 * A buff on a character: sprite and info name its kind, remainingSeconds and durationSec its
 * length, startSecond and startSec the second it began.
 */
public final class Effect {
    static {
        Static.regClass(44);
        cinitclone();
    }

    public EffectTemplate sprite;
    public EffectTemplate info;
    public int remainingSeconds;
    public int durationSec;
    public int startSecond;
    public int startSec;

    public Effect(int effectId, int kind, int seconds) {
        sprite = info = new EffectTemplate();
        sprite.effectId = sprite.skillId = effectId;
        sprite.kind = kind;
        remainingSeconds = durationSec = seconds;
        startSecond = startSec = (int) (System.currentTimeMillis() / 1000L);
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
