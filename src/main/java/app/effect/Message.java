/*
 * A frame is built one of two ways: an outgoing message gets a buffer and a writer to fill, an
 * incoming one wraps the received bytes in a reader. data serves both, returning the received
 * array or a new array of what was written so far.
 */
package app.effect;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * One frame of the game's protocol: a command and its payload, written or read with data streams.
 */
public final class Message {
    public final byte command;
    private ByteArrayOutputStream bytes;
    private DataOutputStream writer;
    private DataInputStream reader;
    private byte[] data;

    /**
     * Outgoing form: reader stays null.
     */
    public Message(int command) {
        this.command = (byte) command;
        bytes = new ByteArrayOutputStream();
        writer = new DataOutputStream(bytes);
    }

    /**
     * Incoming form: writer stays null, so only reader() is usable.
     */
    public Message(byte command, byte[] data) {
        this.command = command;
        this.data = data;
        reader = new DataInputStream(new ByteArrayInputStream(data));
    }

    public final DataOutputStream writer() {
        return writer;
    }

    public final DataInputStream reader() {
        return reader;
    }

    public final byte[] data() {
        return data != null ? data : bytes.toByteArray();
    }
}
