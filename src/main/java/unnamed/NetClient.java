package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.io.SocketConnection;

/**
 * The connection to the game's server. ConnectTask opens it and starts the watchdog, the sender
 * (over a queue) and the PacketReader. The first message asks for the key (-27); every other
 * waits until it came, and from then on each byte either way is XORed with the key's bytes in
 * turn. The server's address is the setting unnamed.server (host:port, default this machine).
 */
public final class NetClient {
    public static boolean autoReconnect;
    public static String serverHost;
    public static int serverPort;
    public static int serverIndex;

    public boolean connected;
    public boolean connecting;
    public int bytesReceived;
    public int bytesSent;
    public String trafficText = "";
    public long lastActiveTime;
    public byte[] key;
    public SocketConnection socket;
    public DataInputStream input;
    public DataOutputStream output;
    public ServerHandler handler = new ServerHandler(this);
    /**
     * The messages waiting to go; it is also the lock the sender waits on and that disconnect and
     * keyReceived wake.
     */
    private final ObjectList queue = new ObjectList();
    /**
     * Positions in the key for received and sent bytes; each moves on one per byte, so both must
     * start at 0 with a new key.
     */
    private int readIndex;
    private int writeIndex;
    private long connectTime;
    private Thread receiveThread;
    private Thread sendThread;
    private Thread timeoutThread;

    static {
        serverHost = "localhost";
        serverPort = 19130;
        readSetting();
    }

    /** Reads the setting unnamed.server (host:port); without it the address stays. */
    static void readSetting() {
        String setting = System.getProperty("unnamed.server");
        if (setting != null && setting.length() > 0) {
            // The last colon splits, so "a:b:7000" gives host "a:b" and port 7000; with no colon
            // the port is 19130. A port that is not a number makes parseInt throw.
            int colon = setting.lastIndexOf(':');
            serverHost = colon < 0 ? setting : setting.substring(0, colon);
            serverPort = colon < 0 ? 19130 : Integer.parseInt(setting.substring(colon + 1));
        }
    }

    public final void connect(String host, int port) {
        // All is reset before the connect thread starts: no key, so bytes go plain until it comes,
        // and connected is true so the sender's loop may run.
        synchronized (queue) {
            queue.removeAllElements();
        }
        key = null;
        readIndex = writeIndex = 0;
        bytesReceived = bytesSent = 0;
        connected = connecting = true;
        new Thread(new ConnectTask(this, "socket://" + host + ":" + port)).start();
    }

    /** The socket and streams are closed; the reader ends. */
    public final void disconnect() {
        // The flags drop first, and the notify below wakes the sender so it sees them at once
        // instead of after its 200 ms wait.
        connected = connecting = false;
        try {
            if (socket != null) {
                socket.close();
            }
            if (input != null) {
                input.close();
            }
            if (output != null) {
                output.close();
            }
        } catch (Exception e) {
            // closed already
        }
        synchronized (queue) {
            queue.notifyAll();
        }
    }

    /** As disconnect, and what waits to be sent is dropped. */
    public final void close() {
        disconnect();
        synchronized (queue) {
            // disconnect keeps the queue; close also empties it.
            queue.removeAllElements();
        }
    }

    public static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // ends the pause
        }
    }

    /** Queues the message; the key request goes before anything else. */
    public static void sendMessage(NetClient c, Message m) {
        synchronized (c.queue) {
            // The key request goes first, as the sender holds back every other message until the
            // key is there.
            if (m.command == -27) {
                c.queue.insertElementAt(m, 0);
            } else {
                c.queue.addElement(m);
            }
            c.queue.notifyAll();
        }
    }

    public static byte decode(NetClient c, byte b) {
        // Every received byte must pass through here exactly once, in order; with a 4-byte key the
        // fifth byte uses key[0] again.
        return c.key == null ? b : (byte) (b ^ c.key[c.readIndex++ % c.key.length]);
    }

    private static byte encode(NetClient c, int b) {
        return c.key == null ? (byte) b : (byte) (b ^ c.key[c.writeIndex++ % c.key.length]);
    }

    public static boolean hasKey(NetClient c) {
        return c.key != null;
    }

    /** The key came: the messages waiting for it go. */
    public static void keyReceived(NetClient c) {
        synchronized (c.queue) {
            c.queue.notifyAll();
        }
    }

    public static long getConnectTime(NetClient c) {
        return c.connectTime;
    }

    public static void setConnectTime(NetClient c, long time) {
        c.connectTime = time;
    }

    public static Thread getReceiveThread(NetClient c) {
        return c.receiveThread;
    }

    public static void setReceiveThread(NetClient c, Thread t) {
        c.receiveThread = t;
    }

    public static Thread getSendThread(NetClient c) {
        return c.sendThread;
    }

    public static void setSendThread(NetClient c, Thread t) {
        c.sendThread = t;
    }

    public static Thread getTimeoutThread(NetClient c) {
        return c.timeoutThread;
    }

    public static void setTimeoutThread(NetClient c, Thread t) {
        c.timeoutThread = t;
    }

    public static Runnable getReceiver(NetClient c) {
        return new PacketReader(c);
    }

    /** Writes the queued messages in turn while connected. */
    public static Runnable getSender(final NetClient c) {
        return new Runnable() {
            public void run() {
                // The stream at start is kept: once a new connection sets another output, this
                // sender ends, so one sender writes each stream.
                DataOutputStream out = c.output;
                while (c.connected && c.output == out) {
                    Message m = null;
                    synchronized (c.queue) {
                        for (int i = 0; i < c.queue.size() && m == null; i++) {
                            Message next = (Message) c.queue.elementAt(i);
                            // Before the key only -27 may go; the others stay queued in their
                            // order.
                            m = next.command == -27 || hasKey(c) ? next : null;
                        }
                        if (m == null) {
                            try {
                                // The wait is bounded, so a missed notify delays the queue at most
                                // 200 ms.
                                c.queue.wait(200L);
                            } catch (InterruptedException e) {
                                return;
                            }
                            continue;
                        }
                        c.queue.removeElement(m);
                    }
                    try {
                        c.write(m);
                    } catch (Exception e) {
                        // A failed write ends the sender; the messages still queued stay.
                        return;
                    }
                }
            }
        };
    }

    /** One frame: command, length (2 bytes, or -32 and 4 bytes), payload. */
    private void write(Message m) throws java.io.IOException {
        // A 10-byte payload with command 5 gives 5, 0, 10 and then the payload; above 65535 bytes
        // the frame starts -32, command, then the length in 4 bytes, high byte first.
        byte[] data = m.getData();
        byte[] frame = new byte[data.length + (data.length > 65535 ? 6 : 3)];
        int n = 0;
        if (data.length > 65535) {
            frame[n++] = -32;
            frame[n++] = m.command;
            frame[n++] = (byte) (data.length >>> 24);
            frame[n++] = (byte) (data.length >>> 16);
        } else {
            frame[n++] = m.command;
        }
        frame[n++] = (byte) (data.length >>> 8);
        frame[n++] = (byte) data.length;
        System.arraycopy(data, 0, frame, n, data.length);
        // The header is encoded too, so writeIndex moves on by the whole frame length.
        for (int i = 0; i < frame.length; i++) {
            frame[i] = encode(this, frame[i]);
        }
        // Holding the lock keeps a frame's write and flush together against other writers on this
        // client.
        synchronized (this) {
            output.write(frame);
            output.flush();
        }
        bytesSent += frame.length;
    }
}
