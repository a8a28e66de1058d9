/*
 * Shared base for the game bots: it picks monsters or players to attack, changes zone and map,
 * picks up ground items and casts skills, while avoiding guarded elites or bosses and hostile
 * players. Subclasses supply runStep; updateBehavior is the per-tick decision that chains target
 * search (findBestTarget, cycleTargetPoint), dodging (isNearBlockedTarget, isPlayerNear), zone
 * hopping (advanceZoneTarget, moveToNextZone) and attack dispatch. State shared across all
 * instances lives in statics: the pendingTargets queue fed by addTarget, the hostile playerList
 * fed by trackPlayer, the pinned spawn, lastJumpTime and the scratch selection lists. reset should
 * run before a bot starts so the counters and activeSkill are set, and the static lists exist only
 * between _cinitclone and clears.
 */
package game2;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.TimeZone;

public abstract class AutoBotBase
{
  /**
   * Time of the last zone change, shared by every bot; moveToZone and moveToNextZone refuse
   * another change for 5 s when item 37 or 35 is held and for 10 s otherwise.
   */
  private static long lastJumpTime;
  /**
   * Party mode: when set, only the player named Settings.leaderName may change zone, and the first
   * party member announces each new zone in chat.
   */
  public boolean pending;
  /**
   * Target id for this bot; reset sets -1, and in waiting mode the values 157, 158 and 159 make
   * findBestTarget take the first special monster, while an empty search replaces it with
   * MapState.defaultMonsterFor for the current map.
   */
  public int target;
  /**
   * Zone the bot means to be in: -1 after reset, updated by moveToNextZone and advanceZoneTarget,
   * and stepped forward by onMessage when the server reports a full zone.
   */
  public int zoneIndex;
  /**
   * When true, buildFlags returns -1, so every tier passes isTierAllowed, and findBestTarget uses
   * its waiting ordering and fallback.
   */
  public boolean waiting;
  /**
   * Player position recorded by focusTarget after a successful move; prevLastX/prevLastY keep the
   * position before it, which updateBehavior walks back to after a dodge that finds no new target.
   */
  public int lastPlayerX;
  public int lastPlayerY;
  private int prevLastX;
  private int prevLastY;
  /**
   * Power, experience and start time are snapshotted by reset as the baseline for this run.
   */
  public int startPower;
  /**
   * Spawn position pinned by isNearBlockedTarget. (0,0) means nothing is pinned, so a spawn at the
   * origin cannot be pinned.
   */
  public static int pinnedX;
  public static int pinnedY;
  public long startExperience;
  public long startTime;
  /**
   * Cleared by reset; otherwise not read here.
   */
  public AutoBotBase linkedBot;
  /**
   * Main attack skill chosen by reset and shared by all bots; findBestTarget caps its cluster
   * count at this skill's maxTargets.
   */
  public static Skill activeSkill;
  /**
   * Cleared by onReset, restartCycle and resetCycle.
   */
  public static boolean interrupted;
  /**
   * Monsters with a nonzero tier, queued by addTarget. Entries whose hp or status shows them gone
   * are removed lazily by isNearBlockedTarget.
   */
  public static ObjectList pendingTargets;
  /**
   * Players in pk mode 3 or targeting this player, kept by trackPlayer; isPlayerNear treats any
   * living entry within 300 in both axes as a reason to stay away.
   */
  private static ObjectList playerList;
  /**
   * Zone used when travel diverts to map 23 because of pk points.
   */
  public static int zoneOffset;
  /**
   * Scratch lists rebuilt on every attack in updateBehavior and sent with Network.attack;
   * dispatchCommand reads whatever they hold at that moment.
   */
  public static ObjectList selectedMonsters;
  public static ObjectList selectedPlayers;
  /**
   * Time of the last attack; updateBehavior re-searches a target after 5 s without one, and
   * findBestTarget only changes zone once 1 s has passed.
   */
  protected long lastAttackTime = 0L;
  /**
   * Limits focusPlayer calls on a hunted enemy to one per 1.5 s.
   */
  protected long lastPickTime = 0L;
  /**
   * Limits use of the pk-clearing item 257 to one attempt per 5 s; the time is stamped even when
   * no such item is found.
   */
  private long lastNotifyTime = 0L;
  /**
   * Set when the bot itself switched to pk mode 3; updateBehavior sets pk mode 0 again and clears
   * this once no enemy is found.
   */
  protected boolean forcedMove = false;
  /**
   * Last skill id sent with selectSkill, so updateAction only resends on a change or on the
   * once-a-minute refresh.
   */
  private int lastAction = -1;
  private long lastRefreshTime = 0L;
  /**
   * Time the pinned spawn was last forgotten by the daily reset in updateBehavior.
   */
  public static long lastResetTime;
  public static long lastWarnTime;
  /**
   * Scratch list of items collected by moveToCandidate, rebuilt on each call.
   */
  private static ObjectList candidateSpots;
  public static Lookup lookup;
  /**
   * Reader state reused by onMessage for each packet it parses.
   */
  private ByteArrayInputStream byteStream;
  private DataInputStream dataStream;

  static {
    // cinitclone allocates the static lists, so they exist before any static method such as
    // addTarget is called.
    Static.regClass(26);
    cinitclone();
  }

  /**
   * Queues monsters for rare-target hunting and pin checks. Non-special monsters are dropped when
   * status is 0, tier is 3 or maxHp equals the template base hp; a tier of 0 is then classified by
   * hp ratio, for example base 500 with maxHp 5000 becomes tier 1, 50000 becomes tier 2 and any
   * other ratio is not queued. Special monsters skip both checks and are queued with their current
   * tier.
   */
  public static void addTarget(Monster monster)
  {
    if ((!monster.isSpecial) && ((monster.status == 0) || (monster.tier == 3) || (monster.maxHp == monster.getTemplate().baseHp)))
      return;
    if ((!monster.isSpecial) && (monster.tier == 0))
    {
      // elite monsters have ten times, bosses a hundred times the base hp
      if (monster.maxHp == 10 * monster.getTemplate().baseHp)
        monster.tier = 1;
      else if ((monster.maxHp == 100 * monster.getTemplate().baseHp) || (monster.templateId == 89))
        monster.tier = 2;
      else
        return;
    }

    // The contains check keeps one entry per monster even when the same monster is reported again.
    if (!pendingTargets.contains(monster))
      pendingTargets.addElement(monster);
  }

  public static void removeTarget(Monster monster) {
    pendingTargets.removeElement(monster);
  }

  public static void clearTargets() { pendingTargets.removeAllElements();
  }

  /**
   * Keeps playerList in step with each player's hostility: an entry still in pk mode 3 or still
   * targeting us stays, one that stopped is removed, and a newly hostile player is added. Our own
   * player is never tracked.
   */
  public static void trackPlayer(Player player) {
    if (player == Player.myPlayer())
      return;

    if (playerList.contains(player)) {
      if ((player.pkMode == 3) || (player.enemyId == Player.myPlayer().id))
        return;
      playerList.removeElement(player);
    } else {
      if ((player.pkMode != 3) && (player.enemyId != Player.myPlayer().id))
        return;
      playerList.addElement(player);

      // When a newly hostile player is within 300 in both axes and AutoFlags.flagB is set,
      // releaseB is called.
      if ((AutoFlags.flagB) && (MathUtil.abs(Player.myPlayer().x - player.x) <= 300) && (MathUtil.abs(Player.myPlayer().y - player.y) <= 300))
        AutoFlags.releaseB();
    }
  }

  public static void clearPlayers() { playerList.removeAllElements(); }

  /**
   * Starts a run: clears target, zone and party link, snapshots power, experience and time, and
   * rewinds the point and zone-list cursors in Settings so the next cycle starts from the first
   * entry.
   */
  public void reset()
  {
    this.target = -1;
    this.zoneIndex = -1;
    this.waiting = false;
    this.linkedBot = null;
    this.startPower = Player.myPlayer().power;
    this.startExperience = Player.myPlayer().experience;
    this.startTime = System.currentTimeMillis();
    this.pending = false;
    Settings.pointIndex = -1;
    Settings.zoneCursor = 0;
    // From level 100 on, the class skill at index 13 becomes the main skill if the player owns it;
    // otherwise the default skill is used.
    if ((Player.myPlayer().level >= 100) && (Player.myPlayer().findSkill(Player.myPlayer().charClass.skills[13]) != null))
      activeSkill = Player.myPlayer().findSkill(Player.myPlayer().charClass.skills[13]);
    else
      activeSkill = Player.myPlayer().defaultSkill;
    // Called last so a subclass override sees the freshly reset fields.
    onReset();
  }

