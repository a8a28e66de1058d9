/*
 * Lets threads block until another thread signals a matching event, using one shared monitor and a
 * flag for each kind of wait. It also polls the map entry list until required names appear or come
 * near the hero. Each wait method sets its flag and waits on lock with its own limit, and the
 * matching notify acts only while that flag is set. Every notify calls notifyAll on the same lock,
 * so it wakes all waiting threads, whatever flag they set. The clear methods null the lock, so
 * _cinitclone must run before the next wait.
 */
package app.game2;

public final class WaitFlags {
   private static boolean pendingA;
   public static boolean busy;
   public static boolean pendingShort;
   private static boolean pendingBag;
   private static boolean pendingE;
   private static boolean pendingF;
   private static boolean pendingForever;
   private static boolean pending7s;
   private static boolean pending5s;
   /**
    * Single monitor shared by every wait and notify method.
    */
   private static Object lock;

   static {
      Static.regClass(55);
      cinitclone();
   }

   public static void _cinitclone() {
      pendingA = false;
      busy = false;
      pendingShort = false;
      pendingBag = false;
      pendingE = false;
      pendingF = false;
      pendingForever = false;
      pending7s = false;
      pending5s = false;
      lock = new Object();
   }

   public static void cinitclone() {
      NHQuyet.regClass(55);
      _cinitclone();
   }

   /**
    * Returns after any notify on the lock, after an interrupt, or after 2 s.
    */
   public static void waitPendingA() {
     synchronized(lock) {
        pendingA = true;
        try {
              lock.wait(2000L);
         } catch (InterruptedException ex) {
         }
      }
   }

   public static void notifyPendingA() {
      // The flag is read outside the lock, so the wait must already have set it for this call to
      // count. A notify that runs first does nothing, and the wait then runs to its full limit.
      if (pendingA) {
        synchronized(lock) {
              lock.notifyAll();
              pendingA = false;
         }
      }

   }

   // true when notified before the timeout ran out
   public static boolean waitShort() {
      long startTime = System.currentTimeMillis();
      synchronized(lock) {
         pendingShort = true;
         try {
              lock.wait(500L);
         } catch (InterruptedException ex) {
         }
      }

      // Any early return counts, including an interrupt or a notify meant for another flag.
      // Example: woken after 120 ms gives true; running the full 500 ms gives false.
      return System.currentTimeMillis() - startTime < 500L;
   }

   public static void notifyShort() {
      if (pendingShort) {
         synchronized(lock) {
              lock.notifyAll();
              pendingShort = false;
         }
      }

   }

   public static void noop() {
   }

   public static void waitBag() {
      synchronized(lock) {
         pendingBag = true;
         try {
              lock.wait(2000L);
         } catch (InterruptedException ex) {
         }
      }
   }

   public static void notifyBag() {
      if (pendingBag) {
         synchronized(lock) {
              lock.notifyAll();
              pendingBag = false;
         }
      }

   }

   /**
    * No limit. Only a notifyAll on lock ends it, from any notify method or resetAllFlags, or an
    * interrupt.
    */
   public static void waitForever() {
     synchronized(lock) {
        pendingForever = true;
        try {
              lock.wait();
         } catch (InterruptedException ex) {
         }
      }
   }

   public static void notifyForever() {
      if (pendingForever) {
        synchronized(lock) {
              lock.notifyAll();
              pendingForever = false;
         }
      }

   }

   public static void waitPendingE() {
      synchronized(lock) {
         pendingE = true;
         try {
              lock.wait(2000L);
         } catch (InterruptedException ex) {
         }
      }
   }

   public static void notifyPendingE() {
      if (pendingE) {
         synchronized(lock) {
              lock.notifyAll();
              pendingE = false;
         }
      }

   }

   public static void waitPendingF() {
      synchronized(lock) {
         pendingF = true;
         try {
              lock.wait(2000L);
         } catch (InterruptedException ex) {
         }
      }
   }

   public static void notifyPendingF() {
      if (pendingF) {
         synchronized(lock) {
              lock.notifyAll();
              pendingF = false;
         }
      }

   }

