package app.game;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.InputConnection;
import javax.microedition.io.OutputConnection;
import javax.microedition.io.StreamConnection;
import javax.microedition.lcdui.Image;

/**
 * The link to the game server (setting app.game.server, by default this machine). A request is
 * written at once by the thread that makes it; one reader thread hands each frame the server
 * sends to PacketHandler. A frame is the command byte, the payload length in two bytes (-32 first
 * when it takes four) and the payload.
 */
public final class Codec implements Runnable {
    private static Codec link;

    private final StreamConnection stream;
    private final DataInputStream in;
    private final DataOutputStream out;
    private volatile boolean up = true;

    private Codec(StreamConnection stream) throws IOException {
        this.stream = stream;
        in = ((InputConnection) stream).openDataInputStream();
        out = ((OutputConnection) stream).openDataOutputStream();
    }

    public static String address() {
        String setting = System.getProperty("app.game.server");
        return setting == null ? "localhost:19130" : setting;
    }

    public static Codec getInstance() {
        return link;
    }

    /** Dials the server and starts reading; false when it does not answer. */
    public static boolean connect() {
        // Any old link is hung up first, so only one link is ever current.
        disconnect();
        Codec opened;
        try {
            // On failure, link stays null, since disconnect has already cleared it.
            opened = new Codec((StreamConnection) Connector.open("socket://" + address()));
        } catch (Exception e) {
            return false;
        }
        // link is set before the reader starts, so a break straight away still passes broken's
        // check on link.
        link = opened;
        new Thread(opened).start();
        return true;
    }

    public static void disconnect() {
        Codec old = link;
        // link is cleared before the hang-up. The old reader's broken then finds link != this and
        // tells no one of a wanted disconnect.
        link = null;
        if (old != null) {
            old.hangUp();
        }
    }

    /** Writes one frame; without a link, or when the write fails, nothing goes. */
    public static void enqueue(byte command, byte[] payload) {
        Codec current = link;
        if (current == null) {
            return;
        }
        try {
            // Locked on the stream so frames from different threads never interleave.
            synchronized (current.out) {
                current.out.writeByte(command);
                // Requests always use the two-byte length; only the reader handles the four-byte
                // form.
                current.out.writeShort(payload.length);
                current.out.write(payload, 0, payload.length);
                current.out.flush();
            }
        } catch (IOException e) {
            current.broken();
        }
    }

    public void close() {
        if (link == this) {
            disconnect();
        }
    }

    /** An image made from PNG bytes, or null. */
    public static Image createImage(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            return Image.createImage(data, 0, data.length);
        } catch (Exception e) {
            return null;
        }
    }

    private void hangUp() {
        // The reader checks this only between frames.
        up = false;
        try {
            stream.close();
        } catch (IOException e) {
        }
    }

    /** The reader: one frame after another until the link is down. */
    public void run() {
        try {
            while (up) {
                byte command = in.readByte();
                // -32 marks a long frame: the real command follows, then a four-byte length.
                boolean longFrame = command == -32;
                if (longFrame) {
                    command = in.readByte();
                }
                // readUnsignedShort keeps lengths of 32768 to 65535 positive.
                byte[] payload = new byte[longFrame ? in.readInt() : in.readUnsignedShort()];
                in.readFully(payload);
                // Runs on the reader thread, so the next frame waits for the handler. The handler
                // gets both the raw bytes and a stream over them.
                PacketHandler.handle(command, payload, new DataInputStream(new ByteArrayInputStream(payload)));
            }
        } catch (IOException e) {
            // End of stream is an IOException too, so a server that closes ends the loop here.
            broken();
        }
    }

    /** The link broke while in use: it is dropped and the player told. */
    private void broken() {
        if (link == this) {
            // disconnect runs first, so a second failure on this link finds link changed and does
            // not notify twice.
            disconnect();
            PacketHandler.onDisconnected();
        }
    }
}
