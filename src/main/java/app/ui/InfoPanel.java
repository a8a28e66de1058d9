/*
 * Draws three HUD text lines with the map id, the zone id and the player's coordinates unless
 * CommandHandler.hideInfo is set. It also handles an "hd" command that shows a help text, loaded
 * from a class resource, in a dialog.
 */
package app.ui;

import b.main.Screen;

import java.io.IOException;
import java.io.InputStream;

/**
 * In-game HUD panel showing map, zone and position.
 */
public class InfoPanel {
    public static InfoPanel instance;

    static {
        Static.regClass(57);
        cinitclone();
    }

    public static void cinitclone() {
        instance = new InfoPanel();
    }

    public static void drawVersionInfo(GraphicsPainter graphics) {
        // In the non-touch layout the lines land at y 93, 105 and 117. On touch screens y starts
        // at 48 plus HudLayout.topOffset, plus 45 with the top bar, and then takes the same 100
        // and 12 steps.
        int y = -7;

        int xOffset = 3;
        // Moves the text from x 3 to x 43 when the side panel is shown, unless the touch layout is
        // compact.
        if ((!Screen.touchScreen || Screen.touchScreen && !Screen.compactLayout) && GameUtil.sidePanelShown) {
            xOffset += 40;
        }

        if (Screen.touchScreen) {
            y = 48 + HudLayout.topOffset;
            if (Screen.showTopBar) {
                y += 45;
            }
        }

        if (!CommandHandler.hideInfo) {
            y += 100;
            Mission.hudFont.drawString(graphics, "Mod by Tran Minh", xOffset, y, 0, Mission.hudShadowFont);
            y += 12;
            Mission.hudFont.drawString(graphics, new StringBuilder("ID Map: ").append(BotState.mapId).append(" - Khu: ").append(BotState.zoneId).toString(), xOffset, y, 0, Mission.hudShadowFont);
            y += 12;
            Mission.hudFont.drawString(graphics, new StringBuilder("Tọa độ: ").append(Player.getMe().x).append("-").append(Player.getMe().y).toString(), xOffset, y, 0, Mission.hudShadowFont);
        }
    }

    /**
     * Needs an exact, case-sensitive match; any other text returns false.
     */
    public final boolean handleCommand(final String s) {
        if (s.equals("hd")) {
            this.huongdan();
            return true;
        }
        return false;
    }

    public void huongdan() {
        try {
            // The file is found relative to this class's package. available() sets the buffer
            // size, a single read fills it, and the bytes are decoded as UTF-8. An IOException
            // shows an error text in the same dialog.
            final InputStream resourceAsStream = this.getClass().getResourceAsStream("hd.txt");
            final byte[] b = new byte[resourceAsStream.available()];
            resourceAsStream.read(b);
            resourceAsStream.close();
            GameUtil.getDialog().show("Hướng Dẫn", new String(b, "UTF-8"), false);
        } catch (IOException ex) {
            GameUtil.getDialog().show("Hướng Dẫn", "Có lỗi xảy ra!", false);
        }
    }

    public static void clears() {
        instance = null;
    }
}
