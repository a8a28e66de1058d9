package app.effect;

/**
 * Fights beside the party's leader: goes to where the leader stands and attacks the monsters
 * around the leader.
 */
public final class AssistBot extends AutoBot {
    public AssistBot() {
        reset();
        partyMode = true;
        currentZone = GameState.zoneId;
    }

    protected final void tick() {
        if (isSelfDown()) {
            if (Player.loggedIn) {
                restartAndRefresh();
            }
            return;
        }
        Player leader = GameCore.friends.size() > 0 ? ((Friend) GameCore.friends.firstElement()).player : null;
        if (leader == null) {
            GameCore.showMessage("Kh\u00f4ng th\u1ea5y tr\u01b0\u1edfng nh\u00f3m");
            Session.stop();
            return;
        }
        Player self = Player.localPlayer();
        if (leader != self && MathUtil.distance(self.x, self.y, leader.x, leader.y) > 150) {
            travelTo(GameState.mapId, currentZone, leader.x, leader.y);
            return;
        }
        autoAttack(-1, buildFlags(Player.huntNormal, Player.huntElite, Player.huntBoss));
        moveToNearbyObject(-1);
    }

    public final String toString() {
        return "H\u1ed7 tr\u1ee3";
    }
}
