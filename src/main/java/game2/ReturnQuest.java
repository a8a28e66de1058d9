package game2;

public final class ReturnQuest extends QuestBase {

	public ReturnQuest() {
		Inventory.getSelf();
	}

	public final String toString() {
		return "Trả NV";
	}
}
