/*
 * Gives worker threads timed pauses that another thread can cut short. Each waitX sets its own
 * flag and waits on one shared lock object, and the matching notifyX, seeing that flag set, wakes
 * the lock and clears the flag. Because every pair uses the same lock, notifyAll from any notify
 * or from resetAll wakes all current waiters at once. allTargetsNearby and allTargetsInList check
 * Sys.targetNames against GameCore.friends, and waitNearby and waitInList poll them every 2
 * seconds until they hold or a time limit passes. clears nulls the lock, so cinitclone must run
 * again before any wait or notify.
 */
package app.effect;

/**
 * Quản lý đồng bộ giữa các thread và điều phối logic thông qua các cờ.
 * Cung cấp cơ chế wait/notify cho thread synchronization.
 */
public final class ThreadSignals {

    // Cờ điều khiển chính
    private static boolean PauseAction = false;
    /**
     * Each flag is set by its waiter and cleared by its notify. A notify does nothing while its
     * flag is false, so a notify that arrives before the matching wait is lost, and that waiter
     * then sleeps for its full timeout.
     */
    public static boolean pickupWaiting = false;
    public static boolean endbackform = false;
    public static boolean ready;
    private static boolean flagB = false;
    private static boolean flagC = false;
    private static boolean flagD = false;
    private static boolean flagE = false;
    private static boolean flagF = false;
    private static boolean flagG = false;
    /**
     * One monitor serves every wait and notify. Synchronizing on it after clears has set it to
     * null throws NullPointerException.
     */
    private static Object lock = new Object();

    // Khởi tạo static
    static {
        Static.regClass(55);
        cinitclone();
    }

    // Hàm khởi tạo mặc định
    public static void _cinitclone() {
        PauseAction = false;
        pickupWaiting = false;
        endbackform = false;
        flagB = false;
        flagC = false;
        flagD = false;
        flagE = false;
        flagF = false;
        flagG = false;
        // Once the lock is replaced, a thread still waiting on the old object can no longer be
        // woken by these methods.
        lock = new Object();
    }

    public static void cinitclone() {
        NHQuyet.regClass(55);
        _cinitclone();
    }

