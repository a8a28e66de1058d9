/*
 * Lets worker threads pause on one shared monitor until another thread signals them or a timeout
 * passes, and checks that configured party members are present before moving on. Each waitX sets
 * its own flag and waits on lock, and the matching wakeX calls notifyAll only while that flag is
 * set, then clears it. Because every wait uses the same monitor, any wake or resetAll releases all
 * threads waiting at that moment. resetAll also clears every flag and stops the bot.
 */
package app.ui;

public final class ThreadGate {
    /**
     * Each flag is set by its wait method and cleared only by its wake method, resetAll or the
     * clear methods, never on timeout, so a later wake still notifies.
     */
    private static boolean pendingWake;
    public static boolean ready;
    public static boolean shortWaiting;
    private static boolean waitBlockBActive;
    private static boolean waitBlockAActive;
    private static boolean waitBlockCActive;
    private static boolean indefiniteWaiting;
    private static boolean longWaiting;
    private static boolean midWaiting;
    /**
     * Shared monitor for all waits. _cinitclone creates it and the clear methods set it to null,
     * so it must be created again before the next wait or wake.
     */
    private static Object lock;
    /** A player out to fight coming near is told of. */
    public static boolean alertEnabled = true;

    static {
        Static.regClass(55);
        cinitclone();
    }

    public static void _cinitclone() {
        pendingWake = false;
        ready = false;
        shortWaiting = false;
        waitBlockBActive = false;
        waitBlockAActive = false;
        waitBlockCActive = false;
        indefiniteWaiting = false;
        longWaiting = false;
        midWaiting = false;
        lock = new Object();
    }

    public static void cinitclone() {
        NHQuyet.regClass(55);
        _cinitclone();
    }

    /** Tells of a player out to fight near the hero. */
    public static void alert() {
        GameUtil.showMessage("C\u00f3 ng\u01b0\u1eddi PK \u1edf g\u1ea7n");
    }

    /**
     * Returns after 2000 ms at most, or earlier on any notify or interrupt, and reports nothing.
     */
    public static void waitPending() {
        synchronized (lock) {
            pendingWake = true;
            try {
                lock.wait(2000L);
            } catch (InterruptedException ex) {
            }
        }
    }

    public static void wakePending() {
        // The flag is read outside the monitor, so a wake that runs before the waiter has set its
        // flag notifies no one.
        if (pendingWake) {
            synchronized (lock) {
                lock.notifyAll();
                pendingWake = false;
            }
        }
    }

    // Returns true when woken before the timeout
    public static boolean waitShort() {
        final long start = System.currentTimeMillis();
        synchronized (lock) {
            shortWaiting = true;
            try {
                lock.wait(500L);
            } catch (InterruptedException ex) {
            }
        }
        // Elapsed time decides the result: a notify after 120 ms gives true, and a full 500 ms
        // timeout gives false. An interrupt, or a notify from another wake method, also counts as
        // woken.
        return System.currentTimeMillis() - start < 500L;
    }

    public static void wakeShort() {
        if (shortWaiting) {
            synchronized (lock) {
                lock.notifyAll();
                shortWaiting = false;
            }
        }
    }

    public static void noOp() {
    }

    public static void waitBlockB() {
        synchronized (lock) {
            waitBlockBActive = true;
            try {
                lock.wait(2000L);
            } catch (InterruptedException ex) {
            }
        }
    }

    public static void wakeBlockB() {
        if (waitBlockBActive) {
            synchronized (lock) {
                lock.notifyAll();
                waitBlockBActive = false;
            }
        }
    }

    /**
     * Has no timeout, so only a notify from any wake method or resetAll, or an interrupt, ends it.
     */
    public static void waitIndefinitely() {
        synchronized (lock) {
            indefiniteWaiting = true;
            try {
                lock.wait();
            } catch (InterruptedException ex) {
            }
        }
    }

    public static void wakeIndefinitely() {
        if (indefiniteWaiting) {
            synchronized (lock) {
                lock.notifyAll();
                indefiniteWaiting = false;
            }
        }
    }

    public static void waitBlockA() {
        synchronized (lock) {
            waitBlockAActive = true;
            try {
                lock.wait(2000L);
            } catch (InterruptedException ex) {
            }
        }
    }

    public static void wakeBlockA() {
        if (waitBlockAActive) {
            synchronized (lock) {
                lock.notifyAll();
                waitBlockAActive = false;
            }
        }
    }

    public static void waitBlockC() {
        synchronized (lock) {
            waitBlockCActive = true;
            try {
                lock.wait(2000L);
            } catch (InterruptedException ex) {
            }
        }
    }

