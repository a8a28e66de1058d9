package game2.main;

/**
 * Another name for the screen hub: its statics are the hub's.
 */
public class ScreenManager extends GameCanvas {
}
