package unnamed;

/** The pick-up filter: when on, the bots pick up only wanted items (see GameConfig.wantsItem). */
public final class ItemFilter {
    public static boolean enabled;
}
