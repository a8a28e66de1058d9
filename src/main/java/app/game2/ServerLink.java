package app.game2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.InputConnection;
import javax.microedition.io.OutputConnection;
import javax.microedition.io.SocketConnection;

/**
 * The link to the game server: a writer thread sends the queued frames, a reader thread hands the
 * server's frames to the packet handler. A frame is the command byte, the payload's length in two
 * bytes (or -32, the command and four bytes) and the payload.
 */
public final class ServerLink {
    private static ServerLink link;

    private final SocketConnection socket;
    private final DataOutputStream out;
    private final DataInputStream in;
    /** Frames waiting to be written: {Byte command, byte[] payload}. */
    private final Vector outbox = new Vector();
    private boolean closed;

    private ServerLink(SocketConnection socket) throws IOException {
        this.socket = socket;
        out = ((OutputConnection) socket).openDataOutputStream();
        in = ((InputConnection) socket).openDataInputStream();
    }

    /** The "app.game2.server" setting: host:port, by default this machine. */
    public static String address() {
        String address = System.getProperty("app.game2.server");
        return address != null && address.length() > 0 ? address : "localhost:19130";
    }

    /** Opens the link and starts its threads; false when the server can't be reached. */
    public static boolean open() {
        // Any earlier link is shut before the new one opens.
        close();
        final ServerLink opened;
        try {
            opened = new ServerLink((SocketConnection) Connector.open("socket://" + address()));
        } catch (Exception e) {
            return false;
        }
        // link and session are set before the threads start, so a frame sent at once is queued on
        // this link.
        link = opened;
        Settings.session = opened;
        new Thread(new Runnable() {
            public void run() {
                opened.writeAll();
            }
        }).start();
        new Thread(new Runnable() {
            public void run() {
                opened.readAll();
            }
        }).start();
        return true;
    }

    public static void close() {
        ServerLink old = link;
        // Cleared before the old link is shut, so broken() on the old link no longer matches and
        // loss is reported only once.
        link = null;
        Settings.session = null;
        if (old != null) {
            old.shut();
        }
    }

    /** Queues a frame; without a link it is dropped. */
    public static void send(byte command, byte[] payload) {
        ServerLink current = link;
        if (current != null) {
            synchronized (current.outbox) {
                current.outbox.addElement(new Object[] {new Byte(command), payload});
                // Wakes the writer waiting on the outbox.
                current.outbox.notify();
            }
        }
    }

    private void shut() {
        synchronized (outbox) {
            // Set under the outbox lock so the woken writer sees it; frames still queued are not
            // written.
            closed = true;
            outbox.notify();
        }
        try {
            socket.close();
        } catch (IOException e) {
        }
    }

    private void writeAll() {
        try {
            while (true) {
                Object[] frame;
                synchronized (outbox) {
                    // Waits with the lock released; every wake-up re-checks both conditions.
                    while (!closed && outbox.size() == 0) {
                        outbox.wait();
                    }
                    if (closed) {
                        return;
                    }
                    frame = (Object[]) outbox.elementAt(0);
                    outbox.removeElementAt(0);
                }
                byte[] payload = (byte[]) frame[1];
                out.writeByte(((Byte) frame[0]).byteValue());
                // The length always goes in two bytes; the -32 form is only read.
                out.writeShort(payload.length);
                out.write(payload);
                out.flush();
            }
        } catch (Exception e) {
            broken();
        }
    }

    private void readAll() {
        try {
            while (!closed) {
                byte command = in.readByte();
                int length;
                // -32 marks the long form: the real command byte, then a four-byte length.
                if (command == -32) {
                    command = in.readByte();
                    length = in.readInt();
                } else {
                    // Unsigned, so short-form lengths run 0 to 65535.
                    length = in.readUnsignedShort();
                }
                byte[] payload = new byte[length];
                in.readFully(payload);
                // Messages are handled on this reader thread, one at a time, in arrival order.
                PacketHandler.handle(command, payload);
            }
        } catch (Exception e) {
            broken();
        }
    }

    private void broken() {
        // Only the current link reports loss. Once it is closed or replaced, errors from either of
        // its threads do nothing.
        if (link == this) {
            close();
            PacketHandler.onLost();
        }
    }
}
