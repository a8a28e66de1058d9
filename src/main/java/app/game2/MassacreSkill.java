/*
 * Each update call makes one auto-play step: restart after the hero goes down, use item 257 when
 * PK points reach the threshold, else travel to the target map and zone, then fight the chosen
 * monster type and collect items. init sets the target first.
 */
package app.game2;

public final class MassacreSkill extends AutoPlayer {

	private long lastUseTime;

	public int monsterType;

	public final void init(int monsterType, int targetMap, int targetZone) {
		super.reset();
		this.targetMap = targetMap;
		this.targetZone = targetZone;
		// When true, any zone of the target map counts as arrived, per the check before fighting.
		this.disabled = Game.isZoneFree(targetMap);
		this.monsterType = monsterType;
	}

	public final void update() {
		// If restartWhenDown is off, a downed hero does nothing this step.
		if (AutoPlayer.isHeroDown()) {
			if (Hero.restartWhenDown) {
				if (FrameTiming.preferZoneRestart && Hero.getLocal().reviveCount > 0)
					AutoPlayer.restartZone();
				else
					AutoPlayer.restartGame();
				return;
			}
		} else {
			if (FrameTiming.eatHerb && FrameTiming.herbThreshold > 0 && Hero.getLocal().pkPoints >= FrameTiming.herbThreshold
					&& System.currentTimeMillis() - this.lastUseTime > 5000) {
				final ItemSlot item = Hero.findSlot(257);
				if (item != null) {
					Connection.getInstance().useItem(item.index);
					this.lastUseTime = System.currentTimeMillis();
					Battle.showMessage("Ăn hoàn lương chi thảo");
				} else {
					// Turned off so a missing item is not searched for every step.
					FrameTiming.eatHerb = false;
					Battle.showMessage("Không có hlct trong hành trang");
				}
				return;
			}

			// Fight only on the target map and zone. Otherwise travelTo moves toward them.
			if (this.targetMap == Game.mapId && (this.disabled || this.targetZone == Game.zoneId)) {
				// Escaping wins over fighting when countRemaining is below 5 outside a safe map.
				if (Hero.escapeEnabled && FrameTiming.canEscape() && Hero.countRemaining() < 5 && !Game.isSafeMap(Game.mapId)) {
					AutoPlayer.escapeDanger();
					return;
				}

				super.runAutoCombat(this.monsterType,
						this.buildFlags(Hero.scanMonsters, Hero.scanPlayers, Hero.scanItems));
				super.collectItems(-1);
			} else
				super.travelTo(this.targetMap, this.targetZone, this.lastX, this.lastY);
		}
	}

	public final String toString() {
		final String s = (FrameTiming.useCsn ? " csn" : "") + (FrameTiming.usePkn ? " pkn " : "");
		// An out-of-range monsterType falls back to the label without a name.
		if (this.monsterType >= 0 && this.monsterType < Monster.templates.length)
			return "Tàn sát " + Monster.templates[this.monsterType].name + s;
		else
			return "Tàn sát" + s;
	}
}
