package app.ui;

/** A buff on a character, from startSecond on for duration seconds. */
public final class Buff {
    public int duration;
    public int startSecond;
    public BuffInfo template;

    public Buff(int id, int type, int seconds) {
        template = new BuffInfo();
        template.id = id;
        template.type = type;
        duration = seconds;
        startSecond = (int) (System.currentTimeMillis() / 1000L);
    }
}
