/*
 * Keeps a list of registered class ids and maps each id to one class's static cinitclone or clears
 * method, so the static state of those classes can be rebuilt or wiped by id. Classes add their id
 * through regClass, as SpeechBubble does from its static initializer with id 0. Constructing an
 * instance hands the shared id vector to the Stack base from lib, whose use of it is not shown
 * here. Both switches cover ids 0 to 66 and do nothing for any other id.
 */
package app.effect;

import app.effect.main.GameMidlet;

import java.util.Vector;

import lib.Stack;

public final class Static extends Stack {
	/**
	 * One vector shared by all instances; ids are appended in call order and duplicates are kept.
	 */
	private static Vector classIds = new Vector();

	/**
	 * The base receives the same vector object, so ids registered later are seen through it too.
	 */
	public Static() {
		super(classIds);
	}

	/**
	 * The id is boxed as an Integer before being stored, since the Vector holds objects.
	 */
	public static void regClass(int id) {
		classIds.addElement(new Integer(id));
	}

	/**
	 * Each case re-runs one class's static setup. Case 28 names GameCanvas unqualified, which here
	 * resolves to the class in app.effect, while case 61 names app.effect.main.GameCanvas, so the
	 * two ids reach different classes. A class added here needs the same number in clears and in
	 * its own regClass call.
	 */
	public final void cinitclones(int id) {
		switch (id) {
			// Matches the id SpeechBubble passes to regClass in its static initializer.
			case 0: {
				SpeechBubble.cinitclone();
				break;
			}
			case 1: {
				GameCore.cinitclone();
				break;
			}
			case 2: {
				Module2.cinitclone();
				break;
			}
			case 3: {
				ScreenManager.cinitclone();
				break;
			}
			case 4: {
				SpriteRenderer.cinitclone();
				break;
			}
			case 5: {
				Layout.cinitclone();
				break;
			}
			case 6: {
				GameState.cinitclone();
				break;
			}
			case 7: {
				Monster.cinitclone();
				break;
			}
			case 8: {
				Module8.cinitclone();
				break;
			}
			case 9: {
				MathUtil.cinitclone();
				break;
			}
			case 10: {
				Module10.cinitclone();
				break;
			}
			case 11: {
				Module11.cinitclone();
				break;
			}
			case 12: {
				Module12.cinitclone();
				break;
			}
			case 13: {
				Module13.cinitclone();
				break;
			}
			case 14: {
				Module14.cinitclone();
				break;
			}
			case 15: {
				Module15.cinitclone();
				break;
			}
			case 16: {
				SettingsStore.cinitclone();
				break;
			}
			case 17: {
				Module17.cinitclone();
				break;
			}
			case 18: {
				BattleManager.cinitclone();
				break;
			}
			case 19: {
				BaseScreen.cinitclone();
				break;
			}
			case 20: {
				Module20.cinitclone();
				break;
			}
			case 21: {
				IdListScreen.cinitclone();
				break;
			}
			case 22: {
				LookupTables.cinitclone();
				break;
			}
			case 23: {
				Session.cinitclone();
				break;
			}
			case 24: {
				FontRenderer.cinitclone();
				break;
			}
			case 25: {
				ScaledGraphics.cinitclone();
				break;
			}
			case 26: {
				AutoBot.cinitclone();
				break;
			}
			case 27: {
				StartupScreen.cinitclone();
				break;
			}
			case 28: {
				GameCanvas.cinitclone();
				break;
			}
			case 29: {
				InputTarget.cinitclone();
				break;
			}
			case 30: {
				Module30.cinitclone();
				break;
			}
			case 31: {
				CircleBot.cinitclone();
				break;
			}
			case 32: {
				ItemReceiveTask.cinitclone();
				break;
			}
			case 33: {
				Module33.cinitclone();
				break;
			}
			case 34: {
				Module34.cinitclone();
				break;
			}
			case 35: {
				Module35.cinitclone();
				break;
			}
			case 36: {
				EffectBase.cinitclone();
				break;
			}
			case 37: {
				Module37.cinitclone();
				break;
			}
			case 38: {
				Module38.cinitclone();
				break;
			}
			case 39: {
				Module39.cinitclone();
				break;
			}
			case 40: {
				Module40.cinitclone();
				break;
			}
			case 41: {
				Module41.cinitclone();
				break;
			}
			case 42: {
				Module42.cinitclone();
				break;
			}
			case 43: {
				Module43.cinitclone();
				break;
			}
			case 44: {
				Effect.cinitclone();
				break;
			}
			case 45: {
				Module45.cinitclone();
				break;
			}
			case 46: {
				Module46.cinitclone();
				break;
			}
			case 47: {
				AutoEffect.cinitclone();
				break;
			}
			case 48: {
				ShapeRenderer.cinitclone();
				break;
			}
			case 49: {
				Module49.cinitclone();
				break;
			}
			case 50: {
				PlayerFilter.cinitclone();
				break;
			}
			case 51: {
				Player.cinitclone();
				break;
			}
			case 52: {
				FilterState.cinitclone();
				break;
			}
			case 53: {
				Module53.cinitclone();
				break;
			}
			case 54: {
				MapSelectScreen.cinitclone();
				break;
			}
			case 55: {
				ThreadSignals.cinitclone();
				break;
			}
			case 56: {
				CommandHandler.cinitclone();
				break;
			}
			case 57: {
				HelpOverlay.cinitclone();
				break;
			}
			case 58: {
				ActionSender.cinitclone();
				break;
			}
			case 59: {
				Point.cinitclone();
				break;
			}
			case 60: {
				GameMidlet.cinitclone();
				break;
			}
			// Fully qualified because the unqualified name in case 28 refers to the app.effect
			// class of the same simple name.
			case 61: {
				app.effect.main.GameCanvas.cinitclone();
				break;
			}
			case 62: {
				Module62.cinitclone();
				break;
			}
			case 63: {
				EffectManager.cinitclone();
				break;
			}
			case 64: {
				Module64.cinitclone();
				break;
			}
			case 65: {
				Module65.cinitclone();
				break;
			}
			case 66: {
				Module66.cinitclone();
				break;
			}

		}
	}

