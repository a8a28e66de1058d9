package app.game;

public final class ReturnQuestAction extends TableBase {
    public ReturnQuestAction() {
        // The result of getSelf() is discarded; no state is kept.
        Player.getSelf();
    }

    @Override
    public final String toString() {
        return "Trả NV";
    }
}
