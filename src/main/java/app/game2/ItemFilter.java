package app.game2;

/** The pick-up filter: on, the bots pick up only items that can be used. */
public final class ItemFilter {
    /**
     * False by default, so items are not filtered until this is turned on.
     */
    public static boolean enabled;

    private ItemFilter() {
    }
}