	/**
	 * Mirrors cinitclones id for id, calling each class's clears instead, so one id wipes and
	 * rebuilds the same class.
	 */
	public final void clears(int id) {
		switch (id) {
			// SpeechBubble.clears nulls its history, so its cinitclone has to follow before the
			// bubble is used again.
			case 0: {
				SpeechBubble.clears();
				break;
			}
			case 1: {
				GameCore.clears();
				break;
			}
			case 2: {
				Module2.clears();
				break;
			}
			case 3: {
				ScreenManager.clears();
				break;
			}
			case 4: {
				SpriteRenderer.clears();
				break;
			}
			case 5: {
				Layout.clears();
				break;
			}
			case 6: {
				GameState.clears();
				break;
			}
			case 7: {
				Monster.clears();
				break;
			}
			case 8: {
				Module8.clears();
				break;
			}
			case 9: {
				MathUtil.clears();
				break;
			}
			case 10: {
				Module10.clears();
				break;
			}
			case 11: {
				Module11.clears();
				break;
			}
			case 12: {
				Module12.clears();
				break;
			}
			case 13: {
				Module13.clears();
				break;
			}
			case 14: {
				Module14.clears();
				break;
			}
			case 15: {
				Module15.clears();
				break;
			}
			case 16: {
				SettingsStore.clears();
				break;
			}
			case 17: {
				Module17.clears();
				break;
			}
			case 18: {
				BattleManager.clears();
				break;
			}
			case 19: {
				BaseScreen.clears();
				break;
			}
			case 20: {
				Module20.clears();
				break;
			}
			case 21: {
				IdListScreen.clears();
				break;
			}
			case 22: {
				LookupTables.clears();
				break;
			}
			case 23: {
				Session.clears();
				break;
			}
			case 24: {
				FontRenderer.clears();
				break;
			}
			case 25: {
				ScaledGraphics.clears();
				break;
			}
			case 26: {
				AutoBot.clears();
				break;
			}
			case 27: {
				StartupScreen.clears();
				break;
			}
			case 28: {
				GameCanvas.clears();
				break;
			}
			case 29: {
				InputTarget.clears();
				break;
			}
			case 30: {
				Module30.clears();
				break;
			}
			case 31: {
				CircleBot.clears();
				break;
			}
			case 32: {
				ItemReceiveTask.clears();
				break;
			}
			case 33: {
				Module33.clears();
				break;
			}
			case 34: {
				Module34.clears();
				break;
			}
			case 35: {
				Module35.clears();
				break;
			}
			case 36: {
				EffectBase.clears();
				break;
			}
			case 37: {
				Module37.clears();
				break;
			}
			case 38: {
				Module38.clears();
				break;
			}
			case 39: {
				Module39.clears();
				break;
			}
			case 40: {
				Module40.clears();
				break;
			}
			case 41: {
				Module41.clears();
				break;
			}
			case 42: {
				Module42.clears();
				break;
			}
			case 43: {
				Module43.clears();
				break;
			}
			case 44: {
				Effect.clears();
				break;
			}
			case 45: {
				Module45.clears();
				break;
			}
			case 46: {
				Module46.clears();
				break;
			}
			case 47: {
				AutoEffect.clears();
				break;
			}
			case 48: {
				ShapeRenderer.clears();
				break;
			}
			case 49: {
				Module49.clears();
				break;
			}
			case 50: {
				PlayerFilter.clears();
				break;
			}
			case 51: {
				Player.clears();
				break;
			}
			case 52: {
				FilterState.clears();
				break;
			}
			case 53: {
				Module53.clears();
				break;
			}
			case 54: {
				MapSelectScreen.clears();
				break;
			}
			case 55: {
				ThreadSignals.clears();
				break;
			}
			case 56: {
				CommandHandler.clears();
				break;
			}
			case 57: {
				HelpOverlay.clears();
				break;
			}
			case 58: {
				ActionSender.clears();
				break;
			}
			case 59: {
				Point.clears();
				break;
			}
			case 60: {
				GameMidlet.clears();
				break;
			}
			// Wipes app.effect.main.GameCanvas, distinct from the class cleared under id 28.
			case 61: {
				app.effect.main.GameCanvas.clears();
				break;
			}
			case 62: {
				Module62.clears();
				break;
			}
			case 63: {
				EffectManager.clears();
				break;
			}
			case 64: {
				Module64.clears();
				break;
			}
			case 65: {
				Module65.clears();
				break;
			}
			case 66: {
				Module66.clears();
				break;
			}

		}
	}
}
