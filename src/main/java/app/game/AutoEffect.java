package app.game;

import c.main.GameMidlet;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;

import javax.microedition.lcdui.Graphics;

public final class AutoEffect extends EffectBase {
    static {
        Static.regClass(47);
        cinitclone();
    }

    private byte loopCount = 0;
    private short effectId;
    private EffectState state;
    private long expireTime = 0;
    private int x;
    private int y;
    private int frameIndex;
    private int direction;
    private static EffectDef[] defs;
    private static Cache stateCache;
    private static Cache defCache;
    private boolean loopForever;

    public static void _cinitclone() {
        defs = new EffectDef[20];
        stateCache = new Cache();
        defCache = new Cache();
    }

    public static void cinitclone() {
        NHQuyet.regClass(48);
        _cinitclone();
    }

    public static void addEffect(short effectId, int posX, int posY, byte loopCount, short displayTime, int direction) {
        AutoEffect autoEffect = new AutoEffect();
        autoEffect.effectId = effectId;
        autoEffect.x = posX;
        autoEffect.y = posY;
        autoEffect.loopCount = loopCount;
        // a negative loop count repeats until the effect is removed by time
        if (autoEffect.loopCount < 0) {
            autoEffect.loopForever = true;
        } else {
            autoEffect.loopForever = false;
        }
        if (displayTime > 0) {
            autoEffect.expireTime = System.currentTimeMillis() + displayTime * 1000;
        } else {
            autoEffect.expireTime = -1L;
        }
        autoEffect.direction = direction;
        effects.addElement(autoEffect);
    }

    private EffectDef currentDef() {
        return defs[effectId];
    }

    public final void render(ScaledGraphics g) {
        if (state == null || state.data == null) return;
        if (currentDef().sequence == null) return;

        FramePart framePart = currentDef().parts[currentDef().sequence[frameIndex]];
        for (int i = 0; i < framePart.xs.length; i++) {
            EffectDef ed = currentDef();
            byte frameRef = framePart.frameIndices[i];
            FrameRect frame = ed.frames[frameRef];
            int drawX, drawY;
            if (this.direction > 0) {
                drawX = this.x + framePart.xs[i];
                drawY = this.y + framePart.ys[i] - 1;
                g.drawRegion(this.state.data, frame.srcX, frame.srcY, frame.width, frame.height, 0, drawX, drawY, Graphics.TOP | Graphics.LEFT);
            } else {
                drawX = this.x - framePart.xs[i];
                drawY = this.y + framePart.ys[i] - 1;
                g.drawRegion(this.state.data, frame.srcX, frame.srcY, frame.width, frame.height, javax.microedition.lcdui.game.Sprite.TRANS_MIRROR, drawX, drawY, Graphics.TOP | Graphics.RIGHT);
            }
        }
    }

    public final void update() {
        try {
            defs[this.effectId] = (EffectDef) defCache.get(String.valueOf(effectId));
            if (defs[this.effectId] == null) {
                // unknown definition: cache a placeholder and ask the server for it
                defs[this.effectId] = new EffectDef();
                defCache.put(String.valueOf(effectId), defs[this.effectId]);
                currentDef().requestTime = System.currentTimeMillis();
                Network.getInstance().requestAutoEffect((byte) 1, effectId);
            } else if (currentDef().sequence == null && System.currentTimeMillis() - currentDef().requestTime > 3000L) {
                currentDef().requestTime = System.currentTimeMillis();
                Network.getInstance().requestAutoEffect((byte) 1, effectId);
            }

            if (currentDef().sequence == null) return;

            state = (EffectState) stateCache.get(String.valueOf(effectId));
            if (state == null) {
                state = new EffectState();
                stateCache.put(String.valueOf(effectId), state);
                state.data = Codec.createImage(Storage.load("effauto " + effectId));
                if (state.data == null) {
                    state.loadTime = System.currentTimeMillis();
                    Network.getInstance().requestAutoEffect((byte) 0, effectId);
                }
            } else if (state.data == null && System.currentTimeMillis() - state.loadTime > 6000L) {
                state.loadTime = System.currentTimeMillis();
                Network.getInstance().requestAutoEffect((byte) 0, effectId);
            }

            if (state == null || state.data == null || currentDef().sequence == null) return;

            this.frameIndex++;

            // Lifetime / loop management
            if (this.frameIndex >= currentDef().sequence.length) {
                if (this.expireTime != -1L) {
                    if (this.expireTime - System.currentTimeMillis() <= 0L) {
                        effects.removeElement(this);
                    } else {
                        this.frameIndex = 0;
                    }
                } else if (this.loopForever) {
                    this.frameIndex = 0;
                } else {
                    --this.loopCount;
                    if (this.loopCount <= 0) {
                        effects.removeElement(this);
                    } else {
                        this.frameIndex = 0;
                    }
                }
            }

            state.lastUsed = System.currentTimeMillis();
            currentDef().lastUsed = state.lastUsed;
        } catch (Exception e) {
            System.out.println("Err update effauto:" + e.toString());
        }
    }

