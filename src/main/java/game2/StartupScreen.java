/*
 * Splash step: updateFrame counts calls in the shared frameCounter, then prepares ScreenManager
 * and shows mainScreen if a saved indLanguage key exists, otherwise menuScreen.
 */
package game2;

import game2.main.ScreenManager;

public final class StartupScreen extends BaseScreen {

	public static int frameCounter;

	static {
		Static.regClass(27);
		cinitclone();
	}

	public final void updateFrame() {
		// Post-increment: calls seeing 0 to 5 do nothing, so the switch first happens on the
		// seventh call.
		if (frameCounter++ > 5) {
			if (SavedSettings.indexOfKey("indLanguage") >= 0) {
				ScreenManager.prepare();
				ScreenManager.mainScreen.show();
				return;
			}
			ScreenManager.prepare();
			ScreenManager.menuScreen.show();
		}
	}

	public static void _cinitclone() {
	}

	public static void cinitclone() {
		NHQuyet.regClass(29);
		_cinitclone();
	}

	public static void _clears() {
		frameCounter = 0;
	}

	public static void clears() {
		frameCounter = 0;
	}

}
