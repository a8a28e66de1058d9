/*
 * Adds a help command and a small text overlay. handleCommand recognises only "hd", which loads a
 * bundled text resource and shows it in a dialog. paintCredits draws three lines, the last two
 * giving the current map and zone ids and the player's coordinates, at a spot chosen by the screen
 * layout and status bar settings.
 */
package game2;

import game2.main.GameCanvas;
import java.io.IOException;
import java.io.InputStream;

public class InfoPanel
{
    public static InfoPanel instance;
    
    public final boolean handleCommand(final String s) {
        if (s.equals("hd")) {
            this.huongdan();
            return true;
        }
        return false;
    }
    
    public static void paintCredits(final ScaledGraphics scaledGraphics) {
        int x = 3;
        int y = -7;
        // Indent by 40 when the status bar is shown, unless the large layout has it hidden.
        if ((!GameCanvas.largeLayout || (GameCanvas.largeLayout && !GameCanvas.hideStatus)) && Commands.showStatusBar) {
            x += 40;
        }
        // The small layout keeps y at -7, so the first line lands at 93; the large layout starts
        // at 48 plus the HUD offset, and 45 lower with the extra row.
        if (GameCanvas.largeLayout) {
            y = 48 + Hud.topOffset;
            if (GameCanvas.extraRow) {
                y += 45;
            }
        }
        // Drawn only while ChatCommands.hideInfo is false.
        if (!ChatCommands.hideInfo) {
            final int firstLineY = y + 100;
            Mission.labelFont.drawString(scaledGraphics, "Mod by Bao Lam", x, firstLineY, 0, Mission.labelColor);
            final int secondLineY = firstLineY + 12;
            Mission.labelFont.drawString(scaledGraphics, "ID Map: " + KeyState.mapId + " - Khu: " + KeyState.zoneId, x, secondLineY, 0, Mission.labelColor);
            Mission.labelFont.drawString(scaledGraphics, "T\u1ecda \u0111\u1ed9: " + Inventory.getSelf().x + "-" + Inventory.getSelf().y, x, secondLineY + 12, 0, Mission.labelColor);
        }
    }
    
    public void huongdan() {
        try {
            // Resolved relative to this class's package; the bytes are decoded as UTF-8 below.
            final InputStream in = this.getClass().getResourceAsStream("hd.txt");
            final byte[] bytes = new byte[in.available()];
            in.read(bytes);
            in.close();
            Commands.getDialog().show("H\u01b0\u1edbng D\u1eabn", new String(bytes, "UTF-8"), false);
        }
        catch (IOException ex) {
            Commands.getDialog().show("H\u01b0\u1edbng D\u1eabn", "C\u00f3 l\u1ed7i x\u1ea3y ra!", false);
        }
    }
    
    public static void clears() {
        InfoPanel.instance = null;
    }
    
    public static void cinitclone() {
        InfoPanel.instance = new InfoPanel();
    }
    
    static {
        Static.regClass(57);
        cinitclone();
    }
}
