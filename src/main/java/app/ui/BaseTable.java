package app.ui;

/**
 * The base of the follower and the quest-return bots: the follower keeps by BotConfig.leaderName
 * (or the first other party member) and fights beside it; the quest return goes to the quest NPC, hands
 * the quest in and stops.
 */
public abstract class BaseTable extends ActionBase {
    protected void runBehavior() {
        if (isSelfDown()) {
            resetWorldState();
        } else if (this instanceof FollowBot) {
            follow();
        } else {
            returnQuest();
        }
    }

    private void follow() {
        ItemStore leader = null;
        for (int i = 0; i < GameUtil.party.size() && leader == null; i++) {
            Invite member = (Invite) GameUtil.party.elementAt(i);
            boolean named = BotConfig.leaderName == null || BotConfig.leaderName.equals(member.name);
            leader = named && member.charId != ItemStore.getSelf().charId ? member.character : null;
        }
        if (leader == null) {
            sleep(500);
            return;
        }
        ItemStore self = ItemStore.getSelf();
        if (MathUtil.distance(self.x, self.y, leader.x, leader.y) > 60) {
            ItemStore.teleportTo(leader.x, leader.y);
            sleep(200);
        }
        runAutoAction(-1, buildFlags(ItemStore.huntNormal, ItemStore.huntElite, ItemStore.huntLeader));
    }

    private void returnQuest() {
        if (MapState.mapId != 33) {
            autoAttackAt(33, -1, -1, -1);
            return;
        }
        Actions.beginAction(33);
        Network.getInstance().sendAction(33, 1, 0);
        Settings.stop();
    }
}
