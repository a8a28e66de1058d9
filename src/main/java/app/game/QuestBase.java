package app.game;

/**
 * A quest mode: works on the map of the hero's current quest, fighting and picking up there.
 */
public class QuestBase extends AutoPlayer {
    protected void runCycle() {
        if (isSelfDead()) {
            restartMap();
        } else if (Combat.mapId == Alerts.questMapId()) {
            runAutoAction(-1, buildFlags(Player.attackA, Player.attackB, Player.attackC));
            // Drops are collected only on the quest map, after each round of fighting.
            collectDrops(-1);
        } else {
            handleAction(Alerts.questMapId(), -1, -1, -1);
        }
    }

    public String toString() {
        return "Nhiệm vụ";
    }
}
