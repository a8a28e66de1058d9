package app.ui;

public final class ReturnQuestAction extends BaseTable {

    public ReturnQuestAction() {
        ItemStore.self();
    }

    public final String toString() {
        return "Trả NV";
    }
}
