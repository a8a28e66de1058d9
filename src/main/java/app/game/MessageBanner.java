package app.game;

import app.game.main.ScreenManager;

public final class MessageBanner {

    // ---- State machine phases ----
    private static final int PHASE_SLIDE_IN = 0;
    private static final int PHASE_SHOW = 2;
    private static final int PHASE_SLIDE_OUT = 3;
    private static final int PHASE_WAIT = 4;
    private static final int PHASE_NEXT = 5;

    // ---- State ----
    private static ObjectList messageQueue;
    private static SpeechEntry currentMsg;
    private static int phase;
    private static int tickCounter;
    private static int slideX;
    private static int currentMsgWidth;
    private static int offsetX;
    private static int bannerHeight;

    // ---------------------------------------------------------
    //  Drawing
    // ---------------------------------------------------------

    public static void draw(ScaledGraphics g) {
        int posX = offsetX;
        int posY = ScreenManager.screenHeight - 23;
        int bannerWidth = ScreenManager.screenWidth;

        // For compact (portrait) screen, adjust position and width
        if (ScreenManager.compact) {
            if (ScreenManager.screenWidth >= 450) {
                posX = 130;
                bannerWidth = ScreenManager.screenWidth - 2 * posX;
            } else {
                posX = 80;
                bannerWidth = ScreenManager.screenWidth - 2 * posX - 10;
            }
            posY = ScreenManager.screenHeight - 60;
            offsetX = posX + 2;
        }

        // Only draw if there's a current message and no blocking dialog
        if (currentMsg == null
                || ScreenManager.activeDialog != null
                && ScreenManager.activeDialog.message != null) {
            return;
        }

        g.setClip(0, 0, ScreenManager.screenWidth, ScreenManager.screenHeight);

        if (ScreenManager.compact) {
            Drawer.drawPanel(posX, posY - 4, bannerWidth + 10, bannerHeight + 8, g);
        } else {
            g.setColor(0);
            g.fillRect(posX - 2, posY, bannerWidth + 2, bannerHeight);
        }

        g.setClip(posX, posY, bannerWidth, bannerHeight);
        currentMsg.font.draw(g, currentMsg.text, slideX, posY + 3, 0);
    }

    // ---------------------------------------------------------
    //  State machine update
    // ---------------------------------------------------------

    public static void update() {
        if (phase == PHASE_SLIDE_IN) {
            // Slide in from the right
            slideX += (offsetX - slideX) / 3;

            if (slideX - offsetX < 3) {
                slideX = offsetX + 2;
                phase = PHASE_SHOW;
                tickCounter = 0;
            }

        } else if (phase == PHASE_SHOW) {
            // Hold message on screen
            tickCounter++;
            if (tickCounter > currentMsg.holdTicks) {
                phase = PHASE_SLIDE_OUT;
                tickCounter = 0;
            }

        } else if (phase == PHASE_SLIDE_OUT) {
            // Slide out to the left (faster once the end of the message is on screen)
            if (slideX + currentMsgWidth < offsetX + ScreenManager.screenWidth - 20) {
                slideX -= 6;
            } else {
                slideX -= 2;
            }

            if (slideX + currentMsgWidth < offsetX) {
                phase = PHASE_WAIT;
                tickCounter = 0;
            }

        } else if (phase == PHASE_WAIT) {
            // Short pause between messages
            tickCounter++;
            if (tickCounter > 10) {
                phase = PHASE_NEXT;
                tickCounter = 0;
            }

        } else if (phase == PHASE_NEXT) {
            // Grab the next message from the queue
            if (messageQueue.size() > 0) {
                SpeechEntry msg = (SpeechEntry) messageQueue.firstElement();
                messageQueue.removeElementAt(0);

                // Skip the new message if it equals the current one
                if (currentMsg != null && msg.text.equals(currentMsg.text)) {
                    return;
                }

                currentMsg = msg;
                currentMsgWidth = msg.font.measure(currentMsg.text);
                tickCounter = 0;
                phase = PHASE_SLIDE_IN;

                // Start off-screen right
                slideX = ScreenManager.screenWidth;
            } else {
                // No more messages
                currentMsg = null;
            }
        }
    }

    // ---------------------------------------------------------
    //  Enqueue messages
    // ---------------------------------------------------------

