/*
 * Lets one thread block until another signals it, through named gates that all share one lock
 * object. Each await or wait method raises its gate's flag and waits on the lock, with a timeout
 * on all gates except G; the matching release notifies only while that flag is up, then lowers it.
 * Because the lock is shared, a release on any gate wakes threads waiting on every gate. The wait
 * methods report whether they ended before their timeout, and helper methods poll the member lists
 * until required players are listed or nearby.
 */
package game2;

public class SyncGate
{
    private static boolean pausedA;
    public static boolean flagA;
    public static boolean flagB;
    private static boolean flagD;
    private static boolean flagE;
    private static boolean flagF;
    private static boolean flagG;
    private static boolean flagH;
    private static boolean flagI;
    /**
     * Created by _cinitclone and set to null by clears and _clears; any await or release while it
     * is null throws NullPointerException from synchronized.
     */
    private static Object lock;
    
    public static void awaitA() {
        SyncGate.pausedA = true;
        synchronized (SyncGate.lock) {
            try {
                // Returns after 2 s with no release; an interrupt is swallowed and also ends the
                // wait.
                SyncGate.lock.wait(2000L);
            }
            catch (InterruptedException ex) {}
        }
    }
    
    public static void releaseA() {
        // With no waiter flagged the call does nothing.
        if (SyncGate.pausedA) {
            synchronized (SyncGate.lock) {
                SyncGate.lock.notifyAll();
            }
            SyncGate.pausedA = false;
        }
    }
    
    /**
     * True means woken in under 500 ms: a release after 120 ms gives 120 < 500, while a full
     * timeout gives false. An interrupt or spurious wakeup also counts as true.
     */
    public static boolean waitB() {
        SyncGate.flagB = true;
        long start = System.currentTimeMillis();
        synchronized (SyncGate.lock) {
            try {
                SyncGate.lock.wait(500L);
            }
            catch (InterruptedException ex) {}
        }
        return System.currentTimeMillis() - start < 500L;
    }
    
    public static void releaseB() {
        if (SyncGate.flagB) {
            synchronized (SyncGate.lock) {
                SyncGate.lock.notifyAll();
            }
            SyncGate.flagB = false;
        }
    }
    
    public static void noop() {
    }
    
    public static void awaitD() {
        SyncGate.flagD = true;
        synchronized (SyncGate.lock) {
            try {
                SyncGate.lock.wait(2000L);
            }
            catch (InterruptedException ex) {}
        }
    }
    
    public static void releaseD() {
        if (SyncGate.flagD) {
            synchronized (SyncGate.lock) {
                SyncGate.lock.notifyAll();
            }
            SyncGate.flagD = false;
        }
    }
    
    public static void awaitG() {
        SyncGate.flagG = true;
        synchronized (SyncGate.lock) {
            try {
                // This gate has no timeout and waits until some notifyAll on the shared lock.
                SyncGate.lock.wait();
            }
            catch (InterruptedException ex) {}
        }
    }
    
    public static void releaseG() {
        if (SyncGate.flagG) {
            synchronized (SyncGate.lock) {
                SyncGate.lock.notifyAll();
            }
            SyncGate.flagG = false;
        }
    }
    
    public static void awaitE() {
        SyncGate.flagE = true;
        synchronized (SyncGate.lock) {
            try {
                SyncGate.lock.wait(2000L);
            }
            catch (InterruptedException ex) {}
        }
    }
    
    public static void releaseE() {
        if (SyncGate.flagE) {
            synchronized (SyncGate.lock) {
                SyncGate.lock.notifyAll();
            }
            SyncGate.flagE = false;
        }
    }
    
    public static void awaitF() {
        SyncGate.flagF = true;
        synchronized (SyncGate.lock) {
            try {
                SyncGate.lock.wait(2000L);
            }
            catch (InterruptedException ex) {}
        }
    }
    
    public static void releaseF() {
        if (SyncGate.flagF) {
            synchronized (SyncGate.lock) {
                SyncGate.lock.notifyAll();
            }
            SyncGate.flagF = false;
        }
    }
    
    /**
     * Same check as waitB with a 7 s limit.
     */
    public static boolean waitH() {
        SyncGate.flagH = true;
        long start = System.currentTimeMillis();
        synchronized (SyncGate.lock) {
            try {
                SyncGate.lock.wait(7000L);
            }
            catch (InterruptedException ex) {}
        }
        return System.currentTimeMillis() - start < 7000L;
    }
    
    public static void releaseH() {
        if (SyncGate.flagH) {
            synchronized (SyncGate.lock) {
                SyncGate.lock.notifyAll();
            }
            SyncGate.flagH = false;
        }
    }
    
    /**
     * Same check with a 5 s limit.
     */
    public static boolean waitI() {
        SyncGate.flagI = true;
        long start = System.currentTimeMillis();
        synchronized (SyncGate.lock) {
            try {
                SyncGate.lock.wait(5000L);
            }
            catch (InterruptedException ex) {}
        }
        return System.currentTimeMillis() - start < 5000L;
    }
    
