package app.game2;

import java.util.Vector;

import app.game2.main.ScreenRouter;

/**
 * The dialog over the screens: a title and a text (content, null while closed). A waiting dialog
 * stays until it is replaced or closed; any other closes on fire, a soft key or a tap.
 */
public final class Dialog {
    public String title;
    public String content;
    private boolean waiting;
    /** The content's first line shown. */
    private int scroll;

    public final void show(String title, String text, boolean waiting) {
        this.title = title;
        this.waiting = waiting;
        scroll = 0;
        content = text;
    }

    public final void close() {
        content = null;
    }

    public final boolean isOpen() {
        return content != null;
    }

    /** Up and down scroll; fire, a soft key or a tap closes it unless it waits. */
    public final void handleInput() {
        boolean[] keys = ScreenRouter.keyDown;
        if (keys[8]) {
            scroll++;
        } else if (keys[2] && scroll > 0) {
            scroll--;
        } else if (!waiting && (keys[5] || keys[12] || keys[13] || ScreenRouter.pointerReleased)) {
            close();
        }
    }

    public final void render(ScaledGraphics g) {
        String text = content;
        if (text == null) {
            return;
        }
        int width = ScreenRouter.screenWidth - 20;
        Vector lines = wrap(text, width - 12);
        int shown = Math.min(lines.size(), (ScreenRouter.screenHeight - 80) / 16);
        scroll = Math.max(0, Math.min(scroll, lines.size() - shown));
        int height = 34 + shown * 16;
        int y = (ScreenRouter.screenHeight - height) / 2;
        Drawer.drawPanel(10, y, width, height, g);
        Mission.titleFont.drawText(g, title, ScreenRouter.textCenterX, y + 6, 2);
        for (int i = 0; i < shown; i++) {
            Mission.textFont.drawText(g, (String) lines.elementAt(scroll + i), 16, y + 26 + i * 16, 0);
        }
    }

    /** The text's lines, each broken at spaces to fit the width. */
    private static Vector wrap(String text, int width) {
        Vector lines = new Vector();
        int start = 0;
        while (start <= text.length()) {
            int end = text.indexOf('\n', start);
            String line = end < 0 ? text.substring(start) : text.substring(start, end);
            while (Mission.textFont.measure(line) > width && line.indexOf(' ') > 0) {
                int cut = line.length();
                while (cut > 0 && (line.charAt(cut - 1) != ' ' || Mission.textFont.measure(line.substring(0, cut - 1)) > width)) {
                    cut--;
                }
                if (cut <= 1) {
                    break;
                }
                lines.addElement(line.substring(0, cut - 1));
                line = line.substring(cut);
            }
            lines.addElement(line);
            if (end < 0) {
                break;
            }
            start = end + 1;
        }
        return lines;
    }
}
