package app.ui;

public final class ActionTarget {
    public Player owner;
    public Monster item;
    public int slotIndex;
    public Shop shop;
    public boolean selected;

    /**
     * shop must be set and slotIndex must lie within its items.
     */
    public final int getPrice() {
        return this.shop.items[this.slotIndex].price;
    }
}
