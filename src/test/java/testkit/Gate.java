package testkit;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * A variant's wait/notify gate: a class with a static field "lock" and static wait and wake
 * methods. Every variant's gate tests share it.
 */
public final class Gate {
    /**
     * Holds the gate's lock while a waiter calls the wait and a first wake comes (the waiter is
     * then on its way in), then wakes it once more while it waits: true when that second wake ends
     * the wait. A waiter still waiting is interrupted.
     */
    public static boolean secondWakeEndsTheWait(Class gate, String wait, String wake) throws Exception {
        Field field = gate.getDeclaredField("lock");
        field.setAccessible(true);
        final Method waitMethod = gate.getMethod(wait, new Class[0]);
        Method wakeMethod = gate.getMethod(wake, new Class[0]);
        Thread waiter = new Thread(new Runnable() {
            public void run() {
                try {
                    waitMethod.invoke(null, new Object[0]);
                } catch (Exception e) {
                }
            }
        });
        // While this thread holds the lock, the waiter blocks on entering it and cannot wait yet.
        synchronized (field.get(null)) {
            waiter.start();
            // Gives the waiter up to five seconds to block, then goes on either way.
            for (int i = 0; i < 250 && waiter.getState() != Thread.State.BLOCKED; i++) {
                Thread.sleep(20);
            }
            // This wake comes before the waiter waits; it can run while the lock is held, because
            // the lock is reentrant for this thread.
            wakeMethod.invoke(null, new Object[0]);
        }
        // Only WAITING is matched, so a wait with a timeout (TIMED_WAITING) lets this loop run the
        // full five seconds.
        for (int i = 0; i < 250 && waiter.getState() != Thread.State.WAITING; i++) {
            Thread.sleep(20);
        }
        wakeMethod.invoke(null, new Object[0]);
        // The second wake has one second to end the wait.
        waiter.join(1000);
        boolean ended = !waiter.isAlive();
        // Frees a waiter that is still waiting; the runnable swallows the exception that results.
        waiter.interrupt();
        return ended;
    }
}
