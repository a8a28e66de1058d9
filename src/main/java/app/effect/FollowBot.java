package app.effect;

/**
 * Follows a player (the follow name, else the party's leader) and fights on the way, keeping
 * its buffs up.
 */
public final class FollowBot extends AutoBot {
    public FollowBot() {
        reset();
        if (Session.followName == null && GameCore.friends.size() > 0) {
            Session.followName = ((Friend) GameCore.friends.firstElement()).name;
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
