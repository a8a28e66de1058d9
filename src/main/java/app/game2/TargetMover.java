package app.game2;

public final class TargetMover implements Runnable {

	private final int zone;

	TargetMover(int zone) {
		this.zone = zone;
	}

	@Override
	public final void run() {
		final Hero keeper = Battle.findCharacter(13);
		int itemSlot = -1;
		// State 15 is treated the same as having no keeper.
		if (keeper != null && keeper.state != 15) {
			// Moves only when more than 22 away on either axis.
			if (Math.abs(keeper.x - Hero.getLocal().x) > 22
					|| Math.abs(keeper.y - Hero.getLocal().y) > 22)
				Hero.setPosition(keeper.x, keeper.y);
		} else {
			// without a zone keeper, fall back to a zone item, only on these maps
			if (Game.mapId != 99 && Game.mapId != 103 && Game.mapId != 134 && Game.mapId != 135
					&& Game.mapId != 136 && Game.mapId != 137)
				return;
			// Item 37 is tried before 35. When the keeper is used, itemSlot stays -1.
			if ((itemSlot = Hero.indexOfItem(37)) < 0
					&& (itemSlot = Hero.indexOfItem(35)) < 0)
				return;
		}

		Connection.getInstance().sendZone(this.zone, itemSlot);
		Game.refresh();
		try {
			// Pauses 100 ms after each request.
			Thread.sleep(100);
		} catch (final InterruptedException e) {
			e.printStackTrace();
		}
	}

}
