/*
 * Plays sprite animations at a map position, loading each animation's layout and image on demand
 * and sharing them between all instances with the same id. spawn adds an instance to the shared
 * active list. update then fetches the layout from defCache or asks the server for it (request
 * type 1), then the image from dataCache, local storage or the server (request type 0), and only
 * then steps the frame. storeDef and storeData take the server replies and fill the two caches,
 * render draws the current frame from them, and the purge methods drop entries that have gone
 * unused. cinitclone must have allocated the caches before any of this runs.
 */
package app.ui;

import app.ui.main.GameMidlet;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;

import javax.microedition.lcdui.Graphics;

public final class AutoEffect extends EffectBase {

    /**
     * Index into defs and, as a decimal string, the key into both caches; update and render index
     * the 20-slot defs array with it, so it must be below 20.
     */
    private short id;
    private int facing;
    /**
     * Shared image entry for this id, taken from dataCache by update; stays null until the layout
     * is known.
     */
    private EffectState effectData;
    /**
     * Absolute deadline in milliseconds, or -1 when the loop count bounds the effect instead;
     * spawn always overwrites the 0 default.
     */
    private long expireTime = 0L;
    private byte loopsLeft = 0;
    private int posY;
    private int posX;
    private int frame;
    private boolean looping;

    static {
        // Runs once on class load: registers 47, then cinitclone registers 48 and allocates the
        // array and caches.
        Static.regClass(47);
        cinitclone();
    }

    public static void _cinitclone() {
        defs = new EffectDef[20];
        dataCache = new Cache();
        defCache = new Cache();
    }

    public static void cinitclone() {
        NHQuyet.regClass(48);
        _cinitclone();
    }

    /**
     * A negative loops repeats forever, and loops of 0 or 1 both end after one pass. A positive
     * duration overrides both: durationSecs 5 gives now plus 5000 ms, and the animation restarts
     * until that time passes.
     */
    public static void spawn(short id, int x, int y, byte loops, short durationSecs, int facing) {
        AutoEffect fx = new AutoEffect();
        fx.id = id;
        fx.posX = x;
        fx.posY = y;
        fx.loopsLeft = loops;
        if (fx.loopsLeft < 0) {
            fx.looping = true;
        } else {
            fx.looping = false;
        }
        if (durationSecs > 0) {
            fx.expireTime = System.currentTimeMillis() + durationSecs * 1000;
        } else {
            fx.expireTime = -1L;
        }
        fx.facing = facing;
        EffectBase.activeEffects.addElement(fx);
    }

    private EffectDef getDef() {
        return defs[id];
    }

    public final void render(GraphicsPainter gfx) {
        // Draws nothing while the layout or the image is still being fetched.
        if (effectData == null || effectData.image == null || getDef().sequence == null) {
            return;
        }
        // The sequence maps the frame counter to a part; each part lists points, each with an
        // offset and an index into frames naming the source rectangle to copy.
        int frameIdx = getDef().sequence[frame];
        FramePart part = getDef().parts[frameIdx];
        for (int i = 0; i < part.x.length; i++) {
            FrameRect rect = getDef().frames[part.rectIndex[i]];
            if (facing > 0) {
                gfx.drawRegion(effectData.image, rect.srcX, rect.srcY,
                               rect.width, rect.height, 0, posX + part.x[i],
                               posY + part.y[i] - 1, Graphics.TOP | Graphics.LEFT);
            } else {
                // Transform 2 mirrors the region horizontally, so the x offset is negated and the
                // anchor moves to the right edge, keeping the image on the mirrored side of posX.
                gfx.drawRegion(effectData.image, rect.srcX, rect.srcY,
                               rect.width, rect.height, 2, posX - part.x[i],
                               posY + part.y[i] - 1, Graphics.TOP | Graphics.RIGHT);
            }
        }

    }

