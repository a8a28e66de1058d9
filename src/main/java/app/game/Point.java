/*
 * Holds a drawn path's point, whose parent index is -1 unless the three-argument constructor sets
 * it, and a few static label texts that cinitclone sets and clears nulls. It also has a blocking
 * text fetch that reads an HTTP body on a separate thread and waits up to three seconds for it.
 */
package app.game;

import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * A point of a drawn path (its parent's index, -1 for the root), the input labels, the texts of
 * the timed notice, and a plain text fetch.
 */
public final class Point {
    static {
        Static.regClass(59);
        cinitclone();
    }

    public static String okLabel;
    public static String statusText;
    public static String detailText;
    public static String[] channelNames;

    public int x;
    public int y;
    public byte parent;
    public int flag;

    public Point() {
        parent = -1;
    }

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
        parent = -1;
    }

    public Point(int x, int y, int parent) {
        this.x = x;
        this.y = y;
        this.parent = (byte) parent;
    }

    /** The body of the address as text; null on any failure or after 3 seconds. */
    public static String fetch(final String address) {
        // The reader thread passes its result back through this one-slot array, because the
        // anonymous class can only capture final locals.
        final String[] body = new String[1];
        Thread reader = new Thread(new Runnable() {
            public void run() {
                try {
                    HttpConnection connection = (HttpConnection) Connector.open(address);
                    try {
                        InputStream in = connection.openInputStream();
                        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
                        // Reads one byte at a time until read returns -1 at the end of the stream.
                        for (int b = in.read(); b >= 0; b = in.read()) {
                            bytes.write(b);
                        }
                        in.close();
                        body[0] = new String(bytes.toByteArray(), "UTF-8");
                    } finally {
                        connection.close();
                    }
                } catch (Throwable e) {
                    body[0] = null;
                }
            }
        });
        reader.start();
        try {
            // Waits at most 3000 ms; an interrupt ends the wait early and falls through to the
            // check below.
            reader.join(3000L);
        } catch (InterruptedException e) {
        }
        // A reader that is still alive after the wait gives null; a finished one gives the body,
        // or null if its request failed.
        return reader.isAlive() ? null : body[0];
    }

    public static void cinitclone() {
        okLabel = "OK";
        statusText = "";
        detailText = "";
        channelNames = new String[] {"Th\u00f4ng b\u00e1o"};
    }

    public static void clears() {
        okLabel = null;
        statusText = null;
        detailText = null;
        channelNames = null;
    }
}
