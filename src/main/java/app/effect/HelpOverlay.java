package app.effect;

import app.effect.main.GameCanvas;
import java.io.IOException;
import java.io.InputStream;

public class HelpOverlay {

    public static HelpOverlay instance;

    public static void cinitclone() {
        instance = new HelpOverlay();
    }

    /**
     * Draw helper info (coords, etc)
     */
    public static void drawInfo(ScaledGraphics g) {
        // Without touch, text starts at y -7 + 100 = 93 and continues at 105 and 117. On touch it
        // starts at topOffset + 148, plus 45 when showInfo is set.
        int x = 3;
        int y = -7;

        // Text moves 40 pixels right when the touch HUD is not shown and GameCore.AK is set.
        if ((!GameCanvas.touchLayout || GameCanvas.touchLayout && !GameCanvas.touchHudShown) && GameCore.AK) {
            x += 40;
        }

        // Touch layout
        if (GameCanvas.touchLayout) {
            y = Layout.topOffset + 48;

            if (GameCanvas.showInfo) {
                y += 45;
            }
        }

        // The text is drawn only while CommandHandler.hideInfo is false.
        if (!CommandHandler.hideInfo) {
            // Hiển thị tên mod và thông tin map
            y += 100;

            FontRenderer.labelRenderer.drawText(g, "Mod by Bao Dinh", x, y, 0, FontRenderer.labelFont);
            y += 12;

            FontRenderer.labelRenderer.drawText(g, "ID Map: " + GameState.mapId + " - Khu: " + GameState.zoneId, x, y, 0, FontRenderer.labelFont);
            y += 12;

            FontRenderer.labelRenderer.drawText(g, "Tọa độ: " + Player.localPlayer().tileX + "-" + Player.localPlayer().tileY, x, y, 0, FontRenderer.labelFont);
        }
    }

    /**
     * Handle special mod commands
     * @return true if command handled, false otherwise
     */
    public final boolean handleCommand(String msg) {
        // Hiển thị bảng hướng dẫn mod
        if (msg.equals("hd")) {
            huongdan();
            return true;
        }
        return false; // not handled
    }

    // Hiển thị hướng dẫn mod từ file hd.txt
    public void huongdan() {
        try {
            // Đọc file hd.txt từ resource
            InputStream stream = getClass().getResourceAsStream("hd.txt");
            byte[] hd = new byte[stream.available()];
            stream.read(hd);
            stream.close();

            // Hiển thị dialog với tiêu đề và nội dung
            String title = "H\u01b0\u1edbng D\u1eabn";
            String text = new String(hd, "UTF-8");
            GameCore.getDialog().show(title, text, false);
        } catch (IOException e) {
            // Lỗi đọc file → hiển thị lỗi
            String title = "H\u01b0\u1edbng D\u1eabn";
            // A read failure shows the same title with an error message instead of the file's
            // text.
            GameCore.getDialog().show(title, "Có lỗi xảy ra!", false);
        }
    }

    public static void clears() {
        instance = null;
    }

    static {
        Static.regClass(57);
        cinitclone();
    }

}
