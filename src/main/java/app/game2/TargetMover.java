package app.game2;

public final class TargetMover implements Runnable {

	private final int slot;

	TargetMover(int slot) {
		this.slot = slot;
	}

	@Override
	public final void run() {
		final Hero target = Battle.findCharacter(13);
		int targetId = -1;
		// Status 15 is treated the same as having no target.
		if (target != null && target.state != 15) {
			// Moves only when more than 22 away on either axis.
			if (Math.abs(target.x - Hero.getLocal().x) > 22
					|| Math.abs(target.y - Hero.getLocal().y) > 22)
				Hero.setPosition(target.x, target.y);
		} else {
			// without a target, fall back to an item, only on these maps
			if (Game.mapId != 99 && Game.mapId != 103 && Game.mapId != 134 && Game.mapId != 135
					&& Game.mapId != 136 && Game.mapId != 137)
				return;
			// Item 37 is tried before 35. When a character target is used, targetId stays -1.
			if ((targetId = Hero.indexOfItem(37)) < 0
					&& (targetId = Hero.indexOfItem(35)) < 0)
				return;
		}

		Connection.getInstance().sendZone(this.slot, targetId);
		Game.refresh();
		try {
			// Pauses 100 ms after each request.
			Thread.sleep(100);
		} catch (final InterruptedException e) {
			e.printStackTrace();
		}
	}

}
