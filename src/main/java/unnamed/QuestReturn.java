package unnamed;

public final class QuestReturn extends BaseState {

    public QuestReturn(){
        // The return value of getPlayer is not used.
        Inventory.getPlayer();
    }

    @Override
    public final String toString() {
        return "Trả NV";
    }
}
