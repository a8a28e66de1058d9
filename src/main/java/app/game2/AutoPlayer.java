package app.game2;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.TimeZone;

public abstract class AutoPlayer {

	public static CooldownIndicator currentSkill;
	protected long lastSkillTime = 0L;
	protected long lastTeleportTime = 0L;
	private long lastHerbTime = 0L;
	public static boolean busy;
	protected boolean forcedStop = false;

	private static long lastTravelTime;
	private int lastSelectedSkill = -1;
	private long lastSelectTime = 0L;
	public static int markerX;
	public static int markerY;

	public static EntityList targetList;
	private static EntityList playerList;
	public static int lastAction;
	public static EntityList selectedMonsters;
	public static EntityList selectedPlayers;

	public int mapIndex;
	public long lastMapId;
	public static long lastResetTime;
	public static long lastAlertTime;
	public int targetMap;
	public AutoPlayer linkedBot;
	public int targetZone;
	public boolean disabled;
	private static EntityList pendingItems;
	public boolean active;
	public long lastUpdateTime;
	public static NameListMenu nameMenu;
	public int lastX;
	public int lastY;
	private int prevX;
	private int prevY;
	private ByteArrayInputStream inputBuffer;
	private DataInputStream inputStream;

	static {
		Static.regClass(26);
		cinitclone();
	}

	public AutoPlayer() {
	}

	public static void addTarget(Monster monster) {
		// a monster whose max HP is 10x or 100x its template's is an elite or a leader
		if (monster.boss || monster.state != 0 && monster.tier != 3 && monster.maxHp != monster.template().maxHp) {
			if (!monster.boss && monster.tier == 0) {
				if (monster.maxHp == 10 * monster.template().maxHp) {
					monster.tier = 1;
				} else if (monster.maxHp == 100 * monster.template().maxHp || monster.typeId == 89) {
					monster.tier = 2;
				} else {
					return;
				}
			}

			if (!targetList.contains(monster)) {
				targetList.addElement(monster);
			}

		}
	}

	public static void removeTarget(Monster monster) {
		targetList.removeElement(monster);
	}

	public static void clearTargets() {
		targetList.removeAllElements();
	}

	public static void addPlayer(Hero hero) {
		if (hero != Hero.getLocal()) {
			if (playerList.contains(hero)) {
				if (hero.role == 3 || hero.leaderId == Hero.getLocal().id) {
					return;
				}

				playerList.removeElement(hero);
			} else if (hero.role == 3 || hero.leaderId == Hero.getLocal().id) {
				playerList.addElement(hero);
				if (WaitFlags.pendingShort && Geometry.abs(Hero.getLocal().x - hero.x) <= 300 && Geometry.abs(Hero.getLocal().y - hero.y) <= 300) {
					WaitFlags.notifyShort();
				}
			}

		}
	}

	public static void clearPlayers() {
		playerList.removeAllElements();
	}

	public void reset() {
		this.targetMap = -1;
		this.targetZone = -1;
		this.disabled = false;
		this.linkedBot = null;
		this.mapIndex = Hero.getLocal().mapIndex;
		this.lastMapId = Hero.getLocal().mapId;
		this.lastUpdateTime = System.currentTimeMillis();
		this.active = false;
		Settings.pointIndex = -1;
		Settings.zoneListIndex = 0;
		if (Hero.getLocal().mp < 100 || Hero.getLocal().findSkill(Hero.getLocal().profile.skillSlots[13]) == null) {
			currentSkill = Hero.getLocal().attackSkill;
		} else {
			currentSkill = Hero.getLocal().findSkill(Hero.getLocal().profile.skillSlots[13]);
		}
		this.clearBusy();
	}

	protected void clearBusy() {
		busy = false;
	}

	protected static boolean isDown(Hero hero) {
		if (hero.hp <= 0 || hero.state == 14 || hero.state == 5) {
			return true;
		}
		return false;
	}

	protected static boolean isHeroDown() {
		return isDown(Hero.getLocal());
	}

