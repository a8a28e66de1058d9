/*
 * Plays a server-supplied animation at a fixed point, loading its frame layout and its image
 * lazily and caching both by effect id. spawn builds an instance and adds it to Entity.entities.
 * Each update first makes sure a FrameSet exists for the id, asking the network and asking again
 * while its order is still null. Once a layout exists, it loads the EffectData image from the
 * record store or the network, with its own retry. cacheFrameSet and storeEffectData fill the
 * caches from received bytes, render draws the current step, and the purge methods evict entries
 * that update has not touched recently.
 */
package app.game2;

import app.game2.main.GameMidlet;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;

public final class AutoEffect extends Entity {
    static {
        Static.regClass(47);
        // Creates the shared arrays and caches when the class loads, so every effect of the same
        // id shares one layout and one image.
        cinitclone();
    }

    private short effectId;
    private EffectData effectData;
    private int posX;
    private int posY;
    private int frameIndex;
    private int direction;
    private byte loops = 0;
    private long expireTime = 0L;
    /**
     * Indexed directly by effectId, so only ids 0 to 19 fit. update catches and prints the
     * exception a larger id throws, but render does not catch it.
     */
    private static FrameSet[] frameSets;
    private static HashCache effectDataCache;
    private static HashCache frameSetCache;
    /**
     * Set when spawn receives a negative loop count; update then restarts the cycle instead of
     * counting loops down.
     */
    private boolean loopForever;

    /**
     * Replaces the caches with empty ones. This or cinitclone must run again after clears, which
     * leaves all three fields null.
     */
    public static void _cinitclone() {
        frameSets = new FrameSet[20];
        effectDataCache = new HashCache();
        frameSetCache = new HashCache();
    }

    public static void cinitclone() {
        NHQuyet.regClass(48);
        _cinitclone();
    }

    /**
     * life is in seconds and loops counts whole passes through the frame order. When life is
     * positive, update ignores loops.
     */
    public static void spawn(short effectId, int posX, int posY, byte loops, short life, int direction) {
        AutoEffect effect = new AutoEffect();
        effect.effectId = effectId;
        effect.posX = posX;
        effect.posY = posY;
        effect.loops = loops;
        // A negative loop count keeps the effect repeating until it is removed elsewhere.
        if (effect.loops < 0) {
            effect.loopForever = true;
        } else {
            effect.loopForever = false;
        }

        // For example, life 3 sets expireTime to 3000 ms from now. Zero or less stores -1, which
        // update reads as having no time limit.
        if (life > 0) {
            effect.expireTime = System.currentTimeMillis() + life * 1000;
        } else {
            effect.expireTime = -1;
        }

        effect.direction = direction;
        // The effect exists only while it is in this list; update takes it out when it ends.
        Entity.entities.addElement(effect);
    }

    /**
     * Shared by every instance with the same id, and refreshed from frameSetCache on each update.
     */
    private FrameSet currentFrameSet() {
        return frameSets[effectId];
    }

    /**
     * Draws nothing until both the image and a parsed layout have arrived.
     */
    public final void render(ScaledGraphics graphics) {
        if (effectData == null || effectData.image == null || currentFrameSet().order == null) {
            return;
        }

        // order maps each frame position to a step index, so a step can be shown more than once in
        // a cycle.
        FrameStep frameStep = currentFrameSet().steps[currentFrameSet().order[frameIndex]];
        for (int i = 0; i < frameStep.xs.length; i++) {
            FrameSet frameSet = currentFrameSet();
            byte cell = frameStep.cellIdx[i];
            FrameCell frameCell = frameSet.cells[cell];
            // A positive direction adds the step's x offsets to posX. Both branches lift the cell
            // by one pixel.
            if (direction > 0) {
                graphics.drawRegion(effectData.image,
                        frameCell.srcX, frameCell.srcY,
                        frameCell.width, frameCell.height,
                        0,
                        posX + frameStep.xs[i],
                        posY + frameStep.ys[i] - 1,
                        20);
                continue;
            }

            // For direction 0 or below, x offsets are subtracted, mirroring the layout around
            // posX. With posX 100 and offset 12, the cell goes to 88 instead of 112.
            graphics.drawRegion(effectData.image,
                    frameCell.srcX, frameCell.srcY,
                    frameCell.width, frameCell.height,
                    2,
                    posX - frameStep.xs[i],
                    posY + frameStep.ys[i] - 1,
                    24);
        }
    }

