package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/** A message: its command byte and payload. Reading goes through one stream, writing through another. */
public final class Message {
    public byte command;
    private byte[] data;
    private DataInputStream reader;
    private ByteArrayOutputStream bytes;
    private DataOutputStream writer;

    public Message(byte command) {
        this.command = command;
        this.bytes = new ByteArrayOutputStream();
        this.writer = new DataOutputStream(bytes);
    }

    public Message(byte command, byte[] data) {
        this.command = command;
        this.data = data;
    }

    /** The same stream on every call, so reads go on where the last one stopped. */
    public final DataInputStream getReader() {
        if (reader == null) {
            reader = new DataInputStream(new ByteArrayInputStream(getData()));
        }
        return reader;
    }

    public final DataOutputStream getWriter() {
        return writer;
    }

    public final byte[] getData() {
        return data != null ? data : bytes.toByteArray();
    }
}
