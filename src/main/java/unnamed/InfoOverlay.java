/*
 * Draws three text lines over the game screen unless ChatCommands.hideInfo is set: a credit line,
 * the current map and zone from Battle, and the player's coordinates. It also answers the "hd"
 * chat word by reading the hd.txt resource and showing it in a dialog. The static block registers
 * the class and creates the instance that handleCommand and showHelp run on.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import main.GameCanvas;

public class InfoOverlay {

    public static InfoOverlay instance;

    static {
        Static.regClass(57);
        cinitclone();
    }

    public static void cinitclone() {
        instance = new InfoOverlay();
    }

    public static void drawModInfo(final ScaledGraphics g) {
        int textX = 3;
        int textY = -7;
        // The 40-pixel shift for autoKey applies in every case except compact layout in
        // fullscreen.
        if (!GameCanvas.compactLayout || (GameCanvas.compactLayout && !GameCanvas.fullscreen)) {
            if (Actions.autoKey) {
                textX += 40;
            }
        }
        if (GameCanvas.compactLayout) {
            // Compact layout starts the text lower, below the header height and, when present, a
            // further 45 for the status bar.
            textY = 48 + LayoutMetrics.headerHeight;
            if (GameCanvas.hasStatusBar) {
                textY += 45;
            }
        }
        if (!ChatCommands.hideInfo) {
            // textY acts as a running offset: from the default -7 the three lines land at 93, 105
            // and 117.
            Mission.infoFont.drawText(g, "Mod by Lan Sky", textX, textY += 100, 0, Mission.infoColors);
            Mission.infoFont.drawText(g, new StringBuilder("ID Map: ").append(Battle.currentMap).append(" - Khu: ").append(Battle.currentZone).toString(), textX, textY += 12, 0, Mission.infoColors);
            Mission.infoFont.drawText(g, new StringBuilder("Tọa độ: ").append(Inventory.getPlayer().x).append("-").append(Inventory.getPlayer().y).toString(), textX, textY + 12, 0, Mission.infoColors);
        }
    }

    public final boolean handleCommand(String input) {
        if (input.equals("hd")) {
            showHelp();
            return true;
        }
        return false;
    }

    public void showHelp() {
        try {
            InputStream resourceAsStream = this.getClass().getResourceAsStream("hd.txt");
            // The buffer is sized by available() and filled by a single read, then decoded as
            // UTF-8.
            byte[] buffer = new byte[resourceAsStream.available()];
            resourceAsStream.read(buffer);
            resourceAsStream.close();
            Actions.getDialog().show("Hướng Dẫn", new String(buffer, "UTF-8"), false);
        } catch (IOException e) {
            // An IOException while reading shows a short error text in the same dialog instead of
            // the help.
            Actions.getDialog().show("Hướng Dẫn", "Có lỗi xảy ra!", false);
        }
    }

    public static void clears() {
        instance = null;
    }
}
