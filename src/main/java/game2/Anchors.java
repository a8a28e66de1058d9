package game2;

/** Anchors for the icon renderer. */
public final class Anchors {
    /**
     * Not final, so a change made at run time is seen by every later read.
     */
    public static int center = 3;
}
