package app.game2;

/**
 * An effect on the hero: its kind, how many seconds it lasts from the second it began.
 */
public final class Effect {
    static {
        Static.regClass(44);
        cinitclone();
    }

    /** A kind of effect. */
    public static final class Template {
        public int buffId;
        public int kind;
    }

    public Template template = new Template();
    public int duration;
    public int startSecond;

    public Effect(int id, int kind, int seconds) {
        template.buffId = id;
        template.kind = kind;
        duration = seconds;
        startSecond = (int) (System.currentTimeMillis() / 1000L);
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
