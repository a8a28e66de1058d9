package app.game;

/**
 * An effect on a character: its kind and how long it lasts from when it began (seconds).
 */
public final class Buff {
    public BuffTemplate template, info;
    public int duration, remaining, startTime, startSec;

    public Buff(BuffTemplate template, int seconds) {
        this.template = info = template;
        duration = remaining = seconds;
        startTime = startSec = (int) (System.currentTimeMillis() / 1000L);
    }
}
