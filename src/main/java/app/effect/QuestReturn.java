/*
 * A BaseData subtype whose only behaviour is returning a fixed label from toString.
 */
package app.effect;

public final class QuestReturn extends BaseData {

    public QuestReturn() {
    }

    public final String toString() {
        return "Tr\u1ea3 NV";
    }
}
