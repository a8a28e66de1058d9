package unnamed;

import java.io.IOException;

/**
 * Reads framed messages until connected goes false. Once a key exists, every byte passes through
 * decode, including header and length.
 */
public final class PacketReader implements Runnable {
	private NetClient connection;

	PacketReader(NetClient connection) {
		this.connection = connection;
	}

	public final void run() {
		try {
			while (this.connection.connected) {
				byte header = this.connection.input.readByte();
				if (NetClient.hasKey(this.connection)) {
					header = NetClient.decode(this.connection, header);
				}
				int size;
				// -32 marks a message with a 4-byte length
				if (header == -32) {
					header = this.connection.input.readByte();
					if (NetClient.hasKey(this.connection)) {
						header = NetClient.decode(this.connection, header);
					}
					byte b1 = this.connection.input.readByte();
					byte b2 = this.connection.input.readByte();
					byte b3 = this.connection.input.readByte();
					byte b4 = this.connection.input.readByte();
					// The four length bytes are big-endian and go through decode even when hasKey
					// is false. For example, 0, 0, 1, 2 gives 258.
					size = (NetClient.decode(this.connection, b1) & 255) << 24
							| (NetClient.decode(this.connection, b2) & 255) << 16
							| (NetClient.decode(this.connection, b3) & 255) << 8
							| NetClient.decode(this.connection, b4) & 255;
				} else if (NetClient.hasKey(this.connection)) {
					byte b2 = this.connection.input.readByte();
					byte b3 = this.connection.input.readByte();
					size = (NetClient.decode(this.connection, b2) & 255) << 8
							| NetClient.decode(this.connection, b3) & 255;
				} else {
					size = this.connection.input.readUnsignedShort();
				}

				byte[] data = new byte[size];
				int amountRead = 0;
				int read = 0;

				// Reads until size bytes arrive. The first chunk of each message also counts 5
				// bytes of framing toward bytesReceived.
				while (read != -1 && amountRead < size) {
					if ((read = this.connection.input.read(data,
							amountRead, size - amountRead)) > 0) {
						amountRead += read;
						this.connection.bytesReceived += read + (amountRead == read ? 5 : 0);
						int i = this.connection.bytesReceived
								+ this.connection.bytesSent;
						// Total traffic is shown in kilobytes with one coarse decimal, so 2150
						// bytes gives "2.1Kb".
						this.connection.trafficText = (new StringBuffer(
								String.valueOf(i / 1024))).append(".")
								.append(i % 1024 / 102).append("Kb")
								.toString();
					}
				}

				if (NetClient.hasKey(this.connection)) {
					for (int i = 0; i < data.length; i++) {
						data[i] = NetClient.decode(this.connection, data[i]);
					}
				}

				this.connection.lastActiveTime = System.currentTimeMillis();
				Message packet = new Message(header, data);
				// Command -27 carries the key table. It is consumed here and never reaches the
				// handler.
				if (packet.command == -27) {
					this.readKeyTable(packet);
					continue;
				}

				this.connection.handler.onMessage(packet);
			}
		} catch (Exception e) {
			// Errors after connected was cleared are ignored. A drop within 500 ms of connecting
			// is reported as a failed connect, not a disconnect.
			if (this.connection.connected) {
				if (this.connection.socket != null) {
					this.connection.disconnect();
				}

				if (this.connection.handler != null) {
					if (System.currentTimeMillis() - NetClient.getConnectTime(this.connection) > 500L) {
						this.connection.handler.onDisconnected();
					} else {
						this.connection.handler.onConnectFailed();
					}
				}
			}
		}
	}

	private void readKeyTable(Message packet) throws IOException {
		byte length = packet.getReader().readByte();
		this.connection.key = new byte[length];

		for (int i = 0; i < length; i++) {
			this.connection.key[i] = packet.getReader().readByte();
		}

		// key bytes arrive chained by XOR
		for (int i = 0; i < this.connection.key.length - 1; i++) {
			this.connection.key[i + 1] = (byte) (this.connection.key[i + 1] ^ this.connection.key[i]);
		}

		NetClient.keyReceived(this.connection);
	}
}
