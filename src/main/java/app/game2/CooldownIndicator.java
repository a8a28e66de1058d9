/*
 * Holds a skill's icon, cooldown timing and size values. draw paints the icon with a dark overlay
 * that shrinks as the cooldown elapses.
 */
package app.game2;

import app.game2.main.ScreenRouter;

public final class CooldownIndicator {
    public Sprite sprite;
    public int targetId;
    public short level;
    public EffectPart[] parts;
    public int baseWidth;
    public int baseHeight;
    public int baseSize;
    public int duration;
    public long startTime;
    public int extra;
    public int timeoutX;
    public boolean flashing = false;
    /** What a use of the skill costs. */
    public int cost;

    /**
     * With duration 0, elapsed is never below it, so no overlay is drawn and nothing is divided.
     */
    public final void draw(int x, int y, ScaledGraphics graphics) {
        SpriteDrawer.drawImage(graphics, sprite.icon, x, y, 0, Images.iconSheet);
        long elapsed;
        if (!((elapsed = System.currentTimeMillis() - startTime) >= duration)) {
            graphics.setColor(0x333333);
            // While flashing, the overlay switches shade every three frames.
            if (flashing && ScreenRouter.frameCount % 6 > 2) {
                graphics.setColor(0x444444);
            }

            // The dark overlay shrinks from the top as the cooldown runs out.
            int filled = (int) (elapsed * 18L / duration);
            graphics.fillRect(x - 9, y - 9 + filled, 18, 18 - filled);
            return;
        }

        // The flag clears itself once the cooldown has ended and the indicator is drawn again.
        flashing = false;
    }

    public final boolean isCoolingDown() {
        if (System.currentTimeMillis() - startTime < duration) {
            return true;
        }

        return false;
    }

    /**
     * The static FrameTiming overrides, when set, replace the base values for every indicator.
     */
    public final int getEffectiveWidth() {
        if (FrameTiming.widthOverridden) {
            return FrameTiming.overrideWidth;
        }

        return baseWidth;
    }

    public final int getEffectiveHeight() {
        if (FrameTiming.heightOverridden) {
            return FrameTiming.overrideHeight;
        }

        return baseHeight;
    }

    public final int getEffectiveSize() {
        if (FrameTiming.sizeOverridden) {
            return FrameTiming.overrideSize;
        }

        return baseSize;
    }
}
