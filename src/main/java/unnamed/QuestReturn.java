/*
 * BaseState subclass whose only own behavior is its display label.
 */
package unnamed;

public final class QuestReturn extends BaseState {

    @Override
    public final String toString() {
        return "Trả NV";
    }
}
