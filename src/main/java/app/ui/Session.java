package app.ui;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

/**
 * The connection to the game server: a sender thread writes the queued frames, a reader thread
 * hands the server's frames to ServerMessages. A frame is its command byte, its payload length in
 * two bytes (or -32, the command and four bytes) and the payload.
 */
public final class Session {
    private static Session current;

    private SocketConnection socket;
    private DataOutputStream output;
    private DataInputStream input;
    private final Vector queue = new Vector();
    private boolean open;

    /** The open connection, or a closed one when there is none. */
    public static Session getInstance() {
        // Read once into a local so a close on another thread between the check and the return
        // can't hand back null.
        Session session = current;
        return session != null ? session : new Session();
    }

    /** The server's address: the setting "app.ui.server", by default this machine. */
    public static String address() {
        String address = System.getProperty("app.ui.server");
        return address != null ? address : "localhost:19130";
    }

    /** Connects and starts the threads; false when the server can't be reached. */
    public static boolean connect() {
        // The old session is closed first, so its threads end and its own late failure stays
        // silent, since lost() acts only for the current session.
        getInstance().close();
        final Session session = new Session();
        try {
            session.socket = (SocketConnection) Connector.open("socket://" + address());
            session.output = session.socket.openDataOutputStream();
            session.input = session.socket.openDataInputStream();
        } catch (Exception e) {
            return false;
        }
        // This must be set before the threads start, or write() would find open false and return
        // at once.
        session.open = true;
        current = session;
        new Thread(new Runnable() {
            public void run() {
                session.write();
            }
        }).start();
        new Thread(new Runnable() {
            public void run() {
                session.read();
            }
        }).start();
        return true;
    }

    /** Queues the frame; without a connection it is dropped. */
    public static void send(Packet packet) {
        // Frames sent before connect or after close go nowhere, and no error is raised.
        Session session = current;
        if (session != null) {
            synchronized (session.queue) {
                session.queue.addElement(packet);
                session.queue.notify();
            }
        }
    }

    public final void close() {
        if (current == this) {
            current = null;
        }
        // open changes under the queue's lock so the waiting sender wakes and sees it false;
        // frames still queued are dropped.
        synchronized (queue) {
            open = false;
            queue.notify();
        }
        try {
            if (socket != null) {
                // Closing the socket makes the reader's pending read fail. current is already
                // cleared, so that failure reports nothing.
                socket.close();
            }
        } catch (IOException e) {
        }
    }

    private void write() {
        try {
            while (true) {
                Packet packet;
                synchronized (queue) {
                    // The loop guards against wakeups with nothing to send.
                    while (open && queue.isEmpty()) {
                        queue.wait();
                    }
                    if (!open) {
                        return;
                    }
                    packet = (Packet) queue.elementAt(0);
                    queue.removeElementAt(0);
                }
                // The frame is written outside the lock, so send() never waits on the network.
                // Only the short form goes out, so a payload must stay under 65536 bytes.
                byte[] data = packet.data();
                output.writeByte(packet.command);
                output.writeShort(data.length);
                output.write(data);
                output.flush();
            }
        } catch (Exception e) {
            lost();
        }
    }

    private void read() {
        try {
            while (open) {
                byte command = input.readByte();
                int size;
                // -32 marks the long form: the real command follows, then a four-byte length.
                if (command == -32) {
                    command = input.readByte();
                    size = input.readInt();
                } else {
                    size = input.readUnsignedShort();
                }
                byte[] data = new byte[size];
                input.readFully(data);
                ServerMessages.handle(new Packet(command, data));
            }
        } catch (Exception e) {
            lost();
        }
    }

    private void lost() {
        // Both threads may fail for one loss. The first clears current in close(), so the loss is
        // reported once.
        if (current == this) {
            close();
            ServerMessages.lost();
        }
    }
}
