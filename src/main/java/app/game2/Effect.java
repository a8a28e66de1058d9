package app.game2;

/**
 * An effect on the hero: its kind, how many seconds it lasts from the second it began (each value
 * under both of its names).
 */
public final class Effect {
    static {
        Static.regClass(44);
        cinitclone();
    }

    /** A kind of effect. */
    public static final class Template {
        public int id;
        public int buffId;
        public int kind;
    }

    public Template template = new Template();
    public int duration;
    public int remaining;
    public int startSecond;
    public int startSec;

    public Effect(int id, int kind, int seconds) {
        template.id = template.buffId = id;
        template.kind = kind;
        duration = remaining = seconds;
        startSecond = startSec = (int) (System.currentTimeMillis() / 1000L);
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
