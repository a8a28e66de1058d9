package game2;

import java.util.Vector;

import game2.main.GameCanvas;

/** The message dialog: a title and wrapped text over the screen, closed by any soft key, fire or a tap. */
public final class Dialog extends NpcDialog {
    private String title;
    private Vector lines;
    /** A tap began while the dialog was open: its release closes it. */
    private boolean tapped;

    public final void show(String title, String text, boolean wait) {
        this.title = title;
        this.text = text;
        lines = new Vector();
        // Text is drawn at x 15 inside a panel at x 8, so the usable width is 30 less than the
        // screen. For example, a 240 screen gives 210.
        int width = GameCanvas.screenWidth - 30;
        for (int start = 0; start < text.length();) {
            int end = text.indexOf('\n', start);
            String line = text.substring(start, end < 0 ? text.length() : end).trim();
            // Each newline-separated line is cut at its last space that fits the width. The rest
            // then loops until it fits.
            while (Mission.textFont.measureText(line) > width) {
                int cut = line.lastIndexOf(' ', line.length() - 1);
                while (cut > 0 && Mission.textFont.measureText(line.substring(0, cut)) > width) {
                    cut = line.lastIndexOf(' ', cut - 1);
                }
                // If no space fits (cut is -1, or the only space is at index 0), the line is kept
                // whole and may run past the width.
                if (cut <= 0) {
                    break;
                }
                lines.addElement(line.substring(0, cut));
                // The space at cut is dropped. It starts neither line.
                line = line.substring(cut + 1);
            }
            lines.addElement(line);
            start = end < 0 ? text.length() : end + 1;
        }
        tapped = false;
        GameCanvas.dialog = this;
    }

    /** True while the dialog is open: it takes this frame's input. */
    final boolean update() {
        if (GameCanvas.dialog != this) {
            return false;
        }
        // The flag stays set across frames, so a press in one frame and its release in a later one
        // still close the dialog.
        tapped |= GameCanvas.pointerPressed;
        // Hub keys 12 and 13 are the soft keys and 5 is fire.
        if (GameCanvas.keysDown[12] || GameCanvas.keysDown[13] || GameCanvas.keysDown[5] || tapped && GameCanvas.pointerReleased) {
            GameCanvas.dialog = null;
            text = null;
        }
        // This is true on the closing frame too, so that frame's input does not also reach the
        // screen.
        return true;
    }

    final void paint(ScaledGraphics g) {
        // The panel is 40 px plus 14 per line. For example, 3 lines give 82 px.
        int h = 40 + 14 * lines.size();
        // It is kept 4 px below the top when it is taller than the screen.
        int y = Math.max(4, (GameCanvas.screenHeight - h) / 2);
        Panel.drawPanel(8, y, GameCanvas.screenWidth - 16, h, g);
        Mission.titleFont.drawString(g, title, GameCanvas.centerX, y + 6, 2);
        for (int i = 0; i < lines.size(); i++) {
            Mission.textFont.drawString(g, (String) lines.elementAt(i), 15, y + 28 + 14 * i, 0);
        }
    }
}
