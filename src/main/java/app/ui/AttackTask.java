package app.ui;

public final class AttackTask extends AutoBot {

    private long lastPotionUseTime;

    public int skillIndex;

    public final void setup(int skillIdx, int zone, int mapId) {
        super.resetAttackState();
        targetCode = zone;
        zoneIndex = mapId;
        fightMode = BotState.fightModeFor(zone);
        skillIndex = skillIdx;
    }
 
    public final void runBehavior() {
        int npcIndex;

        // 1. Player death handling
        if (AutoBot.isSelfDown()) {
            if (ItemStore.reviveReady) {
                if (BotConfig.autoRevive && ItemStore.self().hp > 0) {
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
                && ItemStore.self().mp >= BotConfig.hlctThreshold
                && System.currentTimeMillis() - lastPotionUseTime > 5000L) {

            Item potion = ItemStore.findItem(257);
            if (potion != null) {
                GameController.instance().useItem(potion.id);
                lastPotionUseTime = System.currentTimeMillis();
                GameUtil.showMessage("Ăn hoàn lương chi thảo");
                return;
            } else {
                BotConfig.autoHlct = false;
                GameUtil.showMessage("Không có hlct trong hành trang");
                return;
            }
        }

        // 3. Attack flow
        else {
            // if inside the target zone/map
            if (targetCode == BotState.currentMap && (fightMode || zoneIndex == BotState.targetMap)) {
                if (ItemStore.autoPotion && BotConfig.isBuffEnabled() && ItemStore.getBuffCount() < 5 && !BotState.isMapLocked(BotState.currentMap)) {
                    AutoBot.recoverPosition();
                } else {
                    npcIndex = buildFlags(ItemStore.huntNormal, ItemStore.huntElite, ItemStore.huntLeader);
                    runAutoAction(skillIndex, npcIndex);
                    pickUpItems(-1);
                }
            } else {
                autoAttackAt(targetCode, zoneIndex, savedX, savedY);
            }
        }
    }

    public final String toString() {
        String label = (BotConfig.revengeOn ? " csn" : "") + (BotConfig.pkOn ? " pkn " : "");
        return skillIndex >= 0 && skillIndex < SkillTable.entries.length
                ? new StringBuffer("Tàn sát ").append(SkillTable.entries[skillIndex].name).append(label).toString()
                : new StringBuffer("Tàn sát").append(label).toString();
    }
}
