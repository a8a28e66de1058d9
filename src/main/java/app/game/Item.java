package app.game;

/**
 * An item of the bag or the equipment: its kind, slot, count, upgrade and options.
 */
public final class Item {
    public ItemCheck template;
    public int id, uid, slot, container, count, upgrade, element, upgradeTier;
    public long upgradeStart, lastSellTime, lastDetailRequest;
    public boolean keep, upgrading, detailLoaded;
    /** The options: Effects. */
    public ObjectList options = new ObjectList();

    public Item(ItemCheck template, int slot, int count) {
        this.template = template;
        // A new item's slot, uid and id all start as the slot number given.
        this.slot = uid = id = slot;
        this.count = count;
    }

    /** The upgrade tier, 0 to 8, from the upgrade level. */
    public int tier() {
        // Integer division: upgrades 0 and 1 are tier 0, 16 is tier 8.
        return upgrade / 2;
    }

    public boolean hasOption(int optionId) {
        // Options may repeat; one is enough.
        return optionCount(optionId) > 0;
    }

    public int optionCount(int optionId) {
        int count = 0;
        for (int i = 0; i < options.size(); i++) {
            if (((Effect) options.elementAt(i)).template.id == optionId) {
                count++;
            }
        }
        return count;
    }
}
