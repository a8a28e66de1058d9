package app.ui;

/** An entry of a shop. */
public final class ShopItem {
    /**
     * Only the price is kept for an entry.
     */
    public int price;
}
