package unnamed;

/**
 * A bot that hands in the quest: it goes to the quest NPC's map (33), to the NPC, and chooses
 * "hand in" (option 1) in its menu; then it stops.
 */
public abstract class BaseState extends AutoHunter {
    protected void run() {
        // Each run does one step and returns; later runs go on from where the hero is.
        if (isSelfIdle()) {
            revive();
            return;
        }
        if (Battle.currentMap != 33) {
            moveTo(33, -1, -1, -1);
            return;
        }
        Inventory npc = Actions.findNpc(33);
        // More than 22 pixels away, the hero is put on the NPC.
        if (npc != null && Math.abs(npc.x - Inventory.getPlayer().x) > 22) {
            Inventory.setPosition(npc.x, npc.y);
        }
        Actions.select(33);
        ActionSender.getInstance().sendOpen(33);
        ActionSender.getInstance().sendAction(33, 1, 0);
        // The bot stops after one hand-in, even if the NPC was not found.
        GameConfig.stop();
    }
}
