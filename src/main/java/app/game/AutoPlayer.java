package app.game;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Abstract base for the auto-play modes.
 * Provides shared logic for target finding, movement, skill usage,
 * zone switching, and item pickup.
 */
public abstract class AutoPlayer {
    /**
     * Time of the last zone-switch request sent by moveToZone or switchZone. It is static, so
     * every mode shares one throttle: a new switch waits 5 s after the last one when a slot for
     * item 37 or 35 is found, and 10 s otherwise.
     */
    private static long lastMoveTime;
    public boolean following;
    /**
     * Map the mode aims for, or -1 after resetTarget. targetHere sets it to the current map.
     * findBestMonster advances it with MapState.findNextMap while stopped, and the values 157 to
     * 159 make that search take the first qualifying boss.
     */
    public int targetIndex;
    /**
     * Zone the mode aims for, or -1 for none. onPacket moves it on when a zone-full text arrives,
     * switchZone stores the zone it requested, and nextZone steps through Settings.attackZones.
     */
    public int zoneIndex;
    /**
     * When true, buildFlags returns -1, which lets every tier through. findBestMonster then ranks
     * by position instead of by crowd score, and the extra tracked-monster pass in runAutoAction
     * is skipped.
     */
    public boolean stopped;
    /**
     * Hero position stored by moveToMonster each time a walkable target is accepted. The older
     * pair moves into prevX/prevY. findBestMonster sets both to -1 when stopped with nothing
     * found.
     */
    public int lastX;
    public int lastY;
    /**
     * Fallback position. runAutoAction walks back here when it had to drop its target because of
     * nearby danger and found no replacement. Only positive coordinates are used.
     */
    private int prevX;
    private int prevY;
    /**
     * Baselines taken by resetTarget: yen, wall-clock time and total experience at the moment the
     * mode was reset.
     */
    public int startYen;
    /**
     * Static locked position of a tier-2 monster. (0,0) means no lock. isNearAvoidedMonster
     * creates, checks and releases the lock, and runAutoAction clears it once in a daily window.
     */
    public static int lockX;
    public static int lockY;
    public long startTime;
    public long startExp;
    /**
     * Static zone value kept alongside cycleIndex; it is only declared here.
     */
    public static int pkZone;
    public static boolean positionDirty;
    public static CooldownIcon presetEntry;
    /**
     * Wall-clock time stamped by resetTarget and onStart.
     */
    public long lastActionTime;
    public AutoPlayer linkedBot;
    /**
     * Skill used by default for attacks. resetTarget picks it, findBestMonster reads its
     * maxTargets cap, and runAutoAction may swap in another ready skill for a single turn.
     */
    public static CooldownIcon activeSkill;
    /**
     * Static flag that onReset, restartMap and resetAll clear.
     */
    public static boolean waiting;
    /**
     * Tracked bosses and tiered monsters, filled by addMonsterTarget. isNearAvoidedMonster prunes
     * dead and untiered entries from it on each scan.
     */
    public static ObjectList monsters;
    /**
     * Players on side 3 or grouped with the hero, kept in step by addPlayerTarget. hasNearbyPlayer
     * checks proximity against this list only.
     */
    private static ObjectList players;
    /**
     * Zone used when handleAction sends a PK-point holder to map 23.
     */
    public static int cycleIndex;
    /**
     * Scratch lists rebuilt before each attack in runAutoAction and passed to sendAttack.
     * updateTargetList turns their contents into ItemSlots.
     */
    public static ObjectList targetMonsters;
    public static ObjectList targetPlayers;
    /**
     * Set after every attack or buff that fires. More than 5 s without one forces a new target
     * search, and more than 1 s allows findBestMonster to change map or zone when nothing is
     * found.
     */
    protected long lastAttackTime = 0L;
    /**
     * Limits the chase toward an urgent player target to one moveToPlayer call per 1.5 s.
     */
    protected long lastTeleportTime = 0L;
    /**
     * Time item 257 was last tried. It is stamped even when the item is missing, so the check
     * repeats at most every 5 s.
     */
    private long lastHerbTime = 0L;
    /**
     * True while this mode has put the connection in mode 3. runAutoAction sends mode 0 and clears
     * it once no player target remains.
     */
    protected boolean pkSwitchedOn = false;
    /**
     * Last skill id sent through setSkill. The -1 start value means the first call sends whatever
     * id it receives.
     */
    private int lastSkill = -1;
    private long lastSkillTime = 0L;
    /**
     * Time the lock was last cleared in the daily window. It keeps the 03:15 to 03:35 clearing
     * from running more than once per 400 s.
     */
    public static long lastWindowTime;
    /**
     * Time of the last disconnect triggered by a listed name in view.
     */
    public static long lastWarningTime;
    /**
     * Drops selected in one collectDrops pass. The list is static and is emptied at the start of
     * each pass.
     */
    private static ObjectList pendingTargets;
    public static NameListScreen nameScreen;
    /**
     * Rebuilt from each packet's bytes in onPacket before reading, so nothing carries over between
     * packets.
     */
    private ByteArrayInputStream inputBuffer;
    private DataInputStream inputStream;
    
    static {
        // initStatics builds the static lists, so monsters, players, the target lists and
        // pendingTargets are non-null before any method reads them.
        Static.regClass(26);
        initStatics();
    }
    

    /** Tracks a boss, or a monster whose max HP is 10x or 100x its template's, in the monster list. */
    public static void addMonsterTarget(Monster monster) {
        // Bosses always pass. Other monsters pass only with a non-zero status, a tier other than
        // 3, and a max HP that differs from their template's scale.
        if (monster.boss || monster.status != 0 && monster.tier != 3 && monster.maxHp != monster.template().scale) {
            // Only untiered non-bosses get a tier. With scale 500, max HP 5000 becomes tier 1,
            // 50000 becomes tier 2, and 7000 is ignored unless typeId is 89, which also becomes
            // tier 2.
            if (!monster.boss && monster.tier == 0) {
                if (monster.maxHp == 10 * monster.template().scale) {
                    monster.tier = 1;
                } else {
                    if (monster.maxHp != 100 * monster.template().scale && monster.typeId != 89) {
                        return;
                    }
                    monster.tier = 2;
                }
            }
            // The contains check stops repeat sightings from adding the same monster twice.
            if (!monsters.contains(monster)) {
                monsters.addElement(monster);
            }
        }
    }
    
    public static void removeMonsterTarget(Monster monster) {
        monsters.removeElement(monster);
    }
    
    public static void clearMonsterTargets() {
        monsters.removeAllElements();
    }
    
    public static void addPlayerTarget(Player player) {
        // Membership toggles on the current state. A listed player who is no longer side 3 and not
        // grouped with the hero is removed. An unlisted one who is side 3 or grouped is added. The
        // hero is never added.
        if (player != Player.current()) {
            if (players.contains(player)) {
                if (player.side != 3 && player.groupId != Player.current().id) {
                    players.removeElement(player);
                    return;
                }
            } else if (player.side == 3 || player.groupId == Player.current().id) {
                players.addElement(player);
                // A newly added player within 300 on both axes wakes a pending short wait early.
                // In collectDrops that ends the retries for the current drop.
                if (AutoFlags.shortWaitPending && MathUtil.abs(Player.current().x - player.x) <= 300 && MathUtil.abs(Player.current().y - player.y) <= 300) {
                    AutoFlags.wakeShortWaiter();
                }
            }
        }
    }
    
    public static void clearPlayerTargets() {
        players.removeAllElements();
    }
    
    public void resetTarget() {
        // -1 marks no target and no zone. positionIndex -1 makes the next runAutoAction start with
        // cycleTargets.
        targetIndex = -1;
        zoneIndex = -1;
        stopped = false;
        linkedBot = null;
        startYen = Player.current().yen;
        startTime = System.currentTimeMillis();
        startExp = Player.current().totalExp;
        lastActionTime = System.currentTimeMillis();
        following = false;
        Settings.positionIndex = -1;
        Settings.zoneListIndex = 0;
        // Rank 100 or more, with the skill from job slot 13 learned, makes that skill the default.
        // Otherwise defaultSkill is used, so activeSkill is null only when defaultSkill is.
        if (Player.current().rank >= 100 && Player.current().findSkill(Player.current().job.skillSlots[13]) != null) {
            activeSkill = Player.current().findSkill(Player.current().job.skillSlots[13]);
        } else {
            activeSkill = Player.current().defaultSkill;
        }
        // The subclass hook runs last, so it sees the fully reset fields.
        onReset();
    }
    
    /** Resets the target to the map and zone the hero is on. */
    protected final void targetHere() {
        resetTarget();
        // This must follow resetTarget, which sets both indices to -1.
        targetIndex = Combat.mapId;
        zoneIndex = Combat.zoneId;
    }

