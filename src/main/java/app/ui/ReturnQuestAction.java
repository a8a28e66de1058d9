package app.ui;

public final class ReturnQuestAction extends BaseTable {

    public ReturnQuestAction() {
        ItemStore.getSelf();
    }

    public final String toString() {
        return "Trả NV";
    }
}
