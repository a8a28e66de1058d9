package unnamed;

/** A buff on an actor: its template (also read as source), its length and start in seconds. */
public final class Effect {
    public Model template;
    public Model source;
    public int durationSec;
    public int remaining;
    public int startSec;
    public int startTime;

    Effect(Model template, int seconds) {
        this.template = this.source = template;
        this.durationSec = this.remaining = seconds;
        this.startSec = this.startTime = (int) (System.currentTimeMillis() / 1000L);
    }
}
