package app.game2;

/** A member of the hero's party and its character on the map (null when not there). */
public final class Invite {
    public int id;
    public Hero player;

    public Invite(int id) {
        // The character starts null until it is found on the map.
        this.id = id;
    }
}
