package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import main.GameMidlet;

/**
 * An effect whose frame layout (type) and image are fetched on demand and cached per typeId. It
 * draws and advances only once both have arrived.
 */
public final class AutoEffect extends EffectBase {

    private short typeId;
    private int posX, posY;
    private int frame;
    private int layer;
    private byte loopsLeft = 0;
    private boolean endless;
    private long expireAt = 0;

    private EffectData data;

    /**
     * Has 20 slots, so typeId must be 0..19. Larger ids throw on every access.
     */
    private static EffectType[] typesById;
    private static KeyedCache dataCache;
    private static KeyedCache typeCache;

    static {
		Static.regClass(47);
		cinitclone();
	}
	public static void _cinitclone() {
		AutoEffect.typesById = new EffectType[20];
		AutoEffect.dataCache = new KeyedCache();
		AutoEffect.typeCache = new KeyedCache();
	}
	public static void cinitclone() {
		NHQuyet.regClass(48);
		_cinitclone();
	}



    /**
     * When seconds is positive it sets a deadline, and update checks it before loopsLeft, so the
     * loop count is then ignored.
     */
    public static void spawn(short typeId, int posX, int posY, byte loopsLeft, short seconds, int layer) {
        AutoEffect effect = new AutoEffect();
        effect.typeId = typeId;
        effect.posX = posX;
        effect.posY = posY;
        effect.loopsLeft = loopsLeft;

        // a negative loop count repeats until the effect is removed elsewhere
        if (effect.loopsLeft < 0) {
            effect.endless = true;
        } else {
            effect.endless = false;
        }

        if (seconds > 0) {
            // seconds=5 gives a deadline 5000 ms from now. A short times 1000 always fits in an
            // int.
            effect.expireAt = System.currentTimeMillis() + seconds * 1000;
        } else {
            effect.expireAt = -1;
        }

        effect.layer = layer;
        EffectBase.effects.addElement(effect);
    }

    private EffectType getEffectType() {
        return typesById[typeId];
    }

    public final void draw(ScaledGraphics graphics) {
        if (data == null || data.image == null || getEffectType().sequence == null) {
            return;
        }

        // sequence maps each animation step to a frame index, and each frame is a list of placed
        // parts.
        EffectFrame efxFrame = getEffectType().frames[getEffectType().sequence[frame]];

        for (int i = 0; i < efxFrame.offsetX.length; i++) {
		EffectType efxType = getEffectType();
		byte partIndex = efxFrame.partIndex[i];
		EffectPart partData = efxType.parts[partIndex];

            // a positive layer draws as is, otherwise mirrored around posX
            if (layer > 0) {
                graphics.drawRegion(
			data.image, 
			partData.srcX, 
			partData.srcY, 
			partData.width, 
			partData.height, 
			Sprite.TRANS_NONE,
			this.posX + efxFrame.offsetX[i], 
			this.posY + efxFrame.offsetY[i] - 1, 
			Graphics.TOP | Graphics.LEFT);
            } else {
                graphics.drawRegion(
			data.image, 
			partData.srcX, 
			partData.srcY, 
			partData.width, 
			partData.height, 
			Sprite.TRANS_MIRROR,
			this.posX - efxFrame.offsetX[i], 
			this.posY + efxFrame.offsetY[i] - 1, 
			Graphics.TOP | Graphics.RIGHT);
            }
        }
    }

    /**
     * Each call advances one frame. The type is requested with kind 1 and the image with kind 0,
     * and each request is repeated while its data is still missing.
     */
    public final void update() {
        try {
            // The cache is read on every call, so an entry replaced by loadType or dropped by
            // purgeTypes is picked up here.
            typesById[typeId] = (EffectType) typeCache.get(String.valueOf(typeId));
            if (typesById[typeId] == null) {
                // A placeholder with a null sequence marks a pending request. loadType replaces
                // only such entries.
                typesById[typeId] = new EffectType();
                typeCache.put(String.valueOf(typeId), typesById[typeId]);
                getEffectType().lastRequest = System.currentTimeMillis();
                ActionSender.getInstance().request((byte) 1, typeId);
            } else if (getEffectType().sequence == null && System.currentTimeMillis() - getEffectType().lastRequest > 3000) {
                getEffectType().lastRequest = System.currentTimeMillis();
                ActionSender.getInstance().request((byte) 1, typeId);
            }

            if (getEffectType().sequence != null) {
                data = (EffectData) dataCache.get(String.valueOf(typeId));
                if (data == null) {
                    data = new EffectData();
                    dataCache.put(String.valueOf(typeId), data);
                    // The stored copy under "effauto <id>" is tried before asking the server.
                    data.image = ImageLoader.decode(Prefs.read(new StringBuffer("effauto ").append(typeId).toString()));
                    if (data.image == null) {
                        data.lastRequest = System.currentTimeMillis();
                        ActionSender.getInstance().request((byte) 0, typeId);
                    }
                } else if (data.image == null && System.currentTimeMillis() - data.lastRequest > 6000) {
                    data.lastRequest = System.currentTimeMillis();
                    ActionSender.getInstance().request((byte) 0, typeId);
                }
            }

            if (data == null || data.image == null || getEffectType().sequence == null) {
                return;
            }

            frame++;
            if (frame >= getEffectType().sequence.length) {
                // -1 means no deadline. A deadline is checked only at the end of a full pass, so
                // the effect may overrun it by up to one pass.
                if (expireAt != -1) {
                    if (expireAt - System.currentTimeMillis() <= 0) {
                        EffectBase.effects.removeElement(this);
                    } else {
                        frame = 0;
                    }
                } else if (!endless) {
                    // loopsLeft counts whole passes. 3 plays the sequence three times, and 0 or 1
                    // both stop after the first.
                    loopsLeft--;
                    if (loopsLeft <= 0) {
                        EffectBase.effects.removeElement(this);
                    } else {
                        frame = 0;
                    }
                } else {
                    frame = 0;
                }
            }

            // Keeps this image and type from being evicted by purgeData's and purgeTypes' sweeps.
            data.lastUsed = System.currentTimeMillis();
            getEffectType().lastUsed = data.lastUsed;
        } catch (Exception e) {
            System.out.println(new StringBuffer("Err update effauto:").append(e.toString()).toString());
        }
    }

