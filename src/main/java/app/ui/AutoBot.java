package app.ui;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * AutoBot – Abstract base class for the automated play modes.
 *
 * The base provides the shared mechanics: targeting, movement, skill casting,
 * zone changes, item pickup and party revives. Subclasses implement runBehavior().
 */
public abstract class AutoBot {

    // ======================================================================
    // Static shared state
    // ======================================================================
    public static long lastJumpTime;               // timestamp of last zone change (ms since epoch)
    public static int leaderSpotX;                     // X of a remembered leader mob to keep away from (0 = none)
    public static int leaderSpotY;                     // Y of a remembered leader mob to keep away from
    public static Skill currentSkill;            // skill used for auto-combat
    public static boolean autoRunning;
    public static MessageQueue mobList;          // tracked boss, elite and leader mobs
    private static MessageQueue playerList;      // players in PK mode 3 or dueling us
    public static int redirectZone;                 // zone used when redirected to map 23
    public static MessageQueue selectedMobs;     // mobs selected for skill targeting
    public static MessageQueue selectedPlayers;  // players selected for skill targeting
    public static long lastResetTime;              // timestamp of last daily leader position reset
    public static long lastWarnTime;               // timestamp of last reaction to a listed player
    private static MessageQueue pickList;        // ground items queued for pickup

    public static IdListScreen avoidListScreen;

    // ======================================================================
    // Instance state
    // ======================================================================
    public boolean partyMode;              // party mode: follow the configured leader
    public int targetCode;             // target code in fight mode; 157-159 take boss mobs only
    public int zoneIndex;          // zone the bot is heading for
    public boolean fightMode;             // true = fight mode targeting
    public int savedX;                   // saved position X (game world coordinates)
    public int savedY;                   // saved position Y (game world coordinates)
    public int savedMapId;               // map ID at start of session
    public long savedEnergy;              // energy at start of session

    public long startTime;              // session start time (ms since epoch)

    public AutoBot linkedBot;          // linked bot instance
    private int prevTargetX;             // previous saved position X
    private int prevTargetY;             // previous saved position Y

    // ======================================================================
    // Protected state
    // ======================================================================
    protected long lastActionTime = 0L;    // timestamp of last completed action
    protected long lastDragTime = 0L;      // timestamp of last move to the chased player
    private long lastPkItemTime = 0L;  // timestamp of last PK-point item check
    protected boolean pkModeSwitchedOn = false;    // true after PK mode was switched on for a chase
    private int lastSkillId = -1;      // skill ID last sent to the server
    private long lastSkillChangeTime = 0L; // timestamp of last resend of the same skill ID
    static {
        Static.regClass(26);
        initClass();
    }

    // Internal I/O for packet parsing
    private ByteArrayInputStream inputBuffer;
    private DataInputStream dataReader;

    // ======================================================================
    // Collection management
    // ======================================================================

    public static void addMobTarget(SkillTable mob) {
        // Track bosses, and living mobs whose max HP differs from the template's
        if (!mob.isBoss && (mob.status == 0 || (mob.rank == 3 || mob.maxHp == mob.getTemplate().baseHp))) {
            return;
        }
        // Derive the rank from max HP if unset
        if (!mob.isBoss && mob.rank == 0) {
            if (mob.maxHp == 10 * mob.getTemplate().baseHp) {
                mob.rank = 1;
            } else if (mob.maxHp == 100 * mob.getTemplate().baseHp || mob.templateId == 89) {
                mob.rank = 2;
            } else {
                return;
            }
        }
        // Avoid duplicates
        if (!mobList.contains(mob)) {
            mobList.addElement(mob);
        }
    }

    public static void removeMobTarget(SkillTable mob) {
        mobList.removeElement(mob);
    }

    public static void clearMobTargets() {
        mobList.removeAllElements();
    }

    public static void addPlayerTarget(ItemStore player) {
        if (player == ItemStore.getSelf()) {
            return; // never track self
        }
        if (playerList.contains(player)) {
            // Drop players that are neither in PK mode 3 nor dueling us
            if (player.pkMode != 3 && player.duelId != ItemStore.getSelf().charId) {
                playerList.removeElement(player);
            }
        } else if (player.pkMode == 3 || player.duelId == ItemStore.getSelf().charId) {
            playerList.addElement(player);
            if (ThreadGate.alertEnabled
                && MathUtil.abs(ItemStore.getSelf().x - player.x) <= 300
                && MathUtil.abs(ItemStore.getSelf().y - player.y) <= 300) {
                ThreadGate.alert();
            }
        }
    }

    public static void clearPlayerTargets() {
        playerList.removeAllElements();
    }

    // ======================================================================
    // Session start
    // ======================================================================

    /** Reset the per-session state and pick the combat skill. */
    public void resetAttackState() {
        targetCode = -1;
        zoneIndex = -1;
        fightMode = false;
        linkedBot = null;
        savedMapId = ItemStore.getSelf().mapId;
        savedEnergy = ItemStore.getSelf().energy;
        startTime = System.currentTimeMillis();
        partyMode = false;
        BotConfig.waypointIndex = -1;
        BotConfig.zoneListIndex = 0;
        // From level 100 use the class skill in slot 13 if learned, else the selected skill
        if (ItemStore.getSelf().level >= 100
            && ItemStore.getSelf().getSkill(ItemStore.getSelf().charClass.skillTemplates[13]) != null) {
            currentSkill = ItemStore.getSelf().getSkill(ItemStore.getSelf().charClass.skillTemplates[13]);
        } else {
            currentSkill = ItemStore.getSelf().selectedSkill;
        }
        clearRunFlag();
    }

    protected void clearRunFlag() {
        autoRunning = false;
    }

    // ======================================================================
    // Utility statics
    // ======================================================================

    protected static boolean isPlayerDown(ItemStore player) {
        return player.hp <= 0 || player.status == 14 || player.status == 5;
    }

    protected static boolean isSelfDown() {
        return isPlayerDown(ItemStore.getSelf());
    }

    /**
     * Go to a map and zone, then optionally to a position in it.
     *
     * @param mapId map to go to
     * @param zone  zone to use; -1 picks one automatically
     * @param x     position X, or a value &lt;= 0 for none
     * @param y     position Y, or a value &lt;= 0 for none
     */
    protected final void autoAttackAt(int mapId, int zone, int x, int y) {
        if ((mapId >= 139 && mapId <= 148) || MapState.mapId < 139 || MapState.mapId > 148) {
            // With PK points, restricted maps are swapped for map 23
            if (MapState.isRestricted(mapId) && ItemStore.getSelf().pkPoint > 0) {
                mapId = 23;
                zone = redirectZone;
                y = -1;
                x = -1;
                if (ItemStore.getSelf().pkMode != 3) {
                    pkModeSwitchedOn = true;
                    GameController.getInstance().setPkMode(3);
                }
            }
            // ====== ENTER TARGET MAP ======
            if (MapState.mapId != mapId) {
                if (!MapState.canEnter(mapId)) {
                    if (MapState.isRestricted(mapId)) {
                        sleep(2000);
                    }
                    return;
                }
                if (zone >= -1 && MapState.zoneId != zone) {
                    sleep(2500);
                } else {
                    sleep(250);
                }
            }

            // ====== ZONE SELECTION ======
            if (zone == -1) {
                // Auto zone routing: use the configured zone list, or cycle all zones
                if (BotConfig.useZoneList) {
                    BotConfig.zoneListIndex = 0;
                    zoneIndex = BotConfig.zoneList[0];
                    changeZone(zoneIndex);
                } else {
                    cycleZone(zone);
                }
            } else if (zone >= 0) {
                changeZone(zone);
            }

            // ====== MOVE TO POSITION ======
            if (MapState.zoneId == zoneIndex
                && x > 0 && y > 0
                && ItemStore.getSelf().x != x
                && ItemStore.getSelf().y != y) {
                if (this instanceof FarmBot || this instanceof HuntBot) {
                    ItemStore.teleportTo(x, y);
                    return;
                }
                teleportToMob(findMobAt(x, y));
            }
            return;
        }
        recoverPosition();
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (Exception ex) {
            // interrupted — just return
        }
    }

