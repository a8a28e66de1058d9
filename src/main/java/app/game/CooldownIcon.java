package app.game;

import c.main.ScreenManager;

public final class CooldownIcon {
    public short kind;
    public int slot;
    public Sprite sprite;
    /** Mana it costs and the most targets it hits. */
    public int cost;
    public int maxTargets;
    public int baseX;
    public int baseY;
    public int baseZ;
    public int size;

    public void draw(int x, int y, ScaledGraphics g) {
        Renderer.drawImage(g, sprite.image, x, y, 0, Layout.anchorCenter);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed < duration) {
            // darken the part of the icon that is still cooling down
            g.setColor(0x333333);
            if (flashing && ScreenManager.tick % 6 > 2) {
                g.setColor(0x444444);
            }
            g.fillRect(x - 9, y - 9 + (int)(elapsed * 18L / duration), 18, 18 - (int)(elapsed * 18L / duration));
        } else {
            flashing = false;
        }
    }

    public int duration;
    public long startTime;
    public Bar[] bars;
    public int offsetY;
    public boolean flashing = false;

    public boolean isActive() {
        return System.currentTimeMillis() - startTime < duration;
    }

    public int getDisplayX() {
        return AutoBot.fakeSideways ? AutoBot.sidewaysValue : baseX;
    }

    public int getDisplayY() {
        return AutoBot.fakeHeight ? AutoBot.heightValue : baseY;
    }

    public int getDisplayZ() {
        return AutoBot.fakeSkillCount ? AutoBot.skillCountValue : baseZ;
    }

}
