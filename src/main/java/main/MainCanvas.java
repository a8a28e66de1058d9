package main;

/** The screen hub (GameCanvas) under the name some files use. */
public class MainCanvas extends GameCanvas {
}
