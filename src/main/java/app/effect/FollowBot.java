package app.effect;

/**
 * Follows a player (the follow name, else the first other party member) and fights the monsters
 * around that player, keeping its buffs up; as a party member it leaves zone changes to others.
 */
public final class FollowBot extends AutoBot {
    public FollowBot() {
        reset();
        partyMode = true;
        for (int i = 0; i < GameCore.friends.size() && Session.followName == null; i++) {
            Friend friend = (Friend) GameCore.friends.elementAt(i);
            if (friend.id != Player.localPlayer().id) {
                Session.followName = friend.name;
            }
        }
    }

    protected final void tick() {
        if (isSelfDown()) {
            if (Player.loggedIn) {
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
        if (followed == null) {
            return;
        }
        if (MathUtil.distance(self.x, self.y, followed.x, followed.y) > 300) {
            moveToPlayer(followed);
            return;
        }
        int radius = Session.searchRadius;
        Session.searchRadius = 300;
        Session.searchX = followed.x;
        Session.searchY = followed.y;
        autoAttack(-1, buildFlags(Player.huntNormal, Player.huntElite, Player.huntBoss));
        Session.searchRadius = radius;
        moveToNearbyObject(-1);
    }

    public final String toString() {
        return "\u0110i theo " + (Session.followName == null ? "" : Session.followName);
    }
}
