package unnamed;

/** A party member: its name and id, and its character when it is in the zone. */
public final class Invite {
    public String name;
    public int playerId;
    public Inventory player;
    public Inventory location;
}
