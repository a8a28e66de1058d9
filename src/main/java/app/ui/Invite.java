package app.ui;

/** A party member: its id, name and (when on the map) its character. */
public final class Invite {
    public int charId;
    /**
     * Null while the member is not on the map.
     */
    public ItemStore character;
    public String name;
}
