package game2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

import game2.main.GameCanvas;

/**
 * The session with the game server: a thread writes the queued frames, another reads the server's
 * frames and hands them to the message handler. A frame is the command byte, the payload length
 * in two bytes (or -32, the command and four bytes) and the payload.
 */
public final class Session {
    private SocketConnection socket;
    private DataOutputStream out;
    private DataInputStream in;
    /**
     * Frames waiting for the writer; it is also the lock for open.
     */
    private final Vector queue = new Vector();
    private boolean open;

    /** The server's address: the setting "game2.server", by default this machine. */
    public static String address() {
        String address = System.getProperty("game2.server");
        return address != null ? address : "localhost:19130";
    }

    /** Connects and starts the threads; false when the server can't be reached. */
    public static boolean open() {
        // Any earlier session is shut first, so only one writer and reader pair is running.
        close();
        final Session session = new Session();
        try {
            session.socket = (SocketConnection) Connector.open("socket://" + address());
            session.out = session.socket.openDataOutputStream();
            session.in = session.socket.openDataInputStream();
        } catch (Exception e) {
            return false;
        }
        session.open = true;
        GameCanvas.session = session;
        GameState.connection = session;
        Inventory.connected = true;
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

    /** Queues a frame for the server; offline it is dropped. */
    public static void send(int command, byte[] data) {
        Session session = (Session) GameState.connection;
        if (session != null) {
            // Three header bytes: command, then length high and low byte; 300 bytes gives 0x01
            // 0x2C. Lengths over 65535 keep only their low 16 bits.
            byte[] frame = new byte[data.length + 3];
            frame[0] = (byte) command;
            frame[1] = (byte) (data.length >> 8);
            frame[2] = (byte) data.length;
            System.arraycopy(data, 0, frame, 3, data.length);
            synchronized (session.queue) {
                session.queue.addElement(frame);
                // Wakes the writer waiting in write().
                session.queue.notify();
            }
        }
    }

    public static void close() {
        Session session = (Session) GameState.connection;
        // Cleared before shut, so send() drops new frames and this session's lost() does nothing.
        GameState.connection = null;
        Inventory.connected = false;
        if (session != null) {
            session.shut();
        }
    }

    /** Leaves the game: the session ends and the start screen shows again. */
    public final void release() {
        close();
        GameCanvas.prepare();
        GameCanvas.mainScreen.show();
    }

    private void shut() {
        synchronized (queue) {
            // Set under the queue lock so the writer can't miss the wake-up between its check and
            // its wait.
            open = false;
            queue.notify();
        }
        try {
            // Closing the socket makes the reader's blocked read throw, ending that thread.
            socket.close();
        } catch (IOException e) {
        }
    }

    /** Writes the queued frames, each whole, until the session ends. */
    private void write() {
        byte[] frame = null;
        try {
            do {
                if (frame != null) {
                    // Written outside the lock, so send() is not held up by a slow socket.
                    out.write(frame);
                    out.flush();
                }
                synchronized (queue) {
                    while (open && queue.size() == 0) {
                        queue.wait();
                    }
                    // Once closed, frames still queued are dropped and the loop ends.
                    frame = open ? (byte[]) queue.firstElement() : null;
                    if (frame != null) {
                        queue.removeElementAt(0);
                    }
                }
            } while (frame != null);
        } catch (Exception e) {
            lost();
        }
    }

    /** Reads the server's frames and hands each to the message handler, until the session ends. */
    private void read() {
        try {
            // open is checked only after a byte arrives, so the thread ends on the next frame or
            // when the socket closes.
            for (byte command = in.readByte(); open; command = in.readByte()) {
                boolean longFrame = command == -32;
                command = longFrame ? in.readByte() : command;
                // A long frame has a four-byte signed length; a short one an unsigned 16-bit
                // length, up to 65535.
                byte[] payload = new byte[longFrame ? in.readInt() : in.readUnsignedShort()];
                in.readFully(payload);
                MessageHandler.handle(command, payload);
            }
        } catch (Exception e) {
            lost();
        }
    }

    private void lost() {
        // Only the current session reports the loss; one ended by close() or replaced by open()
        // ends quietly.
        if (GameState.connection == this) {
            close();
            GameState.stop();
            Commands.showMessage("Mất kết nối máy chủ");
        }
    }
}
