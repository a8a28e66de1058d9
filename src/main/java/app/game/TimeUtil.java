/*
 * Formats a count of seconds as hours, minutes and seconds text.
 */
package app.game;

/**
 * Durations as text.
 */
public final class TimeUtil {
    /** Seconds as h:mm:ss. */
    public static String format(int seconds) {
        int minutes = seconds / 60 % 60;
        int rest = seconds % 60;
        // Hours are not wrapped: 3725 gives 1:02:05, and 90000 gives 25:00:00.
        return seconds / 3600 + ":" + (minutes < 10 ? "0" : "") + minutes + ":" + (rest < 10 ? "0" : "") + rest;
    }
}
