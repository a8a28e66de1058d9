package game2;

/**
 * Follows the party's leader: keeps within 100 of it, fights near it with every ready skill, and
 * revives fallen members.
 */
public final class FollowBot extends AutoBotBase {
    public FollowBot() {
        reset();
        pending = true;
    }

    protected final void runStep() {
        // While the hero is dead only the cycle restarts, with no moving or fighting.
        if (isSelfDead()) {
            restartCycle();
            return;
        }
        // The leader is the first party member. With no party the bot only fights.
        Player leader = Actions.partyMembers.size() > 0 ? ((Invite) Actions.partyMembers.firstElement()).player : null;
        Player self = Player.myPlayer();
        // It moves only when more than 100 away on either axis, for example 120 in x and 0 in y. A
        // leader that is the hero itself is not followed.
        if (leader != null && leader != self && (MathUtil.abs(leader.x - self.x) > 100 || MathUtil.abs(leader.y - self.y) > 100)) {
            Player.moveTo(leader.x, leader.y);
        }
        updateBehavior(-1, buildFlags(Player.attackNormal, Player.attackElite, Player.attackBoss));
        moveToCandidate(-1);
    }

    public final String toString() {
        return "Theo sau";
    }
}
