package app.game;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.InputConnection;
import javax.microedition.io.OutputConnection;
import javax.microedition.io.SocketConnection;
import javax.microedition.lcdui.Image;

import lib.Connector;

/**
 * The connection to the game server (setting app.game.server, by default this machine): a sender
 * thread writes the queued frames, a reader thread hands the server's frames to PacketHandler. A
 * frame is its command byte, its payload length in two bytes (or -32, the command and four
 * bytes) and the payload. close and flush both disconnect.
 */
public final class Codec {
    private static Codec current;

    private final SocketConnection socket;
    private final DataOutputStream output;
    private final DataInputStream input;
    private final Vector queue = new Vector();
    private boolean open = true;

    private Codec(SocketConnection socket) throws IOException {
        this.socket = socket;
        output = ((OutputConnection) socket).openDataOutputStream();
        input = ((InputConnection) socket).openDataInputStream();
    }

    public static String address() {
        String address = System.getProperty("app.game.server");
        return address != null ? address : "localhost:19130";
    }

    public static Codec getInstance() {
        return current;
    }

    public static Codec instance() {
        return current;
    }

    /** Connects and starts the threads; false when the server can't be reached. */
    public static boolean connect() {
        disconnect();
        try {
            final Codec codec = new Codec((SocketConnection) Connector.open("socket://" + address()));
            current = codec;
            new Thread(new Runnable() {
                public void run() {
                    codec.write();
                }
            }).start();
            new Thread(new Runnable() {
                public void run() {
                    codec.read();
                }
            }).start();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void disconnect() {
        Codec codec = current;
        current = null;
        if (codec != null) {
            codec.shut();
        }
    }

    /** Queues a frame (command byte and payload); dropped without a connection. */
    public static void enqueue(byte command, byte[] payload) {
        Codec codec = current;
        if (codec != null) {
            synchronized (codec.queue) {
                codec.queue.addElement(new Object[] {new Byte(command), payload});
                codec.queue.notify();
            }
        }
    }

    public void close() {
        if (current == this) {
            disconnect();
        }
    }

    public void flush() {
        close();
    }

    /** An image from PNG bytes, or null. */
    public static Image createImage(byte[] data) {
        try {
            return data == null ? null : Image.createImage(data, 0, data.length);
        } catch (Exception e) {
            return null;
        }
    }

    private void shut() {
        synchronized (queue) {
            open = false;
            queue.notify();
        }
        try {
            socket.close();
        } catch (IOException e) {
        }
    }

    private void write() {
        try {
            while (true) {
                Object[] frame;
                synchronized (queue) {
                    while (open && queue.isEmpty()) {
                        queue.wait();
                    }
                    if (!open) {
                        return;
                    }
                    frame = (Object[]) queue.elementAt(0);
                    queue.removeElementAt(0);
                }
                byte[] payload = (byte[]) frame[1];
                output.writeByte(((Byte) frame[0]).byteValue());
                output.writeShort(payload.length);
                output.write(payload);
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
                if (command == -32) {
                    command = input.readByte();
                    size = input.readInt();
                } else {
                    size = input.readUnsignedShort();
                }
                byte[] data = new byte[size];
                input.readFully(data);
                PacketHandler.handle(command, data, new DataInputStream(new ByteArrayInputStream(data)));
            }
        } catch (Exception e) {
            lost();
        }
    }

    private void lost() {
        if (current == this) {
            disconnect();
            PacketHandler.onDisconnected();
        }
    }
}
