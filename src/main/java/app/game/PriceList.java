package app.game;

import java.util.Hashtable;

/**
 * The prices the sell task asks, by item kind.
 */
public final class PriceList {
    public static final Hashtable prices = new Hashtable();

    public static void set(ItemCheck item, String price) {
        // Keyed by item id, so setting a price again replaces the earlier one.
        prices.put(new Integer(item.id), price);
    }
}
