/*
 * Pairs of wait and wake calls let one thread block on a single shared monitor until another
 * reports an event or a timeout passes. Each wait sets its own pending flag first; the matching
 * wake notifies only when that flag is set, then clears it. Because all pairs share one lock, any
 * wake releases every thread waiting on it. The boolean waits time themselves to report an early
 * return. Other methods poll party membership and distance against the configured group, and
 * resetAll and the clear methods reset every flag.
 */
package app.game;

// Flags and a shared lock used to let worker threads wait for game events.
public class ThreadGate {
	/**
	 * Each pending flag marks that a thread has entered the matching wait; it stays true after a
	 * timeout until its wake call or a reset clears it.
	 */
	private static boolean pausePending;
	public static boolean stopFlag;
	public static boolean shortWaitPending;
	private static boolean longWaitPending;
	private static boolean timedWaitPending;
	private static boolean backgroundWaitPending;
	private static boolean indefiniteWaitPending;
	private static boolean longestWaitPending;
	private static boolean mediumWaitPending;
	/**
	 * _clears and clears set this to null, and synchronizing on null throws, so _cinitclone must
	 * run again before any wait or wake.
	 */
	private static Object lock;

	static {
		Static.regClass(55);
		cinitclone();
	}

	public static void _cinitclone() {
		ThreadGate.pausePending = false;
		ThreadGate.stopFlag = false;
		ThreadGate.shortWaitPending = false;
		ThreadGate.longWaitPending = false;
		ThreadGate.timedWaitPending = false;
		ThreadGate.backgroundWaitPending = false;
		ThreadGate.indefiniteWaitPending = false;
		ThreadGate.longestWaitPending = false;
		ThreadGate.mediumWaitPending = false;
		ThreadGate.lock = new Object();
	}

	public static void cinitclone() {
		NHQuyet.regClass(55);
		_cinitclone();
	}

	/**
	 * Waits at most 2 s; resumeBriefly, or any notifyAll on the lock, ends it sooner.
	 */
	public static void pauseBriefly() {
		synchronized (ThreadGate.lock) {
			ThreadGate.pausePending = true;
			try {
				ThreadGate.lock.wait(2000L);
			} catch (InterruptedException ex) {
			}
		}
	}

	public static void resumeBriefly() {
		// Checking the flag first makes this a no-op when no thread has registered this wait.
		if (ThreadGate.pausePending) {
			synchronized (ThreadGate.lock) {
				ThreadGate.lock.notifyAll();
				ThreadGate.pausePending = false;
			}
		}
	}

	// true when woken before the timeout ran out
	public static boolean waitShortly() {
		// Elapsed time decides the result: a wake after 120 ms returns true, a full 500 ms timeout
		// returns false, and an interrupt also counts as early.
		long started = System.currentTimeMillis();
		synchronized (ThreadGate.lock) {
			ThreadGate.shortWaitPending = true;
			try {
				ThreadGate.lock.wait(500L);
			} catch (InterruptedException ex) {
			}
		}
		if (System.currentTimeMillis() - started < 500L) {
			return true;
		}
		return false;
	}

	public static void wakeShortWaiter() {
		if (ThreadGate.shortWaitPending) {
			synchronized (ThreadGate.lock) {
				ThreadGate.lock.notifyAll();
				ThreadGate.shortWaitPending = false;
			}
		}
	}

	public static void idleHook() {
	}

	public static void pauseLong() {
		synchronized (ThreadGate.lock) {
			ThreadGate.longWaitPending = true;
			try {
				ThreadGate.lock.wait(2000L);
			} catch (InterruptedException ex) {
			}
		}
	}

	public static void resumeLong() {
		if (ThreadGate.longWaitPending) {
			synchronized (ThreadGate.lock) {
				ThreadGate.lock.notifyAll();
				ThreadGate.longWaitPending = false;
			}
		}
	}

	/**
	 * No timeout: returns only after a notifyAll on the lock, such as from wakeIndefinite or
	 * resetAll, or after an interrupt.
	 */
	public static void waitIndefinitely() {
		synchronized (ThreadGate.lock) {
			ThreadGate.indefiniteWaitPending = true;
			try {
				ThreadGate.lock.wait();
			} catch (InterruptedException ex) {
			}
		}
	}

	public static void wakeIndefinite() {
		if (ThreadGate.indefiniteWaitPending) {
			synchronized (ThreadGate.lock) {
				ThreadGate.lock.notifyAll();
				ThreadGate.indefiniteWaitPending = false;
			}
		}
	}

	public static void pauseTimed() {
		synchronized (ThreadGate.lock) {
			ThreadGate.timedWaitPending = true;
			try {
				ThreadGate.lock.wait(2000L);
			} catch (InterruptedException ex) {
			}
		}
	}

	public static void resumeTimed() {
		if (ThreadGate.timedWaitPending) {
			synchronized (ThreadGate.lock) {
				ThreadGate.lock.notifyAll();
				ThreadGate.timedWaitPending = false;
			}
		}
	}

	public static void pauseBackground() {
		synchronized (ThreadGate.lock) {
			ThreadGate.backgroundWaitPending = true;
			try {
				ThreadGate.lock.wait(2000L);
			} catch (InterruptedException ex) {
			}
		}
	}

	public static void resumeBackground() {
		if (ThreadGate.backgroundWaitPending) {
			synchronized (ThreadGate.lock) {
				ThreadGate.lock.notifyAll();
				ThreadGate.backgroundWaitPending = false;
			}
		}
	}

