package unnamed;

import main.MainCanvas;

/**
 * A box over the current screen: a title and a text. A waiting one holds until the program takes
 * it down; any other closes on a key.
 */
public final class Dialog {
    public String title;
    public String text;
    public boolean waiting;

    public final void show(String title, String text, boolean waiting) {
        this.title = title;
        this.text = text;
        this.waiting = waiting;
        // Showing a box replaces any other box.
        MainCanvas.popup = this;
    }

    public final void paint(ScaledGraphics g) {
        int w = MainCanvas.screenWidth - 20;
        int lineHeight = Mission.bodyFont.getHeight();
        java.util.Vector lines = wrap(text, w - 16);
        // The height fits the lines plus 30 for the title, capped at the screen less 20. Three
        // lines of 12 give 66.
        int h = Math.min(MainCanvas.screenHeight - 20, 30 + lines.size() * lineHeight);
        int y = (MainCanvas.screenHeight - h) / 2;
        Drawer.drawPanel(10, y, w, h, g);
        Mission.titleFont.drawText(g, title, MainCanvas.screenWidth / 2, y + 4, 2);
        // Lines past the box's height are not drawn.
        for (int i = 0; i < lines.size() && 26 + (i + 1) * lineHeight <= h; i++) {
            Mission.bodyFont.drawText(g, (String) lines.elementAt(i), 18, y + 24 + i * lineHeight, 0);
        }
    }

    /** The text cut into lines that fit the width, at its line breaks and spaces. */
    private static java.util.Vector wrap(String text, int width) {
        java.util.Vector lines = new java.util.Vector();
        int start = 0;
        while (start < text.length()) {
            int end = text.indexOf('\n', start);
            end = end < 0 ? text.length() : end;
            String line = text.substring(start, end);
            // Lines are cut only at spaces. A single word wider than the box stays whole.
            while (Mission.bodyFont.getWidth(line) > width && line.indexOf(' ') > 0) {
                int cut = line.lastIndexOf(' ');
                while (cut > 0 && Mission.bodyFont.getWidth(line.substring(0, cut)) > width) {
                    cut = line.lastIndexOf(' ', cut - 1);
                }
                // If no space gives a fitting start, the cut falls at the first space, and the
                // first word goes alone.
                cut = cut <= 0 ? line.indexOf(' ') : cut;
                lines.addElement(line.substring(0, cut));
                line = line.substring(cut + 1);
            }
            lines.addElement(line);
            // Skips the line break.
            start = end + 1;
        }
        return lines;
    }
}