    /**
     * Handle server messages the bot reacts to.
     */
    public final void onPacket(byte type, byte[] data) throws IOException {
        switch (type) {
            case -10:
                MapState.handleMapReset();
                break;

            case 60:
            case 61:
                if (ItemStore.getSelf().selectedSkill != null) {
                    inputBuffer = new ByteArrayInputStream(data);
                    dataReader = new DataInputStream(inputBuffer);
                    try {
                        if (dataReader.readInt() == ItemStore.getSelf().charId) {
                            if (ItemStore.getSelf().mp > ItemStore.getSelf().selectedSkill.mpCost) {
                                ItemStore.getSelf().mp -= ItemStore.getSelf().selectedSkill.mpCost;
                            }
                        }
                    } catch (IOException e) {
                        // corrupted packet — ignore
                    }
                }
                break;

            case -24: {
                inputBuffer = new ByteArrayInputStream(data);
                dataReader = new DataInputStream(inputBuffer);
                String text = dataReader.readUTF();
                // Zone full: move on to the next zone
                if (text.equals("Khu vực này đã đầy")
                    || text.equals("Số nhóm trong khu vực này đã đạt tối đa.")) {
                    if (GameUtil.getInstance().zonePlayerCounts != null) {
                        if (zoneIndex >= GameUtil.getInstance().zonePlayerCounts.length - 1) {
                            zoneIndex = 0;
                        } else {
                            zoneIndex++;
                        }
                    } else {
                        zoneIndex = -1;
                    }
                }
                break;
            }
        }
    }

    /**
     * Step away from the zone NPC and request the zone list, or move to the safe Y
     * when holding item 37 or 35; then wait up to 5 s while the character is alive.
     */
    protected static void recoverPosition() {
        ItemStore self = ItemStore.getSelf();

        if (!ItemStore.hasItem(37) && !ItemStore.hasItem(35)) {
            ItemStore zoneNpc;
            if ((zoneNpc = GameUtil.findNpc(13)) != null
                && Math.abs(zoneNpc.x - self.x) <= 400
                && Math.abs(zoneNpc.y - self.y) <= 400) {
                ItemStore.teleportTo(
                    zoneNpc.x > 400 ? zoneNpc.x - 400 : zoneNpc.x + 400,
                    zoneNpc.y);
            }
            GameController.getInstance().requestZoneList();
        } else {
            ItemStore.teleportTo(self.x, MapState.safeY);
        }

        long startMs = System.currentTimeMillis();
        while (self.hp > 0 && System.currentTimeMillis() - startMs < 5000L) {
            sleep(100);
        }
    }

    /** Full reset of the bot state. */
    protected static void resetWorldState() {
        mobList.removeAllElements();
        autoRunning = false;
        ThreadGate.ready = true;
        GameController.getInstance().sendReturn();
        MapState.resetLoadState();
        ThreadGate.ready = false;
    }

    /** Reset variant that sends the revive request instead. */
    protected static void resetWorldStateLite() {
        mobList.removeAllElements();
        autoRunning = false;
        ThreadGate.ready = true;
        GameController.getInstance().sendRevive();
        MapState.resetLoadState();
        ThreadGate.ready = false;
    }

    // ======================================================================
    // Zone / Map Change
    // ======================================================================

    /**
     * Change to the given zone. Waits 10 s between zone changes, 5 s when
     * holding item 37 or 35.
     *
     * @param zone target zone index
     */
    protected static void changeZone(int zone) {
        if (MapState.zoneId == zone) {
            return;
        }
        int itemSlot = ItemStore.findItemIndex(37);
        if (itemSlot == -1) {
            itemSlot = ItemStore.findItemIndex(35);
        }
        long cooldownMs = itemSlot != -1 ? 5000 : 10000;
        if (System.currentTimeMillis() - lastJumpTime <= cooldownMs) {
            sleep(100);
        } else {
            ItemStore zoneNpc;
            if ((zoneNpc = GameUtil.findNpc(13)) != null && zoneNpc.status != 15) {
                // Walk to the zone NPC first unless using the item
                if (itemSlot == -1
                    && (Math.abs(zoneNpc.x - ItemStore.getSelf().x) > 22
                        || Math.abs(zoneNpc.y - ItemStore.getSelf().y) > 22)) {
                    ItemStore.teleportTo(zoneNpc.x, zoneNpc.y);
                    sleep(500);
                }
            } else {
                // Without the NPC only these maps allow a change, and only with the item
                if (MapState.mapId != 99
                    && MapState.mapId != 103
                    && MapState.mapId != 134
                    && MapState.mapId != 135
                    && MapState.mapId != 136
                    && MapState.mapId != 137) {
                    return;
                }
                if (itemSlot < 0) {
                    return;
                }
            }
            GameController.getInstance().changeZone(zone, itemSlot);
            MapState.resetLoadState();
            lastJumpTime = System.currentTimeMillis();
            sleep(200);
        }
    }

    /**
     * Move to the zone after the given one.
     * ChildBot jumps to the next multiple of 5; otherwise the next zone is taken,
     * or the least-crowded one when huntNormal is set.
     * The party leader announces the new zone in party chat.
     *
     * @param currentZone current zone index
     */
    protected final void cycleZone(int currentZone) {
        // In party mode only the leader changes zones
        if (partyMode && BotConfig.leaderName != null
            && !ItemStore.getSelf().name.equals(BotConfig.leaderName)) {
            return;
        }

        int itemSlot = ItemStore.findItemIndex(37);
        if (itemSlot == -1) {
            itemSlot = ItemStore.findItemIndex(35);
        }
        long cooldownMs = itemSlot != -1 ? 5000 : 10000;
        if (System.currentTimeMillis() - lastJumpTime <= cooldownMs) {
            zoneIndex = MapState.zoneId;
            sleep(100);
            return;
        }

        ItemStore zoneNpc;
        if ((zoneNpc = GameUtil.findNpc(13)) != null && zoneNpc.status != 15) {
            if (itemSlot == -1
                && (Math.abs(zoneNpc.x - ItemStore.getSelf().x) > 22
                    || Math.abs(zoneNpc.y - ItemStore.getSelf().y) > 22)) {
                ItemStore.teleportTo(zoneNpc.x, zoneNpc.y);
                sleep(500);
            }
        } else {
            if (MapState.mapId != 99
                && MapState.mapId != 103
                && MapState.mapId != 134
                && MapState.mapId != 135
                && MapState.mapId != 136
                && MapState.mapId != 137) {
                zoneIndex = MapState.zoneId;
                return;
            }
            if (itemSlot < 0) {
                zoneIndex = MapState.zoneId;
                return;
            }
        }

        // Request zone list from server
        if (itemSlot != -1) {
            GameUtil.getInstance().requestZoneListByItem();
        } else {
            GameController.getInstance().requestZoneList();
        }

        // Poll for zone data response (up to 5 seconds)
        for (int i = 0; i < 50; i++) {
            sleep(100);
            if (GameUtil.getInstance().zonePlayerCounts != null) {
                break;
            }
        }
        if (GameUtil.getInstance().zonePlayerCounts == null) {
            zoneIndex = MapState.zoneId;
            return;
        }

        int targetZone = -1;
        // Clamp zone index to valid range
        if (currentZone < 0) {
            currentZone = GameUtil.getInstance().zonePlayerCounts.length - 1;
        } else if (currentZone >= GameUtil.getInstance().zonePlayerCounts.length) {
            currentZone = 0;
        }

        if (this instanceof ChildBot) {
            // Jump to the next multiple-of-5 zone
            targetZone = (currentZone / 5 + 1) * 5 % GameUtil.getInstance().zonePlayerCounts.length;
        } else if (!ItemStore.huntNormal) {
            // Next sequential zone
            targetZone = (currentZone + 1) % GameUtil.getInstance().zonePlayerCounts.length;
        } else {
            // Least-crowded zone
            int minOccupancy = -1;
            int idx = (currentZone + 1) % GameUtil.getInstance().zonePlayerCounts.length;
            while (idx != currentZone) {
                if (minOccupancy == -1 || GameUtil.getInstance().zonePlayerCounts[idx] < minOccupancy) {
                    targetZone = idx;
                    minOccupancy = GameUtil.getInstance().zonePlayerCounts[idx];
                }
                idx = (idx + 1) % GameUtil.getInstance().zonePlayerCounts.length;
            }
        }

        // Execute the zone jump
        GameController.getInstance().changeZone(targetZone, itemSlot);
        zoneIndex = targetZone;
        MapState.resetLoadState();

        // Announce the new zone when leading the party
        if (isPartyLeader()) {
            GameController.getInstance().chatParty(
                new StringBuffer("khu ").append(targetZone).toString());
        }
        lastJumpTime = System.currentTimeMillis();
        sleep(500);
    }

