package game2;

/** A look: the images of its parts. */
public final class Equipment {
    /**
     * Indexed by the part index in Inventory.layout: 0 head, 1 body, 2 leg, 3 wing.
     */
    public EquipmentPart[] parts;
}