	/**
	 * Same pattern as waitShortly with a 7 s limit.
	 */
	public static boolean waitLong() {
		long started = System.currentTimeMillis();
		synchronized (ThreadGate.lock) {
			ThreadGate.longestWaitPending = true;
			try {
				ThreadGate.lock.wait(7000L);
			} catch (InterruptedException ex) {
			}
		}
		if (System.currentTimeMillis() - started < 7000L) {
			return true;
		}
		return false;
	}

	public static void wakeLong() {
		if (ThreadGate.longestWaitPending) {
			synchronized (ThreadGate.lock) {
				ThreadGate.lock.notifyAll();
				ThreadGate.longestWaitPending = false;
			}
		}
	}

	/**
	 * Same pattern with a 5 s limit.
	 */
	public static boolean waitMedium() {
		long started = System.currentTimeMillis();
		synchronized (ThreadGate.lock) {
			ThreadGate.mediumWaitPending = true;
			try {
				ThreadGate.lock.wait(5000L);
			} catch (InterruptedException ex) {
			}
		}
		if (System.currentTimeMillis() - started < 5000L) {
			return true;
		}
		return false;
	}

	public static void wakeMedium() {
		if (ThreadGate.mediumWaitPending) {
			synchronized (ThreadGate.lock) {
				ThreadGate.lock.notifyAll();
				ThreadGate.mediumWaitPending = false;
			}
		}
	}

	// every group member must be present and within 100 of the player
	public static boolean isAllReady() {
		for (int index = 0; index < Settings.groupMembers.size(); ++index) {
			final String name = (String) Settings.groupMembers.elementAt(index);
			int k = 0;
			// Linear search by label; after a match k stays below size, so only a name with no
			// party entry reaches the check below. An empty groupMembers list gives true.
			while (k < Actions.partyMembers.size()) {
				final TargetEntry entry = (TargetEntry) Actions.partyMembers.elementAt(k);
				if (entry.label.equals(name)) {
					if (entry.target == null || MathUtil.distance(Player.current().x, Player.current().y, entry.target.x, entry.target.y) > 100) {
						return false;
					}
					break;
				} else {
					++k;
				}
			}
			if (k >= Actions.partyMembers.size()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Same search as isAllReady without the target and distance checks.
	 */
	public static boolean isAllPresent() {
		for (int index = 0; index < Settings.groupMembers.size(); ++index) {
			final String name = (String) Settings.groupMembers.elementAt(index);
			int k = 0;
			while (k < Actions.partyMembers.size()) {
				if (((TargetEntry) Actions.partyMembers.elementAt(k)).label.equals(name)) {
					break;
				}
				++k;
			}
			if (k >= Actions.partyMembers.size()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Does nothing without a group leader; otherwise polls every 2 s and gives up after 200 s,
	 * roughly 100 polls if the group is never ready.
	 */
	public static void waitUntilReady() {
		if (Settings.groupLeader != null) {
			final long started = System.currentTimeMillis();
			while (!isAllReady()) {
				if (System.currentTimeMillis() - started >= 200000L) {
					break;
				}
				Settings.sleepMs(2000L);
			}
		}
	}

	/**
	 * Same polling with a 60 s limit, roughly 30 polls.
	 */
	public static void waitUntilPresent() {
		if (Settings.groupLeader != null) {
			final long started = System.currentTimeMillis();
			while (!isAllPresent()) {
				if (System.currentTimeMillis() - started >= 60000L) {
					break;
				}
				Settings.sleepMs(2000L);
			}
		}
	}

	/**
	 * notifyAll first releases threads parked in any wait, then every flag, stopFlag included, is
	 * cleared and MapState is marked not busy and refreshed.
	 */
	public static void resetAll() {
		synchronized (ThreadGate.lock) {
			ThreadGate.lock.notifyAll();
		}
		ThreadGate.shortWaitPending = false;
		ThreadGate.longWaitPending = false;
		ThreadGate.timedWaitPending = false;
		ThreadGate.indefiniteWaitPending = false;
		ThreadGate.pausePending = false;
		ThreadGate.backgroundWaitPending = false;
		ThreadGate.stopFlag = false;
		ThreadGate.longestWaitPending = false;
		ThreadGate.mediumWaitPending = false;
		MapState.busy = false;
		MapState.refresh();
	}

	/**
	 * Unlike resetAll, this wakes no thread and drops the lock.
	 */
	public static void _clears() {
		ThreadGate.pausePending = false;
		ThreadGate.stopFlag = false;
		ThreadGate.shortWaitPending = false;
		ThreadGate.longWaitPending = false;
		ThreadGate.timedWaitPending = false;
		ThreadGate.backgroundWaitPending = false;
		ThreadGate.indefiniteWaitPending = false;
		ThreadGate.longestWaitPending = false;
		ThreadGate.mediumWaitPending = false;
		ThreadGate.lock = null;
	}

	/**
	 * Same effect as _clears.
	 */
	public static void clears() {
		ThreadGate.pausePending = false;
		ThreadGate.stopFlag = false;
		ThreadGate.shortWaitPending = false;
		ThreadGate.longWaitPending = false;
		ThreadGate.timedWaitPending = false;
		ThreadGate.backgroundWaitPending = false;
		ThreadGate.indefiniteWaitPending = false;
		ThreadGate.longestWaitPending = false;
		ThreadGate.mediumWaitPending = false;
		ThreadGate.lock = null;
	}
}
