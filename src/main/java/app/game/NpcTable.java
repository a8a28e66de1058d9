/*
 * Keeps the NPCs by their number in an array that grows on demand.
 */
package app.game;

/**
 * The NPCs by number: name and place, as the maps showed them.
 */
public final class NpcTable {
    public static Player.Npc[] npcs = new Player.Npc[0];

    public static void put(int number, String name, int x, int y) {
        // Growing makes the array number + 1 long and fills the new slots with empty-named Npc
        // objects, so any lower number reads a non-null entry; put(5, ...) on an empty table gives
        // six entries.
        if (number >= npcs.length) {
            Player.Npc[] longer = new Player.Npc[number + 1];
            System.arraycopy(npcs, 0, longer, 0, npcs.length);
            for (int i = npcs.length; i < longer.length; i++) {
                longer[i] = new Player.Npc();
                longer[i].name = "";
            }
            npcs = longer;
        }
        npcs[number].name = name;
        npcs[number].x = x;
        npcs[number].y = y;
    }
}
