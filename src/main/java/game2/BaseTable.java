package game2;

/** A table of the game's constants. */
public class BaseTable {
}
