/*
 * Runs one tick of an automated attack on a chosen mob. setTarget records the mob, map and zone;
 * runCycle reads them on every tick. When the player is dead, a tick only restarts the map or
 * resets, and only while a revive is pending. Otherwise the tick may use item 257 and stop there.
 * If not, it fights when the player stands on the target map (and zone), or calls handleAction to
 * travel there. toString builds a label from the mob template's level and two flags.
 */
package app.game;

public final class AttackAction extends AutoPlayer {
    /**
     * Index into Monster.templates that toString reads; runAutoAction also receives it as the mob
     * to attack.
     */
    public int mobId;
    /**
     * Time of the last use of item 257, compared against the 5000 ms gap in runCycle.
     */
    private long lastHerbTime;

    public final void setTarget(int mobId, int map, int zone) {
        super.resetTarget();
        this.targetIndex = map;
        this.zoneIndex = zone;
        // Computed once per target. When true, runCycle skips the zone comparison, so any zone of
        // the target map counts as arrived.
        this.stopped = Combat.isStoppedFor(map);
        this.mobId = mobId;
    }

    @Override
    public final void runCycle() {
        // A dead player does nothing else this tick. restartMap runs when wakeUp is off or mp is 0
        // or less; otherwise resetAll runs. Without a pending revive the tick just returns.
        if (isSelfDead()) {
            if (Player.pendingRevive) {
                if (!AutoBot.wakeUp || Player.current().mp <= 0) {
                    restartMap();
                } else {
                    resetAll();
                }
            }
            return;
        }

        // Eat the herb (item 257, it clears PK points) at most once every 5 seconds while the PK
        // points reach the threshold
        if (AutoBot.autoHlct && AutoBot.chipParam6 > 0 && Player.current().pkPoints >= AutoBot.chipParam6
                && System.currentTimeMillis() - lastHerbTime > 5000L) {
            // Both branches return, so no attack happens in a tick that tries the item. Clearing
            // autoHlct when the item is missing stops the lookup and alert from repeating every
            // tick.
            Item hlct = Player.findItem(257);
            if (hlct != null) {
                Network.getInstance().useItem(hlct.id);
                lastHerbTime = System.currentTimeMillis();
                Alerts.show("Ăn hoàn lương chi thảo");
                return;
            } else {
                AutoBot.autoHlct = false;
                Alerts.show("Không có hlct trong hành trang");
                return;
            }
        }
        // Arrived means same map and either stopped or same zone. Any other case calls
        // handleAction with the last saved coordinates.
        if (targetIndex == Combat.mapId && (this.stopped || this.zoneIndex == Combat.zoneId)) {
            // resetPosition runs only when all four hold: skill ready, stones to combine, fewer
            // than 5 hits and the map not blocked. Any other combination attacks, then calls
            // collectDrops with -1.
            if (Player.hasSkillReady && AutoBot.hasStonesToCombine() && Player.getHitCount() < 5 && !Combat.isBlocked(Combat.mapId)) {
                resetPosition();
            } else {
                runAutoAction(this.mobId, buildFlags(Player.attackA, Player.attackB, Player.attackC));
                collectDrops(-1);
            }
        } else {
            handleAction(targetIndex, zoneIndex, lastX, lastY);
        }
    }

    @Override
    public final String toString() {
        // With both flags on, the suffix is " csn pkn ". With neither, it is empty, so the label
        // ends right after the level.
        String suffix = (AutoBot.autoRevenge ? " csn" : "") + (AutoBot.autoPk ? " pkn " : "");
        // An out-of-range mobId drops the level from the label instead of indexing
        // Monster.templates.
        return this.mobId >= 0 && this.mobId <  Monster.templates.length ? "Tàn sát " + Monster.templates[this.mobId].level + suffix : "Tàn sát" + suffix;
    }


}