    public final void update() {
        try {
            // Re-read on every call, so a layout that cacheFrameSet stored, or a purge removed, is
            // picked up here. After a purge, a new placeholder is stored and requested again.
            frameSets[effectId] = (FrameSet) frameSetCache.get(String.valueOf(effectId));
            if (frameSets[effectId] == null) {
                frameSets[effectId] = new FrameSet();
                frameSetCache.put(String.valueOf(effectId), frameSets[effectId]);
                // Stamping the time before the request makes the 3-second retry below count from
                // this request. Request kind 1 is used for layouts and kind 0 for images.
                currentFrameSet().requestTime = System.currentTimeMillis();
                Network.getInstance().requestAutoEffect((byte) 1, effectId);
            } else if (currentFrameSet().order == null && System.currentTimeMillis() - currentFrameSet().requestTime > 3000) {
                currentFrameSet().requestTime = System.currentTimeMillis();
                Network.getInstance().requestAutoEffect((byte) 1, effectId);
            }

            // The image is looked for only after the layout exists.
            if (currentFrameSet().order != null) {
                effectData = (EffectData) effectDataCache.get(String.valueOf(effectId));
                if (effectData == null) {
                    effectData = new EffectData();
                    effectDataCache.put(String.valueOf(effectId), effectData);
                    // Reads the key that storeEffectData writes. If nothing there decodes, the
                    // image is requested from the network.
                    effectData.image = Codec.decodeImage(RecordStore2.load("effauto " + effectId));
                    if (effectData.image == null) {
                        effectData.requestTime = System.currentTimeMillis();
                        Network.getInstance().requestAutoEffect((byte) 0, effectId);
                    }
                } else if (effectData.image == null && System.currentTimeMillis() - effectData.requestTime > 6000) {
                    effectData.requestTime = System.currentTimeMillis();
                    Network.getInstance().requestAutoEffect((byte) 0, effectId);
                }
            }

            // The frame index and expiry are not touched until both parts exist, so a timed effect
            // cannot end before it has been shown.
            if (effectData == null || effectData.image == null || currentFrameSet().order == null) {
                return;
            }

            // Moves one entry through order per update call.
            frameIndex++;
            if (frameIndex >= currentFrameSet().order.length) {
                // Expiry is checked only at the end of a cycle, so an effect can outlive its life
                // by up to one cycle. A timed effect restarts until then and never counts loops.
                if (expireTime != -1) {
                    if (expireTime - System.currentTimeMillis() <= 0L) {
                        Entity.entities.removeElement(this);
                    } else {
                        frameIndex = 0;
                    }
                } else if (!loopForever) {
                    loops--;
                    if (loops <= 0) {
                        Entity.entities.removeElement(this);
                    } else {
                        frameIndex = 0;
                    }
                } else {
                    frameIndex = 0;
                }
            }

            // These timestamps keep purgeEffectData and purgeFrameSets from evicting an image or a
            // layout while it is being shown.
            effectData.lastUsed = currentFrameSet().lastUsed = System.currentTimeMillis();
        } catch (Exception e) {
            // On any exception the effect stays in the entity list and is retried on the next
            // update.
            System.out.println("Err update effauto:" + e.toString());
        }
    }

    public static void cacheFrameSet(short id, byte[] bytes) {
        // It only replaces an entry whose order is still null: the placeholder that update
        // stored for this id, or none when a purge dropped that placeholder before the reply came.
        FrameSet cached;
        if ((cached = (FrameSet) frameSetCache.get(String.valueOf(id))) == null || cached.order == null) {
            // A complete layout that is already cached is kept, and the new bytes are ignored.
            FrameSet frameSet = parseFrameSet(bytes);
            frameSetCache.put(String.valueOf(id), frameSet);
        }
    }

