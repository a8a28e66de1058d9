/*
 * Bundles a selection target; getPrice reads the price of the shop item at slotIndex.
 */
package app.ui;

public final class ActionTarget {
    public Player player;
    public Monster mob;
    public int slotIndex;
    public Shop shop;
    public boolean selected;

    public final int getPrice() {
        return this.shop.items[this.slotIndex].price;
    }
}
