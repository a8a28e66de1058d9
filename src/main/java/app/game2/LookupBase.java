package app.game2;

/** A table or menu entry of the game that holds no state of its own. */
public class LookupBase {
}
