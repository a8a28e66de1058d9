/*
 * Keeps the character at map 0, zone 0. When the character is down inside a dialog, it sends a
 * return request and resets the map load state. When it is elsewhere, it hands travel to
 * autoAttackAt. The static initializer and both clear methods zero the same five static fields.
 */
package app.ui;

public final class ItemReceiveTask
extends ActionBase {
    private static int slot;
    private static int index;
    private static long timestamp;
    private static boolean busy;
    private static boolean done;

    static {
        Static.regClass(32);
        ItemReceiveTask.cinitclone();
    }

    public static void _cinitclone() {
        slot = 0;
        index = 0;
        timestamp = 0L;
        busy = false;
        done = false;
    }

    public static void cinitclone() {
        NHQuyet.regClass(34);
        ItemReceiveTask._cinitclone();
    }

    /**
     * Forwards the skill id straight to the network selectSkill call.
     */
    public static void setActiveSkill(int n) {
        Network.getInstance().selectSkill(n);
    }

    @Override
    public final void resetAttackState() {
        super.resetAttackState();
    }

    /**
     * If the player is down but not in a dialog, this does nothing. Away from map 0 and zone 0,
     * it travels there.
     */
    public final void runBehavior() {
        if (ActionBase.isSelfDown()) {
            if (Player.inDialog) {
                // ready is true only around the return request and the wait for the map.
                ThreadGate.ready = true;
                Network.getInstance().sendReturn();
                MapState.resetLoadState();
                // Leaving ready set would keep the gate open after the request completes.
                ThreadGate.ready = false;
                return;
            }
        } else if (MapState.mapId == 0 && MapState.zoneId == 0) {
            if (!ActionBase.isSelfDown() && MapState.mapId == 0 && MapState.zoneId == 0) {
                return;
            }
        } else {
            // Any other map or zone is reached through autoAttackAt toward map 0, zone 0.
            this.autoAttackAt(0, 0, -1, -1);
        }
    }

    @Override
    public final String toString() {
        return "Nh\u1eadn \u0111\u1ed3";
    }

    public static void _clears() {
        slot = 0;
        index = 0;
        timestamp = 0L;
        busy = false;
        done = false;
    }

    /**
     * This and _clears reset the same fields as _cinitclone, but without registering a class.
     */
    public static void clears() {
        slot = 0;
        index = 0;
        timestamp = 0L;
        busy = false;
        done = false;
    }
}
