package unnamed;

import javax.microedition.lcdui.Graphics;

/** What the canvas hands its frames, keys and pointer to. */
public abstract class GameScreen {
    public abstract void paint(Graphics g);

    public abstract void update();

    public abstract void keyPressed(int key);

    public abstract void keyReleased(int key);

    public abstract void pointerDragged(int x, int y);

    public abstract void pointerPressed(int x, int y);

    public abstract void pointerReleased(int x, int y);
}
