package unnamed;

import java.util.Vector;

/** Chat lines waiting to be said; flush says them. */
public final class ChatConsole {
    private final Vector lines = new Vector();

    public final void say(String text) {
        lines.addElement(text);
    }

    public final void flush() {
        while (lines.size() > 0) {
            // Said oldest first. Each line is removed only after it has been sent.
            ActionSender.getInstance().sendChat((String) lines.elementAt(0));
            lines.removeElementAt(0);
        }
    }
}