    // ======================================================================
    // Target filters
    // ======================================================================

    private static boolean isTargetValid(SkillTable mob, int mobCode) {
        if (mob.templateId == 202 && mob.status == 8) {
            return false;
        }
        if (mobCode >= 0 && mob.templateId != mobCode) {
            return false;
        }
        return true;
    }

    /** True when flags is negative or has the bit for the given rank. */
    private static boolean isRankAllowed(int rank, int flags) {
        if (flags >= 0
            && (rank != 0 || (flags & 1) <= 0)
            && (rank != 1 || (flags & 2) <= 0)
            && (rank != 2 || (flags & 4) <= 0)
            && (rank != 3 || (flags & 8) <= 0)) {
            return false;
        } else {
            return true;
        }
    }

    public final int buildFlags(boolean huntNormal, boolean huntElite, boolean huntLeader) {
        if (fightMode) {
            return -1;
        } else {
            int flags = 0;
            if (huntNormal) {
                flags = 1;
            }
            if (huntElite) {
                flags |= 2;
            }
            if (huntLeader) {
                flags |= 4;
            }
            return flags;
        }
    }

    protected static boolean isHostileTo(ItemStore player, ItemStore other) {
        if (other.status == 14 || other.status == 5 || other.status == 15) {
            return false;
        }
        if (other.pkMode == 3
            || player.pkMode == 3
            || other.pkMode == 1 && player.pkMode == 1
            || other.pkMode == 5 && player.pkMode == 4
            || other.pkMode == 4 && player.pkMode == 5
            || player.duelId >= 0 && player.duelId == other.charId
            || player.enemyId >= 0 && player.enemyId == other.charId
            || other.duelId >= 0 && other.duelId == player.charId) {
            return true;
        }
        return false;
    }

    // ======================================================================
    // Teleportation
    // ======================================================================

    /**
     * Move to the given mob and focus it.
     *
     * @param target the mob to move to; null is a no-op
     */
    protected final void teleportToMob(SkillTable target) {
        if (target == null) {
            return;
        }
        int targetX = target.spawnX;
        int targetY = target.spawnY;
        ItemStore self = ItemStore.getSelf();

        // Map 35: fixed replacement spots
        if (MapState.mapId == 35) {
            if (target.spawnX == 1428 && target.spawnY == 528) {
                targetX = 1452;
                targetY = 552;
            } else if (target.spawnX == 1284 && target.spawnY == 528) {
                targetX = 1308;
                targetY = 552;
            } else if (target.spawnX == 1836 && target.spawnY == 648) {
                targetX = 1812;
                targetY = 672;
            }
        } else if (MapState.mapId == 37) {
            // Map 37: fixed replacement spots
            if ((target.spawnX == 876 || target.spawnX == 900)
                && target.spawnY == 408) {
                targetX = 900;
                targetY = 432;
            } else if ((target.spawnX == 828 || target.spawnX == 852)
                && target.spawnY == 360) {
                targetX = 852;
                targetY = 384;
            } else if ((target.spawnX == 924 || target.spawnX == 876)
                && target.spawnY == 624) {
                targetX = 924;
                targetY = 648;
            } else if (target.spawnX == 732
                && target.spawnY == 600
                || target.spawnX == 756
                && target.spawnY == 576) {
                targetX = 756;
                targetY = 600;
            }
        }

        if (ItemStore.tryMoveTo(targetX, targetY)) {
            prevTargetX = savedX;
            prevTargetY = savedY;
            savedX = self.x;
            savedY = self.y;
            self.mobFocus = target;
            sleep(250);
        } else {
            self.mobFocus = null;
        }
    }

    /**
     * Move to a player's current location and focus that player.
     *
     * @param target the player to move to
     */
    protected static void teleportToPlayer(ItemStore target) {
        if (target == null) {
            return;
        }
        ItemStore self = ItemStore.getSelf();
        ItemStore.teleportTo(
            target.x, MapState.findGroundY(target.x, target.y));
        self.charFocus = target;
        sleep(100);
    }

    // ======================================================================
    // Targets
    // ======================================================================

    /**
     * Build the target array from the selected mobs and players and assign it to self.
     * With several targets, the effect is started from the first to up to six others.
     */
    public static void assignTargets(ServerInfo info) {
        if (selectedMobs.size() <= 0 && selectedPlayers.size() <= 0) {
            return;
        }
        ActionTarget[] targets = new ActionTarget[
            selectedMobs.size() + selectedPlayers.size()];
        // Add mob targets
        for (int i = 0; i < selectedMobs.size(); i++) {
            targets[i] = new ActionTarget();
            targets[i].shop = GameUtil.effectInfos[info.id - 1];
            targets[i].mob = (SkillTable) selectedMobs.elementAt(i);
        }
        // Add player targets
        for (int i = 0; i < selectedPlayers.size(); i++) {
            targets[i + selectedMobs.size()] = new ActionTarget();
            targets[i + selectedMobs.size()].shop = GameUtil.effectInfos[info.id - 1];
            targets[i + selectedMobs.size()].player = (ItemStore) selectedPlayers.elementAt(i);
        }
        if (targets.length > 1) {
            Labels center = new Labels();
            if (targets[0].mob != null) {
                center = new Labels(targets[0].mob.x, targets[0].mob.y);
            } else if (targets[0].player != null) {
                center = new Labels(targets[0].player.x, targets[0].player.y);
            }
            MessageQueue points = new MessageQueue();
            for (int i = 1; i < targets.length; i++) {
                if (targets[i].mob != null) {
                    points.addElement(new Labels(targets[i].mob.x, targets[i].mob.y));
                } else if (targets[i].player != null) {
                    points.addElement(new Labels(targets[i].player.x, targets[i].player.y));
                }
                if (i > 5) {
                    break;
                }
            }
            BranchTreeEffect.start(points, center, ItemStore.getSelf().getDirection());
        }
        ItemStore.getSelf().attackTargets = targets;
    }

    // ======================================================================
    // Party / Zone Management
    // ======================================================================

    /**
     * True in party mode when the first party member is us.
     */
    private boolean isPartyLeader() {
        if (!partyMode || GameUtil.party.size() <= 0) {
            return false;
        }
        Invite leader = (Invite) GameUtil.party.firstElement();
        return leader.charId == ItemStore.getSelf().charId;
    }

