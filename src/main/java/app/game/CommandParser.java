/*
 * Turns typed commands into changes to shared static settings. The text is split into a lowercase
 * word and an optional number, and the word is matched against a fixed set. A matching command
 * updates the next-map delay, the item-filter flag, the paint flag, the background colour or
 * ScreenManager's background-hiding flag, shows a message through Actions.show and returns true.
 * Any other word returns false, so the caller can try another handler. The static initialiser
 * registers the class and sets backgroundColor and instance; _cinitclone, _clears and clears reset
 * fields to their own values.
 */
package app.game;

import app.game.main.ScreenManager;

public class CommandParser {

	public static CommandParser instance;
	/**
	 * Written by the tdm command only when the parsed number is positive; _cinitclone sets 500 and
	 * both clear methods set 0.
	 */
	public static long nextMapDelayMs;
	/**
	 * Flipped by the paint command; HelpPanel.drawInfo draws its info lines only while this is
	 * false.
	 */
	public static boolean paint;
	/**
	 * 65535 at class init and after blue, 0 after night or clears.
	 */
	public static int backgroundColor;

	static {
		Static.regClass(56);
		cinitclone();
	}

	public static void cinitclone() {
		CommandParser.backgroundColor = 65535;
		CommandParser.instance = new CommandParser();
	}

	// splits the input into a leading word and the number that follows it
	public final boolean handleCommand(String command) {
		// Stays 0 when no digits follow the word or parsing throws, and the tdm branch treats 0 as
		// invalid input.
		int delay = 0;
		final StringBuffer letters = new StringBuffer();
		final StringBuffer digits = new StringBuffer();
		for (int i = 0; i < command.length(); ++i) {
			char ch;
			// Scanning stops at the first digit or space, passes over that space and ignores the
			// text after the number. For example, "TDM 2000" and "tdm2000" both give "tdm" and
			// 2000. A non-digit after the space gives no number, and an overflowing number leaves
			// delay at 0.
			if ((ch = command.charAt(i)) >= '0' && ch <= '9' || ch == ' ') {
				for (i += ch == ' ' ? 1 : 0; i < command.length(); ++i) {
					if ((ch = command.charAt(i)) < '0' || ch > '9') {
						break;
					}
					digits.append(ch);
				}
				break;
			}
			letters.append(ch);
		}
		// Lowercasing makes keywords case-insensitive; from here on command holds only the leading
		// word.
		command = letters.toString().toLowerCase();
		if (digits.length() > 0) {
			try {
				delay = Integer.parseInt(digits.toString());
			} catch (Exception ex) {
			}
		}
		if (command.equals("tdm")) {
			// Any positive value is stored; zero or a missing number only shows a message and
			// leaves the delay unchanged.
			if (delay <= 0) {
				Actions.show("N\u00ean \u0111\u1ec3 t\u1eeb 1000ms \u0111\u1ebfn 5000ms");
			} else {
				Actions.show("T\u1ed1c \u0111\u1ed9 nextmap: " + delay + "ms");
				CommandParser.nextMapDelayMs = delay;
			}
			return true;
		}
		if (command.equals("locdo")) {
			// The message is chosen from the flag's value before it is flipped below; paint and bg
			// follow the same order.
			if (ItemFilter.enabled) {
				Actions.show("T\u1eaft l\u1ecdc \u0111\u1ed3");
			} else {
				Actions.show("B\u1eadt l\u1ecdc \u0111\u1ed3");
			}
			ItemFilter.enabled = !ItemFilter.enabled;
			return true;
		}
		if (command.equals("paint")) {
			if (CommandParser.paint) {
				Actions.show("B\u1eadt hi\u1ec7n th\u00f4ng tin");
			} else {
				Actions.show("T\u1eaft hi\u1ec7n th\u00f4ng tin");
			}
			CommandParser.paint = !CommandParser.paint;
			return true;
		}
		if (command.equals("night")) {
			// night and blue assign the colour outright rather than toggling, so repeating either
			// changes nothing further.
			CommandParser.backgroundColor = 0;
			Actions.show("Chế độ đêm");
			return true;
		}
		if (command.equals("blue")) {
			CommandParser.backgroundColor = 65535;
			Actions.show("Chế độ nền xanh");
			return true;
		}
		if (command.equals("bg")) {
			if (ScreenManager.hideBackground) {
				Actions.show("Tắt xóa background");
			} else {
				Actions.show("Bật xóa background");
			}
			ScreenManager.hideBackground = !ScreenManager.hideBackground;
			return true;
		}
		// Words that only start with a keyword, such as tdmx, also end here because matching uses
		// equals.
		return false;
	}

	/**
	 * Only clears also drops instance and sets backgroundColor to 0.
	 */
	public static void _cinitclone() {
		CommandParser.nextMapDelayMs = 500L;
		CommandParser.paint = false;
	}

	public static void _clears() {
		CommandParser.nextMapDelayMs = 0L;
		CommandParser.paint = false;
	}

	public static void clears() {
		CommandParser.instance = null;
		CommandParser.nextMapDelayMs = 0L;
		CommandParser.paint = false;
		CommandParser.backgroundColor = 0;
	}
}
