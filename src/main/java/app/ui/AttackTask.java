/*
 * Performs one attack-bot step per runBehavior call, aimed at a chosen mob code in a given map and
 * zone. setup stores the targets and derives fightMode from the map. Each step first handles the
 * player being down. It then uses item 257 when mp reaches the configured threshold, at most once
 * every 5 seconds. Otherwise it attacks inside the target area or travels toward it.
 */
package app.ui;

public final class AttackTask extends AutoBot {

    private long lastPotionUseTime;

    public int mobCode;

    /**
     * The map goes into targetCode. Later steps require a matching zone only when fightMode for
     * that map is false.
     */
    public final void setup(int mobCode, int map, int zone) {
        super.resetAttackState();
        targetCode = map;
        zoneIndex = zone;
        fightMode = BotState.fightModeFor(map);
        this.mobCode = mobCode;
    }
 
    public final void runBehavior() {
        int flags;

        // 1. Player death handling
        if (AutoBot.isSelfDown()) {
            // While the player is down and no revive is ready, the step does nothing, because the
            // else-if chain skips both the potion and attack branches.
            if (ItemStore.reviveReady) {
                if (BotConfig.autoRevive && ItemStore.getSelf().hp > 0) {
                    AutoBot.resetWorldStateLite();
                    return;
                }
                AutoBot.resetWorldState();
                return;
            }
        }
        
        // 2. Auto HLCT potion usage
        else if (BotConfig.autoHlct 
                && BotConfig.hlctThreshold > 0 
                && ItemStore.getSelf().mp >= BotConfig.hlctThreshold
                && System.currentTimeMillis() - lastPotionUseTime > 5000L) {

            Item potion = ItemStore.findItem(257);
            if (potion != null) {
                GameController.getInstance().useItem(potion.id);
                lastPotionUseTime = System.currentTimeMillis();
                GameUtil.showMessage("Ăn hoàn lương chi thảo");
                return;
            } else {
                // With no item 257 in the bag, autoHlct is switched off so later steps stop
                // trying.
                BotConfig.autoHlct = false;
                GameUtil.showMessage("Không có hlct trong hành trang");
                return;
            }
        }

        // 3. Attack flow
        else {
            // if inside the target zone/map
            if (targetCode == BotState.mapId && (fightMode || zoneIndex == BotState.zoneId)) {
                // Buffs take priority when fewer than 5 are active and the map is not locked.
                // Hunting resumes only once that condition no longer holds.
                if (ItemStore.autoPotion && BotConfig.isBuffEnabled() && ItemStore.getBuffCount() < 5 && !BotState.isMapLocked(BotState.mapId)) {
                    AutoBot.recoverPosition();
                } else {
                    flags = buildFlags(ItemStore.huntNormal, ItemStore.huntElite, ItemStore.huntLeader);
                    runAutoAction(mobCode, flags);
                    pickUpItems(-1);
                }
            } else {
                autoAttackAt(targetCode, zoneIndex, savedX, savedY);
            }
        }
    }

    public final String toString() {
        String label = (BotConfig.revengeOn ? " csn" : "") + (BotConfig.pkOn ? " pkn " : "");
        // The mob name is shown only when mobCode indexes SkillTable.entries, so a code of -1
        // yields the bare title plus option tags.
        return mobCode >= 0 && mobCode < SkillTable.entries.length
                ? new StringBuffer("Tàn sát ").append(SkillTable.entries[mobCode].name).append(label).toString()
                : new StringBuffer("Tàn sát").append(label).toString();
    }
}
