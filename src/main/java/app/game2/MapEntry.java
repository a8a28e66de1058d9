package app.game2;

/** A named character of the map and where it stands. */
public final class MapEntry {
    public String name;
    public Hero position;

    public MapEntry(String name, Hero position) {
        this.name = name;
        this.position = position;
    }
}