    /** The worker starts running this mode. */
    public void onStart() {
        lastActionTime = System.currentTimeMillis();
    }

    protected void onReset() {
        waiting = false;
    }
    
    protected static boolean isTargetDead(Player player) {
        // A player counts as dead with HP at or below 0, or in state 14 or 5. isSelfDead applies
        // the same test to the hero.
        if (player.hp > 0 && player.state != 14 && player.state != 5) {
            return false;
        }
        return true;
    }
    
    protected static boolean isSelfDead() {
        return isTargetDead(Player.current());
    }
    
    protected final void handleAction(int mapId, int zoneId, int gridX, int gridY) {
        // When the hero is on a map in 139 to 148 and the destination lies outside that range, the
        // whole routine is replaced by resetPosition.
        if (mapId >= 139 && mapId <= 148 || MapState.mapId < 139 || MapState.mapId > 148) {
            // Holding PK points turns a safe-zone destination into map 23, zone cycleIndex, with
            // no grid point. Players not on side 3 also switch to mode 3 and set pkSwitchedOn;
            // runAutoAction switches back to mode 0 once no player is targeted.
            if (MapState.isSafeZone(mapId) && Player.current().pkPoints > 0) {
                mapId = 23;
                zoneId = cycleIndex;
                gridY = -1;
                gridX = -1;
                if (Player.current().side != 3) {
                    pkSwitchedOn = true;
                    Network.getInstance().setMode(3);
                }
            }
            // An unreachable map ends the call, with an extra 2 s pause for safe zones. A
            // reachable one waits 2.5 s when the zone also differs, else 250 ms.
            if (MapState.mapId != mapId) {
                if (!MapState.canEnterMap(mapId)) {
                    if (MapState.isSafeZone(mapId)) {
                        sleep(2000L);
                    }
                    return;
                }
                if (zoneId >= -1 && MapState.zoneId != zoneId) {
                    sleep(2500L);
                } else {
                    sleep(250L);
                }
            }
            // Zone -1 means any zone. With zoneAttack it goes to the first listed attack zone and
            // restarts the list index. Otherwise switchZone(-1) normalizes to the last zone and so
            // picks zone 0: with 5 zones, -1 becomes 4 and (4+1)%5 is 0. Zones below -1 request no
            // move.
            if (zoneId == -1) {
                if (Settings.zoneAttack) {
                    int[] zones = Settings.attackZones;
                    Settings.zoneListIndex = 0;
                    zoneIndex = zones[0];
                    moveToZone(zoneIndex);
                } else {
                    switchZone(zoneId);
                }
            } else if (zoneId >= 0) {
                moveToZone(zoneId);
            }
            // The grid point is used only once the hero stands in zoneIndex and differs from the
            // point on both axes. The PK rewrite above sets -1 and skips this. FarmBot and HuntBot
            // walk straight there; other modes target the nearest monster at the point.
            if (MapState.zoneId == zoneIndex && gridX > 0 && gridY > 0 && Player.current().x != gridX && Player.current().y != gridY) {
                if (this instanceof FarmBot || this instanceof HuntBot) {
                    Player.moveTo(gridX, gridY);
                    return;
                }
                moveToMonster(findMonsterAt(gridX, gridY));
            }
            return;
        }
        resetPosition();
    }
    
