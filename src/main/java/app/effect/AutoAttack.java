package app.effect;

/**
 * Bot that fights in one map and zone. monsterType is passed to the auto-attack and is also the
 * index into Monster.templates for the label.
 */
public final class AutoAttack extends AutoBot {

    public int monsterType;
    private long lastUseTime;

    /**
     * mapId is kept in targetMap. zoneBlocked is fixed here from the zone-blocked check and is not
     * re-checked later.
     */
    public final void setup(int monsterType, int mapId, int zone) {
        super.reset();
        this.targetMap = mapId;
        this.currentZone = zone;
        this.zoneBlocked = GameState.isZoneBlocked(mapId);
        this.monsterType = monsterType;
    }

    public final void tick() {
        if (AutoBot.isSelfDown()) {
            if (Player.loggedIn) {
                // A positive pet hp with auto-heal on takes the lighter refresh; otherwise the bot
                // restarts.
                if (Session.autoHeal && Player.localPlayer().petHp > 0) {
                    AutoBot.softRefresh();
                } else {
                    AutoBot.restartAndRefresh();
                }
            }
        } else {
            // Potion use is limited to one every 5000 ms. After a use the tick ends without moving
            // or attacking.
            if (Session.usePotion && Session.potionThreshold > 0
                && Player.localPlayer().hp >= Session.potionThreshold
                && System.currentTimeMillis() - this.lastUseTime > 5000L) {
                ItemSlot item = Player.findItemSlot(257);

                if (item != null) {
                    ActionSender.instance().useItem(item.itemId);
                    this.lastUseTime = System.currentTimeMillis();
                    GameCore.showMessage("\u0102n ho\u00e0n l\u01b0\u01a1ng chi th\u1ea3o");
                    return;
                }

                // With no matching item the option is switched off, so the lookup does not repeat
                // every tick.
                Session.usePotion = false;
                GameCore.showMessage("Kh\u00f4ng c\u00f3 hlct trong h\u00e0nh trang");
                return;
            }

            // Fighting happens only in the target map and only while zone-blocked or in the home zone.
            // Otherwise the bot travels there first.
            if (this.targetMap == GameState.mapId && (this.zoneBlocked || this.currentZone == GameState.zoneId)) {
                if (Player.canEscape && Session.isEscapeEnabled()
                    && Player.getDangerLevel() < 5 && !GameState.isMapLocked(GameState.mapId)) {
                    AutoBot.escape();
                } else {
                    this.autoAttack(this.monsterType, this.buildFlags(Player.huntNormal, Player.huntElite, Player.huntBoss));
                    this.moveToNearbyObject(-1);
                }
            } else {
                this.travelTo(this.targetMap, this.currentZone, this.savedX, this.savedY);
            }
        }
    }

    public final String toString() {
        String suffix = new StringBuffer().append(Session.showCsn ? " csn" : "").append(Session.showPkn ? " pkn " : "").toString();

        // An out-of-range monsterType falls back to the bare label.
        if (this.monsterType >= 0 && this.monsterType < Monster.templates.length) {
            return new StringBuffer("T\u00e0n s\u00e1t ").append(Monster.templates[this.monsterType].name).append(suffix).toString();
        } else {
            return new StringBuffer("T\u00e0n s\u00e1t").append(suffix).toString();
        }
    }
}
