package unnamed;

public final class AttackSkill extends AutoHunter{
    public int mobType;
    private long lastEatTime;

    /**
     * Clears state from any previous target. anyZone is set when targetMap counts as an any-zone
     * map, and then the zone check in run is skipped.
     */
    public final void setTarget(int mobType, int map, int zone){
        super.resetState();
        this.targetMap = map;
        this.zoneIndex = zone;
        this.anyZone = Battle.isAnyZoneMap(map);
        this.mobType = mobType;
    }
    public final void run() {
        if (AutoHunter.isSelfIdle()){
            if(Inventory.shouldReset){
                if(GameConfig.quickReset && Inventory.getPlayer().quickResetCount > 0){
                    reviveHere();
                }else{
                    revive();
                }
            }
        }else{
            Item potion;
            // Eating takes priority over fighting on that tick. It happens at most once per 5000
            // ms, and a threshold of 0 turns it off.
            if (GameConfig.autoEatHlct && GameConfig.hlctThreshold > 0
                    && Inventory.getPlayer().progress >= GameConfig.hlctThreshold
                    && System.currentTimeMillis() - this.lastEatTime > 5000) {
                potion = Inventory.findItemSlot(257);
                if (potion != null) {
                    ActionSender.getInstance().sendUseItem(potion.index);
                    this.lastEatTime = System.currentTimeMillis();
                    Actions.showMessage("Ăn hoàng lương chi thảo");
                } else {
                    // With no item 257 in stock, auto-eat is switched off so later ticks don't
                    // search again.
                    GameConfig.autoEatHlct = false;
                    Actions.showMessage("Không có hlct trong hành trang");
                }
            } else {
                // Chỉ đánh khi đang ở đúng vị trí mục tiêu
                if(targetMap == Battle.currentMap && (anyZone || zoneIndex == Battle.currentZone)){
                    // With fewer than 5 supplies outside town, the bot goes back and skips combat
                    // this tick.
                    if(Inventory.returnWhenLow && GameConfig.canReturn() && Inventory.getSupplyCount() < 5 && !Battle.isTownMap(Battle.currentMap)){
                        returnToSpawn();
                        return;
                    }
                    runCombatTick(mobType, buildFlags(Inventory.fightPlain, Inventory.fightElite, Inventory.fightBoss));
                    pickUpItems(-1);
                }else{
                    moveTo(targetMap, zoneIndex, lastPosX, lastPosY);
                }
            }
        }
    }

    public final String toString() {
        String s = (GameConfig.csnMode ? " csn" : "")
                + (GameConfig.pknMode ? " pkn " : "");
        // An out-of-range mobType, such as a negative one, gets the label without a monster name.
        if (mobType >= 0 && mobType < Monster.templates.length) {
            return "Tàn sát " + Monster.templates[mobType].name + s;
        }

        return "Tàn sát" + s;
    }
}
