package app.ui;

import app.ui.main.Screen;

/** A box over the screen with a title and a text; fire or a soft key closes it when it may be closed. */
public final class Dialog {
    public String title;
    public String text;
    public boolean open;
    private boolean closable;

    public final void show(String title, String text, boolean waiting) {
        this.title = title;
        this.text = text;
        closable = !waiting;
        open = true;
    }

    public final void close() {
        open = false;
    }

    /** True while it takes the keys. */
    public final boolean update() {
        if (open && closable && (Screen.keyPressed[5] || Screen.keyPressed[12] || Screen.keyPressed[13] || Screen.pointerReleased)) {
            open = false;
            Screen.clearKeys();
            Screen.clearPointer();
        }
        return open;
    }

    public final void paint(GraphicsPainter g) {
        if (!open) {
            return;
        }
        int w = Screen.width - 20;
        Drawer.fillNormal(10, 40, w, Screen.height - 80, g);
        Drawer.drawFrame(10, 40, w, Screen.height - 80, g);
        Mission.nameFont.drawString(g, title, Screen.centerX, 46, 2);
        int y = 66;
        String rest = text;
        while (rest.length() > 0 && y < Screen.height - 50) {
            int end = Mission.infoFont.fit(rest, w - 12);
            Mission.infoFont.drawString(g, rest.substring(0, end).trim(), 16, y, 0);
            rest = rest.substring(end);
            y += 14;
        }
    }
}
