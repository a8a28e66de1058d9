package app.game2;

/** The in-game screen's layout: how far down the top bar reaches. */
public final class HudLayout {
    /**
     * Starts at zero, so the top bar takes no room until something sets it.
     */
    public static int topOffset = 0;

    private HudLayout() {
    }
}
