/*
 * Plays animated sprite effects whose frame tables and images are fetched from the server by
 * numeric id. spawn places an instance in the shared active effect list, and each update call
 * first obtains the table and then the image for its id, caching both in HashCaches keyed by the
 * id's decimal string. Table requests are retried after 3 seconds and image requests after 6
 * seconds. Once both are present, update advances the frame and removes the instance when its time
 * limit or repeat count runs out. loadTable and loadData receive the replies, and purgeData and
 * purgeTables evict entries that have not been used for a while.
 */
package game2;

import game2.main.GameMidlet;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;

import javax.microedition.lcdui.Graphics;

/**
 * One running effect instance, with the table and image it shares with every other instance of the
 * same id.
 */
public final class AutoEffect extends EffectBase {
   static {
      // Class loading runs cinitclone, which in turn runs _cinitclone, so the caches exist before
      // the first spawn.
      Static.regClass(47);
      cinitclone();
   }

   public static void _cinitclone() {
      // Twenty slots, so a tableId must lie between 0 and 19, or getTable and update throw.
      tables = new EffectTable[20];
      dataCache = new HashCache();
      tableCache = new HashCache();
   }

   /**
    * Index into tables and, as a decimal string, the key into both caches.
    */
   private short tableId;
   /**
    * Image holder shared through dataCache. It stays null until the table has arrived.
    */
   private EffectData effectData;
   private static EffectTable[] tables;
   private static HashCache dataCache;
   private static HashCache tableCache;
   /**
    * Anchor point: frame offsets are added to it, and the x offset is subtracted when mirrored.
    */
   private int posX;
   private int posY;
   /**
    * Index into the table's sequence, not into frames directly.
    */
   private int frame;
   private int direction;
   /**
    * Remaining passes through the sequence. It is only consulted when there is no time limit and
    * the effect is not infinite.
    */
   private byte repeatCount = 0;
   /**
    * Absolute end time in milliseconds, or -1 when no time limit applies.
    */
   private long expireTime = 0L;
   private boolean infinite;

   public static void cinitclone() {
      NHQuyet.regClass(48);
      _cinitclone();
   }

   /**
    * A time limit takes precedence over repeat in update. A negative repeat with no seconds loops
    * forever. For example, seconds 3 keeps the effect cycling for about 3000 ms, and the clock is
    * only checked at the end of a pass, so the current pass always completes. The int product
    * stays below 32,767,000 and cannot overflow.
    */
   public static void spawn(short id, int x, int y, byte repeat, short seconds, int dir) {
      AutoEffect effect = new AutoEffect();
      effect.tableId = id;
      effect.posX = x;
      effect.posY = y;
      effect.repeatCount = repeat;
      if (effect.repeatCount < 0) {
         effect.infinite = true;
      } else {
         effect.infinite = false;
      }

      if (seconds > 0) {
         effect.expireTime = System.currentTimeMillis() + 1000 * seconds;
      } else {
         effect.expireTime = -1L;
      }

      effect.direction = dir;
      EffectBase.activeEffects.addElement(effect);
   }

   private EffectTable getTable() {
      // Reads the slot that update refreshes from tableCache on every call, so the table seen here
      // can be a placeholder whose sequence is still null.
      return tables[this.tableId];
   }

   /**
    * Draws nothing until both the image and the sequence exist. Each part of the current frame is
    * cut from the image by its region. A positive direction anchors the part top-left at posX plus
    * its offset. Otherwise transform 2 is used with the offset subtracted and a right anchor, so
    * the layout is mirrored about posX.
    */
   public final void draw(ScaledGraphics g) {
      if (this.effectData == null || this.effectData.image == null || this.getTable().sequence == null) {
         return;
      }

      FrameGroup frm = this.getTable().frames[this.getTable().sequence[this.frame]];

      for(int i = 0; i < frm.offsetX.length; ++i) {
         FrameRegion region = this.getTable().regions[frm.regionIds[i]];
         if (this.direction > 0) {
            g.drawRegion(
               this.effectData.image, region.x, region.y, region.width, region.height, 0, this.posX + frm.offsetX[i], this.posY + frm.offsetY[i] - 1, Graphics.TOP | Graphics.LEFT
            );
         } else {
            g.drawRegion(
               this.effectData.image, region.x, region.y, region.width, region.height, 2, this.posX - frm.offsetX[i], this.posY + frm.offsetY[i] - 1, Graphics.TOP | Graphics.RIGHT
            );
         }
      }
   }

