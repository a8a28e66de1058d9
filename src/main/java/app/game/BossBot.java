/*
 * Each cycle restarts the map if the hero is dead. Otherwise it takes the first living monster
 * that is a boss or tier 2 and matches kind, attacks that monster kind and collects drops. If
 * there is no such monster, it calls handleAction with targetIndex.
 */
package app.game;

/**
 * Fights the bosses of the current map ("boss N": N the boss kind, -1 any).
 */
public final class BossBot extends AutoPlayer {
    private final int kind;

    public BossBot(int kind) {
        targetHere();
        this.kind = kind;
    }

    protected final void runCycle() {
        if (isSelfDead()) {
            restartMap();
            return;
        }
        for (int i = 0; i < monsters.size(); i++) {
            Monster boss = (Monster) monsters.elementAt(i);
            if (boss.hp > 0 && (boss.boss || boss.tier == 2) && (kind < 0 || boss.typeId == kind)) {
                runAutoAction(boss.typeId, buildFlags(false, false, true));
                collectDrops(-1);
                return;
            }
        }
        handleAction(targetIndex, -1, -1, -1);
    }

    public String toString() {
        return "Đánh boss";
    }
}
