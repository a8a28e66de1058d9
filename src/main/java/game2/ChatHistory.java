/*
 * Shows one chat message at a time in a strip at the bottom of the screen. push and pushStyled add
 * messages to a queue; isDuplicate folds repeated or similar text into the shown or last queued
 * message. update advances a five-state animation on each tick, and draw paints the current text
 * at scrollX. All state is static and shared, so the queue must exist (via _cinitclone) before
 * anything is pushed. clears and _clears empty it again.
 */
package game2;

import game2.main.GameCanvas;

public final class ChatHistory {
    /**
     * Pending messages, oldest first. push keeps at most 11 entries.
     */
    private static MessageList queue;

    private static ChatMessage current;

    /**
     * Animation phase read by update, and by isDuplicate, which merges into the shown text only
     * while the phase is below 3.
     */
    private static int state;

    private static int timer;

    /**
     * Left edge of the shown text. It starts at screenWidth and moves toward targetX.
     */
    private static int scrollX;

    /**
     * Pixel width of the current text. It is re-measured whenever that text changes.
     */
    private static int width;

    private static int targetX;

    private static int lineHeight;

    static {
        // Registers index 0 with Static before initialising, matching case 0 of Static.cinitclones
        // and Static.clears.
        Static.regClass(0);
        cinitclone();
    }

    public static void _cinitclone() {
        queue = new MessageList();
        // Starting in state 5 makes the first update take a queued message right away.
        state = 5;
        targetX = 2;
        lineHeight = 20;
    }

    public static void cinitclone() {
        NHQuyet.regClass(0);
        _cinitclone();
    }

    public static void draw(ScaledGraphics g) {
        int x = targetX;
        int y = GameCanvas.screenHeight - 23;
        int width = GameCanvas.screenWidth;
        // Compact layout moves the strip to screenHeight - 60 and narrows it. For example, a
        // 480-wide screen gets x 130 and width 220. It also sets targetX to x + 2, which later
        // slides stop at.
        if (GameCanvas.compact) {
            if (GameCanvas.screenWidth >= 450) {
                x = 130;
                width = GameCanvas.screenWidth - 260;
            } else {
                x = 80;
                width = GameCanvas.screenWidth - 160 - 10;
            }
            y = GameCanvas.screenHeight - 60;
            targetX = x + 2;
        }
        // Nothing is drawn while a dialog with text is open, nor when there is no current message.
        if (current != null && (GameCanvas.dialog == null || ((NpcDialog) GameCanvas.dialog).text == null)) {
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            if (GameCanvas.compact) {
                Panel.drawPanel(x, y - 4, width + 10, lineHeight + 8, g);
            } else {
                g.setColor(0);
                g.fillRect(x - 2, y, width + 2, lineHeight);
            }
            // Clipping to the strip hides the parts of the text scrolled outside it.
            g.setClip(x, y, width, lineHeight);
            current.style.drawText(g, current.text, scrollX, y + 3, 0);
        }
    }

    // States: 0 slide in, 2 hold, 3 scroll out, 4 pause, 5 take the next queued message
    public static void update() {
        if (state == 0) {
            // Moves a third of the remaining gap each tick, using integer division. For example,
            // from 240 with targetX 2, the step is (2-240)/3 = -79, giving 161. The snap below
            // ends the slide once the gap is under 3.
            scrollX += (targetX - scrollX) / 3;
            if (scrollX - targetX < 3) {
                scrollX = targetX + 2;
                state = 2;
                timer = 0;
            }
        } else if (state == 2) {
            timer++;
            // Holds for the message's own duration in ticks.
            if (timer > current.duration) {
                state = 3;
                timer = 0;
            }
        } else if (state == 3) {
            // Scrolls 6 per tick while the text's right end lies left of targetX + screenWidth -
            // 20, else 2. The phase ends once the whole text has left past targetX.
            if (scrollX + width < targetX + GameCanvas.screenWidth - 20) {
                scrollX -= 6;
            } else {
                scrollX -= 2;
            }
            if (scrollX + width < targetX) {
                state = 4;
                timer = 0;
            }
        } else if (state == 4) {
            timer++;
            if (timer > 10) {
                state = 5;
                timer = 0;
            }
        } else if (state == 5) {
            if (queue.size() > 0) {
                ChatMessage chatmessage = (ChatMessage)queue.firstElement();
                queue.removeElementAt(0);
                // A message equal to the one just shown is dropped. State stays 5, so the next
                // tick takes the following entry.
                if (current != null && chatmessage.text.equals(current.text)) {
                    return;
                }
                current = chatmessage;
                // Width is measured when a message becomes current, and again when one joins it.
                width = chatmessage.style.measureText(current.text);
                timer = 0;
                state = 0;
                scrollX = GameCanvas.screenWidth;
            } else {
                // An empty queue clears current, which stops draw from painting anything.
                current = null;
            }
        }
    }

