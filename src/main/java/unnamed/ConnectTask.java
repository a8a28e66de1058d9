package unnamed;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

public final class ConnectTask implements Runnable {
	private final String url;
	final NetClient connection;

	ConnectTask(NetClient connection, String url) {
		this.connection = connection;
		this.url = url;
	}

	/**
	 * The watchdog thread starts before Connector.open, which can block, so it is already running
	 * during the open. connected is set before the socket exists because the reader thread loops
	 * on it.
	 */
	public final void run() {
		try {
			NetClient.setTimeoutThread(this.connection, new Thread(new ConnectWatchdog(this)));
			NetClient.getTimeoutThread(this.connection).start();
			this.connection.lastActiveTime = System.currentTimeMillis();
			this.connection.connecting = true;
			this.connection.connected = true;
			this.connection.socket = (SocketConnection) Connector.open(this.url);
			this.connection.output = this.connection.socket.openDataOutputStream();
			this.connection.input = this.connection.socket.openDataInputStream();
			NetClient.setSendThread(this.connection, new Thread(NetClient.getSender(this.connection)));
			NetClient.setReceiveThread(this.connection, new Thread(NetClient.getReceiver(this.connection)));
			NetClient.getSendThread(this.connection).start();
			NetClient.getReceiveThread(this.connection).start();
			NetClient.setConnectTime(this.connection, System.currentTimeMillis());
			// ask the server for the session key
			NetClient.sendMessage(this.connection, new Message((byte) -27));
			// connecting stays true until the key request is queued. Any exception closes the
			// connection, and onConnectFailed is reported only when a handler is set.
			this.connection.connecting = false;
			this.connection.handler.onConnected();
		} catch (Exception e) {
			this.connection.close();
			if (this.connection.handler != null) {
				this.connection.handler.onConnectFailed();
			}
		}
	}
}
