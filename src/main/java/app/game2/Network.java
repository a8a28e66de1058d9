package app.game2;

import server.GameServer;

/** The sender under the name the screens and effects use: the same one sender as Connection. */
public final class Network extends Connection {
    public static Network instance() {
        return (Network) get();
    }

    public static Network getInstance() {
        return (Network) get();
    }

    public final void requestScreen(int npc) {
        openMenu(npc);
    }

    public final void sendScreenAction(int npc, int option, int value) {
        sendMenuAction(npc, option, value);
    }

    /** Asks the NPC's option for a number of things. */
    public final void sendRequest(int npc, int option, int count) {
        sendMenuAction(npc, option, count);
    }

    /** Asks for an effect's layout (part 1) or image (part 0). */
    public final void requestAutoEffect(byte part, short id) {
        send(GameServer.EFFECT_REQUEST, new Object[] {new Integer(part), new Integer(id)}, new int[] {1, 2});
    }

    /** Enters the world with the character of that name. */
    public final void selectMap(String name) {
        send(GameServer.SELECT_CHAR, name);
    }
}
