package app.game;

/**
 * An effect on a character: its kind and how long it lasts from when it began (seconds).
 */
public final class Buff {
    public BuffTemplate template;
    public int duration, startTime;

    public Buff(BuffTemplate template, int seconds) {
        this.template = template;
        duration = seconds;
        // Whole seconds since the epoch; duration counts from this moment.
        startTime = (int) (System.currentTimeMillis() / 1000L);
    }
}