    /**
     * Fills the placeholder that update cached for typeId, or caches the type anew when the entry
     * is gone (purged while the request was pending); a type already loaded is kept.
     */
    public static void loadType(short typeId, byte[] data) {
        if (typeCache.get(String.valueOf(typeId)) == null || ((EffectType) typeCache.get(String.valueOf(typeId))).sequence == null) {
            // parseType yields null on truncated or malformed data.
            typeCache.put(String.valueOf(typeId), parseType(data));
        }
    }

    // layout: parts, then frames made of placed parts, then the frame sequence
    private static EffectType parseType(byte[] data) {
        try {
		EffectType type = new EffectType();
		DataInputStream input = new DataInputStream(new ByteArrayInputStream(data));

		// Counts are signed. A negative count makes the allocation throw, and the whole parse
		// returns null.
		type.parts = new EffectPart[input.readByte()];
		for (int i = 0; i < type.parts.length; i++) {
			type.parts[i] = new EffectPart();
			// One byte per part is read and discarded.
			input.readByte();
			type.parts[i].srcX = input.readUnsignedByte();
			type.parts[i].srcY = input.readUnsignedByte();
			type.parts[i].width = input.readUnsignedByte();
			type.parts[i].height = input.readUnsignedByte();
		}

		type.frames = new EffectFrame[input.readShort()];

		for (int i = 0; i < type.frames.length; i++) {
			type.frames[i] = new EffectFrame();

			byte partCount = input.readByte();

			type.frames[i].offsetX = new short[partCount];
			type.frames[i].offsetY = new short[partCount];
			type.frames[i].partIndex = new byte[partCount];

			for (int j = 0; j < partCount; j++) {
				EffectFrame efxFrame = type.frames[i];
				efxFrame.offsetX[j] = input.readShort();
				efxFrame.offsetY[j] = input.readShort();
				// The index must fall inside parts. It is checked only when the frame is drawn.
				efxFrame.partIndex[j] = input.readByte();
			}
		}

		short sequenceLength = input.readShort();
		type.sequence = new short[sequenceLength];
		for (int i = 0; i < sequenceLength; i++) {
			type.sequence[i] = input.readShort();
		}

		return type;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Creates the cache entry if needed and stores the bytes under the key update reads, except
     * when GameMidlet.mode is 1.
     */
    public static void loadData(byte id, byte[] data) {
	EffectData entry;

        if ((entry = (EffectData) dataCache.get(String.valueOf(id))) == null) {
            entry = new EffectData();
            dataCache.put(String.valueOf(id), entry);
        }

        entry.image = ImageLoader.decode(data);
        if (GameMidlet.mode != 1) {
            Prefs.write(new StringBuffer("effauto ").append(id).toString(), data);
        }
    }

    /**
     * Evicts images unused for over 60 s. Running effects fetch them again through update. Any
     * exception abandons the rest of the sweep.
     */
    public static void purgeData() {
	try {
		Enumeration enumeration = dataCache.keys();

		while (enumeration.hasMoreElements()) {
			String key = (String) enumeration.nextElement();
			EffectData entry = (EffectData) dataCache.get(key);
			if (System.currentTimeMillis() - entry.lastUsed > 60000) {
				dataCache.remove(key);
			}
		}
        } catch (Exception e) {
		return;
        }
    }

    /**
     * Evicts types whose lastUsed is more than 600000 ms (10 minutes) old.
     */
    public static void purgeTypes() {
	try {
		Enumeration enumeration = typeCache.keys();

		while (enumeration.hasMoreElements()) {
			String key = (String) enumeration.nextElement();
			EffectType entry = (EffectType) typeCache.get(key);
			if (System.currentTimeMillis() - entry.lastUsed > 600000) {
				typeCache.remove(key);
			}
		}
        } catch (Exception e) {
		return;
        }
    }

	/**
	 * After this, every effect access fails until _cinitclone runs again.
	 */
	public static void _clears() {
		AutoEffect.typesById = null;
		AutoEffect.dataCache = null;
		AutoEffect.typeCache = null;
	}

	public static void clears() {
		AutoEffect.typesById = null;
		AutoEffect.dataCache = null;
		AutoEffect.typeCache = null;
	}
}
