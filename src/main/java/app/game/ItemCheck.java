package app.game;

/**
 * A kind of item: its number, name, type (16/17 potions, 18 shop item, 19 money, 26 stone, 27
 * misc, below 10 gear), level, category and effect group.
 */
public final class ItemCheck {
    public short id;
    public int type, level, category, effectGroup;
    public boolean dropFlag, stackable;
    public String name = "";
    public String description = "";

    public boolean isWearable() {
        // Types 0 to 9 are gear, and so is any negative type.
        return type < 10;
    }

    public boolean isConsumable() {
        // Potions 16 and 17 and misc 27; shop items, money and stones are not in this set.
        return type == 16 || type == 17 || type == 27;
    }

    /** Whether the name is on the PK list. */
    public static boolean isOnPkList(String name) {
        // The name must match exactly.
        return PkList.names.contains(name);
    }
}
