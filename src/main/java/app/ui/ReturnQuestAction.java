/*
 * A BaseTable subclass whose only own behaviour is the title it displays.
 */
package app.ui;

public final class ReturnQuestAction extends BaseTable {

    public ReturnQuestAction() {
    }

    public final String toString() {
        return "Trả NV";
    }
}