    public static void wakeBlockC() {
        if (waitBlockCActive) {
            synchronized (lock) {
                lock.notifyAll();
                waitBlockCActive = false;
            }
        }
    }

    /**
     * Same scheme as waitShort, with a 7000 ms limit.
     */
    public static boolean waitLong() {
        final long start = System.currentTimeMillis();
        synchronized (lock) {
            longWaiting = true;
            try {
                lock.wait(7000L);
            } catch (InterruptedException ex) {
            }
        }
        return System.currentTimeMillis() - start < 7000L;
    }

    public static void wakeLong() {
        if (longWaiting) {
            synchronized (lock) {
                lock.notifyAll();
                longWaiting = false;
            }
        }
    }

    /**
     * Same scheme, with a 5000 ms limit.
     */
    public static boolean waitMid() {
        final long start = System.currentTimeMillis();
        synchronized (lock) {
            midWaiting = true;
            try {
                lock.wait(5000L);
            } catch (InterruptedException ex) {
            }
        }
        return System.currentTimeMillis() - start < 5000L;
    }

    public static void wakeMid() {
        if (midWaiting) {
            synchronized (lock) {
                lock.notifyAll();
                midWaiting = false;
            }
        }
    }

    // Every listed name must be present and within distance 100 of our player
    public static boolean checkAllDetected() {
        for (int i = 0; i < BotConfig.memberNames.size(); ++i) {
            final String name = (String) BotConfig.memberNames.elementAt(i);
            boolean found = false;
            for (int n = 0; n < GameUtil.party.size(); ++n) {
                final Invite invite = (Invite) GameUtil.party.elementAt(n);
                // The first party entry with the name decides. A missing character or one farther
                // than 100 fails the whole check at once. A name with no party entry also fails,
                // and an empty name list passes.
                if (invite.name.equals(name)) {
                    if (invite.character != null && MathUtil.distance(Player.getMe().x, Player.getMe().y, invite.character.x, invite.character.y) <= 100) {
                        found = true;
                        break;
                    }
                    return false;
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks only that every configured name appears in the party, whatever the distance or
     * character; an empty list passes.
     */
    public static boolean checkAllNamesDetected() {
        for (int i = 0; i < BotConfig.memberNames.size(); ++i) {
            final String name = (String) BotConfig.memberNames.elementAt(i);
            boolean contains = false;
            int j = 0;
            while (j < GameUtil.party.size()) {
                if (((Invite) GameUtil.party.elementAt(j)).name.equals(name)) {
                    contains = true;
                    break;
                }
                ++j;
            }
            if (!contains) {
                return false;
            }
        }
        return true;
    }

    public static void waitUntilDetected() {
        // Runs only when a leader is set and polls every 2 s for up to 200 s. It returns after the
        // limit even if members are still missing, and gives no result.
        if (BotConfig.leader != null) {
            final long now = System.currentTimeMillis();
            while (!checkAllDetected() && System.currentTimeMillis() - now < 200000L) {
                BotConfig.sleep(2000L);
            }
        }
    }

    /**
     * Same polling, but it checks names only and stops after 60 s.
     */
    public static void waitUntilNamesDetected() {
        if (BotConfig.leader != null) {
            final long now = System.currentTimeMillis();
            while (!checkAllNamesDetected() && System.currentTimeMillis() - now < 60000L) {
                BotConfig.sleep(2000L);
            }
        }
    }

    public static void resetAll() {
        // Wakes every waiter on the monitor before clearing all flags and stopping the bot.
        synchronized (lock) {
            lock.notifyAll();
        }
        ready = (shortWaiting = (waitBlockBActive = (waitBlockAActive = (indefiniteWaiting = (pendingWake = (waitBlockCActive = (ready = (longWaiting = (midWaiting = false)))))))));
        BotState.running = false;
        BotState.stop();
    }

    public static void _clears() {
        pendingWake = false;
        ready = false;
        shortWaiting = false;
        waitBlockBActive = false;
        waitBlockAActive = false;
        waitBlockCActive = false;
        indefiniteWaiting = false;
        longWaiting = false;
        midWaiting = false;
        lock = null;
    }

    public static void clears() {
        pendingWake = false;
        ready = false;
        shortWaiting = false;
        waitBlockBActive = false;
        waitBlockAActive = false;
        waitBlockCActive = false;
        indefiniteWaiting = false;
        longWaiting = false;
        midWaiting = false;
        lock = null;
    }
}