    // Add a plain text message to the banner queue.
    // Automatically skips duplicates and limits queue size.
    public static void enqueue(String text) {
        // Skip if duplicate of current or last queued message
        if (isDuplicate(text)) return;

        // Smaller margin on 128-pixel-wide screens
        if (ScreenManager.screenWidth == 128) {
            offsetX = 1;
        }

        // Drop oldest if queue is getting long
        if (messageQueue.size() > 10) {
            messageQueue.removeElementAt(0);
        }

        messageQueue.addElement(new SpeechEntry(text));
    }

    // Check if this text is a duplicate of the current or last queued message.
    private static boolean isDuplicate(String text) {
        // Exact duplicate of current
        if (currentMsg != null && currentMsg.text != null && text.equals(currentMsg.text)) {
            return true;
        }

        // Exact duplicate of last queued
        if (messageQueue.size() > 0 && text.equals(((SpeechEntry) messageQueue.lastElement()).text)) {
            return true;
        }

        // Too short to check prefix
        if (text.length() < 8) return false;

        // Check if same prefix (first 8 chars) as current message
        if (currentMsg != null && currentMsg.text != null
                && phase < PHASE_SLIDE_OUT
                && currentMsg.text.length() >= 8
                && text.substring(0, 8).equals(currentMsg.text.substring(0, 8))) {

            // Find where the texts diverge (or a digit starts), then append the new tail
            int divergeIdx = 7;
            while (divergeIdx < text.length()
                    && divergeIdx < currentMsg.text.length()
                    && (text.charAt(divergeIdx) < '0' || text.charAt(divergeIdx) > '9')
                    && text.charAt(divergeIdx) == currentMsg.text.charAt(divergeIdx)) {
                divergeIdx++;
            }

            String tail = text.substring(divergeIdx, text.length());
            currentMsg.text = currentMsg.text + ", " + tail;
            currentMsgWidth = currentMsg.font.measure(currentMsg.text);
            phase = PHASE_SHOW;
            tickCounter = 0;
            return true;
        }

        // Check if same prefix as last queued message
        if (messageQueue.size() > 0) {
            String lastQueued = ((SpeechEntry) messageQueue.lastElement()).text;

            if (lastQueued.length() >= 8 && text.substring(0, 8).equals(lastQueued.substring(0, 8))) {
                int divergeIdx = 7;
                while (divergeIdx < text.length()
                        && divergeIdx < lastQueued.length()
                        && (text.charAt(divergeIdx) < '0' || text.charAt(divergeIdx) > '9')
                        && text.charAt(divergeIdx) == lastQueued.charAt(divergeIdx)) {
                    divergeIdx++;
                }

                String tail = text.substring(divergeIdx, text.length());
                ((SpeechEntry) messageQueue.lastElement()).text = lastQueued + ", " + tail;
                return true;
            }
        }

        return false;
    }

    // Add a message with a custom font and hold time.
    // Skips duplicates.
    public static void enqueueWithFont(String text, int holdTicks, TextCodec font) {
        if (isDuplicate(text)) return;

        if (ScreenManager.screenWidth == 128) {
            offsetX = 1;
        }

        if (messageQueue.size() > 10) {
            messageQueue.removeElementAt(0);
        }

        messageQueue.addElement(new SpeechEntry(text, font, holdTicks));
    }

    // True if idle state, meaning banner is empty with no message showing.
    public static boolean isIdle() {
        return phase == PHASE_NEXT && messageQueue.size() == 0;
    }

    // Free resources for the banner queue and state.
    public static void _clears() {
        messageQueue = null;
        currentMsg = null;
        phase = 0;
        tickCounter = 0;
        slideX = 0;
        currentMsgWidth = 0;
        offsetX = 0;
        bannerHeight = 0;
    }

    // Free resources for the banner queue and state.
    public static void clears() {
        messageQueue = null;
        currentMsg = null;
        phase = 0;
        tickCounter = 0;
        slideX = 0;
        currentMsgWidth = 0;
        offsetX = 0;
        bannerHeight = 0;
    }

    // ---------------------------------------------------------
    //  Static initializer
    // ---------------------------------------------------------

    static {
        Static.regClass(0);
        cinitclone();
    }

    public static void _cinitclone() {
        messageQueue = new ObjectList();
        phase = PHASE_NEXT; // start by fetching the first message
        offsetX = 2;
        bannerHeight = 20;
    }

    public static void cinitclone() {
        NHQuyet.regClass(0);
        _cinitclone();
    }
}
