package main;

/** The screen hub (GameCanvas) under another name. */
public class ScreenManager extends GameCanvas {
}