    /**
     * Rotate to the next zone. With a zone list, the party leader announces the new zone.
     */
    private void nextZone() {
        if (BotConfig.useZoneList) {
            // Cycle configured zone list (one zone at a time)
            int nextIdx = (BotConfig.zoneListIndex + 1) % BotConfig.zoneList.length;
            BotConfig.zoneListIndex = nextIdx;
            zoneIndex = BotConfig.zoneList[nextIdx];
            changeZone(zoneIndex);
            if (isPartyLeader()) {
                GameController.getInstance().chatParty(
                    new StringBuffer("khu ").append(zoneIndex).toString());
            }
        } else {
            cycleZone(MapState.zoneId);
        }
    }

    // ======================================================================
    // Mob Filtering
    // ======================================================================

    /** True for a boss, elite or leader mob whose kind the flags do not allow. */
    private static boolean isMobBlocked(SkillTable mob, int flags) {
        if (mob.rank == 3) {
            return false;
        }
        if (mob.isBoss && (flags & 6) != 6) {
            return true;
        }
        if (mob.rank == 1 && (flags & 2) == 0) {
            return true;
        }
        if (mob.rank == 2 && (flags & 4) == 0) {
            return true;
        }
        return false;
    }

    /**
     * True when (x, y) is near a tracked mob that must be avoided, or near the
     * remembered leader position. Also prunes dead mobs from the tracked list.
     */
    private static boolean hasMobNearby(int flags, int x, int y) {
        if (flags >= 4) {
            return false;
        }
        if (leaderSpotX == 0 && leaderSpotY == 0) {
            for (int idx = 0; idx < mobList.size(); idx++) {
                SkillTable mob;
                if ((mob = (SkillTable) mobList.elementAt(idx)).rank == 0
                    || mob.hp <= 0
                    || mob.status == 0) {
                    mobList.removeElement(mob);
                    idx--;
                    continue;
                }
                // Remember a leader's position when leaders are not hunted
                if (!ItemStore.huntLeader
                    && ItemStore.huntElite
                    && mob.rank == 2) {
                    leaderSpotX = mob.spawnX;
                    leaderSpotY = mob.spawnY;
                    GameUtil.showMessage("Thêm vị trí Thủ lĩnh");
                }
                if (isMobBlocked(mob, flags)
                    && MathUtil.abs(x - mob.spawnX) <= 100
                    && MathUtil.abs(y - mob.spawnY) <= 100) {
                    return true;
                }
            }
        } else {
            for (int idx = 0; idx < mobList.size(); idx++) {
                SkillTable mob;
                if ((mob = (SkillTable) mobList.elementAt(idx)).rank == 0
                    || mob.hp <= 0
                    || mob.status == 0) {
                    mobList.removeElement(mob);
                    idx--;
                    continue;
                }
                if ((!isMobBlocked(mob, flags)
                    || mob.spawnX != leaderSpotX
                    || mob.spawnY != leaderSpotY
                    || mob.rank != 2
                    || leaderSpotX == 0 && leaderSpotY == 0)
                    && (mob.spawnX != leaderSpotX || mob.spawnY != leaderSpotY)
                    && (leaderSpotX != 0 || leaderSpotY != 0)
                    && mob.rank == 2) {
                    leaderSpotX = 0;
                    leaderSpotY = 0;
                }
            }
            if ((leaderSpotX != 0 || leaderSpotY != 0)
                && MathUtil.abs(x - leaderSpotX) <= 80
                && MathUtil.abs(y - leaderSpotY) <= 80) {
                return true;
            }
        }
        return false;
    }

    /**
     * Get a Calendar instance for the GMT+7 timezone.
     */
    public static Calendar gmt7Calendar() {
        return Calendar.getInstance(TimeZone.getTimeZone("GMT+7"));
    }

    // ======================================================================
    // Nearby player detection
    // ======================================================================

    private boolean isPlayerNearby(int x, int y) {
        if (!ItemStore.avoidPlayers || this instanceof ChildBot) {
            return false;
        }
        for (int idx = 0; idx < playerList.size(); idx++) {
            ItemStore p;
            if (!isPlayerDown(p = (ItemStore) playerList.elementAt(idx))
                && MathUtil.abs(x - p.x) <= 300
                && MathUtil.abs(y - p.y) <= 300) {
                return true;
            }
        }
        return false;
    }

    /** Nearest living mob in a box around (x, y) sized by the own character. */
    protected static SkillTable findMobAt(int x, int y) {
        SkillTable found = null;
        ItemStore self = ItemStore.getSelf();
        int minX = x - self.getWidth() - 10;
        int maxX = x + self.getWidth() + 10;
        int minY = y
            - self.getHeight()
            - (self.charClass.id != 0
                && self.charClass.id != 1
                && self.charClass.id != 3
                && self.charClass.id != 5
                ? 0
                : 40);
        int maxY = y + self.getHeight();
        if (maxY > y + 30) {
            maxY = y + 30;
        }
        int bestDist = -1;
        for (int idx = 0; idx < GameUtil.mobs.size(); idx++) {
            SkillTable mob = (SkillTable) GameUtil.mobs.elementAt(idx);
            int dx = Math.abs(x - mob.x);
            int dy = Math.abs(y - mob.y);
            int dist = dx > dy ? dx : dy;
            if (minX <= mob.x && mob.x <= maxX
                && minY <= mob.y && mob.y <= maxY
                && mob.status != 0
                && mob.status != 1
                && (bestDist == -1 || dist < bestDist)) {
                found = mob;
                bestDist = dist;
            }
        }
        return found;
    }

    /**
     * Walk the configured waypoints until one is safe and has a mob, then go there; at the end
     * of the list, with none found, give up until the next call.
     */
    protected final void moveToNearestTarget(int flags, boolean zoneJumpOnExhausted) {
        if (BotConfig.waypointIndex < 0
            || BotConfig.waypointIndex >= BotConfig.waypointXs.size()) {
            BotConfig.waypointIndex = 0;
        }
        while (true) {
            int tx = ((Integer) BotConfig.waypointXs.elementAt(BotConfig.waypointIndex)).intValue();
            int ty = ((Integer) BotConfig.waypointYs.elementAt(BotConfig.waypointIndex)).intValue();
            SkillTable mob = findMobAt(tx, ty);
            if (!hasMobNearby(flags, tx, ty)
                && !isPlayerNearby(tx, ty)
                && mob != null
                && !hasMobNearby(flags, mob.x, mob.y)) {
                prevTargetX = ItemStore.getSelf().x;
                prevTargetY = ItemStore.getSelf().y;
                ItemStore.teleportTo(tx, ty);
                ItemStore.getSelf().mobFocus = mob;
                GameController.getInstance().focusMob(mob.mobId);
                sleep(100);
                return;
            }
            if (++BotConfig.waypointIndex == BotConfig.waypointXs.size()) {
                BotConfig.waypointIndex = 0;
                if (ItemStore.autoChangeZone && zoneJumpOnExhausted) {
                    nextZone();
                }
                return;
            }
        }
    }