  protected void onReset() {
    interrupted = false;
  }

  /**
   * Returns true when hp is 0 or less or status is 14 or 5. Callers use !isDead to keep only
   * living players in neither status.
   */
  protected static boolean isDead(Player player) {
    if ((player.hp > 0) && (player.status != 14) && (player.status != 5)) {
      return false;
    }
    return true;
  }

  protected static boolean isSelfDead() {
    return isDead(Player.myPlayer());
  }

  /**
   * Moves the player to a map, zone and position. The main branch runs when the destination is in
   * maps 139 to 148 or the current map is outside that range; leaving that range from inside it
   * goes through moveToPlayer instead. A zone of -1 picks a zone automatically, zero or more moves
   * to that zone, and below -1 skips the zone step; x and y only take effect when both are
   * positive.
   */
  protected final void travel(int mapId, int zone, int x, int y)
  {
    if (((mapId >= 139) && (mapId <= 148)) || (MapState.mapId < 139) || (MapState.mapId > 148))
    {
      // with pk points a guarded map is replaced by map 23
      if ((MapState.isGuardedMap(mapId)) && (Player.myPlayer().pkPoints > 0)) {
        // Coordinates of -1 stop the final move, so the player only arrives in the map and zone.
        mapId = 23;
        zone = zoneOffset;
        y = -1;
        x = -1;
        if (Player.myPlayer().pkMode != 3) {
          this.forcedMove = true;
          Network.getInstance().setPkMode(3);
        }
      }
      if (MapState.mapId != mapId) {
        // A failed travelTo ends the call; for a guarded map it first waits 2 s.
        if (!MapState.travelTo(mapId)) {
          if (MapState.isGuardedMap(mapId))
            sleep(2000L);
          return;
        }
        // The longer 2.5 s wait gives the map time to load before a zone change follows; otherwise
        // 250 ms is enough.
        if ((zone >= -1) && (MapState.zoneId != zone))
          sleep(2500L);
        else
          sleep(250L);
      }
      if (zone == -1) {
        if (Settings.useZoneList) {
          // Zone-list mode always restarts at the first listed zone and records it in zoneIndex.
          int[] zones = Settings.zoneList;
          Settings.zoneCursor = 0;
          moveToZone(this.zoneIndex = zones[0]);
        } else {
          // Passes -1, which moveToNextZone maps to the last zone, so a plain round-robin next
          // pick lands on zone 0.
          moveToNextZone(zone);
        }
      } else if (zone >= 0) {
        moveToZone(zone);
      }
      // The final move only happens once the player is in zoneIndex and both coordinates differ
      // from the goal.
      if ((MapState.zoneId == this.zoneIndex) && (x > 0) && (y > 0) && (Player.myPlayer().x != x) && (Player.myPlayer().y != y)) {
        if (((this instanceof RouteBot)) || ((this instanceof PositionBot))) {
          Player.moveTo(x, y);
          return;
        }
        // Other bots do not walk straight to the point; they focus the monster found there, which
        // does nothing when none is found.
        focusTarget(findMonsterAt(x, y));
      }
      return;
    }
    moveToPlayer();
  }

  /**
   * Blocks the calling thread; any exception, including an interrupt, is ignored, so callers
   * simply continue after the wait.
   */
  public static void sleep(long millis) {
    try {
      Thread.sleep(millis);
    }
    catch (Exception e)
    {
    }
  }

  /**
   * Reacts to server packets. Command -24 carries a message string; only the two zone-full
   * messages change zoneIndex, moving to the next zone and wrapping to 0 at the last one (length
   * 10: 9 becomes 0), or to -1 when no zone list is known. Command -10 resets the map. Commands 60
   * and 61 carry a player id; when it is ours the default skill's mana cost is taken off the local
   * mp while mp exceeds that cost.
   */
  public final void onMessage(byte command, byte[] data) throws IOException
  {
    switch (command) {
    case -24:
    {
      this.byteStream = new ByteArrayInputStream(data);
      this.dataStream = new DataInputStream(this.byteStream);
      String message = this.dataStream.readUTF();
      // "zone is full" / "group limit of this zone reached": try the next zone
      if ((!message.equals("Khu v\u1ef1c n\u00e0y \u0111\u00e3 \u0111\u1ea7y"))
        && (!message.equals("S\u1ed1 nh\u00f3m trong khu v\u1ef1c n\u00e0y \u0111\u00e3 \u0111\u1ea1t t\u1ed1i \u0111a."))) {
        break;
      }
      if (Actions.getInstance().zoneCounts != null) {
        if (this.zoneIndex >= Actions.getInstance().zoneCounts.length - 1) {
          this.zoneIndex = 0;
          return;
        }
        this.zoneIndex += 1;
        return;
      }
      this.zoneIndex = -1;
      return;
    }
    case -10:
      MapState.resetMap();
      return;
    case 60:
    case 61:
      if (Player.myPlayer().defaultSkill != null) {
        this.byteStream = new ByteArrayInputStream(data);
        this.dataStream = new DataInputStream(this.byteStream);
        try {
          if ((this.dataStream.readInt() == Player.myPlayer().id) && (Player.myPlayer().mp > Player.myPlayer().defaultSkill.manaCost)) {
            Player.myPlayer().mp -= Player.myPlayer().defaultSkill.manaCost;
          }
          return;
        } catch (IOException e) {
        }
      }
      break;
    default:
      break;
    }
  }

  /**
   * Returns the live monster nearest to a point inside a box sized from the player's own sprite.
   * Distance is the larger of the x and y gaps, and a tie keeps the earlier monster. For width 20,
   * height 40 and class 0 at point (100, 200): x must be 70 to 130 and y 120 to 230, the bottom
   * being capped at 30 below the point.
   */
  public static Monster findMonsterAt(int targetX, int targetY)
  {
    Monster found = null;

    Player self = Player.myPlayer();
    int left = targetX - self.getWidth() - 10;
    int right = targetX + self.getWidth() + 10;

    int top = targetY - self.getHeight() - (((self.charClass.id == 0) || (self.charClass.id == 1) || (self.charClass.id == 3) || (self.charClass.id == 5)) ? 40 : 0);
    int bottom;
    if ((bottom = targetY + self.getHeight()) > targetY + 30) bottom = targetY + 30;
    int bestDistance = -1;
    for (int i = 0; i < Actions.monsters.size(); i++)
    {
      Monster monster = (Monster)Actions.monsters.elementAt(i);
      int dx = Math.abs(targetX - monster.x);
      int dy = Math.abs(targetY - monster.y);
      int distance = dx > dy ? dx : dy;
      // Status 0 and 1 monsters are never chosen.
      if ((left <= monster.x) && (monster.x <= right) && (top <= monster.y) && (monster.y <= bottom) && (monster.status != 0) && (monster.status != 1) && ((bestDistance == -1) || (distance < bestDistance)))
      {
        found = monster;
        bestDistance = distance;
      }
    }
    return found;
  }

  /**
   * Used when travel cannot go straight to a map. Without item 37 or 35 the player steps 400
   * pixels sideways away from a nearby NPC 13 and requests the zone list; with one it moves
   * vertically to MapState.homeY. Then it waits up to 5 s, ending early if hp drops to 0.
   */
  protected static void moveToPlayer()
  {
    Player self = Player.myPlayer();

    if ((!Player.hasItem(37)) && (!Player.hasItem(35)))
    {
      Player npc;
      if (((npc = Actions.findNpc(13)) != null) && (Math.abs(npc.x - self.x) <= 400) && (Math.abs(npc.y - self.y) <= 400))
      {
        // Steps left when the NPC stands beyond x 400 and right otherwise, so the target x stays
        // non-negative.
        Player.moveTo(npc.x > 400 ? npc.x - 400 : npc.x + 400, npc.y);
      }
      Network.getInstance().requestZoneList();
    } else {
      Player.moveTo(self.x, MapState.homeY);
    }
    long start = System.currentTimeMillis();
    while ((self.hp > 0) && (System.currentTimeMillis() - start < 5000L))
      sleep(100L);
  }

  /**
   * Respawns and waits for the map; AutoFlags.flagA is held true for the whole wait and cleared
   * afterwards, and the target queue is emptied first so old monsters are not chased on the new
   * map.
   */
  protected static void restartCycle() {
    pendingTargets.removeAllElements();
    interrupted = false;
    AutoFlags.flagA = true;
    Network.getInstance().respawn();

    MapState.waitForLoad();

    AutoFlags.flagA = false;
  }

  /**
   * Same sequence as restartCycle, but sends the player back to town instead of respawning.
   */
  protected static void resetCycle() {
    pendingTargets.removeAllElements();
    interrupted = false;
    AutoFlags.flagA = true;
    Network.getInstance().returnToTown();

    MapState.waitForLoad();

    AutoFlags.flagA = false;
  }

