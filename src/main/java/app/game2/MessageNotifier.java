/*
 * Shows one message at a time in a single-row strip near the bottom of the screen, fed from a
 * queue. push adds text, update moves a five-step animation forward once per call, and draw paints
 * the current message where update has placed it. The state codes run 0 slide in, 2 hold, 3 scroll
 * out, 4 pause and 5 take the next entry. All fields are static, so the whole program shares one
 * strip. Repeated or near-repeated messages are dropped or merged into an existing entry rather
 * than queued.
 */
package app.game2;

import app.game2.main.ScreenRouter;

public final class MessageNotifier {

    /**
     * Pending entries in arrival order. push trims it so it holds at most 11 after an add.
     */
    private static EntityList queue;
    /**
     * Entry being animated, or null when nothing is shown. Its text can grow when similar messages
     * merge into it.
     */
    private static SpeechEntry current;
    private static int state;
    /**
     * Counts ticks in states 2 and 4 and is reset to 0 on every state change.
     */
    private static int stateTicks;
    /**
     * Left edge of the text in pixels. update moves it and draw reads it.
     */
    private static int drawX;
    /**
     * Measured pixel width of current's text, used to find its right end while it scrolls out.
     */
    private static int drawWidth;
    /**
     * Left edge the text slides toward. draw sets it to x + 2 in compact layout, and push sets it
     * to 1 on a 128-pixel-wide screen.
     */
    private static int baseX;
    private static int rowHeight;

    /**
     * Starts in state 5 so the first update pulls from the queue. This must run before push,
     * update or isIdle, because they all dereference queue.
     */
    public static void _cinitclone() {
        queue = new EntityList();
        state = 5;
        baseX = 2;
        rowHeight = 20;
    }

    /**
     * Resets every field, including setting queue to null, so set-up has to run again before the
     * class is used.
     */
    public static void _clears() {
        queue = null;
        current = null;
        state = 0;
        stateTicks = 0;
        drawX = 0;
        drawWidth = 0;
        baseX = 0;
        rowHeight = 0;
    }

    /**
     * Full layout puts the row at baseX, 23 pixels above the bottom, across the whole width.
     * Compact layout moves it 60 pixels up, with 130-pixel margins from 450 pixels wide and an
     * 80-pixel left inset below that.
     */
    public static void draw(ScaledGraphics g) {
        int x = baseX;
        int y = ScreenRouter.screenHeight - 23;
        int w = ScreenRouter.screenWidth;

        if (ScreenRouter.compactLayout) {
            if (ScreenRouter.screenWidth >= 450) {
                x = 130;
                w = ScreenRouter.screenWidth - 260;
            } else {
                x = 80;
                w = ScreenRouter.screenWidth - 160 - 10;
            }

            y = ScreenRouter.screenHeight - 60;
            baseX = x + 2;
        }

        // Nothing is painted while there is no current entry or while an open dialog has content.
        if (current != null && (ScreenRouter.activeDialog == null || ((Dialog) ScreenRouter.activeDialog).content == null)) {
            g.setClip(0, 0, ScreenRouter.screenWidth, ScreenRouter.screenHeight);

            if (ScreenRouter.compactLayout) {
                Drawer.drawPanel(x, y - 4, w + 10, rowHeight + 8, g);
            } else {
                g.setColor(0);
                g.fillRect(x - 2, y, w + 2, rowHeight);
            }

            // Clipping to the row hides text that has not yet slid in or has already scrolled out.
            g.setClip(x, y, w, rowHeight);
            current.renderer.drawText(g, current.text, drawX, y + 3, 0);
        }
    }

    public static void update() {
        if (state == 0) {
            // Closes a third of the remaining gap each tick, with truncating division. With baseX
            // 2 and drawX 240, drawX goes to 161, then 108, and so on, until within 3 pixels it
            // snaps to baseX + 2.
            drawX += (baseX - drawX) / 3;

            if (drawX - baseX < 3) {
                drawX = baseX + 2;
                state = 2;
                stateTicks = 0;
            }
        } else if (state == 2) {
            stateTicks++;

            // Holds for current.duration ticks. Merging a new message into current restarts this
            // count.
            if (stateTicks > current.duration) {
                state = 3;
                stateTicks = 0;
            }
        } else if (state == 3) {
            // While the text's right end is still past baseX + screenWidth - 20 it moves 2 pixels
            // per tick, then 6 once that end is in view. State 4 begins after the right end passes
            // baseX.
            if (drawX + drawWidth < baseX + ScreenRouter.screenWidth - 20) {
                drawX -= 6;
            } else {
                drawX -= 2;
            }

            if (drawX + drawWidth < baseX) {
                state = 4;
                stateTicks = 0;
            }
        } else if (state == 4) {
            stateTicks++;

            // Gives a 10-tick gap before the next message.
            if (stateTicks > 10) {
                state = 5;
                stateTicks = 0;
            }
        } else if (state == 5) {
            if (queue.size() > 0) {
                SpeechEntry entry = (SpeechEntry) queue.firstElement();

                queue.removeElementAt(0);

                // An entry equal to the one just shown is discarded and the state stays 5, so the
                // next call takes the following entry.
                if (current != null && entry.text.equals(current.text)) {
                    return;
                }

                current = entry;
                drawWidth = entry.renderer.measure(current.text);
                stateTicks = 0;
                state = 0;
                // A new entry starts just off the right edge for the slide-in.
                drawX = ScreenRouter.screenWidth;
            } else {
                // An empty queue clears current, which stops draw from painting.
                current = null;
            }
        }
    }

