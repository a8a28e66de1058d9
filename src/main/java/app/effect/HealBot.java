/*
 * A bot that holds its post and heals: the constructor records the hero's map, zone and spot, and
 * each tick restarts when the hero is down, travels back when it is elsewhere, and walks back to
 * the spot. It then uses item 16 when the hero's own health is under the threshold, and when
 * needsHealing finds anyone low it fires the first kind-2 skill that isn't running.
 */
package app.effect;

/**
 * Stays on the spot where it was started and keeps the party alive: a ready buff skill when
 * someone of the party is under the health threshold, a health potion when the hero is.
 */
public final class HealBot extends AutoBot {
    public HealBot() {
        reset();
        Player self = Player.localPlayer();
        targetMap = GameState.mapId;
        currentZone = GameState.zoneId;
        savedX = self.x;
        savedY = self.y;
    }

    protected final void tick() {
        Player self = Player.localPlayer();
        if (isSelfDown()) {
            if (Player.loggedIn) {
                restartAndRefresh();
            }
            return;
        }
        if (GameState.mapId != targetMap || GameState.zoneId != currentZone) {
            travelTo(targetMap, currentZone, savedX, savedY);
            return;
        }
        if (self.x != savedX || self.y != savedY) {
            Player.moveTo(savedX, savedY);
        }
        // With maxHp 1000 and hpThreshold 40 the limit is 1000 * 40 / 100 = 400, so the item is
        // used from 399 down; integer division rounds the limit down.
        if (self.hp < self.maxHp * Player.hpThreshold / 100 && Player.hasItem(16)) {
            self.useItem(16);
            sleep(500L);
        }
        if (!needsHealing()) {
            return;
        }
        for (int i = 0; i < self.skills.size(); i++) {
            Skill skill = (Skill) self.skills.elementAt(i);
            // Only one skill per tick: the first ready one is sent with its buff, marked started
            // and flashing, and the tick ends.
            if (skill.template.kind == 2 && !skill.isRunning()) {
                ActionSender.instance().sendSkill(skill.template.id);
                ActionSender.instance().sendBuff();
                skill.startTime = System.currentTimeMillis();
                skill.flashing = true;
                self.useSkill(GameCore.keyCodes[skill.template.id], 0);
                return;
            }
        }
    }

    private static boolean needsHealing() {
        Player self = Player.localPlayer();
        if (self.hp < self.maxHp * Player.hpThreshold / 100) {
            return true;
        }
        for (int i = 0; i < GameCore.friends.size(); i++) {
            Player member = ((Friend) GameCore.friends.elementAt(i)).player;
            // Members without a loaded player, or at 0 hp, are skipped.
            if (member != null && member.hp > 0 && member.hp < member.maxHp * Player.hpThreshold / 100) {
                return true;
            }
        }
        return false;
    }

    public final String toString() {
        return "H\u1ed3i m\u00e1u";
    }
}
