/*
 * Lets one thread block on a single shared monitor until another thread signals it or a timeout
 * passes. Each wait method sets its own flag and waits on lock, and the matching release does
 * notifyAll and clears the flag, but only if the flag is set. So a release must come after its
 * wait has set the flag, or the waiter runs to its timeout. Because all pairs share one monitor,
 * any release or resetAll wakes every waiter. allMembersNear and allMembersInParty compare
 * GameConfig.requiredMemberNames with Actions.invites, and the waitUntil methods poll them. lock
 * must be made by _cinitclone before any wait method runs.
 */
package unnamed;

public final class SyncFlags {

    private static boolean waitingCapped;
    public static boolean active;
    public static boolean probing;
    private static boolean waitingBag;
    private static boolean waitingE;
    private static boolean waitingF;
    private static boolean waitingIndefinite;
    private static boolean waitingSevenSeconds;
    private static boolean waitingFiveSeconds;
    /**
     * The one monitor behind every wait and release pair; clears sets it to null.
     */
    private static Object lock;

    static {
        Static.regClass(55);
        cinitclone();
    }

    public static void _cinitclone() {
        waitingCapped = false;
        active = false;
        probing = false;
        waitingBag = false;
        waitingE = false;
        waitingF = false;
        waitingIndefinite = false;
        waitingSevenSeconds = false;
        waitingFiveSeconds = false;
        lock = new Object();
    }

    public static void cinitclone() {
        NHQuyet.regClass(55);
        _cinitclone();
    }

    /**
     * Returns after a matching release, any other notifyAll, or 2000 ms; an interrupt also ends
     * the wait and is ignored.
     */
    public static void waitCapped() {
        synchronized (lock) {
            waitingCapped = true;
            try {
                lock.wait(2000L);
            } catch (InterruptedException e) {}
        }
    }

    /**
     * The flag is set inside the lock before wait gives up the monitor, so a release cannot slip
     * in between those two steps.
     */
    public static void releaseCapped() {
        if (waitingCapped) {
            synchronized (lock) {
                lock.notifyAll();
                waitingCapped = false;
            }
        }
    }

    /**
     * Returns true when woken before the timeout. Woken 120 ms in gives 120 < 500, so true; an
     * unwoken wait takes at least 500 ms, so false.
     */
    public static boolean waitHalfSecondElapsed() {
        final long currentTimeMillis = System.currentTimeMillis();
        synchronized (lock) {
            probing = true;
            try {
                lock.wait(500L);
            } catch (InterruptedException e) {
            }
        }
        // A notifyAll meant for another wait kind also counts as an early wake here.
        return System.currentTimeMillis() - currentTimeMillis < 500L;
    }

    public static void releaseProbe() {
        if (probing) {
            synchronized (lock) {
                lock.notifyAll();
                probing = false;
            }
        }
    }

    public static void initHook() {
    }

    public static void waitBag() {
        synchronized (lock) {
            SyncFlags.waitingBag = true;
            try {
                lock.wait(2000L);
            } catch (InterruptedException e) {
            }
        }
    }

    public static void releaseBag() {
        if (waitingBag) {
            synchronized (lock) {
                lock.notifyAll();
                waitingBag = false;
            }
        }
    }

    /**
     * No timeout: only a notifyAll on lock, from any release or resetAll, or an interrupt ends
     * this wait.
     */
    public static void waitIndefinitely() {
        synchronized (lock) {
            waitingIndefinite = true;
            try {
                lock.wait();
            } catch (InterruptedException e) {
            }
        }
    }

    public static void releaseIndefinite() {
        if (waitingIndefinite) {
            synchronized (lock) {
                lock.notifyAll();
                waitingIndefinite = false;
            }
        }
    }

    public static void waitE() {
        synchronized (lock) {
            SyncFlags.waitingE = true;
            try {
                lock.wait(2000L);
            } catch (InterruptedException e) {
            }
        }
    }

    public static void releaseE() {
        if (waitingE) {
            synchronized (lock) {
                lock.notifyAll();
                waitingE = false;
            }
        }
    }

    public static void waitF() {
        synchronized (lock) {
            SyncFlags.waitingF = true;
            try {
                lock.wait(2000L);
            } catch (InterruptedException e) {
            }
        }
    }

    public static void releaseF() {
        if (waitingF) {
            synchronized (lock) {
                lock.notifyAll();
                waitingF = false;
            }
        }
    }

    /**
     * Same scheme as waitHalfSecondElapsed with a 7000 ms limit.
     */
    public static boolean waitSevenSecondsElapsed() {
        final long currentTimeMillis = System.currentTimeMillis();
        synchronized (lock) {
            waitingSevenSeconds = true;
            try {
                lock.wait(7000L);
            } catch (InterruptedException e) {
            }
        }
        return System.currentTimeMillis() - currentTimeMillis < 7000L;
    }