  /**
   * Changes to a given zone if not already there, without touching zoneIndex. Item 37 is preferred
   * over 35 as the zone-change item; a change within the cooldown of lastJumpTime just sleeps 100
   * ms and returns.
   */
  protected static void moveToZone(int zone)
  {
    if (MapState.zoneId != zone) {
      int itemIndex;
      if ((itemIndex = Player.findItemIndex(37)) == -1)
        itemIndex = Player.findItemIndex(35);
      long delay;
      if (itemIndex != -1)
        delay = 5000L;
      else
        delay = 10000L;
      if (System.currentTimeMillis() - lastJumpTime <= delay) {
        sleep(100L);
        return;
      }
      Player npc;
      // With NPC 13 present, a player without the item walks to within 22 pixels of it first.
      // Without the NPC the change is only attempted on maps 99, 103 and 134 to 137 and only with
      // the item.
      if (((npc = Actions.findNpc(13)) != null) && (npc.status != 15)) {
        if ((itemIndex == -1) && ((Math.abs(npc.x - Player.myPlayer().x) > 22) || (Math.abs(npc.y - Player.myPlayer().y) > 22)))
        {
          Player.moveTo(npc.x, npc.y);
          sleep(500L);
        }
      } else {
        if ((MapState.mapId != 99) && (MapState.mapId != 103) && (MapState.mapId != 134) && (MapState.mapId != 135) && (MapState.mapId != 136) && (MapState.mapId != 137))
          return;
        if (itemIndex < 0)
          return;
      }

      Network.getInstance().changeZone(zone, itemIndex);
      MapState.waitForLoad();

      // Stamped after the new map has loaded, so the cooldown counts from arrival.
      lastJumpTime = System.currentTimeMillis();

      sleep(200L);
    }
  }

  /**
   * Picks and moves to another zone, starting from the given zone. A party member that is not the
   * named leader does nothing; each refusal below sets zoneIndex to the current zone so the bot's
   * intent stays true to where it is.
   */
  protected final void moveToNextZone(int zone)
  {
    if ((this.pending) && (Settings.leaderName != null) && (!Player.myPlayer().name.equals(Settings.leaderName))) {
      return;
    }
    int itemIndex;
    if ((itemIndex = Player.findItemIndex(37)) == -1)
      itemIndex = Player.findItemIndex(35);
    long delay;
    if (itemIndex != -1)
      delay = 5000L;
    else
      delay = 10000L;
    if (System.currentTimeMillis() - lastJumpTime <= delay) {
      this.zoneIndex = MapState.zoneId;
      sleep(100L);
      return;
    }
    Player npc;
    if (((npc = Actions.findNpc(13)) != null) && (npc.status != 15)) {
      if ((itemIndex == -1) && ((Math.abs(npc.x - Player.myPlayer().x) > 22) || (Math.abs(npc.y - Player.myPlayer().y) > 22)))
      {
        Player.moveTo(npc.x, npc.y);
        sleep(500L);
      }
    } else {
      if ((MapState.mapId != 99) && (MapState.mapId != 103) && (MapState.mapId != 134) && (MapState.mapId != 135) && (MapState.mapId != 136) && (MapState.mapId != 137))
      {
        this.zoneIndex = MapState.zoneId;
        return;
      }
      if (itemIndex < 0) {
        this.zoneIndex = MapState.zoneId;
        return;
      }
    }

    // Holders of the zone item ask for the zone list through Actions; others request it through
    // Network.
    if (itemIndex != -1) {
      Actions.getInstance().requestZones();
    }
    else {
      Network.getInstance().requestZoneList();
    }

    // wait up to five seconds for the zone list
    for (int i = 0; i < 50; i++) {
      sleep(100L);
      if (Actions.getInstance().zoneCounts != null)
      {
        break;
      }
    }

    if (Actions.getInstance().zoneCounts == null) {
      this.zoneIndex = MapState.zoneId;
      return;
    }

    int next = -1;
    // Out-of-range starting zones are clamped: a negative zone counts as the last one, and one
    // past the end counts as zone 0.
    if (zone < 0) {
      zone = Actions.getInstance().zoneCounts.length - 1;
    }
    else if (zone >= Actions.getInstance().zoneCounts.length)
    {
      zone = 0;
    }
    if ((this instanceof ChildBot)) {
      // A ChildBot jumps to the start of the next block of five zones, wrapping: zone 7 of 20 goes
      // to 10, zone 11 of 12 goes to 15 mod 12 = 3.
      next = (zone / 5 + 1) * 5 % Actions.getInstance().zoneCounts.length;
    }
    else if (!Player.attackNormal) {
      next = (zone + 1) % Actions.getInstance().zoneCounts.length;
    } else {
      // pick the zone with the fewest players
      int fewest = -1;
      // Scans from the zone after the current one round to the one before it, so the current zone
      // is never chosen and a tie keeps the first zone met in that order.
      for (int k = (zone + 1) % Actions.getInstance().zoneCounts.length; k != zone; k = (k + 1) % Actions.getInstance().zoneCounts.length) {
        if ((fewest == -1) || (Actions.getInstance().zoneCounts[k] < fewest))
        {
          next = k;
          fewest = Actions.getInstance().zoneCounts[k];
        }
      }
    }

    Network.getInstance().changeZone(next, itemIndex);

    this.zoneIndex = next;

    MapState.waitForLoad();

    // Only the party leader announces the new zone number in chat.
    if (isLeadingZone()) {
      Network.getInstance().sendChat(new StringBuffer("khu ").append(next).toString());
    }
    lastJumpTime = System.currentTimeMillis();

    sleep(500L);
  }

  /**
   * A monster matches when templateId is negative or equal to its template, but template 202 in
   * status 8 never matches.
   */
  private static boolean matchesTarget(Monster monster, int templateId)
  {
    if ((monster.templateId == 202) && (monster.status == 8)) return false;
    if ((templateId >= 0) && (monster.templateId != templateId)) return false;
    return true;
  }

  /**
   * Negative flags allow every tier. Otherwise each tier needs its bit: 1 for tier 0, 2 for tier
   * 1, 4 for tier 2 and 8 for tier 3, so flags 5 allows tiers 0 and 2; any other tier is refused.
   */
  private static boolean isTierAllowed(int tier, int flags) {
    if ((flags >= 0) && ((tier != 0) || ((flags & 0x1) <= 0)) && ((tier != 1) || ((flags & 0x2) <= 0)) && ((tier != 2) || ((flags & 0x4) <= 0)) && ((tier != 3) || ((flags & 0x8) <= 0)))
    {
      return false;
    }
    return true;
  }

  /**
   * Packs the three wishes into tier bits, for example normal and boss gives 5. While waiting it
   * returns -1 instead, which lets every tier through isTierAllowed; bit 8 is never set here.
   */
  public final int buildFlags(boolean normal, boolean elite, boolean boss)
  {
    if (this.waiting)
      return -1;
    int flags = 0;
    if (normal)
      flags = 1;
    if (elite)
      flags |= 2;
    if (boss)
      flags |= 4;
    return flags;
  }

  /**
   * Tells whether p1 may hit p2. A p2 in status 14, 5 or 15 is always refused; otherwise either
   * player in pk mode 3, both in mode 1, modes 4 and 5 facing each other, or an enemy or rival
   * link between them allows the attack.
   */
  protected static boolean canAttackPlayer(Player p1, Player p2) {
    if (p2.status == 14 || p2.status == 5 || p2.status == 15) return false;

    if ((p2.pkMode == 3) || (p1.pkMode == 3) || ((p2.pkMode == 1) && (p1.pkMode == 1)) || ((p2.pkMode == 5) && (p1.pkMode == 4)) || ((p2.pkMode == 4) && (p1.pkMode == 5)) || ((p1.enemyId >= 0) && (p1.enemyId == p2.id)) || ((p1.rivalId >= 0) && (p1.rivalId == p2.id)) || ((p2.enemyId >= 0) && (p2.enemyId == p1.id)))
    {
      return true;
    }
    return false;
  }

