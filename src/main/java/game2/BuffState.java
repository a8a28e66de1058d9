package game2;

/** A buff on a character: its kind, length in seconds and start second. */
public class BuffState {
    static {
        Static.regClass(44);
        cinitclone();
    }

    public BuffInfo info;
    public int duration;
    public int startSecond;

    /**
     * No statics to set up or wipe; both methods exist for the registry's calls.
     */
    public static void cinitclone() {
    }

    public static void clears() {
    }
}