   public final void update() {
      try {
         // The slot is reloaded from the cache each call, so a table that loadTable put in place
         // becomes visible here, and a purged one reads as null and is requested again.
         tables[this.tableId] = (EffectTable)tableCache.get(String.valueOf(this.tableId));
         if (tables[this.tableId] == null) {
            // The empty placeholder, with a null sequence, marks a request in flight and carries
            // its timestamp for the retry check.
            tables[this.tableId] = new EffectTable();
            tableCache.put(String.valueOf(this.tableId), tables[this.tableId]);
            this.getTable().requestTime = System.currentTimeMillis();
            Client.getInstance().requestAutoEffect((byte)1, this.tableId);
         } else if (this.getTable().sequence == null && System.currentTimeMillis() - this.getTable().requestTime > 3000L) {
            this.getTable().requestTime = System.currentTimeMillis();
            Client.getInstance().requestAutoEffect((byte)1, this.tableId);
         }

         if (this.getTable().sequence != null) {
            this.effectData = (EffectData)dataCache.get(String.valueOf(this.tableId));
            if (this.effectData == null) {
               this.effectData = new EffectData();
               dataCache.put(String.valueOf(this.tableId), this.effectData);
               // The locally stored copy saved by loadData is tried first. The server is only
               // asked when decoding it yields null.
               this.effectData.image = Codec.decodeImage(LocalStore.load("effauto " + this.tableId));
               if (this.effectData.image == null) {
                  this.effectData.requestTime = System.currentTimeMillis();
                  Client.getInstance().requestAutoEffect((byte)0, this.tableId);
               }
            } else if (this.effectData.image == null && System.currentTimeMillis() - this.effectData.requestTime > 6000L) {
               this.effectData.requestTime = System.currentTimeMillis();
               Client.getInstance().requestAutoEffect((byte)0, this.tableId);
            }
         }

         // No frame advance happens while either resource is missing, so a spawned effect waits
         // invisibly.
         if (this.effectData == null || this.effectData.image == null || this.getTable().sequence == null) {
            return;
         }

         ++this.frame;
         // At the end of a pass, an effect without a time limit and not infinite loses one repeat.
         // For example, repeat 2 restarts after the first pass and is removed after the second.
         // Repeat 0 drops to -1 after one pass and is also removed, so it plays once.
         if (this.frame >= this.getTable().sequence.length) {
            if (this.expireTime != -1L) {
               if (this.expireTime - System.currentTimeMillis() <= 0L) {
                  EffectBase.activeEffects.removeElement(this);
               } else {
                  this.frame = 0;
               }
            } else if (!this.infinite) {
               --this.repeatCount;
               if (this.repeatCount <= 0) {
                  EffectBase.activeEffects.removeElement(this);
               } else {
                  this.frame = 0;
               }
            } else {
               this.frame = 0;
            }
         }

         // Refreshing both timestamps each frame keeps the purge methods from evicting resources
         // that are on screen.
         this.effectData.lastUsed = System.currentTimeMillis();
         this.getTable().lastUsed = this.effectData.lastUsed;
      } catch (Exception e) {
         System.out.println("Err update effauto:" + e.toString());
      }
   }

