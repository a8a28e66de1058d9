package app.ui;

/** A monster of the map. state 0 and 1: it can't be attacked. */
public class Monster extends Player {
    public int state;
}
