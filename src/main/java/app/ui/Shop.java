package app.ui;

/** A shop's entries; also the effect drawn where a skill hits. */
public final class Shop {
    /**
     * This starts empty, never null, so loops over it need no check.
     */
    public ShopItem[] items = new ShopItem[0];
}
