package unnamed;

/** A bag slot's item. */
public class ItemSlot extends Item {
}