    /**
     * Pick the best mob target and move to it.
     * In fight mode the lowest rank, then topmost, then leftmost mob wins
     * (codes 157-159 take the first boss). Otherwise the score is
     * rank * 16 + nearby mob count, ties broken by distance.
     */
    protected SkillTable findMobTarget(ItemStore player, int mobCode, int flags, ItemStore partner, boolean nextZoneOnFail) {
        // Waypoint mode
        if (BotConfig.useWaypoints && BotConfig.waypointXs.size() > 0) {
            moveToNearestTarget(flags, nextZoneOnFail);
            return findMobAt(player.x, player.y);
        }
        int py = player.y;
        int px = player.x;
        int bestOrder = -1;
        int bestScore = -1;
        int bestX = -1;
        SkillTable best = null;
        MessageQueue mobs = GameUtil.mobs;
        int idx = 0;
        SkillTable result;
        while (true) {
            if (idx >= mobs.size()) {
                result = best;
                break;
            }
            SkillTable mob;
            if ((mob = (SkillTable) mobs.elementAt(idx)) == null
                || mob.hp <= 0
                || mob.status == 0
                || mob.status == 1) {
                idx++;
                continue;
            }
            if (!isTargetValid(mob, mobCode)
                || !isRankAllowed(mob.rank, flags)
                || partner != null
                && partner.charId != ItemStore.getSelf().charId
                && MathUtil.distance(mob.spawnX, mob.spawnY, partner.x, partner.y) > 1000
                || hasMobNearby(flags, mob.x, mob.y)
                || isPlayerNearby(mob.x, mob.y)) {
                idx++;
                continue;
            }
            if (fightMode) {
                if (targetCode != 157
                    && targetCode != 158
                    && targetCode != 159) {
                    if (bestOrder == -1
                        || mob.rank < bestScore
                        || mob.spawnY < bestOrder
                        || mob.spawnY == bestOrder && mob.spawnX < bestX) {
                        bestScore = mob.rank;
                        bestOrder = mob.spawnY;
                        bestX = mob.spawnX;
                        best = mob;
                    }
                    idx++;
                    continue;
                }
                // Codes 157-159: take the first boss
                if (mob.isBoss) {
                    result = mob;
                    break;
                }
                idx++;
                continue;
            }
            // Range check around the configured hunt center
            if (BotConfig.huntRadius != -1
                && MathUtil.distance(BotConfig.huntCenterX, BotConfig.huntCenterY, mob.spawnX, mob.spawnY)
                    > BotConfig.huntRadius) {
                idx++;
                continue;
            }
            // Count nearby mobs for area scoring
            int count = 0;
            for (int j = 0; j < mobs.size(); j++) {
                SkillTable other;
                if ((other = (SkillTable) mobs.elementAt(j)) != null
                    && other.hp > 0
                    && other.status != 0
                    && other.status != 1
                    && isTargetValid(other, mobCode)
                    && isRankAllowed(other.rank, flags)
                    && MathUtil.abs(other.x - mob.x) <= 100
                    && MathUtil.abs(other.y - mob.y) <= 50) {
                    count++;
                }
            }
            // Cap at the skill's target count
            if (count > currentSkill.maxTargets) {
                count = currentSkill.maxTargets;
            }
            // Composite score: count (bits 0-3) | rank (bits 4 and up)
            count = count & 15 | mob.rank << 4;
            // Distance from partner or player for tie-breaking
            int dist;
            if (partner != null && partner.charId != ItemStore.getSelf().charId) {
                dist = MathUtil.distance(partner.x, partner.y, mob.spawnX, mob.spawnY);
            } else {
                dist = MathUtil.distance(px, py, mob.spawnX, mob.spawnY);
            }
            if (count > bestScore
                || count == bestScore && dist < bestOrder) {
                bestScore = count;
                bestOrder = dist;
                best = mob;
            }
            idx++;
        }
        if (result != null) {
            teleportToMob(result);
            return result;
        }
        // No target found
        if (System.currentTimeMillis() - lastActionTime > 1000
            && !hasItemToPick()) {
            if (fightMode) {
                // Take the map's target code and clear the saved position
                int code = MapState.getTargetCode(MapState.mapId);
                if (code >= 0) {
                    targetCode = code;
                }
                savedY = -1;
                savedX = -1;
                sleep(500);
            } else if (nextZoneOnFail && ItemStore.autoChangeZone) {
                nextZone();
            }
        }
        return null;
    }

    /** First safe enemy-listed player we may attack. */
    protected final ItemStore findPlayerTarget(ItemStore player, int flags) {
        for (int idx = 0; idx < GameUtil.chars.size(); idx++) {
            ItemStore cand;
            if ((cand = (ItemStore) GameUtil.chars.elementAt(idx)) == null
                || isPlayerDown(cand)
                || hasMobNearby(flags, cand.x, cand.y)
                || isPlayerNearby(cand.x, cand.y)
                || BotConfig.isFriend(cand.name)
                || !ItemCheck.isEnemy(cand.name)
                || !(cand.pkMode == 1
                    || cand.duelId == player.charId
                    || player.pkPoint < 15)) {
                continue;
            }
            return cand;
        }
        return null;
    }

    /** Nearest hostile player in a box around the given player; stored as its focus. */
    protected static ItemStore findNearestPlayer(ItemStore player) {
        int py = player.y;
        int px = player.x;
        ItemStore p = null;
        ItemStore self = ItemStore.getSelf();
        int minX = px - self.getWidth() - 10;
        int maxX = px + self.getWidth() + 10;
        int minY = py
            - self.getHeight()
            - (self.charClass.id != 0
                && self.charClass.id != 1
                && self.charClass.id != 3
                && self.charClass.id != 5
                ? 0
                : 40);
        int maxY = py
            + self.getHeight()
            + (self.charClass.id != 0
                && self.charClass.id != 1
                && self.charClass.id != 3
                && self.charClass.id != 5
                ? 0
                : 40);
        int bestDist = -1;
        for (int idx = 0; idx < GameUtil.chars.size(); idx++) {
            ItemStore cand = (ItemStore) GameUtil.chars.elementAt(idx);
            int dx = Math.abs(px - cand.x);
            int dy = Math.abs(py - cand.y);
            int dist = dx > dy ? dx : dy;
            if (cand == null
                || minX > cand.x
                || cand.x > maxX
                || minY > cand.y
                || cand.y > maxY
                || isPlayerDown(cand)
                || !isHostileTo(self, cand)
                || BotConfig.isFriend(cand.name)) {
                continue;
            }
            if (bestDist == -1 || dist < bestDist) {
                p = cand;
                bestDist = dist;
            }
        }
        player.charFocus = p;
        return p;
    }

    /**
     * Send the skill selection; the current skill's ID is resent at most once a minute.
     */
    private void setActiveSkill(int skillId) {
        if (lastSkillId < -1 || skillId != lastSkillId) {
            lastSkillId = skillId;
            GameController.getInstance().selectSkill(skillId);
            return;
        }
        if (currentSkill == null) {
            return;
        }
        if (skillId == currentSkill.sprite.id
            && System.currentTimeMillis() - lastSkillChangeTime > 60000L) {
            lastSkillId = skillId;
            GameController.getInstance().selectSkill(skillId);
            lastSkillChangeTime = System.currentTimeMillis();
        }
    }

