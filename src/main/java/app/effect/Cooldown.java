package app.effect;

/**
 * A skill's use: what it is, its reach and the time it waits between uses.
 */
public class Cooldown {
    public SkillTemplate template;
    public int rangeX;
    public int rangeY;
    public long startTime;
    public long durationMs;
    public boolean flashing;

    public final boolean isRunning() {
        return System.currentTimeMillis() - startTime < durationMs;
    }
}
