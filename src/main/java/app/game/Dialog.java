package app.game;

import app.game.main.ScreenManager;

/**
 * The message box over the screen (a wait text or a notice), and the private message threads.
 */
public final class Dialog {
    private static Dialog instance;

    /** The text shown, or null while the box is closed. */
    public String message;
    /** Whether a fire key or tap closes it. */
    private boolean closable;
    private final ObjectList threads = new ObjectList();

    public static synchronized Dialog getInstance() {
        if (instance == null) {
            instance = new Dialog();
        }
        return instance;
    }

    /** A wait text; it stays until closed. */
    public void show(String text) {
        message = text;
        // A new text always starts at its first line.
        scroll = 0;
        closable = false;
        // The hub shows one box at a time, and it is this one.
        ScreenManager.activeDialog = this;
    }

    /** A notice that fire or a tap closes. */
    public void notice(String text) {
        show(text);
        // Set after show, because show makes every box not closable.
        closable = true;
    }

    public void close() {
        message = null;
        // A null message is how update and render know the box is closed.
        ScreenManager.activeDialog = null;
    }

    public ChatThread find(String name) {
        for (int i = 0; i < threads.size(); i++) {
            ChatThread thread = (ChatThread) threads.elementAt(i);
            // Names must match exactly; the first matching thread is used.
            if (thread.name.equals(name)) {
                return thread;
            }
        }
        return null;
    }

    /** Adds a line from one player to the thread with another, and shows it in the ticker. */
    public void addMessage(String with, String from, String text) {
        ChatThread thread = find(with);
        if (thread == null) {
            thread = new ChatThread(with);
            threads.addElement(thread);
        }
        thread.lines.addElement(from + ": " + text);
        // Every line also goes to the ticker, whether its thread is new or not.
        MessageBanner.enqueue(from + ": " + text);
    }

    /** The first line shown: up and down scroll a long text. */
    private int scroll;

    /** Takes this frame's input while the box is open: fire, a soft key or a tap closes a notice; up and down scroll it. */
    public boolean update() {
        if (message == null) {
            return false;
        }
        // Down adds 3 lines and up takes 3, never below 0; the upper cap is applied only in
        // render, so scroll can run past the end.
        scroll = Math.max(0, scroll + (ScreenManager.keyPressed[8] ? 3 : 0) - (ScreenManager.keyPressed[2] ? 3 : 0));
        if (closable && (ScreenManager.keyPressed[5] || ScreenManager.keyPressed[12] || ScreenManager.keyPressed[13] || ScreenManager.isPointerReleased)) {
            close();
        }
        // True while open, so the screen under the box gets no input this frame.
        return true;
    }

    /** The text broken into lines that fit the box: at its line ends, else where the width runs out. */
    private static ObjectList wrap(String text, int width) {
        ObjectList lines = new ObjectList();
        int from = 0;
        while (from < text.length()) {
            int end = text.indexOf('\n', from);
            int to = end < 0 ? text.length() : end;
            // Shortens the line one character at a time but keeps at least one, so a glyph wider
            // than the box still moves on.
            while (to > from + 1 && Mission.smallFont.measure(text.substring(from, to)) > width) {
                to--;
            }
            lines.addElement(text.substring(from, to));
            // The '\n' is skipped only when the line ended there, not when it was cut for width.
            from = to == end ? to + 1 : to;
        }
        return lines;
    }

    public void render(ScaledGraphics g) {
        String text = message;
        if (text == null) {
            return;
        }
        int w = ScreenManager.screenWidth - 40;
        ObjectList lines = wrap(text, w - 10);
        int room = (ScreenManager.screenHeight - 80) / 16;
        // Example: 30 lines, room for 10 and scroll 50 give first 20, the last full page.
        int first = Math.min(scroll, Math.max(0, lines.size() - room));
        int shown = Math.min(room, lines.size() - first);
        // Centres the box: 16 pixels a line plus 12 above and 12 below.
        int top = ScreenManager.halfHeight - shown * 8 - 12;
        Drawer.drawPanel(20, top, w, 24 + shown * 16, g);
        for (int i = 0; i < shown; i++) {
            Mission.smallFont.drawString(g, (String) lines.elementAt(first + i), ScreenManager.halfWidth, top + 8 + i * 16, 2);
        }
    }
}
