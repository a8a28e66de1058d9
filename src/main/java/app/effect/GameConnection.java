package app.effect;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

/**
 * The connection to the game server: a sender thread writes the queued frames, a reader thread
 * reads the server's frames and hands them to the message handler. A frame is its command byte,
 * its payload length in two bytes (or -32, the command and four bytes) and the payload.
 */
public final class GameConnection {
    /**
     * The one live connection. The senders and lost() compare against it, so a connection that has
     * been replaced stops affecting the game.
     */
    private static GameConnection current;

    private final SocketConnection socket;
    private final DataOutputStream output;
    private final DataInputStream input;
    private final Vector queue = new Vector();
    /**
     * This is set false only by shut, under the queue lock. The sender checks it after every wait.
     */
    private boolean open = true;

    private GameConnection(SocketConnection socket) throws IOException {
        this.socket = socket;
        output = socket.openDataOutputStream();
        input = socket.openDataInputStream();
    }

    /** The server's address: the "app.effect.server" setting, by default this machine. */
    public static String address() {
        String address = System.getProperty("app.effect.server");
        return address != null ? address : "localhost:19130";
    }

    /** Connects to the server and starts the threads; false when it can't be reached. */
    public static boolean connect() {
        // Any earlier connection is shut first: its threads end, and its lost() no longer matches
        // current.
        close();
        try {
            // A failure to open, or a connection that is not a socket, falls into the catch and
            // gives false.
            final GameConnection connection = new GameConnection((SocketConnection) Connector.open("socket://" + address()));
            current = connection;
            Sys.connection = connection;
            new Thread(new Runnable() {
                public void run() {
                    connection.send();
                }
            }).start();
            new Thread(new Runnable() {
                public void run() {
                    connection.read();
                }
            }).start();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Current is cleared before the shut, so the dying threads' lost() does not report a
     * disconnect a second time.
     */
    public static void close() {
        GameConnection connection = current;
        current = null;
        Sys.connection = null;
        if (connection != null) {
            connection.shut();
        }
    }

    /** Queues a message for the server; without a connection it is dropped. */
    public static void enqueue(Message message) {
        GameConnection connection = current;
        if (connection != null) {
            synchronized (connection.queue) {
                connection.queue.addElement(message);
                connection.queue.notify();
            }
        }
    }

    private void shut() {
        synchronized (queue) {
            open = false;
            // This wakes the sender so it sees open is false. Messages still queued are dropped.
            queue.notify();
        }
        try {
            // Closing the socket makes the reader's blocking read throw, which ends the reader
            // thread.
            socket.close();
        } catch (IOException e) {
        }
    }

    private void send() {
        try {
            while (true) {
                Message message;
                synchronized (queue) {
                    while (open && queue.isEmpty()) {
                        queue.wait();
                    }
                    // This is checked before taking a message, so nothing more is written after a
                    // shut, even with a full queue.
                    if (!open) {
                        return;
                    }
                    message = (Message) queue.elementAt(0);
                    queue.removeElementAt(0);
                }
                byte[] data = message.data();
                output.writeByte(message.command);
                // Only the low 16 bits are written. The sender never uses the -32 long form, so
                // payloads must stay under 65536 bytes.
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
                // The long form is -32, then the real command, then a four-byte length.
                if (command == -32) {
                    command = input.readByte();
                    size = input.readInt();
                } else {
                    size = input.readUnsignedShort();
                }
                byte[] data = new byte[size];
                input.readFully(data);
                // This runs on the reader thread. An exception thrown by the handler ends the
                // connection through lost().
                MessageHandler.onMessage(new Message(command, data));
            }
        } catch (Exception e) {
            lost();
        }
    }

    /** The server went away while the connection was in use. */
    private void lost() {
        // Only the current connection reports a loss. One already closed or replaced ends quietly.
        if (current == this) {
            close();
            MessageHandler.onDisconnected();
        }
    }
}
