/*
 * A TableBase whose only behaviour of its own is the fixed label returned by toString.
 */
package app.game;

public final class ReturnQuestAction extends TableBase {
    @Override
    public final String toString() {
        return "Trả NV";
    }
}
