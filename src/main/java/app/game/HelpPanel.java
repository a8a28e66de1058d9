/*
 * Draws a small text overlay of map, zone and player position, and answers the hd command by
 * showing a dialog built from a bundled text resource. drawInfo is static and reads shared state
 * from ScreenManager, Hud, MapState and Player. handleCommand follows the same true-when-handled
 * pattern as CommandParser.
 */
package app.game;

import app.game.main.ScreenManager;

import java.io.IOException;
import java.io.InputStream;

public class HelpPanel {

	public static HelpPanel instance;

	static {
		Static.regClass(57);
		cinitclone();
	}

	public static void cinitclone() {
		HelpPanel.instance = new HelpPanel();
	}

	public static void drawInfo(final ScaledGraphics graphics) {
		// y starts at -7 and moves down on touch layouts, further when a header shows, before the
		// 100-pixel drop below; the three lines are then 12 pixels apart.
		int y = -7;
		int x = 3;
		// Reduces to (not touch or not tablet) and icons shown, which moves the text 40 pixels
		// right of the icons.
		if ((!ScreenManager.isTouch || (ScreenManager.isTouch && !ScreenManager.isTablet)) && Actions.showIcons) {
			x += 40;
		}
		if (ScreenManager.isTouch) {
			y = 48 + Hud.topOffset;
			if (ScreenManager.showHeader) {
				y += 45;
			}
		}
		if (!CommandParser.paint) {
			y += 100;
			Mission.tinyFont.drawStringColored(graphics, "Mod by Bao Khanh", x, y, 0, Mission.infoColor);
			y += 12;
			Mission.tinyFont.drawStringColored(graphics, "ID Map: " + MapState.mapId + " - Khu: " + MapState.zoneId, x, y, 0, Mission.infoColor);
			y += 12;
			Mission.tinyFont.drawStringColored(graphics, "Tọa độ: " + Player.current().x + "-" + Player.current().y, x, y, 0, Mission.infoColor);
		}
	}

	public final boolean handleCommand(final String command) {
		if (command.equals("hd")) {
			this.huongdan();
			return true;
		}
		return false;
	}

	public void huongdan() {
		try {
			// The resource is looked up relative to this class's package, and the buffer is sized
			// from available() and filled by a single read before decoding as UTF-8.
			final InputStream in = this.getClass().getResourceAsStream("hd.txt");
			final byte[] bytes = new byte[in.available()];
			in.read(bytes);
			in.close();
			Actions.getInstance().showDialog("Hướng Dẫn", new String(bytes, "UTF-8"), false);
		} catch (IOException ex) {
			Actions.getInstance().showDialog("Hướng Dẫn", "Có lỗi xảy ra!", false);
		}
	}

	public static void clears() {
		HelpPanel.instance = null;
	}
}
