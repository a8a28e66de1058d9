package app.game;

/**
 * Whether the item names are filtered.
 */
public final class ItemFilter {
    public static boolean enabled;
}