    /**
     * One combat step: listed-player check, target selection, party revive,
     * skill choice and casting on mobs or players.
     */
    protected final void runAutoAction(int mobCode, int flags) {
        ItemStore self = ItemStore.getSelf();
        // React to listed players alive nearby
        if (BotConfig.avoidListedPlayers) {
            for (int idx = 0; idx < GameUtil.chars.size(); idx++) {
                ItemStore cand;
                if ((cand = (ItemStore) GameUtil.chars.elementAt(idx)) != null
                    && IdListScreen.containsId(cand.name)
                    && cand.hp > 0
                    && cand.status != 14
                    && cand.status != 5
                    && cand.status != 15) {
                    lastWarnTime = System.currentTimeMillis();
                    Codec.getInstance().disconnect();
                    GameUtil.showMessage("Disss Né pk");
                    sleep(2000);
                }
            }
        }
        // Combat blocked by an active effect
        if (hasBlockingEffect()) {
            return;
        }
        ItemStore partnerRef =
            partyMode && GameUtil.party.size() > 0
                ? ((Invite) GameUtil.party.firstElement()).character
                : null;
        boolean canJumpZones =
            !partyMode
                || BotConfig.leaderName == null
                || self.name.equals(BotConfig.leaderName)
                    && ThreadGate.checkAllNamesDetected();
        SkillTable target = self.mobFocus;
        ItemStore chase = self.charFocus;
        // Find player target for PK mode
        if (BotConfig.attackPlayers) {
            if (chase == null
                || BotConfig.isFriend(chase.name)
                || !ItemCheck.isEnemy(chase.name)
                    && !isHostileTo(self, chase)) {
                if ((chase = findPlayerTarget(self, flags)) == null) {
                    chase = findNearestPlayer(self);
                }
            }
        }
        // 1 when the chased player is on the enemy list
        int chaseIsEnemy = chase != null && ItemCheck.isEnemy(chase.name) ? 1 : 0;
        // Turn PK mode off again once nobody is chased
        if (chase == null && pkModeSwitchedOn) {
            GameController.getInstance().setPkMode(0);
            pkModeSwitchedOn = false;
        }
        // Use item 257 once PK points reach the limit
        if (BotConfig.attackPlayers
            && BotConfig.autoReducePk
            && BotConfig.pkPointLimit > 0
            && ItemStore.getSelf().pkPoint >= BotConfig.pkPointLimit
            && System.currentTimeMillis() - lastPkItemTime > 5000L) {
            Item potion = ItemStore.findItem(257);
            if (potion != null && potion.template.id == 257) {
                GameController.getInstance().useItem(potion.index);
            }
            lastPkItemTime = System.currentTimeMillis();
        }
        // Daily window (GMT+7 03:15-03:35): forget the remembered leader position
        Calendar calendar;
        int hour = (calendar = gmt7Calendar()).get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        if (hour == 3
            && minute >= 15
            && minute <= 35
            && (leaderSpotX != 0 || leaderSpotY != 0)
            && System.currentTimeMillis() - lastResetTime >= 400000L) {
            leaderSpotX = 0;
            leaderSpotY = 0;
            lastResetTime = System.currentTimeMillis();
        }
        // Waypoint mode
        if (BotConfig.useWaypoints && BotConfig.waypointXs.size() > 0) {
            if (BotConfig.waypointIndex < 0) {
                moveToNearestTarget(flags, canJumpZones);
                return;
            }
        }
        int blockedFlag = 0;
        if (!hasMobNearby(flags, self.x, self.y)
            && !isPlayerNearby(self.x, self.y)
            && (target == null || !hasMobNearby(flags, target.x, target.y))) {
            // Current position is safe — continue
        } else {
            // Position unsafe → switch zone, or drop the target
            GameUtil.showMessage("Né");
            if (!ItemStore.autoChangeZone || !canJumpZones) {
                target = null;
                blockedFlag = 1;
            } else {
                nextZone();
                return;
            }
        }
        // Find mob target (re-find if current is dead/filtered/stale)
        if (target == null
            || target.status == 0
            || !isTargetValid(target, mobCode)
            || !isRankAllowed(target.rank, flags)
            || System.currentTimeMillis() - lastActionTime > 5000L) {
            target = findMobTarget(self, mobCode, flags, partnerRef, canJumpZones);
        }
        // Go back to the previous position if the current one was unsafe
        if (target == null
            && blockedFlag != 0
            && prevTargetX > 0
            && prevTargetY > 0) {
            ItemStore.teleportTo(prevTargetX, prevTargetY);
        }
        // Revive a dead party member with the type-4 skill
        if (ItemStore.autoRevive
            && GameUtil.party.size() > 0
            && self.charClass.id == 6
            && self.hp > 0) {
            for (int k = 0; k < self.skills.size(); k++) {
                Skill candidate;
                if ((candidate = (Skill) self.skills.elementAt(k)) != null
                    && candidate.sprite.type == 4) {
                    if (!candidate.isCoolingDown()) {
                        for (int m = 0; m < GameUtil.party.size(); m++) {
                            Invite invite;
                            if ((invite = (Invite) GameUtil.party.elementAt(m)).charId != self.charId
                                && invite.character != null
                                && invite.character.hp <= 0) {
                                ItemStore member = invite.character;
                                if (Math.abs(self.x - member.x) > 50
                                    || Math.abs(self.y - member.y) > 50) {
                                    ItemStore.teleportTo(member.x, member.y);
                                }
                                sleep(500);
                                GameController.getInstance().revivePlayer(invite.charId);
                                candidate.startTime = System.currentTimeMillis();
                                candidate.flashing = true;
                                self.showSkillEffect(GameUtil.skillPaints[candidate.sprite.id], 0);
                                sleep(1000);
                                return;
                            }
                        }
                    }
                    break;
                }
            }
        }
        // Go for tracked elite/leader mobs allowed by the flags
        if (ItemStore.seekSpecialMobs && !fightMode
            && (target == null
                || target.rank == 0
                && (flags & 6) != 0)) {
            int wantElite = (flags & 2) != 0 ? 1 : 0;
            int wantLeader = (flags & 4) != 0 ? 1 : 0;
            for (int m = 0; m < mobList.size(); m++) {
                SkillTable mob;
                if ((mob = (SkillTable) mobList.elementAt(m)).hp <= 0
                    || mob.status == 0
                    || mob.status == 1
                    || hasMobNearby(flags, mob.x, mob.y)
                    || isPlayerNearby(mob.x, mob.y)
                    || !isTargetValid(mob, mobCode)) {
                    continue;
                }
                if (wantElite != 0 && mob.rank == 1
                    || wantLeader != 0 && mob.rank == 2) {
                    target = mob;
                    teleportToMob(mob);
                    break;
                }
            }
        }
        // ---- Skill selection & cast timing ----
        if (currentSkill != null) {
            Skill skill = currentSkill;
            if (currentSkill.isCoolingDown()
                && (ItemStore.autoSkill || ItemStore.autoBuff || this instanceof FollowBot)) {
                if (ItemStore.autoBuff && !ItemStore.autoSkill) {
                    // Buff-only mode: buffs 67-72 whose effect is not active
                    searchLoop: for (int k = 0; k < self.skills.size(); k++) {
                        Skill candidate;
                        if ((candidate = (Skill) self.skills.elementAt(k)) != null
                            && System.currentTimeMillis() - candidate.startTime
                                >= candidate.duration - 300L
                            && candidate.sprite.type == 2
                            && self.mount == null
                            && ItemStore.autoBuff
                            && candidate.sprite.id >= 67
                            && candidate.sprite.id <= 72
                            && (candidate.sprite.id != 6 || self.isAlive)) {
                            int nowSec =
                                (int)(System.currentTimeMillis() / 1000L);
                            boolean isActive = false;
                            for (int m = 0; m < self.effects.size(); m++) {
                            Buff buff;
                            if ((buff = (Buff) self.effects.elementAt(m))
                                != null
                                && buff.template.id == candidate.sprite.effectId
                                && buff.duration - (nowSec - buff.startSecond) >= 2) {
                                isActive = true;
                                break;
                            }
                            }
                            if (isActive) continue;
                            skill = candidate;
                            sleep(500);
                            break searchLoop;
                        }
                    }
                } else if (ItemStore.autoSkill) {
                    // Full auto-cast mode: consider all skills off cooldown
                    for (int k = 0; k < self.skills.size(); k++) {
                        Skill candidate;
                        if ((candidate = (Skill) self.skills.elementAt(k)) == null
                            || System.currentTimeMillis() - candidate.startTime
                                < candidate.duration - 300L) {
                            continue;
                        }
                            if (candidate.sprite.type == 2) {
                                // Buffs: only when their effect is not active
                                if ((self.mount == null && ItemStore.autoBuff)
                                    || candidate.sprite.id < 67
                                    || candidate.sprite.id > 72) {
                                    if ((ItemStore.allowBuff31
                                        || candidate.sprite.id != 31)
                                        && (candidate.sprite.id != 15
                                            || !ItemStore.hpThresholdEnabled
                                            || self.hp < self.maxHp
                                            * ItemStore.hpThresholdPercent
                                            / 100
                                            && self.isAlive)
                                        && (candidate.sprite.id != 6
                                            || self.isAlive)) {
                                        int nowSec =
                                            (int)(
                                                System.currentTimeMillis()
                                                    / 1000L);
                                        boolean isActive = false;
                                        for (int m = 0;
                                            m < self.effects.size();
                                            m++) {
                                        Buff buff;
                                        if ((
                                            buff = (Buff)
                                                self.effects.elementAt(m))
                                            != null
                                            && (buff.template.id
                                                == candidate.sprite.effectId
                                                || candidate.sprite.id == 58
                                                && buff.template.type == 7)
                                            && buff.duration
                                                - (nowSec - buff.startSecond)
                                            >= 2) {
                                            isActive = true;
                                            break;
                                        }
                                        }
                                        if (!isActive) {
                                            skill = candidate;
                                            sleep(500);
                                            break;
                                        }
                                    }
                                }
                            } else {
                                boolean mobAboveHalf = candidate.sprite.type == 3
                                    && target != null
                                    && target.rank == 0
                                    && target.hp
                                        > target.maxHp / 2;
                                if (mobAboveHalf) {
                                    // Skip skill 4 unless own HP is below the threshold
                                    if (candidate.sprite.id == 4
                                        && (!ItemStore.hpThresholdEnabled
                                        || self.hp
                                            >= self.maxHp
                                                * ItemStore.hpThresholdPercent
                                                / 100)) {
                                        continue;
                                    }
                                } else if (candidate.sprite.id != 7
                                        && candidate.sprite.id != 16
                                        && candidate.sprite.id != 25
                                        && candidate.sprite.id != 34
                                        && candidate.sprite.id != 43
                                    || target == null
                                    || target.rank == 0
                                        && target.hp
                                            < target.maxHp / 2
                                    || (candidate.sprite.id == 7
                                        || candidate.sprite.id == 16)
                                        && target.isHeld
                                    || (candidate.sprite.id == 25
                                        || candidate.sprite.id == 34)
                                        && !target.isBurning
                                    || candidate.sprite.id == 43
                                        && !target.isFrozen) {
                                    // Only skills 7, 16, 25, 34 and 43 on a fitting target
                                    continue;
                                }
                                skill = candidate;
                                sleep(500);
                                break;
                            }
                    }
                }
            }
            // Check skill readiness (cooldown plus 100 ms)
            if (System.currentTimeMillis() - skill.startTime
                >= skill.duration + 100L) {
                if (skill.sprite.type == 2) {
                    // ---- BUFF CAST ----
                    setActiveSkill(skill.sprite.id);
                    GameController.getInstance().castBuff();
                } else if (BotConfig.attackPlayers
                    && chase != null
                    && !isPlayerDown(chase)
                    && (chaseIsEnemy != 0
                        || isHostileTo(self, chase))) {
                    // ---- PLAYER-TARGET SKILL ----
                    if (chaseIsEnemy != 0) {
                        // Move closer before casting
                        if ((skill.sprite.type == 1
                                || skill.sprite.type == 3)
                            && (MathUtil.abs(
                                self.x - chase.x)
                                > skill.attack + 30
                                || MathUtil.abs(
                                    self.y - chase.y)
                                > skill.defense + 30)
                            && System.currentTimeMillis() - lastDragTime
                                > 1500L) {
                            teleportToPlayer(chase);
                            lastDragTime = System.currentTimeMillis();
                        }
                        if (chase.duelId != self.charId && chase.pkMode != 3) {
                            if (BotConfig.preferDuel) {
                                GameController.getInstance().requestDuel(chase.charId);
                                sleep(500);
                            } else {
                                GameController.getInstance().setPkMode(3);
                            }
                            pkModeSwitchedOn = true;
                        }
                    }
                    int rangeX = skill.attack;
                    int rangeY = skill.defense;
                    // Clear selection vectors and rebuild
                    selectedMobs.removeAllElements();
                    selectedPlayers.removeAllElements();
                    selectedPlayers.addElement(chase);
                    // Collect nearby hostile players within range
                    for (int k = 0;
                        k < GameUtil.chars.size()
                            && selectedMobs.size()
                                + selectedPlayers.size()
                                < skill.maxTargets;
                        k++) {
                        ItemStore other;
                        if ((other = (ItemStore) GameUtil.chars.elementAt(k))
                                    .hp
                                    > 0
                                && other.status != 14
                                && other.status != 5
                                && other.status != 15
                                && !other.equals(chase)
                                && (
                                other.pkMode == 3
                                    || self.pkMode == 3
                                || other.pkMode == 1
                                    && self.pkMode == 1
                                || self.duelId >= 0
                                    && self.duelId == other.charId
                                || self.enemyId >= 0
                                    && self.enemyId == other.charId
                                || other.duelId == self.charId)
                                && !BotConfig.isFriend(other.name)
                                && chase.x - rangeX
                                    <= other.x
                                && other.x
                                    <= chase.x + rangeX
                                && chase.y - rangeY
                                    <= other.y
                                && other.y
                                    <= chase.y + rangeY) {
                            selectedPlayers.addElement(other);
                        }
                    }
                    // Collect nearby mobs within range
                    for (int k = 0;
                        k < GameUtil.mobs.size()
                            && selectedMobs.size()
                                + selectedPlayers.size()
                                < skill.maxTargets;
                        k++) {
                        SkillTable other;
                        if ((other = (SkillTable) GameUtil.mobs.elementAt(k)).status != 0
                                && other.status != 1
                                && chase.x - rangeX
                                    <= other.x
                                && other.x
                                    <= chase.x + rangeX
                                && chase.y - rangeY
                                    <= other.y
                                && other.y
                                    <= chase.y + rangeY
                                && isRankAllowed(other.rank, flags)
                                && (mobCode == -1 || other.templateId == mobCode)) {
                            selectedMobs.addElement(other);
                        }
                    }
                    setActiveSkill(skill.sprite.id);
                    GameController.getInstance()
                        .attack(selectedMobs, selectedPlayers, 2);
                } else {
                    // ---- MOB-TARGET SKILL ----
                    if (target == null
                        || mobCode != -1
                            && target.templateId != mobCode
                        || !isRankAllowed(target.rank, flags)) {
                        return;
                    }
                    // Out of range for skill types 1 and 3: drop the focus
                    if (skill.sprite.type == 1
                        || skill.sprite.type == 3) {
                        if (MathUtil.abs(self.x - target.spawnX)
                                > skill.attack + 30
                            || MathUtil.abs(self.y - target.spawnY)
                                > skill.defense + 30) {
                            self.mobFocus = null;
                            return;
                        }
                    }
                    int rangeX = skill.attack;
                    int rangeY = skill.defense;
                    // Collect mobs around the target
                    selectedMobs.removeAllElements();
                    selectedPlayers.removeAllElements();
                    selectedMobs.addElement(target);
                    for (int k = 0;
                        k < GameUtil.mobs.size()
                            && selectedMobs.size()
                                + selectedPlayers.size()
                                < skill.maxTargets;
                        k++) {
                        SkillTable other;
                        if ((other = (SkillTable) GameUtil.mobs.elementAt(k))
                                    .status
                                    != 0
                                && other.status != 1
                                && !other.equals(target)
                                && target.spawnX - 100
                                    <= other.spawnX
                                && other.spawnX
                                    <= target.spawnX + 100
                                && target.spawnY - 50
                                    <= other.spawnY
                                && other.spawnY
                                    <= target.spawnY + 50
                                && isRankAllowed(other.rank, flags)
                                && (mobCode == -1 || other.templateId == mobCode)) {
                            selectedMobs.addElement(other);
                        }
                    }
                    // Include nearby hostile players within range
                    for (int k = 0;
                        k < GameUtil.chars.size()
                            && selectedMobs.size()
                                + selectedPlayers.size()
                                < skill.maxTargets;
                        k++) {
                        ItemStore other;
                        if ((other = (ItemStore) GameUtil.chars.elementAt(k))
                                    .hp
                                    > 0
                                && other.status != 14
                                && other.status != 5
                                && other.status != 15
                                && (
                                other.pkMode == 3
                                    || self.pkMode == 3
                                || other.pkMode == 1
                                    && self.pkMode == 1
                                || self.duelId >= 0
                                    && self.duelId == other.charId
                                || self.enemyId >= 0
                                    && self.enemyId == other.charId
                                || other.duelId == self.charId)
                                && !BotConfig.isFriend(other.name)
                                && target.x - rangeX
                                    <= other.x
                                && other.x
                                    <= target.x + rangeX
                                && target.y - rangeY
                                    <= other.y
                                && other.y
                                    <= target.y + rangeY) {
                            selectedPlayers.addElement(other);
                        }
                    }
                    setActiveSkill(skill.sprite.id);
                    GameController.getInstance()
                        .attack(selectedMobs, selectedPlayers, 1);
                }
                // Start cooldown and show the skill effect
                skill.startTime = System.currentTimeMillis();
                skill.flashing = true;
                if (!BotConfig.hideSkillEffect) {
                    self.showSkillEffect(
                        GameUtil.skillPaints[skill.sprite.id],
                        0);
                }
                lastActionTime = System.currentTimeMillis();
            }
        }
    }

