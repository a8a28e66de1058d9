package main;

/** The screen hub (GameCanvas) under the name some files use. */
public class Screen extends GameCanvas {
}
