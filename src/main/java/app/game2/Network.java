package app.game2;

import server.GameServer;

/** The sender under the name the screens and effects use: the same one sender as Connection. */
public final class Network extends Connection {
    /**
     * The cast holds only if Connection's one instance was created as a Network.
     */
    public static Network getInstance() {
        return (Network) Connection.getInstance();
    }

    /** Asks for an effect's layout (part 1) or image (part 0). */
    public final void requestAutoEffect(byte part, short id) {
        // The part and the id go as two numbers, widths 1 and 2.
        send(GameServer.EFFECT_REQUEST, new Object[] {new Integer(part), new Integer(id)}, new int[] {1, 2});
    }

    /** Enters the world with the character of that name. */
    public final void selectCharacter(String name) {
        send(GameServer.SELECT_CHAR, name);
    }
}
