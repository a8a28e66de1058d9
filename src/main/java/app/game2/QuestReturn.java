/*
 * Lookup entry whose only own behaviour is its display label.
 */
package app.game2;

public final class QuestReturn extends LookupBase {

	public QuestReturn() {
	}

	public final String toString() {
		return "Trả NV";
	}

}
