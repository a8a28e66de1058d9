package unnamed;

/** A buff on an actor: its template, its length and start in seconds. */
public final class Effect {
    public Model template;
    public int durationSec;
    public int startSec;

    Effect(Model template, int seconds) {
        this.template = template;
        this.durationSec = seconds;
        this.startSec = (int) (System.currentTimeMillis() / 1000L);
    }
}