  /**
   * Walks to a monster's spawn point and makes it the target. Spawn points listed for maps 35 and
   * 37 are replaced with a nearby standing point; the recorded positions and the target are only
   * set when tryMoveTo succeeds, and a failed move clears the target.
   */
  protected final void focusTarget(Monster monster)
  {
    if (monster == null) {
      return;
    }
    int x = monster.spawnX;
    int y = monster.spawnY;
    Player self = Player.myPlayer();

    // some spawn points on maps 35 and 37 cannot be reached directly
    if (MapState.mapId == 35) {
      if ((monster.spawnX == 1428) && (monster.spawnY == 528)) {
        x = 1452; y = 552;
      } else if ((monster.spawnX == 1284) && (monster.spawnY == 528)) {
        x = 1308; y = 552;
      } else if ((monster.spawnX == 1836) && (monster.spawnY == 648)) {
        x = 1812; y = 672;
      }
    }
    else if (MapState.mapId == 37) {
      if (((monster.spawnX == 876) || (monster.spawnX == 900)) && (monster.spawnY == 408)) {
        x = 900; y = 432;
      } else if (((monster.spawnX == 828) || (monster.spawnX == 852)) && (monster.spawnY == 360)) {
        x = 852; y = 384;
      } else if (((monster.spawnX == 924) || (monster.spawnX == 876)) && (monster.spawnY == 624)) {
        x = 924; y = 648;
      } else if (((monster.spawnX == 732) && (monster.spawnY == 600)) || ((monster.spawnX == 756) && (monster.spawnY == 576))) {
        x = 756; y = 600;
      }
    }

    if (Player.tryMoveTo(x, y))
    {
      this.prevLastX = this.lastPlayerX;
      this.prevLastY = this.lastPlayerY;
      this.lastPlayerX = self.x;
      this.lastPlayerY = self.y;
      self.targetMonster = monster;

      sleep(250L);
    }
    else
    {
      self.targetMonster = null;
    }
  }

  /**
   * Walks under a player at ground level and makes them the target; a null player is ignored.
   */
  protected static void focusPlayer(Player player)
  {
    if (player != null) {
      Player self = Player.myPlayer();
      Player.moveTo(player.x, MapState.groundY(player.x, player.y));
      self.targetPlayer = player;
      sleep(100L);
    }
  }

  /**
   * Turns the current selection lists into attack candidates, monsters first and then players, all
   * with the attack type indexed by info.type - 1. With more than one candidate, the first one's
   * position is the origin and at most the next six positions are passed to
   * PathFinder.orderTargets with the player's facing; the candidate array keeps every entry.
   */
  public static void dispatchCommand(ServerInfo info) {
    if ((selectedMonsters.size() > 0) || (selectedPlayers.size() > 0)) {
      Candidate[] candidates = new Candidate[selectedMonsters.size() + selectedPlayers.size()];

      for (int i = 0; i < selectedMonsters.size(); i++) {
        candidates[i] = new Candidate();
        candidates[i].attackType = Actions.attackTypes[(info.type - 1)];
        candidates[i].monster = ((Monster)selectedMonsters.elementAt(i));
      }

      for (int i = 0; i < selectedPlayers.size(); i++) {
        candidates[(i + selectedMonsters.size())] = new Candidate();
        candidates[(i + selectedMonsters.size())].attackType = Actions.attackTypes[(info.type - 1)];
        candidates[(i + selectedMonsters.size())].player = ((Player)selectedPlayers.elementAt(i));
      }

      if (candidates.length > 1) {
        Point origin = new Point();
        if (candidates[0].monster != null) {
          origin = new Point(candidates[0].monster.x, candidates[0].monster.y);
        } else if (candidates[0].player != null) {
          origin = new Point(candidates[0].player.x, candidates[0].player.y);
        }
        ObjectList points = new ObjectList();

        for (int j = 1; j < candidates.length; j++)
        {
          if (candidates[j].monster != null) {
            points.addElement(new Point(candidates[j].monster.x, candidates[j].monster.y));
          } else if (candidates[j].player != null) {
            points.addElement(new Point(candidates[j].player.x, candidates[j].player.y));
          }

          if (j > 5) break;
        }
        PathFinder.orderTargets(points, origin, Player.myPlayer().getFacing());
      }

      Player.myPlayer().attackCandidates = candidates;
    }
  }

  /**
   * True only in party mode when the first party member is this player.
   */
  private boolean isLeadingZone() {
    if ((!this.pending) || (Actions.partyMembers.size() <= 0) || (((Invite)Actions.partyMembers.firstElement()).playerId != Player.myPlayer().id))
    {
      return false;
    }
    return true;
  }

  /**
   * Moves to the next zone. In zone-list mode the cursor advances with wrap, for example list [3,
   * 7, 9] with cursor 2 goes to index 0 and zone 3, and the leader announces it; otherwise
   * moveToNextZone starts from the current zone.
   */
  private void advanceZoneTarget() {
    if (Settings.useZoneList) {
      moveToZone(this.zoneIndex = Settings.zoneList[(Settings.zoneCursor = (Settings.zoneCursor + 1) % Settings.zoneList.length)]);
      if (isLeadingZone()) {
        Network.getInstance().sendChat(new StringBuffer("khu ").append(this.zoneIndex).toString());
        return;
      }
    }
    else
    {
      moveToNextZone(MapState.zoneId);
    }
  }

  /**
   * Decides whether a queued monster must be avoided under the given flags: tier 3 never is, a
   * special monster is unless both elite and boss bits are set, tier 1 needs the elite bit and
   * tier 2 the boss bit. A plain tier 0 monster is never blocked.
   */
  private static boolean isTargetBlocked(Monster monster, int flags) {
    if (monster.tier == 3)
      return false;
    if (((monster.isSpecial) && ((flags & 0x6) != 6)) || ((monster.tier == 1) && ((flags & 0x2) == 0)) || ((monster.tier == 2) && ((flags & 0x4) == 0)))
    {
      return true;
    }
    return false;
  }