   /**
    * Same scheme as waitShort, with a 7 s limit.
    */
   public static boolean waitTimeout7s() {
      long startTime = System.currentTimeMillis();
     synchronized(lock) {
        pending7s = true;
        try {
              lock.wait(7000L);
          } catch (InterruptedException ex) {
           }
        }

        return System.currentTimeMillis() - startTime < 7000L;
     }

   public static void notifyTimeout7s() {
      if (pending7s) {
         synchronized(lock) {
              lock.notifyAll();
              pending7s = false;
         }
      }

   }

   public static boolean waitTimeout5s() {
      long startTime = System.currentTimeMillis();
     synchronized(lock) {
        pending5s = true;
        try {
              lock.wait(5000L);
          } catch (InterruptedException ex) {
           }
        }

        return System.currentTimeMillis() - startTime < 5000L;
     }

   public static void notifyTimeout5s() {
      if (pending5s) {
         synchronized(lock) {
              lock.notifyAll();
              pending5s = false;
         }
      }

   }

   /**
    * For each required name, only the first map entry with that name is checked. The check fails
    * if that entry has no position or lies more than 100 units from the local hero. An empty name
    * list returns true.
    */
   public static boolean isNearbyReady() {
      for(int nameIndex = 0; nameIndex < Settings.requiredNames.size(); ++nameIndex) {
         String name = (String)Settings.requiredNames.elementAt(nameIndex);
         boolean found = false;

         for(int entryIndex = 0; entryIndex < Actions.mapEntries.size(); ++entryIndex) {
            MapEntry entry;
            if ((entry = (MapEntry)Actions.mapEntries.elementAt(entryIndex)).name.equals(name)) {
               if (entry.position == null || MathUtil.distance(Hero.getLocal().x, Hero.getLocal().y, entry.position.x, entry.position.y) > 100) {
                  return false;
               }

               found = true;
               break;
            }
         }

         if (!found) {
            return false;
         }
      }

      return true;
   }

   /**
    * Same lookup as isNearbyReady, without the position and distance check.
    */
   public static boolean hasAllEntries() {
      for(int nameIndex = 0; nameIndex < Settings.requiredNames.size(); ++nameIndex) {
         String name = (String)Settings.requiredNames.elementAt(nameIndex);
         boolean found = false;

         for(int entryIndex = 0; entryIndex < Actions.mapEntries.size(); ++entryIndex) {
            if (((MapEntry)Actions.mapEntries.elementAt(entryIndex)).name.equals(name)) {
               found = true;
               break;
            }
         }

         if (!found) {
            return false;
         }
      }

      return true;
   }

   public static void waitUntilNearby() {
      if (Settings.session != null) {
         long startTime = System.currentTimeMillis();

         // Polls every 2 s for up to 200 s, about 100 checks. Without a session it returns at
         // once.
         while(!isNearbyReady() && System.currentTimeMillis() - startTime < 200000L) {
            Settings.pause(2000L);
         }

      }
   }

   public static void waitUntilEntries() {
      if (Settings.session != null) {
         long startTime = System.currentTimeMillis();

         // Same polling, for up to 60 s, about 30 checks.
         while(!hasAllEntries() && System.currentTimeMillis() - startTime < 60000L) {
            Settings.pause(2000L);
         }

      }
   }

   public static void resetAllFlags() {
     // Waking every waiter first lets blocked threads return. Clearing the flags afterwards makes
     // later notifies skip the lock.
     synchronized(lock) {
         lock.notifyAll();
         pendingShort = false;
         pendingBag = false;
         pendingE = false;
         pendingForever = false;
         pendingA = false;
         pendingF = false;
         busy = false;
         pending7s = false;
         pending5s = false;
      }

      MapState.loaded = false;
      MapState.release();
   }

   /**
    * With lock null, _cinitclone must run before any wait or resetAllFlags. Notifies still return
    * quietly, because every flag is false.
    */
   public static void _clears() {
       pendingA = false;
       busy = false;
       pendingShort = false;
       pendingBag = false;
       pendingE = false;
       pendingF = false;
       pendingForever = false;
       pending7s = false;
       pending5s = false;
       lock = null;
   }

   public static void clears() {
       pendingA = false;
       busy = false;
       pendingShort = false;
       pendingBag = false;
       pendingE = false;
       pendingF = false;
       pendingForever = false;
       pending7s = false;
       pending5s = false;
       lock = null;
   }
}