    /**
     * Waits up to 2000 ms. An interrupt just ends the wait early and gives the caller no signal.
     */
    public static void waitPauseAction() {
        synchronized (lock) {
            PauseAction = true;
            try {
                lock.wait(2000);
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * The flag is read outside the lock, and the notifyAll also wakes waiters on every other flag.
     */
    public static void notifyPauseAction() {
        if (PauseAction) {
            synchronized (lock) {
                lock.notifyAll();
                PauseAction = false;
            }
        }
    }

    // Trả về true nếu được đánh thức trước khi hết 500ms
    public static boolean waitPickup() {
        // Returns true when the wait ends in under 500 ms by the clock, whatever woke it. A notify
        // at 120 ms gives true, and a full timeout gives false. A wake from another flag's notify
        // or from resetAll also counts as true.
        long start = System.currentTimeMillis();
        synchronized (lock) {
            pickupWaiting = true;
            try {
                lock.wait(500);
            } catch (InterruptedException e) {
            }
        }
        if (System.currentTimeMillis() - start < 500) {
            return true;
        } else {
            return false;
        }
    }

    public static void notifyPickup() {
        if (pickupWaiting) {
            synchronized (lock) {
                lock.notifyAll();
                pickupWaiting = false;
            }
        }
    }

    // Trả về true nếu được đánh thức trước khi hết 7000ms
    public static boolean waitFlagF() {
        long start = System.currentTimeMillis();
        synchronized (lock) {
            flagF = true;
            try {
                lock.wait(7000);
            } catch (InterruptedException e) {
            }
        }
        // True when woken within 7000 ms, under the same rule as waitPickup.
        if (System.currentTimeMillis() - start < 7000) {
            return true;
        } else {
            return false;
        }
    }

    public static void notifyFlagF() {
        if (flagF) {
            synchronized (lock) {
                lock.notifyAll();
                flagF = false;
            }
        }
    }

    // Trả về true nếu được đánh thức trước khi hết 5000ms
    public static boolean waitFlagG() {
        long start = System.currentTimeMillis();
        synchronized (lock) {
            flagG = true;
            try {
                lock.wait(5000);
            } catch (InterruptedException e) {
            }
        }
        if (System.currentTimeMillis() - start < 5000) {
            return true;
        } else {
            return false;
        }
    }

    public static void notifyFlagG() {
        if (flagG) {
            synchronized (lock) {
                lock.notifyAll();
                flagG = false;
            }
        }
    }

    public static void stop() {
    }

    // Mọi tên trong danh sách đều là bạn đang ở gần (khoảng cách <= 100)
    public static boolean allTargetsNearby() {
        // For each target name, only the first friend with that name counts, and it needs a
        // non-null player within distance 100 of the local player's tile. A name with no match
        // returns false, and an empty target list returns true.
        int i = 0;
        while (i < Sys.targetNames.size()) {
            String name = (String) Sys.targetNames.elementAt(i);
            int j = 0;
            do {
                if (j >= GameCore.friends.size()) {
                    return false;
                }
                Friend friend = (Friend) GameCore.friends.elementAt(j);
                if (friend.name.equals(name)) {
                    if (friend.player != null && MathUtil.distance(Player.localPlayer().tileX, Player.localPlayer().tileY, friend.player.tileX, friend.player.tileY) <= 100) {
                        break;
                    } else {
                        return false;
                    }
                }
                j++;
            } while (true);
            i++;
        }
        return true;
    }

    public static void waitFlagB() {
        synchronized (lock) {
            flagB = true;
            try {
                lock.wait(2000);
            } catch (InterruptedException e) {
            }
        }
    }

    // Mọi tên trong danh sách đều có trong danh sách bạn
    public static boolean allTargetsInList() {
        // True only if every target name matches some friend's name. An empty target list gives
        // true, and an empty friend list with any target gives false.
        int i = 0;
        do {
            if (i >= Sys.targetNames.size()) {
                return true;
            }
            String name = (String) Sys.targetNames.elementAt(i);
            int j = 0;
            do {
                if (j >= GameCore.friends.size()) {
                    return false;
                }
                if (((Friend) GameCore.friends.elementAt(j)).name.equals(name)) {
                    break;
                }
                j++;
            } while (true);
            i++;
        } while (true);
    }

    public static void notifyFlagB() {
        if (flagB) {
            synchronized (lock) {
                lock.notifyAll();
                flagB = false;
            }
        }
    }

    /**
     * Sets flagE so that notifyLoop will act on it.
     */
    public static void waitLoop() {
        synchronized (lock) {
            flagE = true;
            try {
                // This wait has no timeout. It ends only on a notify on the lock, for example from
                // notifyLoop or resetAll, or on an interrupt.
                lock.wait();
            } catch (InterruptedException e) {
            }
        }
    }

    public static void notifyLoop() {
        if (flagE) {
            synchronized (lock) {
                lock.notifyAll();
                flagE = false;
            }
        }
    }

    public static void waitFlagC() {
        synchronized (lock) {
            flagC = true;
            try {
                lock.wait(2000);
            } catch (InterruptedException e) {
            }
        }
    }

    public static void notifyFlagC() {
        if (flagC) {
            synchronized (lock) {
                lock.notifyAll();
                flagC = false;
            }
        }
    }

    public static void waitFlagD() {
        synchronized (lock) {
            flagD = true;
            try {
                lock.wait(2000);
            } catch (InterruptedException e) {
            }
        }
    }

    public static void notifyFlagD() {
        if (flagD) {
            synchronized (lock) {
                lock.notifyAll();
                flagD = false;
            }
        }
    }

    public static void waitNearby() {
        // The connection is checked once on entry. It then polls every 2000 ms until all targets
        // are nearby or 200000 ms pass. Nothing is returned, so callers cannot tell success from
        // timeout.
        if (Sys.connection != null) {
            long start = System.currentTimeMillis();
            while (!allTargetsNearby() && System.currentTimeMillis() - start < 200000) {
                Sys.sleep(2000);
            }
        }
    }

    public static void waitInList() {
        // Same polling as waitNearby, but for list membership and capped at 60000 ms.
        if (Sys.connection != null) {
            long start = System.currentTimeMillis();
            while (!allTargetsInList() && System.currentTimeMillis() - start < 60000) {
                Sys.sleep(2000);
            }
        }
    }

    public static void resetAll() {
        // Wakes every waiter, including the untimed waitLoop, then clears each flag outside the
        // lock and resets GameState. ready is left unchanged.
        synchronized (lock) {
            lock.notifyAll();
        }

        flagB = false;
        flagC = false;
        flagE = false;
        PauseAction = false;
        pickupWaiting = false;
        flagD = false;
        endbackform = false;
        flagF = false;
        flagG = false;
        GameState.loading = false;
        GameState.reset();

    }

    public static void _clears() {
        PauseAction = false;
        pickupWaiting = false;
        endbackform = false;
        flagB = false;
        flagC = false;
        flagD = false;
        flagE = false;
        flagF = false;
        flagG = false;
        lock = null;
    }

    /**
     * Does the same as _clears. After it, any wait or notify throws until cinitclone sets a new
     * lock.
     */
    public static void clears() {
        PauseAction = false;
        pickupWaiting = false;
        endbackform = false;
        flagB = false;
        flagC = false;
        flagD = false;
        flagE = false;
        flagF = false;
        flagG = false;
        lock = null;
    }

}