    // ======================================================================
    // Ground items
    // ======================================================================

    /** True when a wanted ground item lies in pickup range at a safe spot. */
    protected boolean hasItemToPick() {
        if (this instanceof ChildBot || BotConfig.pickupDisabled) {
            return false;
        }
        ItemStore self = ItemStore.getSelf();
        int limit = BotConfig.pickupRange < 0 ? -1 : BotConfig.pickupRange;
        for (int idx = 0; idx < GameUtil.groundItems.size(); idx++) {
            GroundItem groundItem;
            if ((groundItem = (GroundItem) GameUtil.groundItems.elementAt(idx)).pickedUp)
                continue;
            if (!(
                self.charClass.id == 1 && groundItem.template.id == 218
                    || groundItem.template.type == 19
                    || BotConfig.isWanted(groundItem.template)
                        && (
                            ItemStore.getFreeSlots() > 2
                                || groundItem.template.questItem
                                    && ItemStore.hasItem(groundItem.template.id))))
                continue;
            if (limit < 0
                || MathUtil.distance(
                    self.x, self.y, groundItem.x, groundItem.y)
                    < limit) {
                if (!isPlayerNearby(groundItem.cellX, groundItem.cellY))
                    return true;
            }
        }
        return false;
    }

    /**
     * Pick up wanted ground items, trying each up to 4 times, then return
     * to the starting position and mob focus.
     */
    protected final void pickUpItems(int itemId) {
        if (BotConfig.pickupDisabled) {
            return;
        }
        ItemStore self = ItemStore.getSelf();
        if (hasBlockingEffect()) {
            return;
        }
        pickList.removeAllElements();
        int flags =
            this.buildFlags(
                ItemStore.huntNormal,
                ItemStore.huntElite,
                ItemStore.huntLeader);
        for (int idx = 0; idx < GameUtil.groundItems.size(); idx++) {
            GroundItem groundItem;
            if (!(groundItem = (GroundItem) GameUtil.groundItems.elementAt(idx)).pickedUp
                && (
                self.charClass.id == 1 && groundItem.template.id == 218
                    || (
                    BotConfig.isWanted(groundItem.template)
                        || groundItem.template.id == itemId)
                        && (
                        ItemStore.getFreeSlots()
                            > 2
                            || groundItem.template.type
                                == 19
                            || groundItem.template.questItem
                                && ItemStore.hasItem(
                                    groundItem.template.id))))
            {
                if (!hasMobNearby(flags, groundItem.x, groundItem.y)
                    && !isPlayerNearby(groundItem.x, groundItem.y)) {
                    if (BotConfig.pickupRange < 0
                        || MathUtil.distance(
                            self.x, self.y, groundItem.x, groundItem.y)
                            < BotConfig.pickupRange) {
                        pickList.addElement(groundItem);
                    }
                }
            }
        }
        if (pickList.size() > 0) {
            int savedPx = self.x;
            int savedPy = self.y;
            SkillTable savedTarget = self.mobFocus;
            int idx = 0;
            dropLoop: while (idx < pickList.size()) {
                GroundItem groundItem;
                ItemStore.teleportTo(
                    (groundItem = (GroundItem) pickList.elementAt(idx)).x,
                    MapState.findGroundY(groundItem.x, groundItem.y));
                self.itemFocus = groundItem;
                int attempt = 0;
                while (true) {
                    if (attempt >= 4
                        || groundItem.state == 2
                        || groundItem.pickedUp) {
                        break;
                    }
                    GameController.getInstance().pickItem(groundItem.itemId);
                    if (ThreadGate.waitShort()) {
                        break;
                    }
                    if (isPlayerNearby(self.x, self.y)
                        || self.hp <= 0) {
                        break dropLoop;
                    }
                    attempt++;
                }
                groundItem.pickedUp = true;
                groundItem.pickTime = System.currentTimeMillis();
                idx++;
            }
            ItemStore.teleportTo(savedPx, savedPy);
            self.mobFocus = savedTarget;
        }
    }

