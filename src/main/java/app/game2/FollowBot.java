package app.game2;

/**
 * Follows a party member (or the leader named in the settings): keeps near it, helps it fight and
 * keeps the buffs up.
 */
public final class FollowBot extends AutoPlayer {
    public FollowBot() {
        reset();
        active = true;
    }

    /** The followed character on the map: the one named in the settings, else the first other party member there; or null. */
    private static Hero leader() {
        for (int i = 0; i < Battle.players.size(); i++) {
            Hero player = (Hero) Battle.players.elementAt(i);
            if (player.name.equals(Settings.targetName)) {
                return player;
            }
        }
        for (int i = 0; i < Battle.invites.size(); i++) {
            Hero member = ((Invite) Battle.invites.elementAt(i)).player;
            if (member != null && member != Hero.getLocal()) {
                return member;
            }
        }
        return null;
    }

    protected final void update() {
        if (isHeroDown()) {
            restartZone();
            return;
        }
        Hero leader = leader();
        Hero me = Hero.getLocal();
        if (leader == null) {
            sleep(500L);
            return;
        }
        if (Geometry.distance(me.x, me.y, leader.x, leader.y) > 100) {
            Hero.setPosition(leader.x, leader.y);
            me.followTarget = leader;
            sleep(250L);
        }
        runAutoCombat(-1, buildFlags(Hero.scanMonsters, Hero.scanPlayers, Hero.scanItems));
    }

    public final String toString() {
        return "Theo sau";
    }
}