    public final void update() {
        try {
            // defs[id] is refreshed from defCache on every call, so a def stored by storeDef or
            // dropped by purgeDefs is picked up here.
            defs[id] = (EffectDef) defCache.get(String.valueOf(id));
            if (defs[id] == null) {
                // The empty placeholder marks the request as sent; its null sequence keeps render
                // and frame stepping off until the reply arrives.
                defs[id] = new EffectDef();
                defCache.put(String.valueOf(id), defs[id]);
                getDef().loadedAt = System.currentTimeMillis();
                Network.getInstance().request((byte) 1, id);
            } else if (getDef().sequence == null && System.currentTimeMillis() - getDef().loadedAt > 3000) {
                getDef().loadedAt = System.currentTimeMillis();
                Network.getInstance().request((byte) 1, id);
            }
            getDef().lastUsed = System.currentTimeMillis();

            // Load sprite data
            if (getDef().sequence != null) {
                effectData = (EffectState)dataCache.get(String.valueOf(id));
                if (effectData == null) {
                    effectData = new EffectState();
                    dataCache.put(String.valueOf(id), effectData);
                    // Local storage is tried first, under the same key storeData writes; the
                    // server is asked only when no image can be decoded, and the 6-second retry
                    // below repeats that request.
                    effectData.image = Codec.decodeImage(Storage.read(new StringBuffer("effauto ").append(id).toString()));
                    if (effectData.image == null) {
                        effectData.requestedAt = System.currentTimeMillis();
                        Network.getInstance().request((byte) 0, id);
                    }
                } else if (effectData.image == null && System.currentTimeMillis() - effectData.requestedAt > 6000) {
                    effectData.requestedAt = System.currentTimeMillis();
                    Network.getInstance().request((byte) 0, id);
                }
            }

            if (effectData == null || effectData.image == null || getDef().sequence == null) {
                return;
            }

            // Advance frame; at the end of the sequence either expire, count down loops or restart
            frame++;
            if (frame >= getDef().sequence.length) {
                // A timed effect ignores loopsLeft and replays until its deadline; with 2000 ms
                // left at the last frame it goes back to frame 0.
                if (expireTime != -1) {
                    long remaining = expireTime - System.currentTimeMillis();
                    if (remaining <= 0L) {
                        EffectBase.activeEffects.removeElement(this);
                    } else {
                        frame = 0;
                    }
                } else if (looping) {
                    frame = 0;
                } else {
                    // Counts completed passes: loops 3 decrements to 2, then 1, then 0, which
                    // removes the effect after three passes.
                    loopsLeft--;
                    if (loopsLeft <= 0) {
                        EffectBase.activeEffects.removeElement(this);
                    } else {
                        frame = 0;
                    }
                }
            }

            // Keeps the image entry inside purgeData's 60-second window while the effect is alive.
            effectData.lastUsed = System.currentTimeMillis();
        }
        catch (Exception ex) {
            // Any failure, including an id outside defs, is printed and that tick is skipped.
            System.out.println(new StringBuffer("Err update effauto:").append(ex.toString()).toString());
        }
    }

    public static void storeDef(short id, byte[] data) {
        EffectDef existing = (EffectDef) defCache.get(String.valueOf(id));
        // A def that already has a sequence is never replaced, so duplicate replies are dropped.
        if (existing == null || existing.sequence == null) {
            defCache.put(String.valueOf(id), parseDef(data));
        }
    }

    /**
     * Layout: a signed byte rect count, then per rect one skipped byte and four unsigned bytes for
     * x, y, width and height; a short part count, then per part a signed byte point count and per
     * point short x, short y and byte rect index; finally a short sequence length and that many
     * short part indices. Any read error, including a negative count from a byte of 128 or more,
     * returns null.
     */
    private static EffectDef parseDef(byte[] data) {
        try {
            EffectDef def = new EffectDef();
            DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));

            def.frames = new FrameRect[dis.readByte()];
            for (int i = 0; i < def.frames.length; i++) {
                def.frames[i] = new FrameRect();
                dis.readByte();
                def.frames[i].srcX = dis.readUnsignedByte();
                def.frames[i].srcY = dis.readUnsignedByte();
                def.frames[i].width = dis.readUnsignedByte();
                def.frames[i].height = dis.readUnsignedByte();
            }

            def.parts = new FramePart[dis.readShort()];
            for (int i = 0; i < def.parts.length; i++) {
                def.parts[i] = new FramePart();
                byte pointCount = dis.readByte();
                def.parts[i].x = new short[pointCount];
                def.parts[i].y = new short[pointCount];
                def.parts[i].rectIndex = new byte[pointCount];
                for (int j = 0; j < pointCount; j++) {
                    def.parts[i].x[j] = dis.readShort();
                    def.parts[i].y[j] = dis.readShort();
                    def.parts[i].rectIndex[j] = dis.readByte();
                }
            }

            short seqLen = dis.readShort();
            def.sequence = new short[seqLen];
            for (int i = 0; i < seqLen; i++) {
                def.sequence[i] = dis.readShort();
            }

            return def;

        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Creates the cache entry if no effect has asked yet, so a later update finds the image at
     * once; the raw bytes are persisted unless storeMode is 1.
     */
    public static void storeData(byte id, byte[] data) {
        EffectState state =  (EffectState)dataCache.get(String.valueOf(id));
        if (state == null) {
            state = new EffectState();
            dataCache.put(String.valueOf(id), state);
        }
        state.image = Codec.decodeImage(data);
        if (GameMidlet.storeMode != 1) {
            Storage.write(new StringBuffer("effauto ").append(id).toString(), data);
        }
    }

    /**
     * Drops images unused for over 60 seconds; a still-active effect re-creates the entry and
     * re-requests the image on its next update.
     */
    public static void purgeData() {
        try {
            Enumeration keys = dataCache.keys();
            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                EffectState state = (EffectState)dataCache.get(key);
                if (System.currentTimeMillis() - state.lastUsed > 60000L) {
                    dataCache.remove(key);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Works like purgeData, but with a 10-minute limit for layouts.
     */
    public static void purgeDefs() {
        try {
            Enumeration keys = defCache.keys();
            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                EffectDef def = (EffectDef)defCache.get(key);
                if (System.currentTimeMillis() - def.lastUsed > 600000L) {
                    defCache.remove(key);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Both variants null the array and caches; cinitclone must run again before any effect is
     * spawned or updated.
     */
    public static void _clears() {
        defs = null;
        dataCache = null;
        defCache = null;
    }

    public static void clears() {
        defs = null;
        dataCache = null;
        defCache = null;
    }

    /**
     * Per-id layout slots, a view onto defCache refreshed by update.
     */
    private static EffectDef[] defs;
    private static Cache dataCache;
    private static Cache defCache;
}
