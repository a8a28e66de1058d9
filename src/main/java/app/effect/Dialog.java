package app.effect;

import java.util.Vector;

import app.effect.main.GameCanvas;

/**
 * The one message box of the game. It is open while body is set; a waiting box (a loading text)
 * stays until the game closes it, any other closes on a key or a tap.
 */
public final class Dialog {
    public String title;
    public String body;
    public boolean waiting;

    public final void show(String title, String body, boolean waiting) {
        this.title = title;
        this.body = body;
        this.waiting = waiting;
    }

    public final void close() {
        body = null;
    }

    /** Closes a box that is not waiting when the frame holds a key or a tap; true if it is open. */
    public final boolean update() {
        if (body == null) {
            return false;
        }
        boolean key = GameCanvas.pointerReleased;
        for (int i = 0; i < GameCanvas.keysDown.length; i++) {
            key |= GameCanvas.keysDown[i];
        }
        if (key && !waiting) {
            close();
        }
        return true;
    }

    public final void render(ScaledGraphics g) {
        if (body == null) {
            return;
        }
        int width = GameCanvas.screenWidth - 20;
        Vector lines = FontRenderer.textRenderer.split(body, width - 10);
        int lineHeight = FontRenderer.textFont.getHeight();
        int height = (lines.size() + (title.length() > 0 ? 1 : 0)) * lineHeight + 12;
        if (height > GameCanvas.screenHeight - 20) {
            height = GameCanvas.screenHeight - 20;
        }
        int y = (GameCanvas.screenHeight - height) / 2;
        ShapeRenderer.drawBubble(10, y, width, height, g);
        g.setClip(10, y, width, height);
        y += 6;
        if (title.length() > 0) {
            FontRenderer.titleRenderer.drawText(g, title, GameCanvas.textX, y, 2);
            y += lineHeight;
        }
        for (int i = 0; i < lines.size(); i++) {
            FontRenderer.textRenderer.drawText(g, (String) lines.elementAt(i), 15, y, 0);
            y += lineHeight;
        }
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
    }
}
