/*
 * Keeps the hero fighting where the bot was created. The fields and constructor capture that map,
 * zone and position once, and each runBehavior call recovers from a fall, heads back to that map
 * and zone, or hunts within 150 of the spot and then picks up drops.
 */
package app.ui;

/** Stays at the spot where it starts: fights what comes near and picks up the drops. */
public final class FarmBot extends ActionBase {
    /**
     * These values are read when the bot is constructed, so later map or zone changes send the
     * hero back to them.
     */
    private final int map = MapState.mapId;
    private final int zone = MapState.zoneId;
    private final int spotX = ItemStore.getSelf().x;
    private final int spotY = ItemStore.getSelf().y;

    public FarmBot() {
        resetAttackState();
        savedX = ItemStore.getSelf().x;
        savedY = ItemStore.getSelf().y;
        zoneIndex = zone;
    }

    protected void runBehavior() {
        if (isSelfDown()) {
            resetWorldStateLite();
        } else if (MapState.mapId != map || MapState.zoneId != zone) {
            autoAttackAt(map, zone, savedX, savedY);
        } else {
            ItemStore self = ItemStore.getSelf();
            // A hero 200 away from the saved spot is past the 150 limit and is teleported straight
            // back.
            if (MathUtil.distance(self.x, self.y, savedX, savedY) > 150) {
                ItemStore.teleportTo(savedX, savedY);
            }
            // The hunt radius bounds only this runAutoAction call and is set back to -1 right
            // after, so the shared BotConfig value is left unlimited for other code.
            BotConfig.huntRadius = 150;
            BotConfig.huntCenterX = spotX;
            BotConfig.huntCenterY = spotY;
            runAutoAction(-1, buildFlags(ItemStore.huntNormal, ItemStore.huntElite, ItemStore.huntLeader));
            BotConfig.huntRadius = -1;
            pickUpItems(-1);
        }
    }

    public String toString() {
        return "\u0110\u00e1nh t\u1ea1i ch\u1ed7";
    }
}