    /**
     * Reads big-endian data. First a cell count byte, then per cell one skipped byte and four
     * unsigned bytes for x, y, width and height. Then a step count short, then per step a count
     * byte and that many pairs of x and y shorts, each followed by a cell index byte. Last comes
     * an order count short and that many step indices. Any failure returns null, including input
     * that ends early.
     */
    private static FrameSet parseFrameSet(byte[] bytes) {
        FrameSet frameSet;
        try {
            frameSet = new FrameSet();
            ByteArrayInputStream bytesIn = new ByteArrayInputStream(bytes);
            DataInputStream in = new DataInputStream(bytesIn);

            // The count byte is signed, so a value above 127 reads as negative, array creation
            // throws, and the method returns null.
            frameSet.cells = new FrameCell[in.readByte()];
            for (int i = 0; i < frameSet.cells.length; i++) {
                frameSet.cells[i] = new FrameCell();
                // The first byte of each cell record is read only to skip it.
                in.readByte();
                frameSet.cells[i].srcX = in.readUnsignedByte();
                frameSet.cells[i].srcY = in.readUnsignedByte();
                frameSet.cells[i].width = in.readUnsignedByte();
                frameSet.cells[i].height = in.readUnsignedByte();
            }

            frameSet.steps = new FrameStep[in.readShort()];
            for (int i = 0; i < frameSet.steps.length; i++) {
                frameSet.steps[i] = new FrameStep();
                byte count = in.readByte();
                frameSet.steps[i].xs = new short[count];
                frameSet.steps[i].ys = new short[count];
                frameSet.steps[i].cellIdx = new byte[count];
                for (int j = 0; j < count; j++) {
                    frameSet.steps[i].xs[j] = in.readShort();
                    frameSet.steps[i].ys[j] = in.readShort();
                    frameSet.steps[i].cellIdx[j] = in.readByte();
                }
            }

            short orderCount = in.readShort();
            frameSet.order = new short[orderCount];
            for (int i = 0; i < orderCount; i++) {
                frameSet.order[i] = in.readShort();
            }
        } catch (Exception e) {
            return null;
        }

        return frameSet;
    }

    /**
     * An existing entry is reused rather than replaced, so the EffectData that update already
     * found receives the image.
     */
    public static void storeEffectData(byte id, byte[] bytes) {
        EffectData data;
        if ((data = (EffectData) effectDataCache.get(String.valueOf(id))) == null) {
            data = new EffectData();
            effectDataCache.put(String.valueOf(id), data);
        }

        data.image = Codec.decodeImage(bytes);
        // On platform 1 the image is kept only in memory, so after a purge update has to fetch it
        // from the network again.
        if (GameMidlet.platform != 1) {
            RecordStore2.save("effauto " + id, bytes);
        }
    }

    /**
     * Removes images whose lastUsed, set by update, is more than 60 s old. An exception stops the
     * scan quietly, and any remaining entries wait for the next call.
     */
    public static void purgeEffectData() {
        try {
            Enumeration keys = effectDataCache.keys();
            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                EffectData data = (EffectData) effectDataCache.get(key);
                if (System.currentTimeMillis() - data.lastUsed > 60000L) {
                    effectDataCache.remove(key);
                }
            }
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Same scan for layouts, with a ten-minute limit. A purged layout is requested again by the
     * next update that needs it.
     */
    public static void purgeFrameSets() {
        try {
            Enumeration keys = frameSetCache.keys();
            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                FrameSet frameSet = (FrameSet) frameSetCache.get(key);
                if (System.currentTimeMillis() - frameSet.lastUsed > 600000L) {
                    frameSetCache.remove(key);
                }
            }
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Drops all three shared structures; no effect works again until the caches are recreated.
     */
    public static void _clears() {
        frameSets = null;
        effectDataCache = null;
        frameSetCache = null;
    }

    public static void clears() {
        frameSets = null;
        effectDataCache = null;
        frameSetCache = null;
    }
}
