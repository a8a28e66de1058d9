package main;

/** The screen hub (GameCanvas) under another name. */
public class MainCanvas extends GameCanvas {
}
