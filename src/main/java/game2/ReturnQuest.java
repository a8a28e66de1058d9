/*
 * Quest entry whose only behaviour is its fixed display label.
 */
package game2;

public final class ReturnQuest extends QuestBase {

	public ReturnQuest() {
	}

	public final String toString() {
		return "Trả NV";
	}
}
