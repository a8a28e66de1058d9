package app.ui;

/** A buff on a character, from startSecond on for duration seconds (info and startSeconds are the same). */
public final class Buff {
    public int duration;
    public int startSecond;
    public int startSeconds;
    public BuffInfo template;
    public BuffInfo info;

    public Buff(int id, int type, int seconds) {
        template = info = new BuffInfo();
        info.id = info.buffId = id;
        info.type = type;
        duration = seconds;
        startSecond = startSeconds = (int) (System.currentTimeMillis() / 1000L);
    }
}