  // true when the position lies near an elite or boss that is not to be attacked
  private static boolean isNearBlockedTarget(int flags, int x, int y) {
    // Flags of 4 or more include the boss bit, and with bosses allowed nothing is avoided.
    if (flags >= 4)
      return false;
    if ((pinnedX == 0) && (pinnedY == 0))
    {
      // Unpinned pass: entries no longer alive, at tier 0 or in status 0 are dropped, with i
      // stepped back so the next entry is not skipped.
      for (int i = 0; i < pendingTargets.size(); i++) {
        Monster monster;
        if (((monster = (Monster)pendingTargets.elementAt(i)).tier != 0) && (monster.hp > 0) && (monster.status != 0))
        {
          // A player hunting elites but not bosses pins the first live boss spawn seen; the pin is
          // used from the next call on.
          if ((!Player.attackBoss) && (Player.attackElite) && (monster.tier == 2))
          {
            pinnedX = monster.spawnX;
            pinnedY = monster.spawnY;
            Actions.showMessage("Th\u00eam v\u1ecb tr\u00ed Th\u1ee7 l\u0129nh");
          }

          // Blocked when an avoided monster's spawn lies within 100 of the point in both axes.
          if ((isTargetBlocked(monster, flags)) && (MathUtil.abs(x - monster.spawnX) <= 100) && (MathUtil.abs(y - monster.spawnY) <= 100))
          {
            return true;
          }
        }
        else {
          pendingTargets.removeElement(monster);
          i--;
        }
      }
    }
    else {
      for (int i = 0; i < pendingTargets.size(); i++) {
        Monster monster;
        if (((monster = (Monster)pendingTargets.elementAt(i)).tier != 0) && (monster.hp > 0) && (monster.status != 0))
        {
          // Pinned pass: apart from dropping gone entries, the pin is forgotten once a live tier 2
          // monster exists at a different spawn.
          if (((!isTargetBlocked(monster, flags)) || (monster.spawnX != pinnedX) || (monster.spawnY != pinnedY) || (monster.tier != 2) || ((pinnedX == 0) && (pinnedY == 0)))
            && ((monster.spawnX != pinnedX) || (monster.spawnY != pinnedY)) && ((pinnedX != 0) || (pinnedY != 0)) && (monster.tier == 2))
          {
            pinnedX = 0;
            pinnedY = 0;
          }
        }
        else {
          pendingTargets.removeElement(monster);
          i--;
        }
      }

      // With a pin still set, the point is blocked when within 80 of it in both axes.
      if (((pinnedX != 0) || (pinnedY != 0)) && (MathUtil.abs(x - pinnedX) <= 80) && (MathUtil.abs(y - pinnedY) <= 80))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Calendar fixed at UTC+7, used for the daily window in which the pin is forgotten.
   */
  public static Calendar getGmt7Calendar()
  {
    return Calendar.getInstance(TimeZone.getTimeZone("GMT+7"));
  }

  /**
   * Only players from playerList count, only when Player.avoidPlayers is on, and never for a
   * ChildBot.
   */
  private boolean isPlayerNear(int x, int y) {
    if ((Player.avoidPlayers) && (!(this instanceof ChildBot))) {
      for (int i = 0; i < playerList.size(); i++) {
        Player player;
        if ((!isDead(player = (Player)playerList.elementAt(i))) && (MathUtil.abs(x - player.x) <= 300) && (MathUtil.abs(y - player.y) <= 300))
        {
          return true;
        }
      }
      return false;
    }
    return false;
  }

  /**
   * Returns when a point has a monster and both the point and the monster are clear of pins and
   * tracked players, or at the wrap past the last point, after a zone change if allowed.
   */
  protected final void cycleTargetPoint(int flags, boolean canChangeZone) {
    // An index outside the point list restarts at 0; otherwise the search resumes where the last
    // call stopped, for example with three points and index 1 it tries 1 and 2, then wraps.
    if ((Settings.pointIndex < 0) || (Settings.pointIndex >= Settings.pointXs.size()))
      Settings.pointIndex = 0;
    for (;;)
    {
      int x = ((Integer)Settings.pointXs.elementAt(Settings.pointIndex)).intValue();
      int y = ((Integer)Settings.pointYs.elementAt(Settings.pointIndex)).intValue();
      Monster monster = findMonsterAt(x, y);
      if ((!isNearBlockedTarget(flags, x, y)) && (!isPlayerNear(x, y)) && (monster != null) && (!isNearBlockedTarget(flags, monster.x, monster.y)))
      {
        // The position before the move is saved so a later dodge can step back to it.
        this.prevLastX = Player.myPlayer().x;
        this.prevLastY = Player.myPlayer().y;
        Player.moveTo(x, y);
        Player.myPlayer().targetMonster = monster;

        Network.getInstance().selectMonster(monster.id);

        sleep(100L);
        return;
      }
      // At the wrap the index goes back to 0 and the call returns even though no target was found,
      // so one call never checks a point twice.
      if (++Settings.pointIndex == Settings.pointXs.size()) {
        Settings.pointIndex = 0;

        if ((Player.autoChangeZone) && (canChangeZone)) {
          advanceZoneTarget();
        }
        return;
      }
    }
  }

  /**
   * Chooses a monster and focuses it. Point mode hands over to cycleTargetPoint. Otherwise each
   * live monster must match the template and tier, lie within 1000 of a leader we follow, and be
   * clear of pins and tracked players.
   */
  protected Monster findBestTarget(Player player, int templateId, int flags, Player leader, boolean canChangeZone)
  {
    if ((Settings.usePoints) && (Settings.pointXs.size() > 0))
    {
      cycleTargetPoint(flags, canChangeZone);
      return findMonsterAt(player.x, player.y);
    }

    int playerY = player.y;
    int playerX = player.x;
    int bestKey = -1;
    int bestX = -1;
    int bestScore = -1;
    Monster best = null;
    ObjectList monsters = Actions.monsters;
    for (int i = 0; i < monsters.size(); i++)
    {
      Monster monster;
      if (((monster = (Monster)monsters.elementAt(i)) != null) && (monster.hp > 0) && (monster.status != 0) && (monster.status != 1) && (matchesTarget(monster, templateId)) && (isTierAllowed(monster.tier, flags))
        && ((leader == null) || (leader.id == Player.myPlayer().id) || (MathUtil.distance(monster.spawnX, monster.spawnY, leader.x, leader.y) <= 1000))
        && (!isNearBlockedTarget(flags, monster.x, monster.y)) && (!isPlayerNear(monster.x, monster.y)))
      {
        // While waiting with target 157, 158 or 159, the first special monster that passes is
        // taken at once.
        if (this.waiting) {
          if ((this.target != 157) && (this.target != 158) && (this.target != 159))
          {
            if ((bestKey == -1) || (monster.tier < bestScore) || (monster.spawnY < bestKey) || ((monster.spawnY == bestKey) && (monster.spawnX < bestX)))
            {
              bestScore = monster.tier;
              bestKey = monster.spawnY;
              bestX = monster.spawnX;
              best = monster;
            }
          } else if (monster.isSpecial) {
            best = monster;
            break;
          }
        }
        else if ((Settings.huntRadius == -1) || (MathUtil.distance(Settings.huntCenterX, Settings.huntCenterY, monster.spawnX, monster.spawnY) <= Settings.huntRadius))
        {
          // count the monsters around this one that one skill could hit
          int nearby = 0;
          for (int k = 0; k < monsters.size(); k++) {
            Monster other;
            if (((other = (Monster)monsters.elementAt(k)) != null) && (other.hp > 0) && (other.status != 0) && (other.status != 1) && (matchesTarget(other, templateId)) && (isTierAllowed(other.tier, flags)) && (MathUtil.abs(other.x - monster.x) <= 100) && (MathUtil.abs(other.y - monster.y) <= 50))
            {
              // The monster itself passes these checks, so the count is at least 1.
              nearby++;
            }
          }

          if (nearby > activeSkill.maxTargets) nearby = activeSkill.maxTargets;
          // Tier fills the high bits and the capped cluster size the low four, so any higher tier
          // wins over any cluster: tier 1 with 3 nearby scores 16 | 3 = 19, tier 0 with 8 scores
          // 8.
          int score = monster.tier << 4 | nearby & 0xF;
          // Equal scores go to the spawn nearest the leader when following someone, else nearest
          // the player.
          int distance = (leader != null) && (leader.id != Player.myPlayer().id) ? MathUtil.distance(leader.x, leader.y, monster.spawnX, monster.spawnY)
            : MathUtil.distance(playerX, playerY, monster.spawnX, monster.spawnY);

          if ((score > bestScore) || ((score == bestScore) && (distance < bestKey)))
          {
            bestScore = score;
            bestKey = distance;
            best = monster;
          }
        }
      }
    }
    if (best != null) {
      focusTarget(best);
      return best;
    }

    // Nothing found: after 1 s without an attack and with no item worth picking, a waiting bot
    // falls back to the map's default monster and forgets its last position, while others change
    // zone if allowed.
    if ((System.currentTimeMillis() - this.lastAttackTime > 1000L) && (!hasReachableTarget()))
    {
      if (this.waiting) {
        int defaultTarget;
        if ((defaultTarget = MapState.defaultMonsterFor(MapState.mapId)) >= 0)
          this.target = defaultTarget;
        this.lastPlayerY = -1;
        this.lastPlayerX = -1;
        sleep(500L);
      } else if ((canChangeZone) && (Player.autoChangeZone))
        advanceZoneTarget();
    }
    return null;
  }

  /**
   * Returns the first player in list order that is alive, clear of pins and tracked players, not
   * ignored and on the hunted list, and that is in pk mode 1, targets p or faces a p with fewer
   * than 15 pk points.
   */
  protected final Player findNearbyPlayer(Player p, int flags)
  {
    for (int n = 0; n < Actions.players.size(); n++) {
      Player player;
      if (((player = (Player)Actions.players.elementAt(n)) != null) && (!isDead(player)) && (!isNearBlockedTarget(flags, player.x, player.y))
        && (!isPlayerNear(player.x, player.y)) && (!Settings.isIgnored(player.name)) && (ItemCheck.isHunted(player.name))
        && ((player.pkMode == 1) || (player.enemyId == p.id) || (p.pkPoints < 15)))
      {
        return player;
      }
    }
    return null;
  }

  /**
   * Returns the nearest living, attackable, non-ignored player in a box around the given player,
   * using the larger axis gap as distance, and stores the result, even null, as that player's
   * target. Unlike findMonsterAt the box extends 40 further both above and below for classes 0, 1,
   * 3 and 5.
   */
  protected static Player findNearestPlayer(Player player)
  {
    int playerY = player.y;
    int playerX = player.x;
    Player nearest = null;
    Player self = Player.myPlayer();
    int left = playerX - self.getWidth() - 10;
    int right = playerX + self.getWidth() + 10;
    int top = playerY - self.getHeight() - (((self.charClass.id == 0) || (self.charClass.id == 1) || (self.charClass.id == 3) || (self.charClass.id == 5)) ? 40 : 0);
    int bottom = playerY + self.getHeight() + (((self.charClass.id == 0) || (self.charClass.id == 1) || (self.charClass.id == 3) || (self.charClass.id == 5)) ? 40 : 0);
    int bestDistance = -1;
    for (int i = 0; i < Actions.players.size(); i++)
    {
      Player other = (Player)Actions.players.elementAt(i);
      int dx = Math.abs(playerX - other.x);
      int dy = Math.abs(playerY - other.y);
      int distance = dx > dy ? dx : dy;
      if ((other != null) && (left <= other.x) && (other.x <= right) && (top <= other.y) && (other.y <= bottom) && (!isDead(other))
        && (canAttackPlayer(self, other)) && (!Settings.isIgnored(other.name)) && ((bestDistance == -1) || (distance < bestDistance)))
      {
        nearest = other;
        bestDistance = distance;
      }
    }
    player.targetPlayer = nearest;
    return nearest;
  }

  /**
   * Sends selectSkill when the skill changes; the same skill is resent only if it is the main
   * skill and a minute has passed since the last refresh.
   */
  private void updateAction(int action) {
    if ((this.lastAction >= -1) && (action == this.lastAction)) {
      // re-select the main skill at most once a minute
      if ((activeSkill != null) && (action == activeSkill.template.id) && (System.currentTimeMillis() - this.lastRefreshTime > 60000L))
      {
        Network.getInstance().selectSkill(this.lastAction = action);
        this.lastRefreshTime = System.currentTimeMillis();
        return;
      }
    } else {
      Network.getInstance().selectSkill(this.lastAction = action);
    }
  }

  /**
   * One decision step: dodge listed players, choose an enemy player and a monster, avoid pins and
   * tracked players, revive party members, then choose and fire a skill. Several branches return
   * early, so the attack at the end only runs when none of them fired.
   */
  protected final void updateBehavior(int templateId, int flags)
  {
    Player self = Player.myPlayer();

    // Each listed, living player in view stamps lastWarnTime, resets the codec, shows a message
    // and pauses 2 s, so several such players add up the pauses.
    if (Settings.dodgePk) {
      for (int i = 0; i < Actions.players.size(); i++) {
        Player other;
        if (((other = (Player)Actions.players.elementAt(i)) != null) && (Lookup.isListed(other.name)) && (other.hp > 0) && (other.status != 14) && (other.status != 5) && (other.status != 15))
        {
          lastWarnTime = System.currentTimeMillis();

          Codec.getInstance().reset();
          Actions.showMessage("Disss N\u00e9 pk");
          sleep(2000L);
        }
      }
    }

    // While a kind 12 buff is on and hp is below max, the bot does nothing this step.
    if (hasCriticalEffect())
      return;

    // The party leader is the first party member's player, or null outside party mode.
    Player leader = ((this.pending) && (Actions.partyMembers.size() > 0)) ? ((Invite)Actions.partyMembers.firstElement()).player : null;

    // Zone changes are allowed outside party mode or with no leader name set. Otherwise only the
    // leader may change zone, and only once AutoFlags.allMembersListed holds.
    boolean canChangeZone = (!this.pending) || (Settings.leaderName == null) || ((self.name.equals(Settings.leaderName)) && (AutoFlags.allMembersListed()));

    Monster target = self.targetMonster;
    Player enemy = self.targetPlayer;

    // The current enemy is kept unless ignored, or neither hunted nor attackable; then a hunted
    // player from findNearbyPlayer is preferred, and findNearestPlayer is the fallback.
    if ((Settings.attackPlayers) && ((enemy == null) || (Settings.isIgnored(enemy.name)) || ((!ItemCheck.isHunted(enemy.name)) && (!canAttackPlayer(self, enemy))))
      && ((enemy = findNearbyPlayer(self, flags)) == null))
    {
      enemy = findNearestPlayer(self);
    }
    boolean hunted = (enemy != null) && (ItemCheck.isHunted(enemy.name));
    // Once no enemy remains, a pk mode the bot switched on itself is set back to 0.
    if ((enemy == null) && (this.forcedMove)) {
      Network.getInstance().setPkMode(0);
      this.forcedMove = false;
    }
    // With player attacks and auto-clear on, reaching the pk threshold uses item 257 if the player
    // holds it.
    if ((Settings.attackPlayers) && (Settings.autoClearPk) && (Settings.pkThreshold > 0) && (Player.myPlayer().pkPoints >= Settings.pkThreshold) && (System.currentTimeMillis() - this.lastNotifyTime > 5000L)) {
      ItemSlot itemSlot;
      if (((itemSlot = Player.findItem(257)) != null) && (itemSlot.template.id == 257))
        Network.getInstance().useItem(itemSlot.index);
      this.lastNotifyTime = System.currentTimeMillis();
    }

    // forget the pinned boss position once a day between 3:15 and 3:35
    Calendar gmt7 = getGmt7Calendar();
    // The 400000 ms gap limits resets to one per 6 min 40 s inside the window.
    int hour = gmt7.get(Calendar.HOUR_OF_DAY);
    int min = gmt7.get(Calendar.MINUTE);
    // The pin is only reset when one is set, so the time check measures from the previous reset.
    if ((hour == 3) && (min >= 15) && (min <= 35) && ((pinnedX != 0) || (pinnedY != 0)) && (System.currentTimeMillis() - lastResetTime >= 400000L))
    {
      pinnedX = 0;
      pinnedY = 0;
      lastResetTime = System.currentTimeMillis();
    }
    // Point mode with no point chosen yet only starts the cycle this step; later steps reach
    // cycleTargetPoint through findBestTarget.
    if ((Settings.usePoints) && (Settings.pointXs.size() > 0) && (Settings.pointIndex < 0))
    {
      cycleTargetPoint(flags, canChangeZone);
      return;
    }

    boolean dodged = false;

    // Standing near a pin or a tracked player, or a target near a pin, means leave: change zone if
    // allowed and stop, else drop the target and remember that a dodge happened.
    if ((isNearBlockedTarget(flags, self.x, self.y)) || (isPlayerNear(self.x, self.y)) || ((target != null) && (isNearBlockedTarget(flags, target.x, target.y))))
    {
      Actions.showMessage("N\u00e9");
      if ((Player.autoChangeZone) && (canChangeZone)) {
        advanceZoneTarget();
        return;
      }

      dodged = true;
      target = null;
    }
    // A new search runs when the target is gone, no longer matches the template or tier, or no
    // attack has landed for 5 s.
    if ((target == null) || (target.status == 0) || (!matchesTarget(target, templateId)) || (!isTierAllowed(target.tier, flags)) || (System.currentTimeMillis() - this.lastAttackTime > 5000L))
    {
      target = findBestTarget(self, templateId, flags, leader, canChangeZone);
    }

    // A dodge that found nothing steps back to the position before the last move, if one was
    // recorded.
    if ((target == null) && (dodged) && (this.prevLastX > 0) && (this.prevLastY > 0)) {
      Player.moveTo(this.prevLastX, this.prevLastY);
    }

    // revive a dead party member with a type 4 skill
    if ((Player.autoRevive) && (Actions.partyMembers.size() > 0) && (self.charClass.id == 6) && (self.hp > 0)) {
      // Only the first type 4 skill owned is tried; if it is cooling down the loop stops without
      // reviving.
      for (int k = 0; k < self.skills.size(); k++) {
        Skill skill;
        if (((skill = (Skill)self.skills.elementAt(k)) != null) && (skill.template.type == 4))
        {
          if (!skill.isCoolingDown())
          {
            for (int m = 0; m < Actions.partyMembers.size(); m++)
            {
              Invite member;
              // The first dead party member other than ourselves is revived, walking there first
              // when more than 50 away in either axis, and the step ends so no attack follows.
              if (((member = (Invite)Actions.partyMembers.elementAt(m)).playerId != self.id) && (member.player != null) && (member.player.hp <= 0)) {
                Player dead = member.player;
                if ((Math.abs(self.x - dead.x) > 50) || (Math.abs(self.y - dead.y) > 50)) {
                  Player.moveTo(dead.x, dead.y);
                }

                sleep(500L);

                Network.getInstance().revive(member.playerId);
                skill.lastUsed = System.currentTimeMillis();
                skill.used = true;
                self.startSkillEffect(Actions.skillEffects[skill.template.id], 0);
                sleep(1000L);
                return;
              }
            }
          }
          break;
        }
      }
    }

    // Queued elites or bosses take over when there is no target, or the target is a normal monster
    // while elite or boss bits are set; only the tiers whose bit is set qualify, and the first
    // that passes is focused.
    if ((Player.huntRareTargets) && (!this.waiting) && ((target == null) || ((target.tier == 0) && ((flags & 0x6) != 0)))) {
      boolean wantElite = (flags & 0x2) != 0;
      boolean wantBoss = (flags & 0x4) != 0;
      for (int m = 0; m < pendingTargets.size(); m++) {
        Monster pendingTarget;
        if (((pendingTarget = (Monster)pendingTargets.elementAt(m)).hp > 0) && (pendingTarget.status != 0) && (pendingTarget.status != 1) && (!isNearBlockedTarget(flags, pendingTarget.x, pendingTarget.y))
          && (!isPlayerNear(pendingTarget.x, pendingTarget.y)) && (matchesTarget(pendingTarget, templateId)) && (((wantElite) && (pendingTarget.tier == 1)) || ((wantBoss) && (pendingTarget.tier == 2))))
        {
          target = pendingTarget;
          focusTarget(pendingTarget);
          break;
        }
      }
    }

    if (activeSkill != null) {
      Skill skill = activeSkill;
      // while the main skill cools down, look for another usable skill
      if ((activeSkill.isCoolingDown()) && ((Player.useAllSkills) || (Player.useBuffs) || ((this instanceof FollowBot))))
      {
        // Buff-only mode takes the first type 2 skill with id 67 to 72 whose cooldown ends within
        // 300 ms, only with no active effect, and only when its buff has under 2 s left: a 30 s
        // buff started 29 s ago is recast.
        if ((Player.useBuffs) && (!Player.useAllSkills)) {
          for (int k = 0; k < self.skills.size(); k++) {
            Skill candidate;
            if (((candidate = (Skill)self.skills.elementAt(k)) != null) && (System.currentTimeMillis() - candidate.lastUsed >= candidate.cooldown - 300L) && (candidate.template.type == 2)
              && (self.activeEffect == null) && (Player.useBuffs) && (candidate.template.id >= 67) && (candidate.template.id <= 72) && ((candidate.template.id != 6) || (self.active)))
            {
              int nowSeconds = (int)(System.currentTimeMillis() / 1000L);
              boolean buffActive = false;
              for (int m = 0; m < self.buffs.size(); m++) {
                Buff buff;
                if (((buff = (Buff)self.buffs.elementAt(m)) != null) && (buff.info.id == candidate.template.effectId) && (buff.duration - (nowSeconds - buff.startSecond) >= 2))
                {
                  buffActive = true;
                  break;
                }
              }
              if (!buffActive) {
                skill = candidate;
                sleep(500L);
                break;
              }
            }
          }
        }
        else if (Player.useAllSkills) {
          for (int k = 0; k < self.skills.size(); k++)
          {
            Skill candidate;
            if (((candidate = (Skill)self.skills.elementAt(k)) != null) && (System.currentTimeMillis() - candidate.lastUsed >= candidate.cooldown - 300L))
            {
              if (candidate.template.type == 2) {
                // Buff skills 67 to 72 need no active effect and useBuffs; skill 31 needs
                // useSkill31; skill 15, under healOnLowHp, only runs while active with hp below
                // the threshold; skill 6 needs the player active.
                if (!(((self.activeEffect == null) && (Player.useBuffs)) || (candidate.template.id < 67) || (candidate.template.id > 72))
                  || ((!Player.useSkill31) && (candidate.template.id == 31))
                  || ((candidate.template.id == 15) && (Player.healOnLowHp) && ((self.hp >= self.maxHp * Player.healHpPercent / 100) || (!self.active)))
                  || ((candidate.template.id == 6) && (!self.active)))
                {
                  continue;
                }
                int nowSeconds = (int)(System.currentTimeMillis() / 1000L);
                boolean buffActive = false;
                for (int m = 0; m < self.buffs.size(); m++) {
                  Buff buff;
                  // Skill 58 also counts any kind 7 buff as already active.
                  if (((buff = (Buff)self.buffs.elementAt(m)) != null) && ((buff.info.id == candidate.template.effectId) || ((candidate.template.id == 58) && (buff.info.kind == 7)))
                    && (buff.duration - (nowSeconds - buff.startSecond) >= 2))
                  {
                    buffActive = true;
                    break;
                  }
                }
                if (buffActive)
                  continue;
              }
              else if ((candidate.template.type == 3) && (target != null) && (target.tier == 0) && (target.hp > target.maxHp / 2)
                ? (candidate.template.id == 4) && ((!Player.healOnLowHp) || (self.hp >= self.maxHp * Player.healHpPercent / 100))
                : ((candidate.template.id != 7) && (candidate.template.id != 16) && (candidate.template.id != 25) && (candidate.template.id != 34) && (candidate.template.id != 43))
                  || (target == null)
                  || ((target.tier == 0) && (target.hp < target.maxHp / 2))
                  || (((candidate.template.id == 7) || (candidate.template.id == 16)) && (target.stunned))
                  || (((candidate.template.id == 25) || (candidate.template.id == 34)) && (!target.canBleed))
                  || ((candidate.template.id == 43) && (!target.canFreeze)))
              {
                continue;
              }
              skill = candidate;
              sleep(500L);
              break;
            }
          }
        }
      }

      // The chosen skill fires once 100 ms past its cooldown, a stricter margin than the 300 ms
      // used above to consider alternatives.
      if (System.currentTimeMillis() - skill.lastUsed >= skill.cooldown + 100L)
      {
        if (skill.template.type == 2) {
          updateAction(skill.template.id);
          Network.getInstance().castBuff();
        } else if ((Settings.attackPlayers) && (enemy != null) && (!isDead(enemy)) && ((hunted) || (canAttackPlayer(self, enemy)))) {
          if (hunted) {
            // For skill types 1 and 3, a hunted enemy more than 30 beyond skill range is
            // approached, at most once per 1.5 s.
            if (((skill.template.type == 1) || (skill.template.type == 3))
              && ((MathUtil.abs(self.x - enemy.x) > skill.rangeX + 30) || (MathUtil.abs(self.y - enemy.y) > skill.rangeY + 30))
              && (System.currentTimeMillis() - this.lastPickTime > 1500L))
            {
              focusPlayer(enemy);
              this.lastPickTime = System.currentTimeMillis();
            }

            // A hunted enemy not already fighting us is engaged by a challenge or by switching to
            // pk mode 3, and forcedMove marks the mode for restoring later.
            if ((enemy.enemyId != self.id) && (enemy.pkMode != 3)) {
              if (Settings.challengeTarget) {
                Network.getInstance().challenge(enemy.id);
                sleep(500L);
              }
              else {
                Network.getInstance().setPkMode(3);
              }
              this.forcedMove = true;
            }
          }

          int rangeX = skill.rangeX;
          int rangeY = skill.rangeY;
          // The enemy goes first; other attackable players and then allowed monsters within skill
          // range of the enemy fill the rest, up to the skill's maxTargets in total.
          selectedMonsters.removeAllElements();
          selectedPlayers.removeAllElements();
          selectedPlayers.addElement(enemy);
          for (int m = 0; (m < Actions.players.size()) && (selectedMonsters.size() + selectedPlayers.size() < skill.maxTargets); m++) {
            Player other;
            if (((other = (Player)Actions.players.elementAt(m)).hp > 0) && (other.status != 14) && (other.status != 5) && (other.status != 15)
              && (!other.equals(enemy)) && ((other.pkMode == 3) || (self.pkMode == 3) || ((other.pkMode == 1) && (self.pkMode == 1))
                || ((self.enemyId >= 0) && (self.enemyId == other.id)) || ((self.rivalId >= 0) && (self.rivalId == other.id)) || (other.enemyId == self.id))
              && (!Settings.isIgnored(other.name)) && (enemy.x - rangeX <= other.x) && (other.x <= enemy.x + rangeX) && (enemy.y - rangeY <= other.y) && (other.y <= enemy.y + rangeY))
            {
              selectedPlayers.addElement(other);
            }
          }
          for (int m = 0; (m < Actions.monsters.size()) && (selectedMonsters.size() + selectedPlayers.size() < skill.maxTargets); m++) {
            Monster monster;
            if (((monster = (Monster)Actions.monsters.elementAt(m)).status != 0) && (monster.status != 1) && (enemy.x - rangeX <= monster.x) && (monster.x <= enemy.x + rangeX)
              && (enemy.y - rangeY <= monster.y) && (monster.y <= enemy.y + rangeY) && (isTierAllowed(monster.tier, flags)) && ((templateId == -1) || (monster.templateId == templateId)))
            {
              selectedMonsters.addElement(monster);
            }
          }
          updateAction(skill.template.id);
          Network.getInstance().attack(selectedMonsters, selectedPlayers, 2);
        } else {
          // The monster branch stops when the target is missing or filtered out by template or
          // tier.
          if ((target == null) || ((templateId != -1) && (target.templateId != templateId)) || (!isTierAllowed(target.tier, flags))) {
            return;
          }
          // For types 1 and 3, a target spawn more than 30 beyond range clears the target so the
          // next step searches again: rangeX 60 with a gap of 100 exceeds 90.
          if (((skill.template.type == 1) || (skill.template.type == 3))
            && ((MathUtil.abs(self.x - target.spawnX) > skill.rangeX + 30) || (MathUtil.abs(self.y - target.spawnY) > skill.rangeY + 30))) {
            self.targetMonster = null;
            return;
          }
          int rangeX = skill.rangeX;
          int rangeY = skill.rangeY;
          selectedMonsters.removeAllElements();
          selectedPlayers.removeAllElements();
          selectedMonsters.addElement(target);
          // Neighbours are taken by spawn within 100 across and 50 up or down of the target's
          // spawn, the same box used for scoring clusters; players are then taken within skill
          // range of the target's current position.
          for (int m = 0; (m < Actions.monsters.size()) && (selectedMonsters.size() + selectedPlayers.size() < skill.maxTargets); m++) {
            Monster monster;
            if (((monster = (Monster)Actions.monsters.elementAt(m)).status != 0) && (monster.status != 1) && (!monster.equals(target))
              && (target.spawnX - 100 <= monster.spawnX) && (monster.spawnX <= target.spawnX + 100) && (target.spawnY - 50 <= monster.spawnY)
              && (monster.spawnY <= target.spawnY + 50) && (isTierAllowed(monster.tier, flags)) && ((templateId == -1) || (monster.templateId == templateId)))
            {
              selectedMonsters.addElement(monster);
            }
          }
          for (int m = 0; (m < Actions.players.size()) && (selectedMonsters.size() + selectedPlayers.size() < skill.maxTargets); m++) {
            Player other;
            if (((other = (Player)Actions.players.elementAt(m)).hp > 0) && (other.status != 14) && (other.status != 5) && (other.status != 15)
              && ((other.pkMode == 3) || (self.pkMode == 3) || ((other.pkMode == 1) && (self.pkMode == 1))
                || ((self.enemyId >= 0) && (self.enemyId == other.id)) || ((self.rivalId >= 0) && (self.rivalId == other.id)) || (other.enemyId == self.id))
              && (!Settings.isIgnored(other.name)) && (target.x - rangeX <= other.x) && (other.x <= target.x + rangeX) && (target.y - rangeY <= other.y) && (other.y <= target.y + rangeY))
            {
              selectedPlayers.addElement(other);
            }
          }
          updateAction(skill.template.id);
          Network.getInstance().attack(selectedMonsters, selectedPlayers, 1);
        }

        // Stamped only when a skill actually fired; the attack time feeds the 5 s re-search and
        // the 1 s zone fallback.
        skill.lastUsed = System.currentTimeMillis();
        skill.used = true;
        if (!Settings.hideEffects)
          self.startSkillEffect(Actions.skillEffects[skill.template.id], 0);
        this.lastAttackTime = System.currentTimeMillis();
      }
    }
  }

  /**
   * True when an unpicked ground item is worth walking to: item 218 for class 1, any type 19 item,
   * or an item Settings wants while more than two slots are free or that is a quest item already
   * held. A negative pickupRadius means no distance limit, and items whose drop point is near a
   * tracked player are skipped; a ChildBot or disabled pickup always gets false.
   */
  protected boolean hasReachableTarget() {
    if (((this instanceof ChildBot)) || (Settings.disablePickup))
    {
      return false;
    }

    Player self = Player.myPlayer();
    int radius = Settings.pickupRadius < 0 ? -1 : Settings.pickupRadius;

    for (int j = 0; j < Actions.groundItems.size(); j++)
    {
      Item item;
      if ((!(item = (Item)Actions.groundItems.elementAt(j)).picked)
        && (((self.charClass.id == 1) && (item.template.id == 218)) || (item.template.type == 19)
          || ((Settings.shouldPick(item.template)) && ((Player.freeSlotCount() > 2) || ((item.template.questItem) && (Player.hasItem(item.template.id))))))
        && ((radius < 0) || (MathUtil.distance(self.x, self.y, item.x, item.y) < radius)) && (!isPlayerNear(item.dropX, item.dropY)))
      {
        return true;
      }
    }

    return false;
  }

  /**
   * Walks to each wanted ground item, tries to pick it up, then returns to the start position and
   * restores the monster target. Item itemTemplateId is also collected, and with slots short only
   * type 19 items or quest items already held still qualify.
   */
  protected final void moveToCandidate(int itemTemplateId) {
    if (Settings.disablePickup)
      return;
    Player self = Player.myPlayer();

    if (hasCriticalEffect())
    {
      return;
    }
    candidateSpots.removeAllElements();
    int tierFlags = buildFlags(Player.attackNormal, Player.attackElite, Player.attackBoss);
    for (int j = 0; j < Actions.groundItems.size(); j++)
    {
      Item item;
      if ((!(item = (Item)Actions.groundItems.elementAt(j)).picked)
        && (((self.charClass.id == 1) && (item.template.id == 218)) || (((Settings.shouldPick(item.template)) || (item.template.id == itemTemplateId))
          && ((Player.freeSlotCount() > 2) || (item.template.type == 19) || ((item.template.questItem) && (Player.hasItem(item.template.id))))))
        && (!isNearBlockedTarget(tierFlags, item.x, item.y)) && (!isPlayerNear(item.x, item.y))
        && ((Settings.pickupRadius < 0) || (MathUtil.distance(self.x, self.y, item.x, item.y) < Settings.pickupRadius)))
      {
        candidateSpots.addElement(item);
      }
    }

    if (candidateSpots.size() > 0) {
      int startX = self.x;
      int startY = self.y;
      Monster startTarget = self.targetMonster;
      for (int i = 0; i < candidateSpots.size(); i++)
      {
        Item item = (Item)candidateSpots.elementAt(i);
        Player.moveTo(item.x, MapState.groundY(item.x, item.y));
        self.targetItem = item;

        // up to four pick attempts; give up entirely when threatened or dead
        boolean aborted = false;
        // Attempts stop early when the item reaches state 2 or is picked, or when AutoFlags.waitB
        // returns true.
        for (int attempt = 0; (attempt < 4) && (item.state != 2) && (!item.picked); attempt++) {
          Network.getInstance().pickItem(item.id);
          if (AutoFlags.waitB())
            break;
          if ((isPlayerNear(self.x, self.y)) || (self.hp <= 0)) {
            aborted = true;
            break;
          }
        }
        // A threat or death ends the whole pickup run, leaving the current and later items
        // unmarked, but the walk back still happens.
        if (aborted)
          break;
        // Marked picked after its attempts end even without success, so later scans skip it.
        item.picked = true;
        item.pickTime = System.currentTimeMillis();
      }
      Player.moveTo(startX, startY);
      self.targetMonster = startTarget;
    }
  }

  /**
   * True only while the player is active, hp is below max and a kind 12 buff is present; at full
   * hp it is always false.
   */
  protected static boolean hasCriticalEffect()
  {
    Player self;
    if ((!(self = Player.myPlayer()).active) || (self.hp >= self.maxHp))
    {
      return false;
    }
    for (int i = 0; i < self.buffs.size(); i++) {
      Buff buff;
      if (((buff = (Buff)self.buffs.elementAt(i)) != null) && (buff.info.kind == 12))
      {
        return true;
      }
    }
    return false;
  }

  protected abstract void runStep();

  public String toString() {
    return "";
  }

  /**
   * Allocates the shared lists and zeroes the static counters and pin; activeSkill and interrupted
   * are left as they are.
   */
  public static void _cinitclone()
  {
    lastJumpTime = 0L;
    pinnedX = 0;
    pinnedY = 0;
    pendingTargets = new ObjectList();
    playerList = new ObjectList();
    zoneOffset = 0;
    selectedMonsters = new ObjectList();
    selectedPlayers = new ObjectList();
    lastResetTime = 0L;
    lastWarnTime = 0L;
    candidateSpots = new ObjectList();
    lookup = new Lookup();
  }

  public static void cinitclone() {
    NHQuyet.regClass(28);
    _cinitclone();
  }

  /**
   * Drops the shared lists and resets the statics; afterwards any method that touches
   * pendingTargets, playerList, the selection lists or candidateSpots needs _cinitclone to run
   * again first.
   */
  public static void _clears() { lastJumpTime = 0L;
    pinnedX = 0;
    pinnedY = 0;
    activeSkill = null;
    interrupted = false;
    pendingTargets = null;
    playerList = null;
    zoneOffset = 0;
    selectedMonsters = null;
    selectedPlayers = null;
    lastResetTime = 0L;
    lastWarnTime = 0L;
    candidateSpots = null;
    lookup = null; }

  /**
   * Same reset as _clears, with the same need to run _cinitclone before the lists are used again.
   */
  public static void clears() {
    lastJumpTime = 0L;
    pinnedX = 0;
    pinnedY = 0;
    activeSkill = null;
    interrupted = false;
    pendingTargets = null;
    playerList = null;
    zoneOffset = 0;
    selectedMonsters = null;
    selectedPlayers = null;
    lastResetTime = 0L;
    lastWarnTime = 0L;
    candidateSpots = null;
    lookup = null;
  }
}