	protected final void travelTo(int destMap, int zone, int x, int y) {
		if (destMap >= 139 && destMap <= 148 || MapState.mapId < 139 || MapState.mapId > 148) {
			if (MapState.isMapBlocked(destMap) && Hero.getLocal().pkPoints > 0) {
				destMap = 23;
				zone = lastAction;
				y = -1;
				x = -1;
				if (Hero.getLocal().role != 3) {
					this.forcedStop = true;
					Connection.getInstance().setMode(3);

				}
			}
			if (MapState.mapId != destMap) {
				if (!MapState.canEnter(destMap)) {
					if (MapState.isMapBlocked(destMap)) {
						sleep(2000L);
					}
					return;
				}
				if (zone >= -1 && MapState.zoneId != zone) {
					sleep(2500L);
				} else {
					sleep(250L);
				}
			}
			if (zone == -1) {
				if (Settings.zoneMode) {
					int[] zones = Settings.zoneList;
					Settings.zoneListIndex = 0;
					changeZone(this.targetZone = zones[0]);
				} else {
					this.moveToNextZone(zone);
				}
			} else if (zone >= 0) {
				changeZone(zone);
			}

			if (MapState.zoneId == this.targetZone && x > 0 && y > 0 && Hero.getLocal().x != x && Hero.getLocal().y != y) {
				if (!(this instanceof FarmBot) && !(this instanceof HuntBot)) {
					this.moveTo(findMonsterAt(x, y));
				} else {
					Hero.setPosition(x, y);
				}

			}
		} else {
			escapeDanger();
		}
	}

	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (Exception e) {
		}

	}

	public final void onPacket(byte id, byte[] data) throws IOException {
		switch (id) {
			case -24:
				this.inputBuffer = new ByteArrayInputStream(data);
				this.inputStream = new DataInputStream(this.inputBuffer);
				String message;
				if (!(message = this.inputStream.readUTF()).equals("Khu vực này đã đầy") && !message.equals("Số nhóm trong khu vực này đã đạt tối đa.")) {
					break;
				}
				if (Battle.instance().zoneCounts != null) {
					if (this.targetZone >= Battle.instance().zoneCounts.length - 1) {
						this.targetZone = 0;
						return;
					}
					this.targetZone++;
				} else {
					this.targetZone = -1;
					return;
				}
				break;
			case 60:
			case 61:
				if (Hero.getLocal().attackSkill != null) {
					this.inputBuffer = new ByteArrayInputStream(data);
					this.inputStream = new DataInputStream(this.inputBuffer);
					try {
						if (this.inputStream.readInt() == Hero.getLocal().id && Hero.getLocal().gold > Hero.getLocal().attackSkill.cost) {
							Hero.getLocal().gold -= Hero.getLocal().attackSkill.cost;
						}
					} catch (IOException e) {
						break;
					}
				}
				break;
			case -10:
				MapState.resetKeys();
		}

	}

	protected static void escapeDanger() {
		Hero me = Hero.getLocal();
		if (Hero.hasItem(37) || Hero.hasItem(35)) {
			Hero.setPosition(me.x, MapState.groundY);
		} else {
			Hero npc;
			if ((npc = Battle.findCharacter(13)) != null && Math.abs(npc.x - me.x) <= 400 && Math.abs(npc.y - me.y) <= 400) {
				Hero.setPosition(npc.x > 400 ? npc.x - 400 : npc.x + 400, npc.y);
			}

			Connection.getInstance().askKeeperForZones();
		}

		long start = System.currentTimeMillis();
		while (me.hp > 0 && System.currentTimeMillis() - start < 5000L) {
			sleep(100L);
		}

	}

	protected static void restartGame() {
		targetList.removeAllElements();
		busy = false;
		WaitFlags.busy = true;
		Connection.getInstance().restartGame();
		MapState.releaseKeys();
		WaitFlags.busy = false;
	}

	protected static void restartZone() {
		targetList.removeAllElements();
		busy = false;
		WaitFlags.busy = true;
		Connection.getInstance().restartZone();
		MapState.releaseKeys();
		WaitFlags.busy = false;
	}

	protected static void changeZone(int zone) {
		if (MapState.zoneId != zone) {
			long delay;
			int slot;
			if ((slot = Hero.indexOfItem(37)) == -1) {
				slot = Hero.indexOfItem(35);
			}

			if (slot != -1) {
				delay = 5000L;
			} else {
				delay = 10000L;
			}

			if (System.currentTimeMillis() - lastTravelTime > delay) {
				Hero npc;
				if ((npc = Battle.findCharacter(13)) != null && npc.state != 15) {
					if (slot == -1 && (Math.abs(npc.x - Hero.getLocal().x) > 22 || Math.abs(npc.y - Hero.getLocal().y) > 22)) {
						Hero.setPosition(npc.x, npc.y);
						sleep(500L);
					}
				} else {
					if (MapState.mapId != 99 && MapState.mapId != 103 && MapState.mapId != 134 && MapState.mapId != 135 && MapState.mapId != 136 && MapState.mapId != 137) {
						return;
					}

					if (slot < 0) {
						return;
					}
				}

				Connection.getInstance().sendZone(zone, slot);
				MapState.releaseKeys();
				lastTravelTime = System.currentTimeMillis();
				sleep(200L);
			} else {
				sleep(100L);
			}
		}
	}

	protected final void moveToNextZone(int zone) {
		if (!this.active || Settings.targetName == null || Hero.getLocal().name.equals(Settings.targetName)) {
			long delay;
			int slot;
			if ((slot = Hero.indexOfItem(37)) == -1) {
				slot = Hero.indexOfItem(35);
			}

			if (slot != -1) {
				delay = 5000L;
			} else {
				delay = 10000L;
			}

			if (System.currentTimeMillis() - lastTravelTime > delay) {
				Hero npc;
				if ((npc = Battle.findCharacter(13)) != null && npc.state != 15) {
					if (slot == -1 && (Math.abs(npc.x - Hero.getLocal().x) > 22 || Math.abs(npc.y - Hero.getLocal().y) > 22)) {
						Hero.setPosition(npc.x, npc.y);
						sleep(500L);
					}
				} else {
					if (MapState.mapId != 99 && MapState.mapId != 103 && MapState.mapId != 134 && MapState.mapId != 135 && MapState.mapId != 136 && MapState.mapId != 137) {
						this.targetZone = MapState.zoneId;
						return;
					}

					if (slot < 0) {
						this.targetZone = MapState.zoneId;
						return;
					}
				}

				if (slot != -1) {
					Battle.instance().askZonesWithItem();
				} else {
					Connection.getInstance().askKeeperForZones();
				}

				for (int i = 0; i < 50; i++) {
					sleep(100L);
					if (Battle.instance().zoneCounts != null) {
						break;
					}
				}

				if (Battle.instance().zoneCounts == null) {
					this.targetZone = MapState.zoneId;
				} else {
					int next = -1;
					if (zone < 0) {
						zone = Battle.instance().zoneCounts.length - 1;
					} else if (zone >= Battle.instance().zoneCounts.length) {
						zone = 0;
					}

					if (this instanceof ChildBot) {
						next = (zone / 5 + 1) * 5 % Battle.instance().zoneCounts.length;
					} else if (!Hero.autoSkill) {
						next = (zone + 1) % Battle.instance().zoneCounts.length;
					} else {
						// pick the zone with the lowest count
						int lowest = -1;
						for (int i = (zone + 1) % Battle.instance().zoneCounts.length; i != zone; i = (i + 1) % Battle.instance().zoneCounts.length) {
							if (lowest == -1 || Battle.instance().zoneCounts[i] < lowest) {
								next = i;
								lowest = Battle.instance().zoneCounts[i];
							}
						}
					}

					Connection.getInstance().sendZone(next, slot);
					this.targetZone = next;
					MapState.releaseKeys();
					if (this.leadsParty()) {
						Connection.getInstance().sendChat("khu " + next);
					}

					lastTravelTime = System.currentTimeMillis();
					sleep(500L);
				}
			} else {
				this.targetZone = MapState.zoneId;
				sleep(100L);
			}
		}
	}

	private static boolean isEligibleTarget(Monster mob, int filter) {
		if (mob.typeId == 202 && mob.state == 8) {
			return false;
		}
		if (filter >= 0 && mob.typeId != filter) {
			return false;
		}
		return true;
	}

	private static boolean isWantedTier(int tier, int mode) {
		if (mode >= 0 && (tier != 0 || (mode & 1) <= 0) && (tier != 1 || (mode & 2) <= 0) && (tier != 2 || (mode & 4) <= 0) && (tier != 3 || (mode & 8) <= 0)) {
			return false;
		}
		return true;
	}

	public final int buildFlags(boolean normal, boolean elites, boolean leaders) {
		if (this.disabled) {
			return -1;
		}
		int result = 0;
		if (normal) {
			result = 1;
		}
		if (elites) {
			result |= 2;
		}
		if (leaders) {
			result |= 4;
		}
		return result;
	}

	protected static boolean isHostile(Hero a, Hero b) {
		if (b.state != 14 && b.state != 5 && b.state != 15 &&
				(b.role == 3 || a.role == 3 ||
						b.role == 1 && a.role == 1 ||
						b.role == 5 && a.role == 4 ||
						b.role == 4 && a.role == 5 ||
						a.leaderId >= 0 && a.leaderId == b.id ||
						a.followId >= 0 && a.followId == b.id ||
						b.leaderId >= 0 && b.leaderId == a.id)) {
			return true;
		}
		return false;
	}

	protected final void moveTo(Monster monster) {
		if (monster != null) {
			int destX = monster.x;
			int destY = monster.y;
			Hero me = Hero.getLocal();
			if (MapState.mapId == 35) {
				if (monster.x == 1428 && monster.y == 528) {
					destX = 1452;
					destY = 552;
				} else if (monster.x == 1284 && monster.y == 528) {
					destX = 1308;
					destY = 552;
				} else if (monster.x == 1836 && monster.y == 648) {
					destX = 1812;
					destY = 672;
				}
			} else if (MapState.mapId == 37) {
				if ((monster.x == 876 || monster.x == 900) && monster.y == 408) {
					destX = 900;
					destY = 432;
				} else if ((monster.x == 828 || monster.x == 852) && monster.y == 360) {
					destX = 852;
					destY = 384;
				} else if ((monster.x == 924 || monster.x == 876) && monster.y == 624) {
					destX = 924;
					destY = 648;
				} else if (monster.x == 732 && monster.y == 600 || monster.x == 756 && monster.y == 576) {
					destX = 756;
					destY = 600;
				}
			}

			if (Hero.canReach(destX, destY)) {
				this.prevX = this.lastX;
				this.prevY = this.lastY;
				this.lastX = me.x;
				this.lastY = me.y;
				me.target = monster;
				sleep(250L);
			} else {
				me.target = null;
			}

		}
	}

	protected static void teleportTo(Hero hero) {
		if (hero != null) {
			Hero me = Hero.getLocal();
			Hero.setPosition(hero.x, MapState.clampY(hero.x, hero.y));
			me.targetPlayer = hero;
			sleep(100L);
		}
	}

	public static void sendGroupTargets(ServerInfo skill) {
		if (selectedMonsters.size() > 0 || selectedPlayers.size() > 0) {
			TargetEntry[] entries = new TargetEntry[selectedMonsters.size() + selectedPlayers.size()];

			for (int i = 0; i < selectedMonsters.size(); i++) {
				entries[i] = new TargetEntry();
				entries[i].template = Battle.skillKinds[skill.id - 1];
				entries[i].monster = (Monster) selectedMonsters.elementAt(i);
			}

			for (int i = 0; i < selectedPlayers.size(); i++) {
				entries[i + selectedMonsters.size()] = new TargetEntry();
				entries[i + selectedMonsters.size()].template = Battle.skillKinds[skill.id - 1];
				entries[i + selectedMonsters.size()].player = (Hero) selectedPlayers.elementAt(i);
			}

			if (entries.length > 1) {
				Point origin = new Point();
				if (entries[0].monster != null) {
					origin = new Point(entries[0].monster.screenX, entries[0].monster.screenY);
				} else if (entries[0].player != null) {
					origin = new Point(entries[0].player.x, entries[0].player.y);
				}

				EntityList points = new EntityList();

				for (int i = 1; i < entries.length; i++) {
					if (entries[i].monster != null) {
						points.addElement(new Point(entries[i].monster.screenX, entries[i].monster.screenY));
					} else if (entries[i].player != null) {
						points.addElement(new Point(entries[i].player.x, entries[i].player.y));
					}

					if (i > 5) {
						break;
					}
				}

				ChainLightning.spawn(points, origin, Hero.getLocal().chainColor());
			}

			Hero.getLocal().targets = entries;
		}
	}

	private boolean leadsParty() {
		if (this.active && Battle.invites.size() > 0 && ((Invite) Battle.invites.firstElement()).id == Hero.getLocal().id) {
			return true;
		}
		return false;
	}

	private void cycleZone() {
		if (Settings.zoneMode) {
			changeZone(this.targetZone = Settings.zoneList[Settings.zoneListIndex = (Settings.zoneListIndex + 1) % Settings.zoneList.length]);
			if (this.leadsParty()) {
				Connection.getInstance().sendChat("khu " + this.targetZone);
			}
		} else {
			this.moveToNextZone(MapState.zoneId);
		}
	}

	private static boolean isSkipTarget(Monster mob, int mode) {
		if (mob.tier == 3) {
			return false;
		}
		if (mob.boss && (mode & 6) != 6 || mob.tier == 1 && (mode & 2) == 0 || mob.tier == 2 && (mode & 4) == 0) {
			return true;
		}
		return false;
	}

	private static boolean hasSkipTargetNear(int mode, int x, int y) {
		if (mode >= 4) {
			return false;
		}
		if (markerX == 0 && markerY == 0) {
			for (int i = 0; i < targetList.size(); ++i) {
				Monster mob;
				if ((mob = (Monster) targetList.elementAt(i)).tier != 0 && mob.hp > 0 && mob.state != 0) {
					if (!Hero.autoPick && Hero.autoMove && mob.tier == 2) {
						markerX = mob.x;
						markerY = mob.y;
						Battle.showMessage("Thêm vị trí Thủ lĩnh");
					}

					if (isSkipTarget(mob, mode) && Geometry.abs(x - mob.x) <= 100 && Geometry.abs(y - mob.y) <= 100) {
						return true;
					}
				} else {
					targetList.removeElement(mob);
					--i;
				}
			}
		} else {
			for (int i = 0; i < targetList.size(); ++i) {
				Monster mob;
				if ((mob = (Monster) targetList.elementAt(i)).tier != 0 && mob.hp > 0 && mob.state != 0) {
					if ((!isSkipTarget(mob, mode) || mob.x != markerX || mob.y != markerY || mob.tier != 2 || markerX == 0 && markerY == 0) && (mob.x != markerX || mob.y != markerY) && (markerX != 0 || markerY != 0) && mob.tier == 2) {
						markerX = 0;
						markerY = 0;
					}
				} else {
					targetList.removeElement(mob);
					--i;
				}
			}

			if ((markerX != 0 || markerY != 0) && Geometry.abs(x - markerX) <= 80 && Geometry.abs(y - markerY) <= 80) {
				return true;
			}
		}

		return false;
	}

	public static Calendar getCalendarGmt7() {
		return Calendar.getInstance(TimeZone.getTimeZone("GMT+7"));
	}

	private boolean hasThreatNear(int x, int y) {
		if (Hero.groupMode && !(this instanceof ChildBot)) {
			for (int i = 0; i < playerList.size(); ++i) {
				Hero enemyHero;
				if (!isDown(enemyHero = (Hero) playerList.elementAt(i)) && Geometry.abs(x - enemyHero.x) <= 300 && Geometry.abs(y - enemyHero.y) <= 300) {
					return true;
				}
			}
			return false;
		}

		return false;
	}

	protected static Monster findMonsterAt(int x, int y) {
		Monster nearest = null;
		Hero me = Hero.getLocal();
		int left = x - me.getWidth() - 10;
		int right = x + me.getWidth() + 10;
		int top = y - me.getHeight() - (me.profile.job != 0 && me.profile.job != 1 && me.profile.job != 3 && me.profile.job != 5 ? 0 : 40);
		int bottom;
		if ((bottom = y + me.getHeight()) > y + 30) {
			bottom = y + 30;
		}

		int bestDist = -1;

		for (int i = 0; i < Battle.monsters.size(); i++) {
			Monster mob = (Monster) Battle.monsters.elementAt(i);
			int dx = Math.abs(x - mob.screenX);
			int dy = Math.abs(y - mob.screenY);
			int dist = dx > dy ? dx : dy;
			if (left <= mob.screenX && mob.screenX <= right && top <= mob.screenY && mob.screenY <= bottom && mob.state != 0 && mob.state != 1 && (bestDist == -1 || dist < bestDist)) {
				nearest = mob;
				bestDist = dist;
			}
		}

		return nearest;
	}

	protected final void cycleTargetPoints(int mode, boolean canMoveOn) {
		if (Settings.pointIndex < 0 || Settings.pointIndex >= Settings.pointX.size()) {
			Settings.pointIndex = 0;
		}

		while (true) {
			int pointX = (Integer) Settings.pointX.elementAt(Settings.pointIndex);
			int pointY = (Integer) Settings.pointY.elementAt(Settings.pointIndex);
			Monster mob = findMonsterAt(pointX, pointY);
			if (!hasSkipTargetNear(mode, pointX, pointY) && !this.hasThreatNear(pointX, pointY) && mob != null && !hasSkipTargetNear(mode, mob.screenX, mob.screenY)) {
				this.prevX = Hero.getLocal().x;
				this.prevY = Hero.getLocal().y;
				Hero.setPosition(pointX, pointY);
				Hero.getLocal().target = mob;
				Connection.getInstance().sendAttack(mob.id);
				sleep(100L);
				return;
			}

			// the pass ends at the wrap to the first point, so a tick with no point to fight at goes on
			if (++Settings.pointIndex == Settings.pointX.size()) {
				Settings.pointIndex = 0;
				if (Hero.autoTarget && canMoveOn) {
					this.cycleZone();
				}
				return;
			}
		}
	}

	protected Monster findTarget(Hero me, int kind, int mode, Hero partner, boolean canMoveOn) {
		if (Settings.useAnchor && Settings.pointX.size() > 0) {
			this.cycleTargetPoints(mode, canMoveOn);
			return findMonsterAt(me.x, me.y);
		}
		int myY = me.y;
		int myX = me.x;
		int bestKey = -1;
		int bestX = -1;
		int bestScore = -1;
		Monster best = null;
		EntityList monsters = Battle.monsters;
		Monster found = null;

		for (int i = 0; i < monsters.size(); i++) {
			Monster mob;
			if ((mob = (Monster) monsters.elementAt(i)) != null && mob.hp > 0 && mob.state != 0 && mob.state != 1 && isEligibleTarget(mob, kind)
					&& isWantedTier(mob.tier, mode)
					&& (partner == null || partner.id == Hero.getLocal().id || Geometry.distance(mob.x, mob.y, partner.x, partner.y) <= 1000)
					&& !hasSkipTargetNear(mode, mob.screenX, mob.screenY) && !this.hasThreatNear(mob.screenX, mob.screenY)) {
				if (this.disabled) {
					if (this.targetMap != 157 && this.targetMap != 158 && this.targetMap != 159) {
						if (bestKey == -1 || mob.tier < bestScore || mob.y < bestKey || mob.y == bestKey && mob.x < bestX) {
							bestScore = mob.tier;
							bestKey = mob.y;
							bestX = mob.x;
							best = mob;
						}
					} else if (mob.boss) {
						found = mob;
						break;
					}
				} else if (Settings.maxDist == -1 || Geometry.distance(Settings.anchorX, Settings.anchorY, mob.x, mob.y) <= Settings.maxDist) {
					// count the monsters grouped around this one, capped at the skill's target limit
					int nearby = 0;
					for (int j = 0; j < monsters.size(); j++) {
						Monster other;
						if ((other = (Monster) monsters.elementAt(j)) != null && other.hp > 0 && other.state != 0 && other.state != 1
								&& isEligibleTarget(other, kind) && isWantedTier(other.tier, mode) && Geometry.abs(other.screenX - mob.screenX) <= 100
								&& Geometry.abs(other.screenY - mob.screenY) <= 50) {
							nearby++;
						}
					}

					if (nearby > currentSkill.getEffectiveSize()) {
						nearby = currentSkill.getEffectiveSize();
					}

					int score = mob.tier << 4 | nearby & 15;
					int dist = partner != null && partner.id != Hero.getLocal().id ? Geometry.distance(partner.x, partner.y, mob.x, mob.y)
							: Geometry.distance(myX, myY, mob.x, mob.y);
					if (score > bestScore || score == bestScore && dist < bestKey) {
						bestScore = score;
						bestKey = dist;
						best = mob;
					}
				}
			}
		}

		if (found == null) {
			found = best;
		}

		if (found != null) {
			this.moveTo(found);
			return found;
		}

		if (System.currentTimeMillis() - this.lastSkillTime > 1000L && !this.hasItemToPick()) {
			if (this.disabled) {
				int next;
				if ((next = MapState.nextMap(MapState.mapId)) >= 0) {
					this.targetMap = next;
				}

				this.lastY = -1;
				this.lastX = -1;
				sleep(500L);
			} else if (canMoveOn && Hero.autoTarget) {
				this.cycleZone();
			}
		}

		return null;
	}

	protected final Hero findPlayerTarget(Hero me, int flags) {
		for (int i = 0; i < Battle.players.size(); ++i) {
			Hero player;
			if ((player = (Hero) Battle.players.elementAt(i)) == null || isDown(player) || hasSkipTargetNear(flags, player.x, player.y) || this.hasThreatNear(player.x, player.y) || Settings.isBlocked(player.name) || !ItemCheck.isWanted(player.name) || player.role != 1 && player.leaderId != me.id && me.pkPoints >= 15) {
				continue;
			}
			return player;
		}
		return null;
	}

	protected static Hero findNearestPlayer(Hero hero) {
		int heroY = hero.y;
		int heroX = hero.x;
		Hero nearest = null;
		Hero me = Hero.getLocal();
		int left = heroX - me.getWidth() - 10;
		int right = heroX + me.getWidth() + 10;
		int top = heroY - me.getHeight() - (me.profile.job != 0 && me.profile.job != 1 && me.profile.job != 3 && me.profile.job != 5 ? 0 : 40);
		int bottom = heroY + me.getHeight() + (me.profile.job != 0 && me.profile.job != 1 && me.profile.job != 3 && me.profile.job != 5 ? 0 : 40);
		int bestDist = -1;

		for (int i = 0; i < Battle.players.size(); i++) {
			Hero player = (Hero) Battle.players.elementAt(i);
			int dx = Math.abs(heroX - player.x);
			int dy = Math.abs(heroY - player.y);
			int dist = dx > dy ? dx : dy;
			if (player != null && left <= player.x && player.x <= right && top <= player.y && player.y <= bottom && !isDown(player) && isHostile(me, player) && !Settings.isBlocked(player.name) && (bestDist == -1 || dist < bestDist)) {
				nearest = player;
				bestDist = dist;
			}
		}

		hero.targetPlayer = nearest;
		return nearest;
	}

	private void selectSkill(int skillId) {
		if (this.lastSelectedSkill >= -1 && skillId == this.lastSelectedSkill) {
			if (currentSkill == null || skillId != currentSkill.sprite.id || System.currentTimeMillis() - this.lastSelectTime <= 60000L) {
				return;
			}

			this.lastSelectedSkill = skillId;
			Connection.getInstance().selectSkill(skillId);
			this.lastSelectTime = System.currentTimeMillis();
		} else {
			this.lastSelectedSkill = skillId;
			Connection.getInstance().selectSkill(skillId);
		}

	}

	protected final void runAutoCombat(int kind, int mode) {
		Hero me = Hero.getLocal();

		if (Settings.alertOnPk) {
			for (int i = 0; i < Battle.players.size(); i++) {
				Hero otherHero;
				if ((otherHero = (Hero) Battle.players.elementAt(i)) != null && NameListMenu.containsName(otherHero.name) && otherHero.hp > 0 && otherHero.state != 14 && otherHero.state != 5 && otherHero.state != 15) {
					lastAlertTime = System.currentTimeMillis();
					Compressor.get().alarm();
					Battle.showMessage("Disss Né pk");
					sleep(2000L);
				}
			}
		}

		if (!hasHealingEffect()) {
			Hero leader = this.active && Battle.invites.size() > 0 ? ((Invite) Battle.invites.firstElement()).player : null;
			boolean canMoveOn = !this.active || Settings.targetName == null || me.name.equals(Settings.targetName) && WaitFlags.isNearbyReady();
			Monster target = me.target;
			Hero enemy = me.targetPlayer;
			if (Settings.attack && (enemy == null || Settings.isBlocked(enemy.name) || !ItemCheck.isWanted(enemy.name) && !isHostile(me, enemy)) && (enemy = this.findPlayerTarget(me, mode)) == null) {
				enemy = findNearestPlayer(me);
			}

			boolean wanted = enemy != null && ItemCheck.isWanted(enemy.name);

			if (enemy == null && this.forcedStop) {
				Connection.getInstance().setMode(0);
				this.forcedStop = false;
			}

			if (Settings.attack && Settings.herbEnabled && Settings.herbThreshold > 0 && Hero.getLocal().pkPoints >= Settings.herbThreshold && System.currentTimeMillis() - this.lastHerbTime > 5000L) {
				ItemSlot slot;
				if ((slot = Hero.findSlot(257)) != null && slot.template.templateId == 257) {
					Connection.getInstance().useItem(slot.index);
				}

				this.lastHerbTime = System.currentTimeMillis();
			}

			Calendar calendar = getCalendarGmt7();
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			int minute = calendar.get(Calendar.MINUTE);
			// leader markers are cleared between 03:15 and 03:35 (GMT+7)
			if (hour == 3 && minute >= 15 && minute <= 35 && (markerX != 0 || markerY != 0) && System.currentTimeMillis() - lastResetTime >= 400000L) {
				markerX = 0;
				markerY = 0;
				lastResetTime = System.currentTimeMillis();
			}

			if (Settings.useAnchor && Settings.pointX.size() > 0 && Settings.pointIndex < 0) {
				this.cycleTargetPoints(mode, canMoveOn);
				return;
			}

			boolean dodged = false;
			if (hasSkipTargetNear(mode, me.x, me.y) || this.hasThreatNear(me.x, me.y) || target != null && hasSkipTargetNear(mode, target.screenX, target.screenY)) {
				Battle.showMessage("Né");
				if (Hero.autoTarget && canMoveOn) {
					this.cycleZone();
					return;
				}
				dodged = true;
				target = null;
			}

			if (target == null || target.state == 0 || !isEligibleTarget(target, kind) || !isWantedTier(target.tier, mode) || System.currentTimeMillis() - this.lastSkillTime > 5000L) {
				target = this.findTarget(me, kind, mode, leader, canMoveOn);
			}

			if (target == null && dodged && this.prevX > 0 && this.prevY > 0) {
				Hero.setPosition(this.prevX, this.prevY);
			}

			if (Hero.autoRevive && Battle.invites.size() > 0 && me.profile.job == 6 && me.hp > 0) {
				for (int i = 0; i < me.skills.size(); i++) {
					CooldownIndicator revive;
					if ((revive = (CooldownIndicator) me.skills.elementAt(i)) != null && revive.sprite.type == 4) {
						if (!revive.isCoolingDown()) {
							for (int j = 0; j < Battle.invites.size(); j++) {
								Invite invite;
								if ((invite = (Invite) Battle.invites.elementAt(j)).id != me.id && invite.player != null && invite.player.hp <= 0) {
									Hero fallen = invite.player;
									if (Math.abs(me.x - fallen.x) > 50 || Math.abs(me.y - fallen.y) > 50) {
										Hero.setPosition(fallen.x, fallen.y);
									}

									sleep(500L);
									Connection.getInstance().revive(invite.id);
									revive.startTime = System.currentTimeMillis();
									revive.flashing = true;
									me.showText(Battle.skillNames[revive.sprite.id], 0);
									sleep(1000L);
									return;
								}
							}
						}
						break;
					}
				}
			}

			if (Hero.autoLoot && !this.disabled && (target == null || target.tier == 0 && (mode & 6) != 0)) {
				boolean wantElite = (mode & 2) != 0;
				boolean wantLeader = (mode & 4) != 0;

				for (int i = 0; i < targetList.size(); i++) {
					Monster mob;
					if ((mob = (Monster) targetList.elementAt(i)).hp > 0 && mob.state != 0 && mob.state != 1 && !hasSkipTargetNear(mode, mob.screenX, mob.screenY) && !this.hasThreatNear(mob.screenX, mob.screenY) && isEligibleTarget(mob, kind) && (wantElite && mob.tier == 1 || wantLeader && mob.tier == 2)) {
						target = mob;
						this.moveTo(mob);
						break;
					}
				}
			}

			if (currentSkill != null) {
				CooldownIndicator chosen = currentSkill;
				if (currentSkill.isCoolingDown() && (Hero.autoBuff || Hero.autoHeal || this instanceof FollowBot)) {
					if (Hero.autoHeal && !Hero.autoBuff) {
						for (int i = 0; i < me.skills.size(); i++) {
							CooldownIndicator candidate;
							if ((candidate = (CooldownIndicator) me.skills.elementAt(i)) != null
									&& System.currentTimeMillis() - candidate.startTime >= candidate.duration - 300L && candidate.sprite.type == 2
									&& me.pet == null && Hero.autoHeal && candidate.sprite.id >= 67 && candidate.sprite.id <= 72
									&& (candidate.sprite.id != 6 || me.active)) {
								int nowSec = (int) (System.currentTimeMillis() / 1000L);
								boolean running = false;
								for (int j = 0; j < me.effects.size(); j++) {
									Effect effect;
									if ((effect = (Effect) me.effects.elementAt(j)) != null && effect.template.buffId == candidate.sprite.effectId
											&& effect.duration - (nowSec - effect.startSecond) >= 2) {
										running = true;
										break;
									}
								}
								if (!running) {
									chosen = candidate;
									sleep(500L);
									break;
								}
							}
						}
					} else if (Hero.autoBuff) {
						for (int i = 0; i < me.skills.size(); i++) {
							CooldownIndicator candidate;
							if ((candidate = (CooldownIndicator) me.skills.elementAt(i)) != null
									&& System.currentTimeMillis() - candidate.startTime >= candidate.duration - 300L) {
								boolean skip;
								if (candidate.sprite.type == 2) {
									skip = true;
									if ((me.pet == null && Hero.autoHeal || candidate.sprite.id < 67 || candidate.sprite.id > 72)
											&& (Hero.autoCure || candidate.sprite.id != 31)
											&& (candidate.sprite.id != 15 || !Hero.autoPotion || me.hp < me.maxHp * Hero.potionPct / 100 && me.active)
											&& (candidate.sprite.id != 6 || me.active)) {
										int nowSec = (int) (System.currentTimeMillis() / 1000L);
										skip = false;
										for (int j = 0; j < me.effects.size(); j++) {
											Effect effect;
											if ((effect = (Effect) me.effects.elementAt(j)) != null
													&& (effect.template.buffId == candidate.sprite.effectId || candidate.sprite.id == 58 && effect.template.kind == 7)
													&& effect.duration - (nowSec - effect.startSecond) >= 2) {
												skip = true;
												break;
											}
										}
									}
								} else if (candidate.sprite.type == 3 && target != null && target.tier == 0 && target.hp > target.maxHp / 2) {
									skip = candidate.sprite.id == 4 && (!Hero.autoPotion || me.hp >= me.maxHp * Hero.potionPct / 100);
								} else {
									skip = candidate.sprite.id != 7 && candidate.sprite.id != 16 && candidate.sprite.id != 25
											&& candidate.sprite.id != 34 && candidate.sprite.id != 43 || target == null
											|| target.tier == 0 && target.hp < target.maxHp / 2
											|| (candidate.sprite.id == 7 || candidate.sprite.id == 16) && target.screenFlag
											|| (candidate.sprite.id == 25 || candidate.sprite.id == 34) && !target.stunFlag
											|| candidate.sprite.id == 43 && !target.freezeFlag;
								}

								if (!skip) {
									chosen = candidate;
									sleep(500L);
									break;
								}
							}
						}
					}
				}

				if (System.currentTimeMillis() - chosen.startTime >= chosen.duration + 100L) {
					if (chosen.sprite.type == 2) {
						this.selectSkill(chosen.sprite.id);
						Connection.getInstance().castBuff();
					} else if (Settings.attack && enemy != null && !isDown(enemy) && (wanted || isHostile(me, enemy))) {
						if (wanted) {
							if ((chosen.sprite.type == 1 || chosen.sprite.type == 3)
									&& (Geometry.abs(me.x - enemy.x) > chosen.getEffectiveWidth() + 30 || Geometry.abs(me.y - enemy.y) > chosen.getEffectiveHeight() + 30)
									&& System.currentTimeMillis() - this.lastTeleportTime > 1500L) {
								teleportTo(enemy);
								this.lastTeleportTime = System.currentTimeMillis();
							}

							if (enemy.leaderId != me.id && enemy.role != 3) {
								if (Settings.useItemMode) {
									Connection.getInstance().challenge(enemy.id);
									sleep(500L);
								} else {
									Connection.getInstance().setMode(3);
								}

								this.forcedStop = true;
							}
						}

						int rangeX = chosen.getEffectiveWidth();
						int rangeY = chosen.getEffectiveHeight();
						selectedMonsters.removeAllElements();
						selectedPlayers.removeAllElements();
						selectedPlayers.addElement(enemy);

						for (int idx = 0; idx < Battle.players.size() && selectedMonsters.size() + selectedPlayers.size() < chosen.getEffectiveSize(); ++idx) {
							Hero player;
							if ((player = (Hero) Battle.players.elementAt(idx)).hp > 0 && player.state != 14 && player.state != 5
									&& player.state != 15 && !player.equals(enemy) && (player.role == 3 || me.role == 3
									|| player.role == 1 && me.role == 1 || me.leaderId >= 0 && me.leaderId == player.id
									|| me.followId >= 0 && me.followId == player.id || player.leaderId == me.id) && !Settings.isBlocked(player.name)
									&& enemy.x - rangeX <= player.x && player.x <= enemy.x + rangeX && enemy.y - rangeY <= player.y
									&& player.y <= enemy.y + rangeY) {
								selectedPlayers.addElement(player);
							}
						}

						for (int idx = 0; idx < Battle.monsters.size() && selectedMonsters.size() + selectedPlayers.size() < chosen.getEffectiveSize(); ++idx) {
							Monster mob;
							if ((mob = (Monster) Battle.monsters.elementAt(idx)).state != 0 && mob.state != 1 && enemy.x - rangeX <= mob.screenX
									&& mob.screenX <= enemy.x + rangeX && enemy.y - rangeY <= mob.screenY && mob.screenY <= enemy.y + rangeY
									&& isWantedTier(mob.tier, mode) && (kind == -1 || mob.typeId == kind)) {
								selectedMonsters.addElement(mob);
							}
						}

						this.selectSkill(chosen.sprite.id);
						Connection.getInstance().attack(selectedMonsters, selectedPlayers, 2);
					} else {
						if (target == null || kind != -1 && target.typeId != kind || !isWantedTier(target.tier, mode)) {
							return;
						}

						if ((chosen.sprite.type == 1 || chosen.sprite.type == 3)
								&& (Geometry.abs(me.x - target.x) > chosen.getEffectiveWidth() + 30 || Geometry.abs(me.y - target.y) > chosen.getEffectiveHeight() + 30)) {
							me.target = null;
							return;
						}

						int rangeX = chosen.getEffectiveWidth();
						int rangeY = chosen.getEffectiveHeight();
						selectedMonsters.removeAllElements();
						selectedPlayers.removeAllElements();
						selectedMonsters.addElement(target);

						for (int idx = 0; idx < Battle.monsters.size() && selectedMonsters.size() + selectedPlayers.size() < chosen.getEffectiveSize(); ++idx) {
							Monster mob;
							if ((mob = (Monster) Battle.monsters.elementAt(idx)).state != 0 && mob.state != 1 && !mob.equals(target)
									&& target.x - 100 <= mob.x && mob.x <= target.x + 100 && target.y - 50 <= mob.y && mob.y <= target.y + 50
									&& isWantedTier(mob.tier, mode) && (kind == -1 || mob.typeId == kind)) {
								selectedMonsters.addElement(mob);
							}
						}

						for (int idx = 0; idx < Battle.players.size() && selectedMonsters.size() + selectedPlayers.size() < chosen.getEffectiveSize(); ++idx) {
							Hero player;
							if ((player = (Hero) Battle.players.elementAt(idx)).hp > 0 && player.state != 14 && player.state != 5
									&& player.state != 15 && (player.role == 3 || me.role == 3 || player.role == 1 && me.role == 1
									|| me.leaderId >= 0 && me.leaderId == player.id || me.followId >= 0 && me.followId == player.id
									|| player.leaderId == me.id) && !Settings.isBlocked(player.name) && target.screenX - rangeX <= player.x
									&& player.x <= target.screenX + rangeX && target.screenY - rangeY <= player.y
									&& player.y <= target.screenY + rangeY) {
								selectedPlayers.addElement(player);
							}
						}

						this.selectSkill(chosen.sprite.id);
						Connection.getInstance().attack(selectedMonsters, selectedPlayers, 1);
					}

					chosen.startTime = System.currentTimeMillis();
					chosen.flashing = true;
					if (!Settings.keepSkill) {
						me.showText(Battle.skillNames[chosen.sprite.id], 0);
					}

					this.lastSkillTime = System.currentTimeMillis();
				}
			}
		}
	}

	protected boolean hasItemToPick() {
		if (!(this instanceof ChildBot) && !Settings.stopped) {
			Hero me = Hero.getLocal();
			int range = Settings.pickRange < 0 ? -1 : Settings.pickRange;

			for (int i = 0; i < Battle.drops.size(); ++i) {
				Item item;
				if (!(item = (Item) Battle.drops.elementAt(i)).picked
						&& (me.profile.job == 1 && item.template.templateId == 218 || item.template.category == 19
						|| Settings.isAllowed(item.template) && (Hero.freeSlotCount() > 2 || item.template.stackable && Hero.hasItem(item.template.templateId)))
						&& (range < 0 || Geometry.distance(me.x, me.y, item.x, item.y) < range) && !this.hasThreatNear(item.ax, item.ay)) {
					return true;
				}
			}

			return false;
		}
		return false;
	}

	protected final void collectItems(int flags) {
		if (!Settings.stopped) {
			Hero me = Hero.getLocal();
			if (!hasHealingEffect()) {
				pendingItems.removeAllElements();
				int tierFlags = this.buildFlags(Hero.autoSkill, Hero.autoMove, Hero.autoPick);

				for (int i = 0; i < Battle.drops.size(); ++i) {
					Item item;
					if (!(item = (Item) Battle.drops.elementAt(i)).picked
							&& (me.profile.job == 1 && item.template.templateId == 218
							|| (Settings.isAllowed(item.template) || item.template.templateId == flags)
							&& (Hero.freeSlotCount() > 2 || item.template.category == 19 || item.template.stackable && Hero.hasItem(item.template.templateId)))
							&& !hasSkipTargetNear(tierFlags, item.x, item.y) && !this.hasThreatNear(item.x, item.y)
							&& (Settings.pickRange < 0 || Geometry.distance(me.x, me.y, item.x, item.y) < Settings.pickRange)) {
						pendingItems.addElement(item);
					}
				}

				if (pendingItems.size() > 0) {
					int savedX = me.x;
					int savedY = me.y;
					Monster savedTarget = me.target;

					pickLoop:
					for (int idx = 0; idx < pendingItems.size(); ++idx) {
						Item item = (Item) pendingItems.elementAt(idx);
						Hero.setPosition(item.x, MapState.clampY(item.x, item.y));
						me.pickItem = item;

						for (int attempts = 0; attempts < 4 && item.slot != 2 && !item.picked; ++attempts) {
							Connection.getInstance().pickItem(item.id);
							if (WaitFlags.waitShort()) {
								break;
							}

							// stop collecting when a threat shows up or the hero dies
							if (this.hasThreatNear(me.x, me.y) || me.hp <= 0) {
								break pickLoop;
							}
						}

						item.picked = true;
						item.pickTime = System.currentTimeMillis();
					}

					Hero.setPosition(savedX, savedY);
					me.target = savedTarget;
				}
			}
		}
	}

	protected static boolean hasHealingEffect() {
		Hero me = Hero.getLocal();
		if (me.active && me.hp < me.maxHp) {
			for (int i = 0; i < me.effects.size(); ++i) {
				Effect effect;
				if ((effect = (Effect) me.effects.elementAt(i)) != null && effect.template.kind == 12) {
					return true;
				}
			}
		}

		return false;
	}

	protected abstract void update();

	public String toString() {
		return "";
	}

	public static void _cinitclone() {
		lastTravelTime = 0L;
		markerX = 0;
		markerY = 0;
		targetList = new EntityList();
		playerList = new EntityList();
		lastAction = 0;
		selectedMonsters = new EntityList();
		selectedPlayers = new EntityList();
		lastResetTime = 0L;
		lastAlertTime = 0L;
		pendingItems = new EntityList();
		nameMenu = new NameListMenu();
	}

	public static void cinitclone() {
		NHQuyet.regClass(28);
		_cinitclone();
	}

	public static void _clears() {
		lastTravelTime = 0L;
		markerX = 0;
		markerY = 0;
		currentSkill = null;
		busy = false;
		targetList = null;
		playerList = null;
		lastAction = 0;
		selectedMonsters = null;
		selectedPlayers = null;
		lastResetTime = 0L;
		lastAlertTime = 0L;
		pendingItems = null;
		nameMenu = null;
	}

	public static void clears() {
		lastTravelTime = 0L;
		markerX = 0;
		markerY = 0;
		currentSkill = null;
		busy = false;
		targetList = null;
		playerList = null;
		lastAction = 0;
		selectedMonsters = null;
		selectedPlayers = null;
		lastResetTime = 0L;
		lastAlertTime = 0L;
		pendingItems = null;
		nameMenu = null;
	}
}
