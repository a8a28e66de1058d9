package app.game;

/**
 * The daily quest: done on the quest's map from a school (maps 1, 27, 72).
 */
public final class DailyQuestBot extends QuestBase {
    public final void prepare() {
        resetTarget();
        // The quest's map is read again on each prepare.
        targetIndex = Alerts.questMapId();
    }

    public String toString() {
        return "Nhiệm vụ ngày";
    }
}