    public static void releaseI() {
        if (SyncGate.flagI) {
            synchronized (SyncGate.lock) {
                SyncGate.lock.notifyAll();
            }
            SyncGate.flagI = false;
        }
    }
    
    /** Waits up to 2 s for the server's answer to a request: its text wakes it. */
    public static void waitForReply() {
        awaitE();
    }

    // Every required name must be listed and within 100 units of the local player
    public static boolean allMembersNearby() {
        // An empty requiredMembers list gives true.
        for (int i = 0; i < GameState.requiredMembers.size(); ++i) {
            final String name = (String)GameState.requiredMembers.elementAt(i);
            int n = 0;
            while (n < Commands.entries.size()) {
                final PlayerEntry playerEntry;
                // Only the first entry with the name is judged; a null player or a distance above
                // 100 fails at once.
                if ((playerEntry = (PlayerEntry)Commands.entries.elementAt(n)).name.equals(name)) {
                    if (playerEntry.player != null && MathUtil.distance(Inventory.getSelf().x, Inventory.getSelf().y, playerEntry.player.x, playerEntry.player.y) <= 100) {
                        break;
                    }
                    return false;
                }
                else {
                    ++n;
                }
            }
            // The name was not found among the entries.
            if (n >= Commands.entries.size()) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Same scan as allMembersNearby without the player and distance test.
     */
    public static boolean allMembersListed() {
        for (int i = 0; i < GameState.requiredMembers.size(); ++i) {
            final String name = (String)GameState.requiredMembers.elementAt(i);
            int n = 0;
            while (n < Commands.entries.size()) {
                if (((PlayerEntry)Commands.entries.elementAt(n)).name.equals(name)) {
                    break;
                }
                ++n;
            }
            if (n >= Commands.entries.size()) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Polls with a 2000 ms GameState.sleep between checks and gives up after 200 s with no result;
     * the limit is checked before each sleep, so the last check can come about 202 s after start.
     * With no connection it returns at once.
     */
    public static void waitUntilNearby() {
        if (GameState.connection != null) {
            long start = System.currentTimeMillis();
            while (!allMembersNearby()) {
                if (System.currentTimeMillis() - start >= 200000L) {
                    return;
                }
                GameState.sleep(2000L);
            }
        }
    }
    
    /**
     * Same polling as waitUntilNearby, but gives up after 60 s.
     */
    public static void waitUntilListed() {
        if (GameState.connection != null) {
            long start = System.currentTimeMillis();
            while (!allMembersListed()) {
                if (System.currentTimeMillis() - start >= 60000L) {
                    return;
                }
                GameState.sleep(2000L);
            }
        }
    }
    
    /**
     * Wakes every waiter on every gate, clears all flags, then waits for the map to load.
     */
    public static void resetAll() {
        // Wakes waiters of every gate, including ones whose flag is already down.
        synchronized (SyncGate.lock) {
            SyncGate.lock.notifyAll();
        }
        SyncGate.flagD = false;
        SyncGate.flagE = false;
        SyncGate.flagG = false;
        SyncGate.pausedA = false;
        SyncGate.flagF = false;
        SyncGate.flagB = false;
        SyncGate.flagA = false;
        SyncGate.flagH = false;
        SyncGate.flagI = false;
        KeyState.mapReady = false;
        KeyState.waitForLoad();
    }
    
    /**
     * Identical to clears.
     */
    public static void _clears() {
        SyncGate.pausedA = false;
        SyncGate.flagA = false;
        SyncGate.flagB = false;
        SyncGate.flagD = false;
        SyncGate.flagE = false;
        SyncGate.flagF = false;
        SyncGate.flagG = false;
        SyncGate.flagH = false;
        SyncGate.flagI = false;
        SyncGate.lock = null;
    }
    
    public static void clears() {
        SyncGate.pausedA = false;
        SyncGate.flagA = false;
        SyncGate.flagB = false;
        SyncGate.flagD = false;
        SyncGate.flagE = false;
        SyncGate.flagF = false;
        SyncGate.flagG = false;
        SyncGate.flagH = false;
        SyncGate.flagI = false;
        SyncGate.lock = null;
    }
    
    public static void _cinitclone() {
        SyncGate.pausedA = false;
        SyncGate.flagA = false;
        SyncGate.flagB = false;
        SyncGate.flagD = false;
        SyncGate.flagE = false;
        SyncGate.flagF = false;
        SyncGate.flagG = false;
        SyncGate.flagH = false;
        SyncGate.flagI = false;
        SyncGate.lock = new Object();
    }
    
    /**
     * Registers with NHQuyet under id 55, then runs _cinitclone, which creates the lock; the
     * static block calls this at class load.
     */
    public static void cinitclone() {
        NHQuyet.regClass(55);
        _cinitclone();
    }
    
    static {
        Static.regClass(55);
        cinitclone();
    }
}
