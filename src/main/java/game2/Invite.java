package game2;

/** A party member as the bots read it: id and the character in view (or null). */
public final class Invite {
    public int playerId;
    public Player player;
}
