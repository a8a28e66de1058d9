package unnamed;

/** The current connection; stopping it goes back to the start screen. */
public final class Session {
    /**
     * Made on the first getInstance call and kept from then on.
     */
    private static Session instance;
    public NetClient client;

    public static Session getInstance() {
        if (instance == null) {
            instance = new Session();
        }
        return instance;
    }

    /** Connects to the server of the setting. */
    final NetClient start() {
        // Closing first means a new start never leaves the old connection open.
        stop();
        NetClient.readSetting();
        client = new NetClient();
        client.connect(NetClient.serverHost, NetClient.serverPort);
        return client;
    }

    public final void stop() {
        NetClient old = client;
        // The field is cleared before close, so anything run while closing sees no current client.
        client = null;
        if (old != null) {
            old.close();
        }
        GameConfig.stop();
        // Only when a screen is shown: its popup is dropped and the navigator shown again.
        if (main.MainCanvas.currentScreen != null) {
            main.MainCanvas.popup = null;
            Navigator.getInstance().onShow();
        }
    }
}