    public static void releaseSevenSeconds() {
        if (waitingSevenSeconds) {
            synchronized (lock) {
                lock.notifyAll();
                waitingSevenSeconds = false;
            }
        }
    }

    /**
     * Same scheme with a 5000 ms limit.
     */
    public static boolean waitFiveSecondsElapsed() {
        final long currentTimeMillis = System.currentTimeMillis();
        synchronized (lock) {
            waitingFiveSeconds = true;
            try {
                lock.wait(5000L);
            } catch (InterruptedException e) {
            }
        }
        return System.currentTimeMillis() - currentTimeMillis < 5000L;
    }

    public static void releaseFiveSeconds() {
        if (waitingFiveSeconds) {
            synchronized (lock) {
                lock.notifyAll();
                waitingFiveSeconds = false;
            }
        }
    }

    // every listed name needs a matching invite whose location is within 100 of the player
    public static boolean allMembersNear() {
        // An empty requiredMemberNames list returns true at once.
        int i = 0;
        while (i < GameConfig.requiredMemberNames.size()) {
            final String s = (String)GameConfig.requiredMemberNames.elementAt(i);
            int j = 0;
            while (true) {
                if (j >= Actions.invites.size()) {
                    return false;
                }
                final Invite invite = (Invite)Actions.invites.elementAt(j);
                if (invite.name.equals(s)) {
                    // Only the first invite with that name is checked; if it has no location or
                    // lies beyond 100, the whole check fails.
                    if (invite.location != null && GeometryUtil.distance(Inventory.getPlayer().x, Inventory.getPlayer().y, invite.location.x, invite.location.y) <= 100) {
                        ++i;
                        break;
                    }
                    return false;
                }
                ++j;
            }
        }
        return true;
    }

    /**
     * Same name scan as allMembersNear but with no distance test; a name missing from invites
     * returns false.
     */
    public static boolean allMembersInParty() {
        int i = 0;
        while (i < GameConfig.requiredMemberNames.size()) {
            final String s = (String)GameConfig.requiredMemberNames.elementAt(i);
            int j = 0;
            while (true) {
                if (j >= Actions.invites.size()) {
                    return false;
                }
                if (((Invite)Actions.invites.elementAt(j)).name.equals(s)) {
                    ++i;
                    break;
                }
                ++j;
            }
        }
        return true;
    }

    /**
     * Does nothing when sessionKey is null. Otherwise it checks every 2000 ms for up to 200000 ms
     * and returns either way, so a caller must re-check allMembersNear.
     */
    public static void waitUntilMembersNear() {
        if (GameConfig.sessionKey != null) {
            final long currentTimeMillis = System.currentTimeMillis();
            while (!allMembersNear() && System.currentTimeMillis() - currentTimeMillis < 200000L) {
                GameConfig.pause(2000L);
            }
        }
    }

    /**
     * Same polling as waitUntilMembersNear, ending after 60000 ms.
     */
    public static void waitUntilMembersInParty() {
        if (GameConfig.sessionKey != null) {
            final long currentTimeMillis = System.currentTimeMillis();
            while (!allMembersInParty() && System.currentTimeMillis() - currentTimeMillis < 60000L) {
                GameConfig.pause(2000L);
            }
        }
    }

    /**
     * The flags are cleared under the same lock as the notifyAll, so a release that comes later
     * finds its flag false and does nothing. active is also cleared, and Battle is reset.
     */
    public static void resetAll() {
        synchronized (lock) {
            lock.notifyAll();
            probing = false;
            SyncFlags.waitingBag = false;
            SyncFlags.waitingE = false;
            waitingIndefinite = false;
            waitingCapped = false;
            SyncFlags.waitingF = false;
            SyncFlags.active = false;
            waitingSevenSeconds = false;
            waitingFiveSeconds = false;
        }
        Battle.ready = false;
        Battle.resetState();
    }

    /**
     * Unlike resetAll, this wakes no waiter, leaves Battle alone and drops lock.
     */
    public static void _clears() {
        waitingCapped = false;
        active = false;
        probing = false;
        waitingBag = false;
        waitingE = false;
        waitingF = false;
        waitingIndefinite = false;
        waitingSevenSeconds = false;
        waitingFiveSeconds = false;
        lock = null;
    }

    public static void clears() {
        waitingCapped = false;
        active = false;
        probing = false;
        waitingBag = false;
        waitingE = false;
        waitingF = false;
        waitingIndefinite = false;
        waitingSevenSeconds = false;
        waitingFiveSeconds = false;
        lock = null;
    }
}