    public static void push(String text) {
        if (!isDuplicate(text)) {
            if (GameCanvas.screenWidth == 128) {
                targetX = 1;
            }
            // Removal happens only when the queue already holds 11. Adding then brings it back to
            // 11, never more.
            if (queue.size() > 10) {
                queue.removeElementAt(0);
            }
            queue.addElement(new ChatMessage(text));
        }
    }

    // Messages sharing the first 8 characters with the shown one are appended to it instead of queued
    private static boolean isDuplicate(String message) {
        // Exact repeats of the shown text or of the last queued text are discarded outright.
        if (current != null && current.text != null && message.equals(current.text)) {
            return true;
        }
        if (queue.size() > 0 && message.equals(((ChatMessage) queue.lastElement()).text)) {
            return true;
        }
        if (message.length() < 8) {
            return false;
        }
        int pos;
        // Merging into the shown text happens only while it is sliding in or holding (state below
        // 3). It also requires both texts to share their first 8 characters.
        if (current != null && current.text != null && state < 3 && current.text.length() >= 8
                && message.substring(0, 8).equals(current.text.substring(0, 8))) {
            // Starts at index 7 and skips characters while they match and are not digits, stopping
            // at the first digit or difference. For example, shown "Received 5 gold" and new
            // "Received 7 gold" stop at the '7', so the shown text becomes "Received 5 gold, 7
            // gold".
            for (pos = 7; pos < message.length() && pos < current.text.length() && (message.charAt(pos) < '0' || message.charAt(pos) > '9') && message.charAt(pos) == current.text.charAt(pos); ++pos) {
            }
            String rest = message.substring(pos, message.length());
            current.text = new StringBuffer(String.valueOf(current.text)).append(", ").append(rest).toString();
            width = current.style.measureText(current.text);
            // Returning to hold with timer 0 restarts the full display time for the lengthened
            // text.
            state = 2;
            timer = 0;
            return true;
        }
        String text;
        // A message sharing its first 8 characters with the last queued one is not queued; its
        // rest is appended to the queued text.
        if (queue.size() > 0 && (text = ((ChatMessage) queue.lastElement()).text).length() >= 8
                && message.substring(0, 8).equals(text.substring(0, 8))) {
            for (pos = 7; pos < message.length() && pos < text.length() && (message.charAt(pos) < '0' || message.charAt(pos) > '9') && message.charAt(pos) == text.charAt(pos); ++pos) {
            }
            String rest = message.substring(pos, message.length());
            ((ChatMessage) queue.lastElement()).text = new StringBuffer(String.valueOf(text)).append(", ").append(rest).toString();
            return true;
        }
        return false;
    }

    public static void pushStyled(String text, int color, Mission styleDef) {
        if (!isDuplicate(text)) {
            if (GameCanvas.screenWidth == 128) {
                targetX = 1;
            }
            if (queue.size() > 10) {
                queue.removeElementAt(0);
            }
            queue.addElement(new ChatMessage(text, styleDef, color));
        }
    }

    /**
     * True only when the last message has finished and nothing is waiting.
     */
    public static boolean isIdle() {
        if (state == 5 && queue.size() == 0) {
            return true;
        }
        return false;
    }

    public static void _clears() {
        // After this, queue is null, so push and pushStyled need _cinitclone to run again before
        // use.
        queue = null;
        current = null;
        state = 0;
        timer = 0;
        scrollX = 0;
        width = 0;
        targetX = 0;
        lineHeight = 0;
    }

    public static void clears() {
        queue = null;
        current = null;
        state = 0;
        timer = 0;
        scrollX = 0;
        width = 0;
        targetX = 0;
        lineHeight = 0;
    }
}
