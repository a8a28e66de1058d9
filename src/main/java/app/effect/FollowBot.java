package app.effect;

/**
 * Follows a player (the follow name, else the first other party member) and fights on the way, keeping
 * its buffs up.
 */
public final class FollowBot extends AutoBot {
    public FollowBot() {
        reset();
        for (int i = 0; i < GameCore.friends.size() && Session.followName == null; i++) {
            Friend friend = (Friend) GameCore.friends.elementAt(i);
            if (friend.id != Player.localPlayer().id) {
                Session.followName = friend.name;
            }
        }
    }

    protected final void tick() {
        if (isSelfIdle()) {
            if (Player.alive) {
                restartAndRefresh();
            }
            return;
        }
        Player self = Player.localPlayer();
        Player followed = null;
        for (int i = 0; i < GameCore.players.size(); i++) {
            Player player = (Player) GameCore.players.elementAt(i);
            if (player.name.equals(Session.followName)) {
                followed = player;
            }
        }
        if (followed != null && MathUtil.distance(self.x, self.y, followed.x, followed.y) > 100) {
            moveToPlayer(followed);
            return;
        }
        autoAttack(-1, buildFlags(Player.scanX, Player.scanY, Player.scanZ));
        moveToNearbyObject(-1);
    }

    public final String toString() {
        return "\u0110i theo " + (Session.followName == null ? "" : Session.followName);
    }
}
