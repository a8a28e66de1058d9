/*
 * A frame is built in one of two ways. A frame for sending buffers whatever is written to out(). A
 * received frame keeps the array it was given. data() returns whichever applies, and every call to
 * in() reads it again from the start.
 */
package app.ui;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * One frame of the protocol: its command byte and its payload, written or read as data streams.
 */
public final class Packet {
    public final byte command;
    private ByteArrayOutputStream bytes;
    private DataOutputStream out;
    private byte[] data;

    public Packet(int command) {
        this.command = (byte) command;
        bytes = new ByteArrayOutputStream();
        out = new DataOutputStream(bytes);
    }

    public Packet(byte command, byte[] data) {
        this.command = command;
        this.data = data;
    }

    public final DataOutputStream out() {
        // This is null on a frame built from received bytes, because only the command constructor
        // creates the stream.
        return out;
    }

    public final DataInputStream in() {
        return new DataInputStream(new ByteArrayInputStream(data()));
    }

    public final byte[] data() {
        return data != null ? data : bytes.toByteArray();
    }
}