    // ======================================================================
    // Effect check
    // ======================================================================

    /** True when alive below max HP with an effect of type 12 on self. */
    protected static boolean hasBlockingEffect() {
        ItemStore self;
        if ((self = ItemStore.getSelf()).isAlive
            && self.hp < self.maxHp) {
            for (int i = 0; i < self.effects.size(); i++) {
                Buff buff;
                if ((buff = (Buff) self.effects.elementAt(i))
                        != null
                    && buff.template.type == 12) {
                    return true;
                }
            }
        }
        return false;
    }

    // Mode-specific behavior, implemented by subclasses.
    protected abstract void runBehavior();

    public String toString() {
        return "";
    }

    public static void initFields() {
        lastJumpTime = 0L;
        leaderSpotX = 0;
        leaderSpotY = 0;
        mobList = new MessageQueue();
        playerList = new MessageQueue();
        redirectZone = 0;
        selectedMobs = new MessageQueue();
        selectedPlayers = new MessageQueue();
        lastResetTime = 0L;
        lastWarnTime = 0L;
        pickList = new MessageQueue();
        avoidListScreen = new IdListScreen();
    }

    public static void initClass() {
        NHQuyet.regClass(28);
        initFields();
    }

    public static void resetFields() {
        lastJumpTime = 0L;
        leaderSpotX = 0;
        leaderSpotY = 0;
        currentSkill = null;
        autoRunning = false;
        mobList = null;
        playerList = null;
        redirectZone = 0;
        selectedMobs = null;
        selectedPlayers = null;
        lastResetTime = 0L;
        lastWarnTime = 0L;
        pickList = null;
        avoidListScreen = null;
    }

    public static void resetClass() {
        lastJumpTime = 0L;
        leaderSpotX = 0;
        leaderSpotY = 0;
        currentSkill = null;
        autoRunning = false;
        mobList = null;
        playerList = null;
        redirectZone = 0;
        selectedMobs = null;
        selectedPlayers = null;
        lastResetTime = 0L;
        lastWarnTime = 0L;
        pickList = null;
        avoidListScreen = null;
    }
}
