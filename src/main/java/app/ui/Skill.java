/*
 * Holds a skill's stats and cooldown timing, draws its icon with a shrinking cooldown overlay, and
 * returns attack, defense and speed, replaced by the Settings overrides when those are switched
 * on.
 */
package app.ui;

import app.ui.main.Screen;

public final class Skill {

    public int value;
    public int duration;
    public int range;
    public int tileY;
    public Bar[] segments;
    public boolean flashing = false;
    public int attack;

    public int defense;
    public long startTime;
    public Sprite sprite;
    public int speed;
    public short slot;
    public int mpCost;
    public int maxTargets;

    /**
     * The 18-by-18 overlay is centred on (x, y) and its top moves down as time passes: duration
     * 3000 and elapsed 1000 give fillHeight 6, covering the lower 12 rows. While flashing, it
     * alternates shade every three ticks.
     */
    public final void drawCooldown(int x, int y, GraphicsPainter gfx) {
        Renderer.draw(gfx, this.sprite.image, x, y, 0, Layout.anchor);
        long elapsed = System.currentTimeMillis() - this.startTime;
        if (elapsed < this.duration) {
            gfx.setColor(0x333333);
            if (this.flashing && Screen.tick % 6 > 2) {
                gfx.setColor(0x444444);
            }
            int fillHeight = (int) (elapsed * 18 / this.duration);
            gfx.fillRect(x-9, y-9 + fillHeight, 18, 18 - fillHeight);
        } else {
            // Flashing stops once the cooldown is over.
            this.flashing = false;
        }
    }

    /**
     * Uses the same test as drawCooldown, from startTime and duration in milliseconds.
     */
    public final boolean isCoolingDown() {
        long elapsed = System.currentTimeMillis() - this.startTime;
        if (elapsed < this.duration) {
            return true;
        }
        return false;
    }

    public final int getAttack() {
        if (Settings.attackOverrideOn) {
            return Settings.attackOverride;
        } else {
            return this.attack;
        }
    }

    public final int getDefense() {
        if (Settings.defenseOverrideOn) {
            return Settings.defenseOverride;
        } else {
            return this.defense;
        }
    }

    public final int getSpeed() {
        if (Settings.speedOverrideOn) {
            return Settings.speedOverride;
        } else {
            return this.speed;
        }
    }
}
