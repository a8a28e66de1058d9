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
        closable = false;
        ScreenManager.activeDialog = this;
    }

    /** A notice that fire or a tap closes. */
    public void notice(String text) {
        show(text);
        closable = true;
    }

    public void close() {
        message = null;
        ScreenManager.activeDialog = null;
    }

    public ChatThread find(String name) {
        for (int i = 0; i < threads.size(); i++) {
            ChatThread thread = (ChatThread) threads.elementAt(i);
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
        MessageBanner.enqueue(from + ": " + text);
    }

    /** Takes this frame's input while the box is open: fire, a soft key or a tap closes a notice. */
    public boolean update() {
        if (message == null) {
            return false;
        }
        if (closable && (ScreenManager.keyPressed[5] || ScreenManager.keyPressed[12] || ScreenManager.keyPressed[13] || ScreenManager.isPointerReleased)) {
            close();
        }
        return true;
    }

    public void render(ScaledGraphics g) {
        if (message == null) {
            return;
        }
        int w = ScreenManager.screenWidth - 40;
        int lines = 1 + Mission.smallFont.measure(message) / (w - 10);
        Drawer.drawPanel(20, ScreenManager.halfHeight - 20, w, 24 + lines * 16, g);
        int from = 0;
        int y = ScreenManager.halfHeight - 12;
        while (from < message.length()) {
            int to = message.length();
            while (to > from + 1 && Mission.smallFont.measure(message.substring(from, to)) > w - 10) {
                to--;
            }
            Mission.smallFont.drawString(g, message.substring(from, to), ScreenManager.halfWidth, y, 2);
            y += 16;
            from = to;
        }
    }
}