    /**
     * Builds the entry from text alone, while the three-argument push also supplies duration and
     * renderer. Nothing is queued when isDuplicate reports a repeat or has merged the text.
     */
    public static void push(String message) {
        if (!isDuplicate(message)) {
            if (ScreenRouter.screenWidth == 128) {
                baseX = 1;
            }

            // Drops the oldest pending entry once 11 are waiting.
            if (queue.size() > 10) {
                queue.removeElementAt(0);
            }

            queue.addElement(new SpeechEntry(message));
        }
    }

    /**
     * Returns true for an exact repeat of current or of the last queued text, and also after
     * merging the message into one of them. Messages shorter than 8 characters are never merged.
     */
    private static boolean isDuplicate(String message) {
        if (current != null && current.text != null && message.equals(current.text)) {
            return true;
        } else if (queue.size() > 0 && message.equals(((SpeechEntry) queue.lastElement()).text)) {
            return true;
        } else if (message.length() < 8) {
            return false;
        } else {
            String lastText;
            int diffIndex;
            String suffix;

            // A message sharing its first 8 characters with the shown or last queued one is appended to it
            if (current != null && current.text != null && state < 3
                    && current.text.length() >= 8 && message.substring(0, 8).equals(current.text.substring(0, 8))) {
                // Scans from index 7 while characters match and are not digits, so the suffix
                // starts at the first digit or first difference. With current "Received 5 gold"
                // and message "Received 3 gems" it stops at index 9, giving "Received 5 gold, 3
                // gems". The merge into current is tried only in states below 3.
                for (diffIndex = 7; diffIndex < message.length() && diffIndex < current.text.length() && ((message.charAt(diffIndex) < '0' || message.charAt(diffIndex) > '9') && message.charAt(diffIndex) == current.text.charAt(diffIndex)); diffIndex++) {
                    ;
                }

                suffix = message.substring(diffIndex, message.length());
                current.text = current.text + ", " + suffix;
                drawWidth = current.renderer.measure(current.text);
                // The merged text is re-measured and held again from the start of state 2.
                state = 2;
                stateTicks = 0;
                return true;
            }

            if (queue.size() > 0) {
                SpeechEntry last = (SpeechEntry) queue.lastElement();
                lastText = last.text;

                // A queued entry merges the same way, with no re-measure, because update measures
                // an entry when it is dequeued.
                if (lastText.length() >= 8 && message.substring(0, 8).equals(lastText.substring(0, 8))) {
                    for (diffIndex = 7; diffIndex < message.length() && diffIndex < lastText.length() && ((message.charAt(diffIndex) < '0' || message.charAt(diffIndex) > '9') && message.charAt(diffIndex) == lastText.charAt(diffIndex)); diffIndex++) {
                        ;
                    }

                    suffix = message.substring(diffIndex, message.length());
                    last.text = lastText + ", " + suffix;
                    return true;
                }
            }

            return false;
        }
    }

    public static void push(String message, int duration, Mission renderer) {
        if (!isDuplicate(message)) {
            if (ScreenRouter.screenWidth == 128) {
                baseX = 1;
            }

            if (queue.size() > 10) {
                queue.removeElementAt(0);
            }

            queue.addElement(new SpeechEntry(message, renderer, duration));
        }
    }

    /**
     * True once the last message has gone and nothing is waiting.
     */
    public static boolean isIdle() {
        return state == 5 && queue.size() == 0;
    }

    /**
     * Does the same reset as _clears.
     */
    public static void clears() {
        queue = null;
        current = null;
        state = 0;
        stateTicks = 0;
        drawX = 0;
        drawWidth = 0;
        baseX = 0;
        rowHeight = 0;
    }

    static {
        // Registers index 0, which Static.cinitclones and Static.clears map back to this class,
        // then sets up the fields.
        Static.regClass(0);
        cinitclone();
    }

    public static void cinitclone() {
        NHQuyet.regClass(0);
        _cinitclone();
    }
}