    /**
     * Any exception, interruption included, is caught and the method returns. The thread's
     * interrupt status stays cleared, so callers carry on as if the delay had passed.
     */
    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
            return;
        } catch (Exception e) {
            return;
        }
    }
    
    public final void onPacket(byte opcode, byte[] data) throws IOException {
        switch (opcode) {
            case -24:
                // Opcode -24 carries one UTF string. Only the two fixed texts compared here change
                // anything.
                this.inputBuffer = new ByteArrayInputStream(data);
                this.inputStream = new DataInputStream(this.inputBuffer);
                String text;
                if (!(text = this.inputStream.readUTF()).equals("Khu v\u1ef1c n\u00e0y \u0111\u00e3 \u0111\u1ea7y") && !text.equals("S\u1ed1 nh\u00f3m trong khu v\u1ef1c n\u00e0y \u0111\u00e3 \u0111\u1ea1t t\u1ed1i \u0111a.")) {
                    break;
                }
                // zoneIndex steps to the next zone and wraps after the last: with 3 zones, 2
                // becomes 0. With no zone list it falls back to -1.
                if (Alerts.getMapInfo().zones != null) {
                    if (zoneIndex >= Alerts.getMapInfo().zones.length - 1) {
                        zoneIndex = 0;
                        return;
                    }
                    this.zoneIndex++;
                    return;
                }
                this.zoneIndex = -1;
                return;
            case -10:
                MapState.onMapChanged();
                return;
            case 60:
            case 61:
                if (Player.current().defaultSkill != null) {
                    this.inputBuffer = new ByteArrayInputStream(data);
                    this.inputStream = new DataInputStream(this.inputBuffer);
                    try {
                        // Opcodes 60 and 61 start with the caster's id. When it is the hero, the
                        // default skill's cost is taken from MP locally, but only when MP is
                        // strictly greater than the cost.
                        if (this.inputStream.readInt() == Player.current().id && Player.current().mp > Player.current().defaultSkill.cost) {
                            Player.current().mp -= Player.current().defaultSkill.cost;
                        }
                        return;
                    } catch (IOException ex) {
                        break;
                    }
                }
                break;
        }
    }
    
    protected static void resetPosition() {
        Player me = Player.current();
        // Without item 37 or 35, the hero steps 400 sideways away from the player with id 13 when
        // within 400 on both axes (left when that player's x exceeds 400, else right), then asks
        // for a refresh. With one of them, it drops to the ground line instead.
        if (!Player.hasItem(37) && !Player.hasItem(35)) {
            Player near;
            if ((near = Alerts.findPlayerById(13)) != null && Math.abs(near.x - me.x) <= 400 && Math.abs(near.y - me.y) <= 400) {
                Player.moveTo((near.x > 400) ? (near.x - 400) : (near.x + 400), near.y);
            }
            Network.getInstance().sendRefresh();
        } else {
            Player.moveTo(me.x, MapState.groundY);
        }
        long startMs = System.currentTimeMillis();
        // The call blocks for up to 5 s, polling every 100 ms. It returns early only when the
        // hero's HP reaches 0.
        while (me.hp > 0 && System.currentTimeMillis() - startMs < 5000L) {
            sleep(100L);
        }
    }
    
    protected static void restartMap() {
        // Tracked monsters are dropped because they belong to the map being left. stopFlag is
        // raised only for the span of the recall and the cache clear.
        monsters.removeAllElements();
        waiting = false;
        AutoFlags.stopFlag = true;
        Network.getInstance().sendRecall();
        MapState.clearCache();
        AutoFlags.stopFlag = false;
    }
    
    protected static void resetAll() {
        // Same sequence as restartMap, but the request sent is returnToTown.
        monsters.removeAllElements();
        waiting = false;
        AutoFlags.stopFlag = true;
        Network.getInstance().returnToTown();
        MapState.clearCache();
        AutoFlags.stopFlag = false;
    }
    
    protected static void moveToZone(int zoneIdx) {
        // Nothing happens when the hero is already in the zone. The slot of item 37 is preferred,
        // then 35; -1 means neither is carried, and that value is still passed to sendSwitchZone.
        if (MapState.zoneId != zoneIdx) {
            int ticketSlot;
            if ((ticketSlot = Player.slotOf(37)) == -1) {
                ticketSlot = Player.slotOf(35);
            }
            long waitMs;
            if (ticketSlot != -1) {
                waitMs = 5000L;
            } else {
                waitMs = 10000L;
            }
            // Throttled: within 5 s (item found) or 10 s (none) of the last switch it only sleeps
            // 100 ms and returns, so callers must keep calling. With the item found and the last
            // switch 3 s ago it waits; at 6 s it proceeds.
            if (System.currentTimeMillis() - lastMoveTime <= waitMs) {
                sleep(100L);
                return;
            }
            Player near;
            // When the player with id 13 is present and not in state 15, a hero without the item
            // first walks next to them (within 22 on both axes). Without that player, switching is
            // allowed only on maps 99, 103 and 134 to 137, and only with the item.
            if ((near = Alerts.findPlayerById(13)) != null && near.state != 15) {
                if (ticketSlot == -1 && (Math.abs(near.x - Player.current().x) > 22 || Math.abs(near.y - Player.current().y) > 22)) {
                    Player.moveTo(near.x, near.y);
                    sleep(500L);
                }
            } else {
                if (MapState.mapId != 99 && MapState.mapId != 103 && MapState.mapId != 134 && MapState.mapId != 135 && MapState.mapId != 136 && MapState.mapId != 137) {
                    return;
                }
                if (ticketSlot < 0) {
                    return;
                }
            }
            Network.getInstance().sendSwitchZone(zoneIdx, ticketSlot);
            MapState.clearCache();
            // The throttle restarts only after a request has actually been sent.
            lastMoveTime = System.currentTimeMillis();
            sleep(200L);
        }
    }
    
    protected final void switchZone(int zoneIdx) {
        // While following a named leader, only the leader switches zones; the call does nothing
        // for the others.
        if (!following || Settings.groupLeader == null || Player.current().name.equals(Settings.groupLeader)) {
            int ticketSlot;
            if ((ticketSlot = Player.slotOf(37)) == -1) {
                ticketSlot = Player.slotOf(35);
            }
            long waitMs;
            if (ticketSlot != -1) {
                waitMs = 5000L;
            } else {
                waitMs = 10000L;
            }
            if (System.currentTimeMillis() - lastMoveTime <= waitMs) {
                // Every early exit copies the current zone into zoneIndex, so no move is left
                // looking pending.
                this.zoneIndex = MapState.zoneId;
                sleep(100L);
                return;
            }
            Player near;
            if ((near = Alerts.findPlayerById(13)) != null && near.state != 15) {
                if (ticketSlot == -1 && (Math.abs(near.x - Player.current().x) > 22 || Math.abs(near.y - Player.current().y) > 22)) {
                    Player.moveTo(near.x, near.y);
                    sleep(500L);
                }
            } else {
                if (MapState.mapId != 99 && MapState.mapId != 103 && MapState.mapId != 134 && MapState.mapId != 135 && MapState.mapId != 136 && MapState.mapId != 137) {
                    this.zoneIndex = MapState.zoneId;
                    return;
                }
                if (ticketSlot < 0) {
                    this.zoneIndex = MapState.zoneId;
                    return;
                }
            }
            // The zone list is refreshed, then polled every 100 ms for up to 50 rounds (5 s). If
            // it is still null, the call gives up.
            if (ticketSlot != -1) {
                Alerts.getMapInfo().refreshZones();
            } else {
                Network.getInstance().sendRefresh();
            }
            for (int w = 0; w < 50; ++w) {
                sleep(100L);
                if (Alerts.getMapInfo().zones != null) {
                    break;
                }
            }
            if (Alerts.getMapInfo().zones == null) {
                this.zoneIndex = MapState.zoneId;
                return;
            }
            int targetZone = -1;
            // Out-of-range input wraps: negative becomes the last zone, too large becomes 0.
            if (zoneIdx < 0) {
                zoneIdx = Alerts.getMapInfo().zones.length - 1;
            } else if (zoneIdx >= Alerts.getMapInfo().zones.length) {
                zoneIdx = 0;
            }
            // ChildBot jumps to the start of the next block of five: zone 8 of 9 gives (8/5+1)*5 =
            // 10, and 10 % 9 is 1.
            if (this instanceof ChildBot) {
                targetZone = (zoneIdx / 5 + 1) * 5 % Alerts.getMapInfo().zones.length;
            } else if (!Player.pickLowestHp) {
                targetZone = (zoneIdx + 1) % Alerts.getMapInfo().zones.length;
            } else {
                // With pickLowestHp set, every other zone is scanned starting just after zoneIdx,
                // and the one with the lowest value in zones wins; on ties the first one scanned
                // wins. With a single zone the loop body never runs and targetZone stays -1, which
                // is the value sent.
                int bestValue = -1;
                for (int k = (zoneIdx + 1) % Alerts.getMapInfo().zones.length; k != zoneIdx; k = (k + 1) % Alerts.getMapInfo().zones.length) {
                    if (bestValue == -1 || Alerts.getMapInfo().zones[k] < bestValue) {
                        targetZone = k;
                        bestValue = Alerts.getMapInfo().zones[k];
                    }
                }
            }
            Network.getInstance().sendSwitchZone(targetZone, ticketSlot);
            zoneIndex = targetZone;
            MapState.clearCache();
            // While following, if the hero is the first party member's target, a chat line with
            // the fixed prefix and the zone number is sent.
            if (isFollowingLeader()) {
                Network.getInstance().sendChat(new StringBuffer("khu ").append(targetZone).toString());
            }
            lastMoveTime = System.currentTimeMillis();
            sleep(500L);
            return;
        }
    }
    
    /** Returns true if the monster matches the given type filter (type 202 with status 8 never matches). */
    private static boolean matchesMonster(Monster monster, int typeId) {
        if (monster.typeId == 202 && monster.status == 8) {
            return false;
        }
        // A negative typeId matches every type.
        if (typeId >= 0 && monster.typeId != typeId) {
            return false;
        }
        return true;
    }
    
    /** Returns true if the tier is allowed by the filter flags; negative flags allow every tier. */
    private static boolean checkFlags(int tier, int flags) {
        // Each non-negative flag bit enables one tier: 0x1 tier 0, 0x2 tier 1, 0x4 tier 2, 0x8
        // tier 3. Flags 5 allow tiers 0 and 2; flags 0 allow none.
        if (flags >= 0 && (tier != 0 || (flags & 0x1) <= 0) && (tier != 1 || (flags & 0x2) <= 0) && (tier != 2 || (flags & 0x4) <= 0) && (tier != 3 || (flags & 0x8) <= 0)) {
            return false;
        }
        return true;
    }
    
    /** Builds PK + difficulty filter flags from individual booleans. */
    public final int buildFlags(boolean pk, boolean easy, boolean hard) {
        // -1 disables tier filtering in checkFlags and disables every skip in isMonsterSkippable.
        if (stopped) {
            return -1;
        }
        // pk sets bit 0x1, which checkFlags reads as tier 0; easy sets 0x2 (tier 1); hard sets 0x4
        // (tier 2). easy plus hard gives 6, the value isMonsterSkippable needs before it lets
        // bosses through.
        int flags = 0;
        if (pk) {
            flags = 1;
        }
        if (easy) {
            flags |= 2;
        }
        if (hard) {
            flags |= 4;
        }
        return flags;
    }
    
    protected static boolean canAttack(Player src, Player tgt) {
        // Targets in state 14, 5 or 15 are excluded. Otherwise attack is allowed when either
        // player is on side 3, both are on side 1, the sides are 4 against 5, or a group or ally
        // id links the two in either direction.
        if (tgt.state != 14 && tgt.state != 5 && tgt.state != 15 && (tgt.side == 3 || src.side == 3 || (tgt.side == 1 && src.side == 1) || (tgt.side == 5 && src.side == 4) || (tgt.side == 4 && src.side == 5) || (src.groupId >= 0 && src.groupId == tgt.id) || (src.allyId >= 0 && src.allyId == tgt.id) || (tgt.groupId >= 0 && tgt.groupId == src.id))) {
            return true;
        }
        return false;
    }
    
    /** Moves to the monster's position; a few spots on maps 35 and 37 are replaced by fixed nearby positions. */
    protected final void moveToMonster(Monster monster) {
        if (monster != null) {
            int tileX = monster.x;
            int tileY = monster.y;
            Player me = Player.current();
            // The fixed spots only change where walkability is checked. me.targetMonster still
            // receives the monster itself.
            if (MapState.mapId == 35) {
                if (monster.x == 1428 && monster.y == 528) {
                    tileX = 1452;
                    tileY = 552;
                } else if (monster.x == 1284 && monster.y == 528) {
                    tileX = 1308;
                    tileY = 552;
                } else if (monster.x == 1836 && monster.y == 648) {
                    tileX = 1812;
                    tileY = 672;
                }
            } else if (MapState.mapId == 37) {
                if ((monster.x == 876 || monster.x == 900) && monster.y == 408) {
                    tileX = 900;
                    tileY = 432;
                } else if ((monster.x == 828 || monster.x == 852) && monster.y == 360) {
                    tileX = 852;
                    tileY = 384;
                } else if ((monster.x == 924 || monster.x == 876) && monster.y == 624) {
                    tileX = 924;
                    tileY = 648;
                } else if ((monster.x == 732 && monster.y == 600) || (monster.x == 756 && monster.y == 576)) {
                    tileX = 756;
                    tileY = 600;
                }
            }
            // On success the old lastX/lastY shift into prevX/prevY before the current position is
            // stored, so prevX/prevY trail by one accepted target. A tile that can't be walked to
            // clears the target.
            if (Player.canWalkTo(tileX, tileY)) {
                prevX = lastX;
                prevY = lastY;
                lastX = me.x;
                lastY = me.y;
                me.targetMonster = monster;
                sleep(250L);
            } else {
                me.targetMonster = null;
            }
        }
    }
    
    protected static void moveToPlayer(Player target) {
        if (target != null) {
            Player me = Player.current();
            // The vertical goal is the ground height under the target, not the target's own y.
            Player.moveTo(target.x, MapState.groundAt(target.x, target.y));
            me.targetPlayer = target;
            sleep(100L);
        }
    }
    
    public static void updateTargetList(ServerInfo si) {
        // With both lists empty, clusterTargets is left unchanged.
        if (targetMonsters.size() > 0 || targetPlayers.size() > 0) {
            // Monsters fill the slots first, then players, and every slot gets table si.index - 1,
            // so si.index must be at least 1.
            ItemSlot[] slots = new ItemSlot[targetMonsters.size() + targetPlayers.size()];
            for (int i = 0; i < targetMonsters.size(); ++i) {
                slots[i] = new ItemSlot();
                slots[i].table = Alerts.tables[si.index - 1];
                slots[i].target = (Monster)targetMonsters.elementAt(i);
            }
            for (int i = 0; i < targetPlayers.size(); ++i) {
                slots[i + targetMonsters.size()] = new ItemSlot();
                slots[i + targetMonsters.size()].table = Alerts.tables[si.index - 1];
                slots[i + targetMonsters.size()].owner = (Player)targetPlayers.elementAt(i);
            }
            // Lightning runs from the first slot to at most six others: the break fires after i =
            // 6 has been added.
            if (slots.length > 1) {
                Point first = new Point();
                if (slots[0].target != null) {
                    first = new Point(slots[0].target.x, slots[0].target.y);
                } else if (slots[0].owner != null) {
                    first = new Point(slots[0].owner.x, slots[0].owner.y);
                }
                ObjectList points = new ObjectList();
                for (int i = 1; i < slots.length; ++i) {
                    if (slots[i].target != null) {
                        points.addElement(new Point(slots[i].target.x, slots[i].target.y));
                    } else if (slots[i].owner != null) {
                        points.addElement(new Point(slots[i].owner.x, slots[i].owner.y));
                    }
                    if (i > 5) {
                        break;
                    }
                }
                LightningBolt.spawn(points, first, Player.current().attackColor());
            }
            Player.current().clusterTargets = slots;
        }
    }
    
    private boolean isFollowingLeader() {
        // True only when following and the first party entry's target is the hero.
        if (following && Alerts.partyMembers.size() > 0 && ((TargetEntry)Alerts.partyMembers.firstElement()).targetId == Player.current().id) {
            return true;
        }
        return false;
    }
    
    private void nextZone() {
        if (Settings.zoneAttack) {
            // attackZones must be non-empty, or the modulo throws ArithmeticException. For
            // example, list [2,5,9] with zoneListIndex 2 wraps to 0 and picks zone 2.
            zoneIndex = Settings.attackZones[Settings.zoneListIndex = (Settings.zoneListIndex + 1) % Settings.attackZones.length];
            moveToZone(zoneIndex);
            if (isFollowingLeader()) {
                Network.getInstance().sendChat(new StringBuffer("khu ").append(zoneIndex).toString());
            }
        } else {
            // Without an attack list, this moves on from the current zone, to the next one or to
            // the lowest-value one.
            switchZone(MapState.zoneId);
        }
    }
    
    /** Returns true if the monster should be skipped based on its tier (boss, normal, hard). */
    private static boolean isMonsterSkippable(Monster monster, int flags) {
        // Tier 3 is never skipped. Bosses need both the easy and hard bits (6). Tier 1 needs 0x2
        // and tier 2 needs 0x4. Untiered non-bosses are never skipped.
        if (monster.tier == 3) {
            return false;
        }
        if ((monster.boss && (flags & 0x6) != 0x6) || (monster.tier == 1 && (flags & 0x2) == 0x0) || (monster.tier == 2 && (flags & 0x4) == 0x0)) {
            return true;
        }
        return false;
    }
    
    /** Returns true if the position lies near a tracked boss or elite that the flags exclude. */
    private static boolean isNearAvoidedMonster(int flags, int x, int y) {
        // Any flags of 4 or more include the hard bit and end the check at once. The -1 from a
        // stopped mode still runs the scan.
        if (flags >= 4) {
            return false;
        }
        if (lockX == 0 && lockY == 0) {
            // Without a lock, dead, untiered or status-0 entries are removed in place; --i keeps
            // the index on the element that slid down. A position counts as dangerous when a
            // skippable monster is within 100 on both axes.
            for (int i = 0; i < monsters.size(); ++i) {
                Monster monster;
                if ((monster = (Monster)monsters.elementAt(i)).tier == 0 || monster.hp <= 0 || monster.status == 0) {
                    monsters.removeElement(monster);
                    --i;
                } else {
                    // With lockEnabled set and hasCycle off, the first tier-2 monster met becomes
                    // the lock, and an alert is shown.
                    if (!Player.hasCycle && Player.lockEnabled && monster.tier == 2 && lockX == 0 && lockY == 0) {
                        lockX = monster.x;
                        lockY = monster.y;
                        Alerts.alert("Thêm vị trí Thủ lĩnh");
                    }
                    if (isMonsterSkippable(monster, flags) && MathUtil.abs(x - monster.x) <= 100 && MathUtil.abs(y - monster.y) <= 100) {
                        return true;
                    }
                }
            }
        } else {
            // With a lock, pruning is the same, but the lock is released when a tier-2 monster is
            // tracked somewhere other than the lock point.
            for (int i = 0; i < monsters.size(); ++i) {
                Monster monster;
                if ((monster = (Monster)monsters.elementAt(i)).tier == 0 || monster.hp <= 0 || monster.status == 0) {
                    monsters.removeElement(monster);
                    --i;
                } else {
                    if ((isMonsterSkippable(monster, flags) && monster.x == lockX && monster.y == lockY && monster.tier == 2 && (lockX != 0 || lockY != 0)) || (monster.x == lockX && monster.y == lockY) || (lockX == 0 && lockY == 0) || monster.tier != 2) {
                        continue;
                    }
                    lockX = 0;
                    lockY = 0;
                }
            }
            // While the lock stands, only the lock point is avoided, within 80 on both axes. A
            // lock at (500,300) rejects (560,350).
            if ((lockX != 0 || lockY != 0) && MathUtil.abs(x - lockX) <= 80 && MathUtil.abs(y - lockY) <= 80) {
                return true;
            }
        }
        return false;
    }
    
    public static Calendar getGmt7Calendar() {
        // A fixed UTC+7 offset with no daylight rules. runAutoAction reads the hour and minute
        // from it for its daily window.
        return Calendar.getInstance(TimeZone.getTimeZone("GMT+7"));
    }

    private boolean hasNearbyPlayer(int x, int y) {
        // Only with pkEnabled, and never for ChildBot. A position counts as occupied when any
        // living tracked player is within 300 on both axes.
        if (Player.pkEnabled && !(this instanceof ChildBot)) {
            for (int i = 0; i < players.size(); ++i) {
                Player player;
                if (!isTargetDead(player = (Player)players.elementAt(i)) && MathUtil.abs(x - player.x) <= 300 && MathUtil.abs(y - player.y) <= 300) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }
    
    /** Finds the closest monster within attack range of the given position. Returns null if none found. */
    protected static Monster findMonsterAt(int x, int y) {
        Monster found = null;
        Player me = Player.current();
        // A search box around the point. With rangeX 100, rangeY 60, job 1 and point (500,400), x
        // runs 390 to 610 and y runs 300 to 430: jobs 0, 1, 3 and 5 reach 40 further up, and
        // downward reach is capped at 30.
        int minX = x - me.rangeX() - 10;
        int maxX = x + me.rangeX() + 10;
        int minY = y - me.rangeY() - ((me.job.id == 0 || me.job.id == 1 || me.job.id == 3 || me.job.id == 5) ? 40 : 0);
        int maxY;
        if ((maxY = y + me.rangeY()) > y + 30) {
            maxY = y + 30;
        }
        int bestDist = -1;
        for (int i = 0; i < Alerts.monsterList.size(); ++i) {
            Monster monster = (Monster)Alerts.monsterList.elementAt(i);
            int dx = Math.abs(x - monster.x);
            int dy = Math.abs(y - monster.y);
            // Distance is the larger axis gap. Status 0 and 1 are excluded, HP is not checked, and
            // on equal distance the earlier list entry is kept.
            int dist = (dx > dy) ? dx : dy;
            if (minX <= monster.x && monster.x <= maxX && minY <= monster.y && monster.y <= maxY && monster.status != 0 && monster.status != 1 && (bestDist == -1 || dist < bestDist)) {
                found = monster;
                bestDist = dist;
            }
        }
        return found;
    }
    
    /** Cycles through the preset positions until one has a usable monster, then moves there and targets it. */
    protected final void cycleTargets(int flags, boolean pk) {
        if (Settings.positionIndex < 0 || Settings.positionIndex >= Settings.positionXs.size()) {
            Settings.positionIndex = 0;
        }
        // The only exit is a match. positionIndex persists, so the next call resumes at the
        // position last used. positionYs must be at least as long as positionXs.
        while (true) {
            int x = (Integer)Settings.positionXs.elementAt(Settings.positionIndex);
            int y = (Integer)Settings.positionYs.elementAt(Settings.positionIndex);
            Monster monster = findMonsterAt(x, y);
            // A position is taken only when neither it nor its nearest monster lies near an
            // avoided monster, no tracked player is near it, and a monster is in range of it.
            if (!isNearAvoidedMonster(flags, x, y) && !hasNearbyPlayer(x, y) && monster != null && !isNearAvoidedMonster(flags, monster.x, monster.y)) {
                prevX = Player.current().x;
                prevY = Player.current().y;
                Player.moveTo(x, y);
                Player.current().targetMonster = monster;
                Network.getInstance().sendTargetMonster(monster.id);
                sleep(100L);
                return;
            }
            // Past the last position the index wraps to 0. With autoCycle and pk it also switches
            // zone. The loop has no pause, so it keeps scanning until a monster qualifies.
            if (++Settings.positionIndex == Settings.positionXs.size()) {
                Settings.positionIndex = 0;
                if (Player.autoCycle && pk) {
                    nextZone();
                }
            }
        }
    }
    
    /** Finds the best monster to attack. Prefers higher tiers and monsters with more others nearby. Returns null if none found. */
    protected Monster findBestMonster(Player me, int type, int flags, Player avoid, boolean pk) {
        // Position mode delegates to cycleTargets, then returns whatever is in range of the hero's
        // current spot.
        if (Settings.positionAttack && Settings.positionXs.size() > 0) {
            cycleTargets(flags, pk);
            return findMonsterAt(me.x, me.y);
        }
        Monster best = null;
        int bestY = -1;
        int bestTier = -1;
        int bestX = -1;
        int myY = me.y;
        int myX = me.x;
        for (int i = 0; i < Alerts.monsterList.size(); ++i) {
            Monster monster;
            // Candidates need HP above 0, a status other than 0 or 1, and the type and tier
            // filters. When avoid is another player, the monster must be within 1000 of them, and
            // the spot must be free of avoided monsters and tracked players.
            if ((monster = (Monster)Alerts.monsterList.elementAt(i)) != null && monster.hp > 0 && monster.status != 0 && monster.status != 1 && matchesMonster(monster, type) && checkFlags(monster.tier, flags) && (avoid == null || avoid.id == Player.current().id || MathUtil.distance(monster.x, monster.y, avoid.x, avoid.y) <= 1000) && !isNearAvoidedMonster(flags, monster.x, monster.y) && !hasNearbyPlayer(monster.x, monster.y)) {
                if (this.stopped) {
                    // Stopped at target 157-159, the first qualifying boss wins. Otherwise the
                    // choice leans toward lower tier and smaller y, with x breaking
                    // equal-y ties.
                    if (this.targetIndex == 157 || this.targetIndex == 158 || this.targetIndex == 159) {
                        if (monster.boss) {
                            best = monster;
                            break;
                        }
                    } else if (bestY == -1 || monster.tier < bestTier || monster.y < bestY || (monster.y == bestY && monster.x < bestX)) {
                        bestTier = monster.tier;
                        bestY = monster.y;
                        bestX = monster.x;
                        best = monster;
                    }
                } else {
                    // attackRadius -1 means no radius limit around the set target point.
                    if (Settings.attackRadius != -1 && MathUtil.distance(Settings.targetX, Settings.targetY, monster.x, monster.y) > Settings.attackRadius) {
                        continue;
                    }
                    int nearby = 0;
                    for (int j = 0; j < Alerts.monsterList.size(); ++j) {
                        Monster other;
                        if ((other = (Monster)Alerts.monsterList.elementAt(j)) != null && other.hp > 0 && other.status != 0 && other.status != 1 && matchesMonster(other, type) && checkFlags(other.tier, flags) && MathUtil.abs(other.x - monster.x) <= 100 && MathUtil.abs(other.y - monster.y) <= 50) {
                            ++nearby;
                        }
                    }
                    // Tier dominates the score as long as nearby stays at most 15. For example,
                    // tier 2 with 3 neighbours scores 2<<4|3 = 35, and tier 1 with 15 neighbours
                    // scores 31. Neighbour counts are capped at the active skill's target limit,
                    // and the candidate itself is counted. activeSkill must be non-null here;
                    // resetTarget sets it.
                    if (nearby > activeSkill.maxTargets) {
                        nearby = activeSkill.maxTargets;
                    }
                    int compareValue = (monster.tier << 4 | (nearby & 0xF));
                    // Distance is measured from avoid when that is another player, otherwise from
                    // the hero. bestY holds this distance here and breaks ties between equal
                    // scores.
                    int compareDist = (avoid != null && avoid.id != Player.current().id) ? MathUtil.distance(avoid.x, avoid.y, monster.x, monster.y) : MathUtil.distance(myX, myY, monster.x, monster.y);
                    if (compareValue > bestTier || (compareValue == bestTier && compareDist < bestY)) {
                        bestTier = compareValue;
                        bestY = compareDist;
                        best = monster;
                    }
                }
            }
        }
        if (best != null) {
            moveToMonster(best);
            return best;
        }
        // With no candidate, the mode waits 1 s after its last attack and for no drop to remain in
        // range. Then a stopped mode moves on to the next map, and a pk mode with autoCycle moves
        // on to another zone.
        if (System.currentTimeMillis() - lastAttackTime > 1000L && !hasDropNearby()) {
            if (this.stopped) {
                int nextMap;
                if ((nextMap = MapState.findNextMap(MapState.mapId)) >= 0) {
                    this.targetIndex = nextMap;
                }
                lastY = -1;
                lastX = -1;
                sleep(500L);
            } else if (pk && Player.autoCycle) {
                nextZone();
            }
        }
        return null;
    }
    
    protected final Player findNearbyPlayer(Player me, int flags) {
        for (int i = 0; i < Alerts.playerList.size(); ++i) {
            Player player;
            // Returns the first match in list order, not the nearest. Besides the PK list, the
            // player must be on side 1 or grouped with the hero, or the hero must hold fewer than
            // 15 PK points.
            if ((player = (Player)Alerts.playerList.elementAt(i)) != null && !isTargetDead(player) && !isNearAvoidedMonster(flags, player.x, player.y) && !hasNearbyPlayer(player.x, player.y) && !Settings.isOwnOrPartyMember(player.name) && ItemCheck.isOnPkList(player.name) && (player.side == 1 || player.groupId == me.id || me.pkPoints < 15)) {
                return player;
            }
        }
        return null;
    }
    
    protected static Player findClosestPlayer(Player me) {
        Player player = null;
        Player self = Player.current();
        int minX = me.x - self.rangeX() - 10;
        int maxX = me.x + self.rangeX() + 10;
        int minY = me.y - self.rangeY() - ((self.job.id == 0 || self.job.id == 1 || self.job.id == 3 || self.job.id == 5) ? 40 : 0);
        // Unlike findMonsterAt, the extra 40 for jobs 0, 1, 3 and 5 is added both above and below.
        int maxY = me.y + self.rangeY() + ((self.job.id == 0 || self.job.id == 1 || self.job.id == 3 || self.job.id == 5) ? 40 : 0);
        int bestDist = -1;
        for (int i = 0; i < Alerts.playerList.size(); ++i) {
            Player pl = (Player)Alerts.playerList.elementAt(i);
            int cx = Math.abs(me.x - pl.x);
            int cy = Math.abs(me.y - pl.y);
            int dist = (cx > cy) ? cx : cy;
            if (pl != null && minX <= pl.x && pl.x <= maxX && minY <= pl.y && pl.y <= maxY && !isTargetDead(pl) && canAttack(self, pl) && !Settings.isOwnOrPartyMember(pl.name) && (bestDist == -1 || dist < bestDist)) {
                player = pl;
                bestDist = dist;
            }
        }
        // me.targetPlayer is overwritten even when nothing qualifies, so a failed search clears
        // the old target.
        me.targetPlayer = player;
        return player;
    }
    
    private void setSkill(int skillId) {
        // A changed id is always sent. Repeating the active skill's id re-sends it only after 60
        // s, and that timer is stamped only on those re-sends.
        if (lastSkill < -1 || skillId != lastSkill) {
            Network.getInstance().setSkill(lastSkill = skillId);
        } else if (activeSkill != null && skillId == activeSkill.sprite.id && System.currentTimeMillis() - lastSkillTime > 60000L) {
            Network.getInstance().setSkill(lastSkill = skillId);
            lastSkillTime = System.currentTimeMillis();
        }
    }
    
    protected final void runAutoAction(int targetId, int flags) {
        Player me = Player.current();
        // Any living, listed name in view closes the connection, shows an alert and pauses 2 s.
        // The loop then checks the remaining players too.
        if (Settings.autoAvoidPk) {
            for (int j = 0; j < Alerts.playerList.size(); ++j) {
                Player pl;
                if ((pl = (Player)Alerts.playerList.elementAt(j)) != null && NameListScreen.containsName(pl.name) && pl.hp > 0 && pl.state != 14 && pl.state != 5 && pl.state != 15) {
                    lastWarningTime = System.currentTimeMillis();
                    Codec.getInstance().close();
                    Alerts.alert("Disss Né pk");
                    sleep(2000L);
                }
            }
        }
        if (hasStunEffect()) {
            return;
        }
        // While following, the first party entry's target becomes the point that distances are
        // measured from in findBestMonster.
        Player groupTarget = (following && Alerts.partyMembers.size() > 0) ? ((TargetEntry)Alerts.partyMembers.firstElement()).target : null;
        // True when acting alone or for no named leader, or when the hero is the leader and every
        // member is present. It gates zone switching.
        boolean pkOrPartyAll = !following || Settings.groupLeader == null || (me.name.equals(Settings.groupLeader) && AutoFlags.isAllPresent());
        Monster curTarget = me.targetMonster;
        Player curPlayer = me.targetPlayer;
        // With autoPk, the player target is replaced when missing, own or in the party, or neither
        // on the PK list nor attackable. The PK-list search is tried before the closest attackable
        // player.
        if (Settings.autoPk && (curPlayer == null || Settings.isOwnOrPartyMember(curPlayer.name) || (!ItemCheck.isOnPkList(curPlayer.name) && !canAttack(me, curPlayer)))) {
            if ((curPlayer = findNearbyPlayer(me, flags)) == null) {
                curPlayer = findClosestPlayer(me);
            }
        }
        boolean isUrgentTarget = curPlayer != null && ItemCheck.isOnPkList(curPlayer.name);
        if (curPlayer == null && pkSwitchedOn) {
            Network.getInstance().setMode(0);
            pkSwitchedOn = false;
        }
        // Once PK points reach chipParam6, item 257 is used, at most once per 5 s.
        if (Settings.autoPk && Settings.autoHlct && Settings.chipParam6 > 0 && Player.current().pkPoints >= Settings.chipParam6 && System.currentTimeMillis() - lastHerbTime > 5000L) {
            Item item;
            if ((item = Player.findItem(257)) != null && item.template.id == 257) {
                Network.getInstance().useItem(item.uid);
            }
            lastHerbTime = System.currentTimeMillis();
        }
        Calendar cal;
        int hour = (cal = getGmt7Calendar()).get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        // Between 03:15 and 03:35 (UTC+7) an existing lock is released, with at least 400 s
        // between releases.
        if (hour == 3 && minute >= 15 && minute <= 35 && (lockX != 0 || lockY != 0) && System.currentTimeMillis() - lastWindowTime >= 400000L) {
            lockX = 0;
            lockY = 0;
            lastWindowTime = System.currentTimeMillis();
        }
        // Runs only on the first call after a reset, when positionIndex is -1.
        if (Settings.positionAttack && Settings.positionXs.size() > 0 && Settings.positionIndex < 0) {
            cycleTargets(flags, pkOrPartyAll);
            return;
        }
        boolean needCycle = false;
        // When the hero or its target stands near danger: with autoCycle and the right to act, the
        // mode switches zone and ends the turn. Otherwise it drops the target and marks a retreat.
        if (isNearAvoidedMonster(flags, me.x, me.y) || hasNearbyPlayer(me.x, me.y) || (curTarget != null && isNearAvoidedMonster(flags, curTarget.x, curTarget.y))) {
            Alerts.alert("Né");
            boolean shouldTeleport = Player.autoCycle && pkOrPartyAll;
            if (shouldTeleport) {
                nextZone();
            }
            if (shouldTeleport) {
                return;
            }
            needCycle = true;
            curTarget = null;
        }
        // A new search runs when the target is gone or fails the filters, or when 5 s have passed
        // since the last attack.
        if (curTarget == null || curTarget.status == 0 || !matchesMonster(curTarget, targetId) || !checkFlags(curTarget.tier, flags) || System.currentTimeMillis() - lastAttackTime > 5000L) {
            curTarget = findBestMonster(me, targetId, flags, groupTarget, pkOrPartyAll);
        }
        if (curTarget == null && needCycle) {
            if (prevX > 0 && prevY > 0) {
                Player.moveTo(prevX, prevY);
            }
        }
        // A job-6 hero uses only the first type-4 skill found. When it is not active, the hero
        // walks to the first dead party member further than 50 away, follows them, casts, and ends
        // the turn.
        if (Player.pickUpDrops && Alerts.partyMembers.size() > 0 && me.job.id == 6 && me.hp > 0) {
            for (int k = 0; k < me.skills.size(); ++k) {
                CooldownIcon icon;
                if ((icon = (CooldownIcon)me.skills.elementAt(k)) != null && icon.sprite.type == 4) {
                    if (!icon.isActive()) {
                        for (int m = 0; m < Alerts.partyMembers.size(); ++m) {
                            TargetEntry entry;
                            if ((entry = (TargetEntry)Alerts.partyMembers.elementAt(m)).targetId != me.id && entry.target != null && entry.target.hp <= 0) {
                                Player deadTarget = entry.target;
                                if (Math.abs(me.x - deadTarget.x) > 50 || Math.abs(me.y - deadTarget.y) > 50) {
                                    Player.moveTo(deadTarget.x, deadTarget.y);
                                }
                                sleep(500L);
                                Network.getInstance().sendFollow(entry.targetId);
                                icon.startTime = System.currentTimeMillis();
                                icon.flashing = true;
                                me.castSkill(Alerts.skillCodes[icon.sprite.id], 0);
                                sleep(1000L);
                                return;
                            }
                        }
                    }
                    break;
                }
            }
        }
        // With no target, or an untiered one while easy or hard monsters are wanted, the first
        // tracked tier-1 (easy) or tier-2 (hard) monster that passes the checks replaces it.
        if (Player.autoPotion && !stopped && (curTarget == null || (curTarget.tier == 0 && (flags & 0x6) != 0))) {
            boolean wantEasy = (flags & 0x2) != 0;
            boolean wantHard = (flags & 0x4) != 0;
            for (int n = 0; n < monsters.size(); ++n) {
                Monster tracked;
                if ((tracked = (Monster)monsters.elementAt(n)).hp <= 0 || tracked.status == 0 || tracked.status == 1 || isNearAvoidedMonster(flags, tracked.x, tracked.y) || hasNearbyPlayer(tracked.x, tracked.y) || !matchesMonster(tracked, targetId)) {
                    continue;
                }
                if ((wantEasy && tracked.tier == 1) || (wantHard && tracked.tier == 2)) {
                    curTarget = tracked;
                    moveToMonster(tracked);
                    break;
                }
            }
        }

        if (activeSkill != null) {
            CooldownIcon skillToUse = activeSkill;
            // A substitute skill is sought only while the active one reports isActive. A skill
            // counts as ready from 300 ms before its cooldown ends.
            if (activeSkill.isActive() && (Player.useSkillA || Player.useSkillB || this instanceof FollowBot)) {
                if (Player.useSkillB && !Player.useSkillA) {
                    for (int s = 0; s < me.skills.size(); ++s) {
                        CooldownIcon sk;
                        // The useSkillB-only path takes buff skills with ids 67 to 72, and only
                        // while nothing is held.
                        if ((sk = (CooldownIcon)me.skills.elementAt(s)) != null && System.currentTimeMillis() - sk.startTime >= sk.duration - 300L && sk.sprite.type == 2 && me.heldItem == null && Player.useSkillB && (sk.sprite.id >= 67 && sk.sprite.id <= 72) && (sk.sprite.id != 6 || me.canBuff)) {
                            boolean skip = false;
                            int currentTime = (int)(System.currentTimeMillis() / 1000L);
                            for (int t = 0; t < me.buffs.size(); ++t) {
                                Buff buff;
                                // A buff is redundant while a matching buff has 2 s or more left:
                                // duration 30 and started 25 s ago leaves 5, so it is skipped.
                                // Times here are in whole seconds.
                                if ((buff = (Buff)me.buffs.elementAt(t)) != null && buff.template.buffId == sk.sprite.buffId && buff.duration - (currentTime - buff.startTime) >= 2) {
                                    skip = true;
                                }
                            }
                            if (!skip) {
                                skillToUse = sk;
                                sleep(500L);
                                break;
                            }
                        }
                    }
                } else if (Player.useSkillA) {
                    for (int s = 0; s < me.skills.size(); ++s) {
                        CooldownIcon sk;
                        if ((sk = (CooldownIcon)me.skills.elementAt(s)) != null && System.currentTimeMillis() - sk.startTime >= sk.duration - 300L) {
                            boolean shouldSkip = false;
                            if (sk.sprite.type == 2) {
                                // Buff rules: ids 67 to 72 need useSkillB and nothing held, id 31
                                // needs useSkillC, and id 6 needs canBuff. With usePotion, id 15
                                // also needs canBuff and HP under the threshold: max 1000 at 40%
                                // means below 400.
                                if ((me.heldItem == null && Player.useSkillB || sk.sprite.id < 67 || sk.sprite.id > 72) && (Player.useSkillC || sk.sprite.id != 31) && (sk.sprite.id != 15 || !Player.usePotion || me.hp < me.maxHp * Player.hpThreshold / 100 && me.canBuff) && (sk.sprite.id != 6 || me.canBuff)) {
                                    boolean skip = false;
                                    int currentTime = (int)(System.currentTimeMillis() / 1000L);
                                    for (int t = 0; t < me.buffs.size(); ++t) {
                                        Buff buff;
                                        // Id 58 is also blocked by any live buff of category 7.
                                        if ((buff = (Buff)me.buffs.elementAt(t)) != null && (buff.template.buffId == sk.sprite.buffId || (sk.sprite.id == 58 && buff.template.category == 7)) && buff.duration - (currentTime - buff.startTime) >= 2) {
                                            skip = true;
                                        }
                                    }
                                    if (skip) {
                                        shouldSkip = true;
                                    }
                                } else {
                                    shouldSkip = true;
                                }
                            } else if ((sk.sprite.type == 3 && curTarget != null && curTarget.tier == 0 && curTarget.hp > curTarget.maxHp / 2)
                                    ? (sk.sprite.id == 4 && (!Player.usePotion || me.hp >= me.maxHp * Player.hpThreshold / 100))
                                    : (sk.sprite.id != 7 && sk.sprite.id != 16 && sk.sprite.id != 25 && sk.sprite.id != 34 && sk.sprite.id != 43
                                        || curTarget == null
                                        || curTarget.tier == 0 && curTarget.hp < curTarget.maxHp / 2
                                        || (sk.sprite.id == 7 || sk.sprite.id == 16) && curTarget.hasDebuff
                                        || (sk.sprite.id == 25 || sk.sprite.id == 34) && !curTarget.canSlow
                                        || sk.sprite.id == 43 && !curTarget.canStun)) {
                                shouldSkip = true;
                            }
                            if (!shouldSkip) {
                                skillToUse = sk;
                                sleep(500L);
                                break;
                            }
                        }
                    }
                }
            }
            // The skill fires 100 ms after its cooldown ends. A buff fires on the hero; otherwise
            // a player target is tried before the monster target.
            if (System.currentTimeMillis() - skillToUse.startTime >= skillToUse.duration + 100L) {
                boolean hitSomething = false;
                if (skillToUse.sprite.type == 2) {
                    setSkill(skillToUse.sprite.id);
                    Network.getInstance().useBuff();
                    hitSomething = true;
                } else if (Settings.autoPk && curPlayer != null && !isTargetDead(curPlayer) && (isUrgentTarget || canAttack(me, curPlayer))) {
                    // Reach is the skill's box plus 30 on each axis. Beyond it, type 1 and 3
                    // skills chase an urgent target, at most once per 1.5 s.
                    if (isUrgentTarget && (skillToUse.sprite.type == 1 || skillToUse.sprite.type == 3) && (MathUtil.abs(me.x - curPlayer.x) > skillToUse.baseX + 30 || MathUtil.abs(me.y - curPlayer.y) > skillToUse.baseY + 30) && System.currentTimeMillis() - lastTeleportTime > 1500L) {
                        moveToPlayer(curPlayer);
                        lastTeleportTime = System.currentTimeMillis();
                    }
                    // An urgent target that is not grouped with the hero and not on side 3 either
                    // gets a revenge request or puts the connection in mode 3. pkSwitchedOn marks
                    // this so the mode is later set back to 0.
                    if (isUrgentTarget && curPlayer.groupId != me.id && curPlayer.side != 3) {
                        if (Settings.autoRevenge) {
                            Network.getInstance().sendTargetPlayerIndex(curPlayer.id);
                            sleep(500L);
                        } else {
                            Network.getInstance().setMode(3);
                        }
                        pkSwitchedOn = true;
                    }
                    int baseX = skillToUse.baseX;
                    int baseY = skillToUse.baseY;
                    // The chosen player goes first. Then come other attackable players inside the
                    // skill's box around them, then monsters in the same box that pass the
                    // filters, until maxTargets is reached.
                    targetMonsters.removeAllElements();
                    targetPlayers.removeAllElements();
                    targetPlayers.addElement(curPlayer);
                    // The primary target counts toward the skill's target limit.
                    for (int s = 0; s < Alerts.playerList.size() && targetMonsters.size() + targetPlayers.size() < skillToUse.maxTargets; ++s) {
                        Player aoePlayer;
                        if ((aoePlayer = (Player)Alerts.playerList.elementAt(s)).hp > 0 && aoePlayer.state != 14 && aoePlayer.state != 5 && aoePlayer.state != 15 && !aoePlayer.equals(curPlayer) && (aoePlayer.side == 3 || me.side == 3 || (aoePlayer.side == 1 && me.side == 1) || (me.groupId >= 0 && me.groupId == aoePlayer.id) || (me.allyId >= 0 && me.allyId == aoePlayer.id) || aoePlayer.groupId == me.id) && !Settings.isOwnOrPartyMember(aoePlayer.name) && curPlayer.x - baseX <= aoePlayer.x && aoePlayer.x <= curPlayer.x + baseX && curPlayer.y - baseY <= aoePlayer.y && aoePlayer.y <= curPlayer.y + baseY) {
                            targetPlayers.addElement(aoePlayer);
                        }
                    }
                    for (int s = 0; s < Alerts.monsterList.size() && targetMonsters.size() + targetPlayers.size() < skillToUse.maxTargets; ++s) {
                        Monster aoeMonster;
                        if ((aoeMonster = (Monster)Alerts.monsterList.elementAt(s)).status != 0 && aoeMonster.status != 1 && curPlayer.x - baseX <= aoeMonster.x && aoeMonster.x <= curPlayer.x + baseX && curPlayer.y - baseY <= aoeMonster.y && aoeMonster.y <= curPlayer.y + baseY && checkFlags(aoeMonster.tier, flags) && (targetId == -1 || aoeMonster.typeId == targetId)) {
                            targetMonsters.addElement(aoeMonster);
                        }
                    }
                    setSkill(skillToUse.sprite.id);
                    Network.getInstance().sendAttack(targetMonsters, targetPlayers, 2);
                    hitSomething = true;
                } else if (curTarget != null && (targetId == -1 || curTarget.typeId == targetId) && checkFlags(curTarget.tier, flags)) {
                    // When the monster is out of reach, the target is cleared so the next turn
                    // searches and moves again.
                    if ((skillToUse.sprite.type == 1 || skillToUse.sprite.type == 3) && (MathUtil.abs(me.x - curTarget.x) > skillToUse.baseX + 30 || MathUtil.abs(me.y - curTarget.y) > skillToUse.baseY + 30)) {
                        me.targetMonster = null;
                    } else {
                        int baseX = skillToUse.baseX;
                        int baseY = skillToUse.baseY;
                        targetMonsters.removeAllElements();
                        targetPlayers.removeAllElements();
                        targetMonsters.addElement(curTarget);
                        // Extra monsters come from a fixed 100 by 50 box around the target, not
                        // from the skill's box. Players fill any remaining room: with maxTargets
                        // 5, that is the target plus up to four more.
                        for (int s = 0; s < Alerts.monsterList.size() && targetMonsters.size() + targetPlayers.size() < skillToUse.maxTargets; ++s) {
                            Monster aoeMonster;
                            if ((aoeMonster = (Monster)Alerts.monsterList.elementAt(s)).status != 0 && aoeMonster.status != 1 && !aoeMonster.equals(curTarget) && curTarget.x - 100 <= aoeMonster.x && aoeMonster.x <= curTarget.x + 100 && curTarget.y - 50 <= aoeMonster.y && aoeMonster.y <= curTarget.y + 50 && checkFlags(aoeMonster.tier, flags) && (targetId == -1 || aoeMonster.typeId == targetId)) {
                                targetMonsters.addElement(aoeMonster);
                            }
                        }
                        for (int s = 0; s < Alerts.playerList.size() && targetMonsters.size() + targetPlayers.size() < skillToUse.maxTargets; ++s) {
                            Player aoePlayer;
                            if ((aoePlayer = (Player)Alerts.playerList.elementAt(s)).hp > 0 && aoePlayer.state != 14 && aoePlayer.state != 5 && aoePlayer.state != 15 && (aoePlayer.side == 3 || me.side == 3 || (aoePlayer.side == 1 && me.side == 1) || (me.groupId >= 0 && me.groupId == aoePlayer.id) || (me.allyId >= 0 && me.allyId == aoePlayer.id) || aoePlayer.groupId == me.id) && !Settings.isOwnOrPartyMember(aoePlayer.name) && curTarget.x - baseX <= aoePlayer.x && aoePlayer.x <= curTarget.x + baseX && curTarget.y - baseY <= aoePlayer.y && aoePlayer.y <= curTarget.y + baseY) {
                                targetPlayers.addElement(aoePlayer);
                            }
                        }
                        setSkill(skillToUse.sprite.id);
                        Network.getInstance().sendAttack(targetMonsters, targetPlayers, 1);
                        hitSomething = true;
                    }
                }
                if (hitSomething) {
                    // The cooldown restarts only when something fired. The cast animation is
                    // skipped while skillPaused is set. lastAttackTime feeds the 1 s and 5 s
                    // timers.
                    skillToUse.startTime = System.currentTimeMillis();
                    skillToUse.flashing = true;
                    if (!Settings.skillPaused) {
                        me.castSkill(Alerts.skillCodes[skillToUse.sprite.id], 0);
                    }
                    lastAttackTime = System.currentTimeMillis();
                }
            }
        }
    }
    
    /** Returns true if a drop worth picking up lies within the pickup range. */
    protected boolean hasDropNearby() {
        if (this instanceof ChildBot || Settings.attractItems) {
            return false;
        }
        Player me = Player.current();
        // A negative pickupRange means no distance limit.
        int radius = (Settings.pickupRange < 0) ? -1 : Settings.pickupRange;
        for (int i = 0; i < Alerts.itemList.size(); ++i) {
            ItemDrop drop;
            // Category 19 and item 218 for job 1 count without the pickup list. Listed drops need
            // more than two free slots, or dropFlag with the same item already carried. The threat
            // check uses the drop's spawn point.
            if (!(drop = (ItemDrop)Alerts.itemList.elementAt(i)).picked && ((me.job.id == 1 && drop.info.id == 218) || drop.info.category == 19 || (Settings.shouldPickUp(drop.info) && (Player.freeSlots() > 2 || (drop.info.dropFlag && Player.hasItem(drop.info.id))))) && (radius < 0 || MathUtil.distance(me.x, me.y, drop.x, drop.y) < radius) && !hasNearbyPlayer(drop.spawnX, drop.spawnY)) {
                return true;
            }
        }
        return false;
    }
    
    /** Collects nearby item drops that match pickup list or filter criteria. */
    protected final void collectDrops(int itemId) {
        if (Settings.attractItems) {
            return;
        }
        Player me = Player.current();
        if (hasStunEffect()) {
            return;
        }
        pendingTargets.removeAllElements();
        // Avoidance for drops uses flags built from the hero's toggles, not the caller's flags.
        int flags = buildFlags(Player.pickLowestHp, Player.lockEnabled, Player.hasCycle);
        for (int i = 0; i < Alerts.itemList.size(); ++i) {
            ItemDrop drop;
            // Here category 19 needs the pickup list or itemId like any other drop, and only lifts
            // the free-slot condition. The threat check uses the drop's current position.
            if (!(drop = (ItemDrop)Alerts.itemList.elementAt(i)).picked && ((me.job.id == 1 && drop.info.id == 218) || ((Settings.shouldPickUp(drop.info) || drop.info.id == itemId) && (Player.freeSlots() > 2 || drop.info.category == 19 || (drop.info.dropFlag && Player.hasItem(drop.info.id))))) && !isNearAvoidedMonster(flags, drop.x, drop.y) && !hasNearbyPlayer(drop.x, drop.y) && (Settings.pickupRange < 0 || MathUtil.distance(me.x, me.y, drop.x, drop.y) < Settings.pickupRange)) {
                pendingTargets.addElement(drop);
            }
        }
        if (pendingTargets.size() > 0) {
            int originX = me.x;
            int originY = me.y;
            Monster savedTarget = me.targetMonster;
            int i = 0;
            pickLoop:
            while (i < pendingTargets.size()) {
                ItemDrop drop = (ItemDrop)pendingTargets.elementAt(i);
                Player.moveTo(drop.x, MapState.groundAt(drop.x, drop.y));
                me.pendingDropItem = drop;
                int retries = 0;
                // Each drop gets up to four pickup requests, ending early once its state is 2 or
                // it is marked picked, or when the short wait returns true.
                while (retries < 4 && drop.state != 2 && !drop.picked) {
                    Network.getInstance().sendPickup(drop.dropId);
                    if (AutoFlags.waitShortly()) {
                        break;
                    }
                    // A nearby tracked player or the hero's death ends the whole run. The walk
                    // back to the start and the target restore below still happen.
                    if (hasNearbyPlayer(me.x, me.y) || me.hp <= 0) {
                        // Abort the whole pickup run when threatened or dead
                        break pickLoop;
                    }
                    ++retries;
                }
                // Every drop that finishes its attempts is marked picked whether or not the pickup
                // succeeded, so later passes skip it.
                drop.picked = true;
                drop.pickTime = System.currentTimeMillis();
                ++i;
            }
            Player.moveTo(originX, originY);
            me.targetMonster = savedTarget;
        }
    }
    
    /** Returns true if the player is hurt and carries a buff of category 12. */
    protected static boolean hasStunEffect() {
        Player me;
        // Only a hero with canBuff set and below full HP is checked, so at full HP this is false.
        // runAutoAction and collectDrops skip their turn while it is true.
        if ((me = Player.current()).canBuff && me.hp < me.maxHp) {
            for (int i = 0; i < me.buffs.size(); ++i) {
                Buff buff;
                if ((buff = (Buff)me.buffs.elementAt(i)) != null && buff.template.category == 12) {
                    return true;
                }
            }
        }
        return false;
    }
    
    /** Runs one step of the mode's own logic. */
    protected abstract void runCycle();
    
    public String toString() {
        return "";
    }
    
    public static void _cinitclone() {
        lastMoveTime = 0L;
        lockX = 0;
        lockY = 0;
        // Fresh empty lists, a cleared lock and zeroed timers. activeSkill and waiting are left as
        // they are.
        monsters = new ObjectList();
        players = new ObjectList();
        cycleIndex = 0;
        targetMonsters = new ObjectList();
        targetPlayers = new ObjectList();
        lastWindowTime = 0L;
        lastWarningTime = 0L;
        pendingTargets = new ObjectList();
        nameScreen = new NameListScreen();
    }
    
    
    public static void initStatics() {
        // Registers with NHQuyet, then rebuilds the statics through _cinitclone.
        NHQuyet.regClass(28);
        _cinitclone();
    }
    
    public static void _clears() {
        // Nulls every static list. Any method that reads monsters, players, the target lists or
        // pendingTargets throws until initStatics runs again.
        lastMoveTime = 0L;
        lockX = 0;
        lockY = 0;
        activeSkill = null;
        waiting = false;
        monsters = null;
        players = null;
        cycleIndex = 0;
        targetMonsters = null;
        targetPlayers = null;
        lastWindowTime = 0L;
        lastWarningTime = 0L;
        pendingTargets = null;
        nameScreen = null;
    }
    
    public static void clearStatics() {
        // Performs the same reset as _clears.
        lastMoveTime = 0L;
        lockX = 0;
        lockY = 0;
        activeSkill = null;
        waiting = false;
        monsters = null;
        players = null;
        cycleIndex = 0;
        targetMonsters = null;
        targetPlayers = null;
        lastWindowTime = 0L;
        lastWarningTime = 0L;
        pendingTargets = null;
        nameScreen = null;
    }
}
