/*
 * Shows queued text messages one at a time in a strip at the bottom of the screen: each slides in
 * from the right, holds, scrolls off to the left, then the next is taken. add queues messages into
 * history, merging repeats into an existing message; update advances the state machine once per
 * tick; draw paints current at offsetX. States are 0 slide in, 2 hold, 3 scroll out, 4 pause and 5
 * take the next entry or go idle. All state is static, and history must be created by _cinitclone
 * before add or update runs.
 */
package app.effect;

import app.effect.main.GameCanvas;

public final class SpeechBubble {

    private static EntityVector history;
    private static SpeechEntry current;
    private static int state;
    private static int stateTimer;
    private static int offsetX;
    private static int currentWidth;
    private static int targetX;
    private static int boxHeight;

    /**
     * In wide layout the box is recomputed every frame and targetX is overwritten here, so the
     * slide target used by update follows the last draw. Example: screen width 500 gives left 130
     * and boxWidth 240; width 400 gives left 80 and boxWidth 230.
     */
    public static void draw(ScaledGraphics g) {
        int left = targetX;
        int boxTop = GameCanvas.screenHeight - 23;
        int boxWidth = GameCanvas.screenWidth;
        if (GameCanvas.wideLayout) {
            if (GameCanvas.screenWidth >= 450) {
                left = 130;
                boxWidth = GameCanvas.screenWidth - left * 2;
            } else {
                left = 80;
                boxWidth = (GameCanvas.screenWidth - left * 2) - 10;
            }
            boxTop = GameCanvas.screenHeight - 60;
            targetX = left + 2;
        }

        // Nothing is painted while no message is current or while a dialog with a body is open.
        if (current == null || (GameCanvas.dialog != null && GameCanvas.dialog.body != null)) {
            return;
        }

        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

        if (GameCanvas.wideLayout) {
            ShapeRenderer.drawBubble(left, boxTop - 4, boxWidth + 10, boxHeight + 8, g);
        } else {
            g.setColor(0);
            g.fillRect(left - 2, boxTop, boxWidth + 2, boxHeight);
        }

        // Clipping to the box hides the part of the text still outside it during slide in and
        // scroll out.
        g.setClip(left, boxTop, boxWidth, boxHeight);
        current.font.drawText(g, current.text, offsetX, boxTop + 3, 0);
    }

    /**
     * Each branch returns right after switching state, so the new state does its first work on the
     * next tick.
     */
    public static void update() {
        if (state == 0) {
            // Closes a third of the gap per tick with integer division. Example: offsetX 128,
            // targetX 2 gives a step of -42 to 86, then -28 to 58, until within 3 of targetX,
            // where it snaps to targetX + 2.
            offsetX += (targetX - offsetX) / 3;
            if (offsetX - targetX < 3) {
                offsetX = targetX + 2;
                state = 2;
                stateTimer = 0;
                return;
            }
        } else if (state == 2) {
            stateTimer++;
            if (stateTimer > current.duration) {
                state = 3;
                stateTimer = 0;
                return;
            }
        } else if (state == 3) {
            // While the text's right end is still beyond the right edge less 20 it moves 2 per
            // tick, so long text crawls until its end is in view; after that it moves 6.
            if (offsetX + currentWidth < targetX + GameCanvas.screenWidth - 20) {
                offsetX -= 6;
            } else {
                offsetX -= 2;
            }
            // Leaves scroll-out once the whole text has passed left of targetX.
            if (offsetX + currentWidth < targetX) {
                state = 4;
                stateTimer = 0;
                return;
            }
        } else if (state == 4) {
            stateTimer++;
            if (stateTimer > 10) {
                state = 5;
                stateTimer = 0;
                return;
            }
        } else if (state == 5) {
            if (history.size() > 0) {
                SpeechEntry next = (SpeechEntry) history.firstElement();
                history.removeElementAt(0);
                // A next entry with the same text as current is dropped while staying in state 5,
                // so the following tick takes the entry after it.
                if (current != null && next.text.equals(current.text)) {
                    return;
                }
                current = next;
                currentWidth = next.font.getWidth(current.text);
                stateTimer = 0;
                state = 0;
                // Each new message starts just off the right edge of the screen.
                offsetX = GameCanvas.screenWidth;
            } else {
                // With current null, draw paints nothing, and isIdle is true because state stays
                // 5.
                current = null;
            }
        }
    }

