/*
 * Moves the client to a given zone, either after closing in on a player returned by
 * Commands.findPlayer or, on a few listed maps, with an inventory item index passed along instead.
 * It then clears input keys and sleeps 100 ms.
 */
package game2;

public final class AutoPickup implements Runnable {

	private final int zone;

	AutoPickup(int zone) {
		this.zone = zone;
	}

	@Override
	public final void run() {
		Inventory nearby = Commands.findPlayer(13);
		int itemIndex = -1;

		if (nearby == null || nearby.status == 15) {

			// Without a usable player, fall back to an item only in these states
			if (KeyState.mapId != 99 && KeyState.mapId != 103 && KeyState.mapId != 134
					&& KeyState.mapId != 135 && KeyState.mapId != 136 && KeyState.mapId != 137) {
				return;
			}

			// Item 37 is tried first, then 35; with neither, nothing is sent.
			itemIndex = Inventory.findItemIndex(37);
			if (itemIndex < 0) {
				itemIndex = Inventory.findItemIndex(35);
				if (itemIndex < 0) {
					return;
				}
			}
		} else {
			// Teleports only when the player is more than 22 away on either axis.
			if (Math.abs(nearby.x - Inventory.getSelf().x) > 22
					|| Math.abs(nearby.y - Inventory.getSelf().y) > 22) {
				Inventory.teleportTo(nearby.x, nearby.y);
			}
		}

		// itemIndex is still -1 when a player was found.
		Client.getInstance().changeZone(this.zone, itemIndex);
		KeyState.clearKeys();

		try {
			Thread.sleep(100L);
		} catch (InterruptedException ex) {
			ex.printStackTrace();
		}
	}
}
