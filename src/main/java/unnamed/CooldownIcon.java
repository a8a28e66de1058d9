package unnamed;

import main.Screen;

/**
 * One ability slot's icon with a shaded cooldown overlay, plus position values that GameConfig can
 * override.
 */
public final class CooldownIcon {
    public Model model;
    public short slot;
    public int radius;
    public int originX;
    public int duration;
    public long startTime;
    public int rangeX;
    public int rangeY;
    public int maxTargets;
    public int manaCost;
    public Part[] parts;
    public boolean flashing = false;

    public final void drawCooldown(int x, int y, ScaledGraphics graphics) {
        Sprites.draw(graphics, model.frame, x, y, 0, Resources.anchor);
        long elapsed;
        if ((elapsed = System.currentTimeMillis() - startTime) < duration) {
            graphics.setColor(0x333333);
            // Alternates the shade every three frames while flashing.
            if (flashing && Screen.frameCount % 6 > 2) {
                graphics.setColor(0x444444);
            }
            // the shaded overlay shrinks from the top as the cooldown runs out
            int progress = (int) (elapsed * 18L / duration);
            graphics.fillRect(x - 9, y - 9 + progress, 18, 18 - progress);
        } else {
            // Flashing stops by itself once the cooldown has run out.
            flashing = false;
        }
    }

    public final boolean isCoolingDown() {
        if (System.currentTimeMillis() - startTime < duration) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The GameConfig override wins over the stored value when enabled. The Y and Z getters work
     * the same way.
     */
    public final int getRangeX() {
        if (GameConfig.useOverrideX) {
            return GameConfig.overrideX;
        } else {
            return rangeX;
        }
    }

    public final int getRangeY() {
        if (GameConfig.useOverrideY) {
            return GameConfig.overrideY;
        } else {
            return rangeY;
        }
    }

    public final int getMaxTargets() {
        if (GameConfig.useOverrideZ) {
            return GameConfig.overrideZ;
        } else {
            return maxTargets;
        }
    }
}