    public static void add(String msg) {
        if (isDuplicate(msg)) {
            return;
        }
        // On a 128-wide screen the slide target is pulled in to 1.
        if (GameCanvas.screenWidth == 128) {
            targetX = 1;
        }
        // Drops the oldest entry once there are more than 10, so history holds at most 11.
        if (history.size() > 10) {
            history.removeElementAt(0);
        }
        history.addElement(new SpeechEntry(msg));
    }

    /**
     * Returns true when msg equals the current or last queued text, or when it was merged into one
     * of them, so the caller does not queue it.
     */
    private static boolean isDuplicate(String msg) {
        int k;
        String pre;
        if (current != null && current.text != null && msg.equals(current.text)) {
            return true;
        }
        if (history.size() > 0 && msg.equals(((SpeechEntry) history.lastElement()).text)) {
            return true;
        }
        if (msg.length() < 8) {
            return false;
        }
        // Messages sharing the first 8 characters are merged by appending the differing tail
        if (current != null && current.text != null && state < 3 && current.text.length() >= 8 && msg.substring(0, 8).equals(current.text.substring(0, 8))) {
            k = 7;
            // The scan starts at index 7 and stops at the first differing character or digit; the
            // tail from there is appended. Example: current "Got gold 5", msg "Got gold 7": k goes
            // 7, 8, stops at 9 on the digit, and current becomes "Got gold 5, 7".
            while (k < msg.length() && k < current.text.length() && (msg.charAt(k) < '0' || msg.charAt(k) > '9') && msg.charAt(k) == current.text.charAt(k)) {
                k++;
            }
            pre = msg.substring(k, msg.length());
            current.text += ", " + pre;
            // Merging only happens before scroll-out starts; it puts the bubble into hold with a
            // fresh timer so the longer text stays for its full duration.
            state = 2;
            stateTimer = 0;
            return true;
        }

        // The last queued entry is extended the same way at any state, with no state change since
        // it is not yet shown.
        if (history.size() > 0) {
            pre = ((SpeechEntry) history.lastElement()).text;
            if (pre.length() >= 8 && msg.substring(0, 8).equals(pre.substring(0, 8))) {
                k = 7;
                while (k < msg.length() && k < pre.length() && (msg.charAt(k) < '0' || msg.charAt(k) > '9') && msg.charAt(k) == pre.charAt(k)) {
                    k++;
                }
                String suffix = msg.substring(k, msg.length());
                ((SpeechEntry) history.lastElement()).text = pre + ", " + suffix;
                return true;
            }
        }

        return false;
    }

    /**
     * Same as the one-argument add, but the entry uses the given font and a duration counted in
     * update ticks spent holding.
     */
    public static void add(String msg, int duration, FontRenderer font) {
        if (isDuplicate(msg)) {
            return;
        }
        if (GameCanvas.screenWidth == 128) {
            targetX = 1;
        }
        if (history.size() > 10) {
            history.removeElementAt(0);
        }
        history.addElement(new SpeechEntry(msg, font, duration));
    }

    /**
     * True only when no message is being shown and none is queued.
     */
    public static boolean isIdle() {
        return state == 5 && history.size() == 0;
    }

    static {
        // Registers id 0 with Static, then cinitclone registers again through NHQuyet and sets the
        // starting values.
        Static.regClass(0);
        cinitclone();
    }

    public static void _cinitclone() {
        history = new EntityVector();
        // Starting in state 5 makes the first update pull the first queued message.
        state = 5;
        targetX = 2;
        boxHeight = 20;
    }

    public static void cinitclone() {
        NHQuyet.regClass(0);
        _cinitclone();
    }

    /**
     * Leaves history null and state 0, so _cinitclone must run again before the next add or
     * update.
     */
    public static void clears() {
        history = null;
        current = null;
        state = stateTimer = offsetX = currentWidth = targetX = boxHeight = 0;
    }

    public static void _clears() {
        history = null;
        current = null;
        state = stateTimer = offsetX = currentWidth = targetX = boxHeight = 0;
    }
}
