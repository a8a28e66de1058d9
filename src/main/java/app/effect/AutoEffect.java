package app.effect;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import lib.RecordStore;

/**
 * An animation the server starts at a point of the map. Its layout and its image are asked of the
 * server by effect number the first time they are needed; the image is kept in the record store
 * "effauto <number>" and read from there on later starts.
 */
public final class AutoEffect {
    static {
        Static.regClass(47);
        cinitclone();
    }

    /** Effect number to its layout, or to a request not yet answered (order null). */
    private static Hashtable layouts;
    /** Effect number to its image, or to the time it was asked for (a Long). */
    private static Hashtable images;
    private static Vector running;

    private final Integer effectId;
    private final int x;
    private final int y;
    private int loops;
    private final long expireTime;
    private final long created = System.currentTimeMillis();
    private int frame;

    /** The cells of the image, the steps that place them and the order the steps play in. */
    private static final class Frames {
        int[][] cells;
        short[][] xs;
        short[][] ys;
        byte[][] cellIndexes;
        short[] order;
        long requestTime;
    }

    private AutoEffect(int effectId, int x, int y, int loops, int seconds) {
        this.effectId = new Integer(effectId);
        this.x = x;
        this.y = y;
        this.loops = loops;
        expireTime = seconds > 0 ? System.currentTimeMillis() + seconds * 1000L : -1L;
    }

    public static void cinitclone() {
        layouts = new Hashtable();
        images = new Hashtable();
        running = new Vector();
    }

    public static void clears() {
        layouts = null;
        images = null;
        running = null;
    }

    /**
     * Starts an effect at (x, y): it plays loops times, or until seconds have passed when seconds
     * is positive, or for ever when loops is negative.
     */
    public static void spawn(int effectId, int x, int y, int loops, int seconds, int direction) {
        running.addElement(new AutoEffect(effectId, x, y, loops, seconds));
    }

    /** Asks for what is missing and moves every running effect on one frame. */
    public static void updateAll() {
        for (int i = running.size() - 1; i >= 0; i--) {
            if (!((AutoEffect) running.elementAt(i)).update()) {
                running.removeElementAt(i);
            }
        }
    }

    public static void drawAll(ScaledGraphics g, int viewX, int viewY) {
        for (int i = 0; i < running.size(); i++) {
            ((AutoEffect) running.elementAt(i)).draw(g, viewX, viewY);
        }
    }

    private boolean update() {
        long now = System.currentTimeMillis();
        Frames frames = (Frames) layouts.get(effectId);
        if (frames == null || frames.order == null && now - frames.requestTime > 3000L) {
            if (frames == null) {
                frames = new Frames();
                layouts.put(effectId, frames);
            }
            frames.requestTime = now;
            ActionSender.instance().requestEffect(1, effectId.intValue());
        }
        Object image = images.get(effectId);
        if (image == null) {
            image = decode(load("effauto " + effectId));
            if (image == null) {
                image = new Long(now);
                ActionSender.instance().requestEffect(0, effectId.intValue());
            }
            images.put(effectId, image);
        } else if (image instanceof Long && now - ((Long) image).longValue() > 6000L) {
            images.put(effectId, new Long(now));
            ActionSender.instance().requestEffect(0, effectId.intValue());
        }
        if (frames.order == null || !(image instanceof Image)) {
            return now - created < 10000L;
        }
        if (++frame < frames.order.length) {
            return true;
        }
        frame = 0;
        if (expireTime >= 0) {
            return now < expireTime;
        }
        return loops < 0 || --loops > 0;
    }

    private void draw(ScaledGraphics g, int viewX, int viewY) {
        Frames frames = (Frames) layouts.get(effectId);
        Object image = images.get(effectId);
        if (frames == null || frames.order == null || !(image instanceof Image) || frames.order.length == 0) {
            return;
        }
        int step = frames.order[frame];
        for (int i = 0; i < frames.xs[step].length; i++) {
            int[] cell = frames.cells[frames.cellIndexes[step][i]];
            g.drawRegion((Image) image, cell[0], cell[1], cell[2], cell[3], 0,
                    x + frames.xs[step][i] - viewX, y + frames.ys[step][i] - viewY, 0);
        }
    }

    /**
     * The layout of an effect arrives: a byte cell count, per cell a skipped byte and its x, y,
     * width and height as unsigned bytes; a short step count, per step a byte part count and per
     * part a short x, a short y and a byte cell index; a short count of the play order and its
     * step indexes.
     */
    public static void cacheFrameSet(int effectId, byte[] data) {
        Frames frames = new Frames();
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            frames.cells = new int[in.readByte()][];
            for (int i = 0; i < frames.cells.length; i++) {
                in.readByte();
                frames.cells[i] = new int[] {in.readUnsignedByte(), in.readUnsignedByte(), in.readUnsignedByte(), in.readUnsignedByte()};
            }
            int steps = in.readShort();
            frames.xs = new short[steps][];
            frames.ys = new short[steps][];
            frames.cellIndexes = new byte[steps][];
            for (int i = 0; i < steps; i++) {
                int parts = in.readByte();
                frames.xs[i] = new short[parts];
                frames.ys[i] = new short[parts];
                frames.cellIndexes[i] = new byte[parts];
                for (int j = 0; j < parts; j++) {
                    frames.xs[i][j] = in.readShort();
                    frames.ys[i][j] = in.readShort();
                    frames.cellIndexes[i][j] = in.readByte();
                }
            }
            frames.order = new short[in.readShort()];
            for (int i = 0; i < frames.order.length; i++) {
                frames.order[i] = in.readShort();
            }
        } catch (Exception e) {
            return;
        }
        layouts.put(new Integer(effectId), frames);
    }

    /** The image of an effect arrives; it is kept in the record store for later starts. */
    public static void storeEffectData(int effectId, byte[] data) {
        Image image = decode(data);
        if (image != null) {
            images.put(new Integer(effectId), image);
            save("effauto " + effectId, data);
        }
    }

    private static Image decode(byte[] data) {
        try {
            return Image.createImage(data, 0, data.length);
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] load(String name) {
        try {
            javax.microedition.rms.RecordStore store = RecordStore.epenRecordStore(name, false);
            byte[] data = store.getRecord(1);
            store.closeRecordStore();
            return data;
        } catch (Exception e) {
            return null;
        }
    }

    private static void save(String name, byte[] data) {
        try {
            javax.microedition.rms.RecordStore store = RecordStore.epenRecordStore(name, true);
            if (store.getNumRecords() > 0) {
                store.setRecord(1, data, 0, data.length);
            } else {
                store.addRecord(data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (Exception e) {
        }
    }
}
