/*
 * Maps small integer indices to the static set-up and reset routines of the program's classes.
 * Classes append their own index to one shared vector as they load, as MessageNotifier does with 0
 * in its static block, and every Static instance passes that same vector to its lib.Stack
 * superclass. cinitclones(i) runs the set-up routine for index i and clears(i) runs the matching
 * reset routine. Both switches pair each index from 0 to 66 with the same class, and any other
 * index does nothing. When adding a class, keep both switches in step, or its set-up and reset
 * would land on different classes.
 */
package app.game2;

import app.game2.main.GameMidlet;
import app.game2.main.ScreenRouter;

import java.util.Vector;

import lib.Stack;

public final class Static extends Stack {
	/**
	 * Static, so registrations from every class load collect in one list shared by all instances.
	 * Entries keep load order and are not checked for duplicates.
	 */
	private static Vector registered = new Vector<>();
	
	/**
	 * Hands the shared vector itself to lib.Stack, so indices registered after construction appear
	 * in the same vector.
	 */
	public Static() {
		super(registered);
	}

	/**
	 * Boxes the index and appends it. Calling it twice with the same index stores it twice.
	 */
	public static void regClass(int index) {
		registered.addElement(new Integer(index));
    }
	/**
	 * Runs the set-up routine under index i. For MessageNotifier this rebuilds its queue and puts
	 * its animation back in state 5.
	 */
	public final void cinitclones(int i) {
		switch (i) {
			// Case 0 is the index MessageNotifier registers for itself in its static initialiser.
			case 0:
				MessageNotifier.cinitclone();
				break;
			case 1:
				Battle.cinitclone();
				break;
			case 2:
				Inventory.cinitclone();
				break;
			case 3:
				ShopScreen.cinitclone();
				break;
			case 4:
				SpriteDrawer.cinitclone();
				break;
			case 5:
				Images.cinitclone();
				break;
			case 6:
				KeyState.cinitclone();
				break;
			case 7:
				Monster.cinitclone();
				break;
			case 8:
				SoundPlayer.cinitclone();
				break;
			case 9:
				Geometry.cinitclone();
				break;
			case 10:
				TradeScreen.cinitclone();
				break;
			case 11:
				ChatLog.cinitclone();
				break;
			case 12:
				MenuScreen.cinitclone();
				break;
			case 13:
				HelpScreen.cinitclone();
				break;
			case 14:
				BattleResult.cinitclone();
				break;
			case 15:
				SaveData.cinitclone();
				break;
			case 16:
				RecordStore2.cinitclone();
				break;
			case 17:
				PlayerStats.cinitclone();
				break;
			case 18:
				ErrorScreen.cinitclone();
				break;
			case 19:
				BaseScreen.cinitclone();
				break;
			case 20:
				ListScreen.cinitclone();
				break;
			case 21:
				NameListMenu.cinitclone();
				break;
			case 22:
				LookupTables.cinitclone();
				break;
			case 23:
				FrameTiming.cinitclone();
				break;
			case 24:
				Mission.cinitclone();
				break;
			case 25:
				ScaledGraphics.cinitclone();
				break;
			case 26:
				AutoPlayer.cinitclone();
				break;
			case 27:
				StartupScreen.cinitclone();
				break;
			case 28:
				GameCanvas.cinitclone();
				break;
			case 29:
				InputTarget.cinitclone();
				break;
			case 30:
				GameLoader.cinitclone();
				break;
			case 31:
				ChildBot.cinitclone();
				break;
			case 32:
				ReceiveItemsTask.cinitclone();
				break;
			case 33:
				FontCache.cinitclone();
				break;
			case 34:
				ScreenTransition.cinitclone();
				break;
			case 35:
				Particle.cinitclone();
				break;
			case 36:
				Entity.cinitclone();
				break;
			case 37:
				ItemTable.cinitclone();
				break;
			case 38:
				QuestTable.cinitclone();
				break;
			case 39:
				MonsterTable.cinitclone();
				break;
			case 40:
				MapTable.cinitclone();
				break;
			case 41:
				ObjectTable.cinitclone();
				break;
			case 42:
				SkillTable.cinitclone();
				break;
			case 43:
				HeroList.cinitclone();
				break;
			case 44:
				Effect.cinitclone();
				break;
			case 45:
				BuffTable.cinitclone();
				break;
			case 46:
				SfxPlayer.cinitclone();
				break;
			case 47:
				AutoEffect.cinitclone();
				break;
			case 48:
				Drawer.cinitclone();
				break;
			case 49:
				EffectList.cinitclone();
				break;
			case 50:
				ItemCheck.cinitclone();
				break;
			case 51:
				Hero.cinitclone();
				break;
			case 52:
				FriendList.cinitclone();
				break;
			case 53:
				GuildScreen.cinitclone();
				break;
			case 54:
				MapSelectScreen.cinitclone();
				break;
			case 55:
				WaitFlags.cinitclone();
				break;
			case 56:
				CommandHandler.cinitclone();
				break;
			case 57:
				InfoPanel.cinitclone();
				break;
			case 58:
				Connection.cinitclone();
				break;
			case 59:
				Node.cinitclone();
				break;
			// Indices 60 and 61 route to classes from app.game2.main, the package imported above.
			case 60:
				GameMidlet.cinitclone();
				break;
			case 61:
				ScreenRouter.cinitclone();
				break;
			case 62:
				Cache.cinitclone();
				break;
			case 63:
				Compressor.cinitclone();
				break;
			case 64:
				Parser.cinitclone();
				break;
			case 65:
				Scheduler.cinitclone();
				break;
			// Index 66 is the highest, and larger or negative indices fall through with no effect.
			case 66:
				Clock.cinitclone();
				break;
		}
	}
	/**
	 * Runs the reset routine for index i, the counterpart of cinitclones. For MessageNotifier it
	 * sets the queue to null, so that class needs cinitclones with the same index before push or
	 * update is used again.
	 */
	public final void clears(int i) {
		switch (i) {
			// Uses the same index-to-class pairing as cinitclones, so one index both sets up and
			// resets the same class.
			case 0:
				MessageNotifier.clears();
				break;
			case 1:
				Battle.clears();
				break;
			case 2:
				Inventory.clears();
				break;
			case 3:
				ShopScreen.clears();
				break;
			case 4:
				SpriteDrawer.clears();
				break;
			case 5:
				Images.clears();
				break;
			case 6:
				KeyState.clears();
				break;
			case 7:
				Monster.clears();
				break;
			case 8:
				SoundPlayer.clears();
				break;
			case 9:
				Geometry.clears();
				break;
			case 10:
				TradeScreen.clears();
				break;
			case 11:
				ChatLog.clears();
				break;
			case 12:
				MenuScreen.clears();
				break;
			case 13:
				HelpScreen.clears();
				break;
			case 14:
				BattleResult.clears();
				break;
			case 15:
				SaveData.clears();
				break;
			case 16:
				RecordStore2.clears();
				break;
			case 17:
				PlayerStats.clears();
				break;
			case 18:
				ErrorScreen.clears();
				break;
			case 19:
				BaseScreen.clears();
				break;
			case 20:
				ListScreen.clears();
				break;
			case 21:
				NameListMenu.clears();
				break;
			case 22:
				LookupTables.clears();
				break;
			case 23:
				FrameTiming.clears();
				break;
			case 24:
				Mission.clears();
				break;
			case 25:
				ScaledGraphics.clears();
				break;
			case 26:
				AutoPlayer.clears();
				break;
			case 27:
				StartupScreen.clears();
				break;
			case 28:
				GameCanvas.clears();
				break;
			case 29:
				InputTarget.clears();
				break;
			case 30:
				GameLoader.clears();
				break;
			case 31:
				ChildBot.clears();
				break;
			case 32:
				ReceiveItemsTask.clears();
				break;
			case 33:
				FontCache.clears();
				break;
			case 34:
				ScreenTransition.clears();
				break;
			case 35:
				Particle.clears();
				break;
			case 36:
				Entity.clears();
				break;
			case 37:
				ItemTable.clears();
				break;
			case 38:
				QuestTable.clears();
				break;
			case 39:
				MonsterTable.clears();
				break;
			case 40:
				MapTable.clears();
				break;
			case 41:
				ObjectTable.clears();
				break;
			case 42:
				SkillTable.clears();
				break;
			case 43:
				HeroList.clears();
				break;
			case 44:
				Effect.clears();
				break;
			case 45:
				BuffTable.clears();
				break;
			case 46:
				SfxPlayer.clears();
				break;
			case 47:
				AutoEffect.clears();
				break;
			case 48:
				Drawer.clears();
				break;
			case 49:
				EffectList.clears();
				break;
			case 50:
				ItemCheck.clears();
				break;
			case 51:
				Hero.clears();
				break;
			case 52:
				FriendList.clears();
				break;
			case 53:
				GuildScreen.clears();
				break;
			case 54:
				MapSelectScreen.clears();
				break;
			case 55:
				WaitFlags.clears();
				break;
			case 56:
				CommandHandler.clears();
				break;
			case 57:
				InfoPanel.clears();
				break;
			case 58:
				Connection.clears();
				break;
			case 59:
				Node.clears();
				break;
			case 60:
				GameMidlet.clears();
				break;
			case 61:
				ScreenRouter.clears();
				break;
			case 62:
				Cache.clears();
				break;
			case 63:
				Compressor.clears();
				break;
			case 64:
				Parser.clears();
				break;
			case 65:
				Scheduler.clears();
				break;
			case 66:
				Clock.clears();
				break;
		}
	}
}