    public static void loadDef(short effectId, byte[] data) {
        EffectDef existing = (EffectDef) defCache.get(String.valueOf(effectId));
        // A reply for an id that is no longer cached (after a purge) is cached as a requested one.
        if (existing != null && existing.sequence != null) return;
        EffectDef def = parseDef(data);
        defCache.put(String.valueOf(effectId), def);
    }

    private static EffectDef parseDef(byte[] data) {
        try {
            EffectDef ed = new EffectDef();
            ByteArrayInputStream bytes = new ByteArrayInputStream(data);
            DataInputStream in = new DataInputStream(bytes);
            ed.frames = new FrameRect[in.readByte()];
            int i;
            for (i = 0; i < ed.frames.length; ++i) {
                ed.frames[i] = new FrameRect();
                in.readByte();
                ed.frames[i].srcX = in.readUnsignedByte();
                ed.frames[i].srcY = in.readUnsignedByte();
                ed.frames[i].width = in.readUnsignedByte();
                ed.frames[i].height = in.readUnsignedByte();
            }
            ed.parts = new FramePart[in.readShort()];
            for (i = 0; i < ed.parts.length; ++i) {
                ed.parts[i] = new FramePart();
                int count;
                ed.parts[i].xs = new short[count = in.readByte()];
                ed.parts[i].ys = new short[count];
                ed.parts[i].frameIndices = new byte[count];
                for (int j = 0; j < count; ++j) {
                    ed.parts[i].xs[j] = in.readShort();
                    ed.parts[i].ys[j] = in.readShort();
                    ed.parts[i].frameIndices[j] = in.readByte();
                }
            }
            short sequenceLength = in.readShort();
            ed.sequence = new short[sequenceLength];
            for (i = 0; i < sequenceLength; ++i) {
                ed.sequence[i] = in.readShort();
            }
            return ed;
        } catch (Exception e) {
            return null;
        }
    }

    public static void loadData(byte effectId, byte[] data) {
        EffectState es = (EffectState) stateCache.get(String.valueOf(effectId));
        if (es == null) {
            es = new EffectState();
            stateCache.put(String.valueOf(effectId), es);
        }
        es.data = Codec.createImage(data);
        if (GameMidlet.runMode != 1) {
            Storage.save("effauto " + effectId, data);
        }
    }

    public static void purgeData() {
        try {
            Enumeration keys = stateCache.keys();
            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                EffectState es = (EffectState) stateCache.get(key);
                if (System.currentTimeMillis() - es.lastUsed > 60000L) {
                    stateCache.remove(key);
                }
            }
        } catch (Exception e) {
        }
    }

    public static void purgeDefs() {
        try {
            Enumeration keys = defCache.keys();
            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                EffectDef ed = (EffectDef) defCache.get(key);
                if (System.currentTimeMillis() - ed.lastUsed > 600000L) {
                    defCache.remove(key);
                }
            }
        } catch (Exception e) {
        }
    }

    public static void _clears() {
        defs = null;
        stateCache = null;
        defCache = null;
    }

    public static void clears() {
        defs = null;
        stateCache = null;
        defCache = null;
    }
}
