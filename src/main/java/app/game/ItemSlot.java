/*
 * Holds a slot's index into a SlotTable, and getCost reads the cost of that table's entry at that
 * index.
 */
package app.game;

public final class ItemSlot {
    public int index;
    public Monster target;
    public Player owner;
    public SlotTable table;
    public boolean active;

    public final int getCost() {
        return this.table.entries[this.index].cost;
    }
}
