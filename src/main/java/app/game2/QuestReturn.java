package app.game2;

public final class QuestReturn extends LookupBase {

	public QuestReturn() {
		// The result of Hero.getPlayer() is not kept here.
		Hero.getPlayer();
	}

	public final String toString() {
		return "Trả NV";
	}

}
