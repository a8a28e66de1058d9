/*
 * Callbacks an implementer supplies: packet handling, reset, finish and update.
 */
package app.ui;

public interface Lifecycle {
    void handle(Packet packet);

    void reset();

    void finish();

    void update();
}
