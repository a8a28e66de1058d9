package game2;

/** The bots' name for the wait gates: its statics are SyncGate's. */
public final class AutoFlags extends SyncGate {
}
