package app.effect.main;

/**
 * The other name of the screen hub, under which the start screens are reached.
 */
public class ScreenManager extends GameCanvas {
}
