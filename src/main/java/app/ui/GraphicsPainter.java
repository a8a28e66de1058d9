package app.ui;

import javax.microedition.lcdui.Graphics;

/** The screens' painter: ScaledGraphics over the frame's Graphics. */
public final class GraphicsPainter extends ScaledGraphics {
    /**
     * GameScene.paint makes one of these for each frame's Graphics.
     */
    public GraphicsPainter(Graphics graphics) {
        super(graphics);
    }
}
