package game2;

/** The bots' name for a buff; template is the same kind as info. */
public final class Buff extends BuffState {
    public Buff(int effect, int kind, int seconds) {
        info = new BuffInfo();
        info.id = effect;
        info.kind = kind;
        duration = seconds;
        // The start is in wall-clock seconds since the epoch, so the duration counts from
        // creation.
        startSecond = (int) (System.currentTimeMillis() / 1000L);
    }
}
