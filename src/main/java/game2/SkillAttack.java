/*
 * Bot step run each tick. It handles the player's own death, uses item 257 when mp reaches the
 * threshold, and otherwise fights on the target map and zone or travels there. setup must run
 * first to set the target, zone and monster kind.
 */
package game2;

public final class SkillAttack extends AutoBotBase {

	public int targetIndex;

	private long lastReturnTime;

	/**
	 * waiting is true when the target map has a single zone, so the zone is then not checked in
	 * runStep.
	 */
	public final void setup(int monsterKind, int target, int zoneIndex) {
		super.reset();

		this.target = target;
		this.zoneIndex = zoneIndex;

		waiting = KeyState.isSingleZone(target);
		targetIndex = monsterKind;
	}

	@Override
	public final void runStep() {
		// Death is only handled while in combat: resetCycle if potions are on and hp is above 0,
		// else restartCycle.
		if (isSelfDead()) {
			if (Inventory.inCombat) {
				if (GameState.usePotion && Inventory.getSelf().hp > 0) {
					resetCycle();
				} else {
					restartCycle();
				}
			}
		} else if (GameState.autoRestore && GameState.threshold > 0 && Inventory.getSelf().mp >= GameState.threshold
				&& System.currentTimeMillis() - lastReturnTime > 5000L) {
			// At most one item use every 5 seconds
			ItemSlot slot = Inventory.findItem(257);
			if (slot != null) {
				Client.getInstance().useItem(slot.index);
				lastReturnTime = System.currentTimeMillis();
				Commands.showMessage("\u0102n hoàn lương chi thảo");
			} else {
				// Turning autoRestore off when the item is missing stops this message from
				// repeating every tick.
				GameState.autoRestore = false;
				Commands.showMessage("Không có hlct trong hành trang");
			}
		} else {
			// Fights when on the target map and either the map has one zone or the zone matches;
			// otherwise travels there using the last player position.
			if (this.target == KeyState.mapId && (waiting || zoneIndex == KeyState.zoneId)) {
				if (Inventory.idle && GameState.canAutoFight() && Inventory.getCooldown() < 5
						&& !KeyState.isDeadEnd(KeyState.mapId)) {
					moveToPlayer();
				} else {
					this.updateBehavior(this.targetIndex,
							this.buildFlags(Inventory.attackNormal, Inventory.attackElite, Inventory.attackBoss));
					moveToCandidate(-1);
				}
			} else {
				travel(target, zoneIndex, lastPlayerX, lastPlayerY);
			}
		}
	}

	@Override
	public final String toString() {
		String options = new StringBuffer()
				.append(GameState.showCsn ? " csn" : "")
				.append(GameState.showPkn ? " pkn " : "")
				.toString();

		// The skill name is shown only for an in-range index; any other value, such as -1, gives
		// the bare label.
		if (targetIndex >= 0 && targetIndex < SkillTable.skills.length) {
			String skillName = SkillTable.skills[targetIndex].name;
			return new StringBuffer().append("Tàn sát ").append(skillName).append(options).toString();
		}

		return new StringBuffer().append("Tàn sát").append(options).toString();
	}
}