   /**
    * Puts the parsed table in place of the cache entry that update created for this id, or in a
    * new one if that entry was purged meanwhile. A table whose sequence is already set is not
    * parsed again; one that fails to parse is not stored, so update asks for it again.
    */
   public static void loadTable(short id, byte[] data) {
      EffectTable t = (EffectTable)tableCache.get(String.valueOf(id));
      if (t == null || t.sequence == null) {
         t = parseTable(data);
         if (t != null) {
            tableCache.put(String.valueOf(id), t);
         }
      }
   }

   /**
    * The layout is as follows. First comes a byte region count. Each region is one skipped byte
    * followed by four unsigned bytes: x, y, width and height. Next comes a short frame count. Each
    * frame is a byte part count followed by, per part, a short dx, a short dy and a byte region
    * id. Last is a short sequence length followed by that many short frame indices. Truncated data
    * or a negative count throws and yields null.
    */
   private static EffectTable parseTable(byte[] data) {
      try {
         EffectTable table = new EffectTable();
         DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
         table.regions = new FrameRegion[dis.readByte()];

         for(int i = 0; i < table.regions.length; ++i) {
            table.regions[i] = new FrameRegion();
            dis.readByte();
            table.regions[i].x = dis.readUnsignedByte();
            table.regions[i].y = dis.readUnsignedByte();
            table.regions[i].width = dis.readUnsignedByte();
            table.regions[i].height = dis.readUnsignedByte();
         }

         table.frames = new FrameGroup[dis.readShort()];

         for(int i = 0; i < table.frames.length; ++i) {
            table.frames[i] = new FrameGroup();
            byte size = dis.readByte();
            table.frames[i].offsetX = new short[size];
            table.frames[i].offsetY = new short[size];
            table.frames[i].regionIds = new byte[size];

            for(int j = 0; j < size; ++j) {
               table.frames[i].offsetX[j] = dis.readShort();
               table.frames[i].offsetY[j] = dis.readShort();
               table.frames[i].regionIds[j] = dis.readByte();
            }
         }

         table.sequence = new short[dis.readShort()];

         for(int i = 0; i < table.sequence.length; ++i) {
            table.sequence[i] = dis.readShort();
         }

         return table;
      } catch (Exception e) {
         return null;
      }
   }

   /**
    * The cache entry is created when update has not already done so, letting the reply arrive
    * first. The raw bytes are stored under "effauto " plus the id, which is where update looks,
    * except on platform 1.
    */
   public static void loadData(byte id, byte[] data) {
      EffectData ef = (EffectData)dataCache.get(String.valueOf(id));
      if (ef == null) {
         ef = new EffectData();
         dataCache.put(String.valueOf(id), ef);
      }

      ef.image = Codec.decodeImage(data);
      if (GameMidlet.platform != 1) {
         LocalStore.save("effauto " + id, data);
      }
   }

   /**
    * Drops images unused for more than 60 seconds. Any exception during the scan is swallowed.
    */
   public static void purgeData() {
      try {
         Enumeration keys = dataCache.keys();

         while(keys.hasMoreElements()) {
            String key = (String)keys.nextElement();
            EffectData e = (EffectData)dataCache.get(key);
            if (System.currentTimeMillis() - e.lastUsed > 60000L) {
               dataCache.remove(key);
            }
         }
      } catch (Exception e) {
      }
   }

   /**
    * Drops tables unused for more than 10 minutes. A dropped id is requested again the next time
    * an instance updates.
    */
   public static void purgeTables() {
      try {
         Enumeration keys = tableCache.keys();

         while(keys.hasMoreElements()) {
            String key = (String)keys.nextElement();
            EffectTable t = (EffectTable)tableCache.get(key);
            if (System.currentTimeMillis() - t.lastUsed > 600000L) {
               tableCache.remove(key);
            }
         }
      } catch (Exception e) {
      }
   }

   /**
    * Releases all three structures. _cinitclone must run again before any effect is spawned or
    * updated.
    */
   public static void _clears() {
      tables = null;
      dataCache = null;
      tableCache = null;
   }

   public static void clears() {
      tables = null;
      dataCache = null;
      tableCache = null;
   }
}
