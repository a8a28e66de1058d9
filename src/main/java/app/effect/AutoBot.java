/*
 * Runs an automated character that picks monsters or players to attack, hops between zones and
 * maps, gathers dropped items and fires skills by sending requests through ActionSender. Static
 * state is shared by every instance and by the static helpers: the tracked special-monster and
 * player lists, the focus point, the selected-target vectors and the time of the last zone switch.
 * The static initializer builds that state through cinitclone, and clears nulls it again. A
 * subclass calls reset when a run starts and supplies tick, which combines travelTo, autoAttack,
 * findBestTarget and moveToNearbyObject. handleServerPacket feeds server replies back into the
 * same fields, for example moving currentZone on when the server reports a full zone.
 */
package app.effect;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Subclasses supply tick. Instance fields hold one run's travel target and the positions where
 * movement last started; static fields are shared by all instances.
 */
public abstract class AutoBot {
   /**
    * Time of the last zone change sent by moveToZone or nextZone. Both refuse a new change within
    * 5 s when item 37 or 35 is in the bag, and within 10 s otherwise.
    */
   private static long lastZoneSwitch;
   /**
    * When true and Session.followName is set, only the character whose name equals followName may
    * switch zones. A party leader also announces each new zone by chat.
    */
   public boolean partyMode;
   /**
    * Set to -1 by reset. findBestTarget sets it to GameState.findNextMap when zoneBlocked and no
    * target is left. Values 157 to 159 make findBestTarget take the first elite it finds.
    */
   public int targetMap;
   /**
    * Set to -1 by reset and written by nextZone, cycleZone and travelTo. handleServerPacket moves
    * it on when the server says the zone is full.
    */
   public int currentZone;
   /**
    * When true, buildFlags returns -1 so every stage is wanted. findBestTarget then ranks by row
    * and column and moves to the next map instead of cycling zones.
    */
   public boolean zoneBlocked;
   /**
    * Local position when moveToMonster last accepted a target; the older value is shifted into
    * prevX/prevY first. Both are set to -1 when a blocked map runs out of targets.
    */
   public int savedX;
   public int savedY;
   /**
    * Point autoAttack walks back to after a dodge that leaves no replacement target; cycleFocus
    * also writes it before moving to a waypoint.
    */
   private int prevX;
   private int prevY;
   /**
    * regionId, lastRefresh and startMillis are snapshots taken by reset from the local player and
    * the clock.
    */
   public int regionId;
   /**
    * Remembered map point near a stage-2 monster, with (0,0) meaning unset. isNearAvoidedMonster
    * keeps an 80-unit square around it off limits, and autoAttack clears it inside a daily time
    * window.
    */
   public static int focusX;
   public static int focusY;
   public long lastRefresh;
   public long startMillis;
   /**
    * Cleared to null by reset.
    */
   public AutoBot linkedAction;
   /**
    * Chosen by reset. Its maxTargets caps the neighbour count in findBestTarget, and it is the
    * skill autoAttack fires unless a buff or special skill is picked over it.
    */
   public static Skill activeSkill;
   public static boolean skipWait;
   /**
    * Tracked special monsters, filled by addMonsterTarget and pruned by isNearAvoidedMonster once
    * their hp is 0 or less, their state is 0 or their stage is 0.
    */
   public static EntityVector monsterList;
   /**
    * Players of type 3 or whose leaderId is the local player's id. hasNearbyPlayer treats each
    * live one as a 300-unit keep-away point.
    */
   private static EntityVector playerList;
   /**
    * Used by travelTo as the zone to enter when the destination map is flagged.
    */
   public static int stateCounter;
   /**
    * Rebuilt by autoAttack before every attack request; sendTargets turns the two vectors into
    * HitTarget entries, monsters first.
    */
   public static EntityVector selectedMonsters;
   public static EntityVector selectedPlayers;
   /**
    * Stamped whenever autoAttack fires a skill. autoAttack re-searches for a target once 5 s pass
    * without a skill, and findBestTarget will not change map or zone within 1 s of one.
    */
   protected long lastSkillTime = 0L;
   /**
    * Limits autoAttack's approach walks toward a player target to one every 1.5 s.
    */
   protected long lastMoveTime = 0L;
   /**
    * Limits use of item 257 to one attempt every 5 s.
    */
   private long lastHealTime = 0L;
   /**
    * Set when attack mode 3 is sent; autoAttack sends mode 0 and clears it once no player target
    * remains.
    */
   protected boolean attackPending = false;
   /**
    * Last skill id sent by selectSkill; -1 means none has been sent yet.
    */
   private int selectedSkill = -1;
   /**
    * Time selectSkill last resent the active skill, so a repeat goes out at most once a minute.
    */
   private long lastReminderTime = 0L;
   /**
    * Time autoAttack last cleared the focus point; it clears it again only after 400 s.
    */
   public static long lastResetTime;
   public static long lastWarningTime;
   /**
    * Scratch list rebuilt on each moveToNearbyObject call.
    */
   private static EntityVector reachableList;
   public static IdListScreen avoidList;
   /**
    * Reused by handleServerPacket; each packet gets a fresh stream over its own bytes.
    */
   private ByteArrayInputStream byteInput;
   private DataInputStream dataInput;

   /**
    * Elites always pass the outer test. Other monsters need a nonzero state, a stage other than 3
    * and a maxHp that differs from the base hp. A non-elite still at stage 0 is then classed by
    * maxHp: exactly 10 times base gives stage 1, and 100 times base or type 89 gives stage 2;
    * anything else returns without adding. With base 500, maxHp 5000 gives stage 1, 50000 gives
    * stage 2 and 2000 adds nothing. contains keeps duplicates out.
    */
   public static void addMonsterTarget(Monster monster) {
      if (monster.elite || monster.state != 0 && monster.stage != 3 && monster.maxHp != monster.getInfo().baseHp) {
         if (!monster.elite && monster.stage == 0) {
            if (monster.maxHp == 10 * monster.getInfo().baseHp) {
               monster.stage = 1;
            } else {
               if (monster.maxHp != 100 * monster.getInfo().baseHp && monster.typeId != 89) {
                  return;
               }

               monster.stage = 2;
            }
         }

         if (!monsterList.contains(monster)) {
            monsterList.addElement(monster);
         }
      }

   }

   public static void removeMonsterTarget(Monster monster) {
      monsterList.removeElement(monster);
   }

   public static void clearMonsterTargets() {
      monsterList.removeAllElements();
   }

   /**
    * Keeps playerList in step with a player's current type and leader: the player is dropped when
    * neither type 3 nor a leaderId equal to the local id holds, and added when either does. The
    * local player is never tracked.
    */
   public static void updatePlayerTarget(Player player) {
      if (player != Player.localPlayer()) {
         if (playerList.contains(player)) {
            if (player.type != 3 && player.leaderId != Player.localPlayer().id) {
               playerList.removeElement(player);
            }
         } else if (player.type == 3 || player.leaderId == Player.localPlayer().id) {
            playerList.addElement(player);
            // A newly tracked player within 300 units on both axes during a pickup wait wakes the
            // waiter through ThreadSignals.notifyPickup.
            if (ThreadSignals.pickupWaiting && MathUtil.abs(Player.localPlayer().x - player.x) <= 300 && MathUtil.abs(Player.localPlayer().y - player.y) <= 300) {
               ThreadSignals.notifyPickup();
            }
         }
      }

   }

   public static void clearPlayerTargets() {
      playerList.removeAllElements();
   }

   /**
    * Needs a local player, since it reads region, timestamp, stage and skills from it.
    * Session.waypointIndex -1 makes autoAttack's next call start a fresh waypoint pass.
    */
   public void reset() {
      this.targetMap = -1;
      this.currentZone = -1;
      this.zoneBlocked = false;
      this.linkedAction = null;
      this.regionId = Player.localPlayer().region;
      this.lastRefresh = Player.localPlayer().timeStamp;
      this.startMillis = System.currentTimeMillis();
      this.partyMode = false;
      Session.waypointIndex = -1;
      Session.cycleIndex = 0;
      // From stage 100 on, the skill at index 13 of the job's list replaces the default skill, but
      // only when the player actually has it.
      if (Player.localPlayer().stage >= 100 && Player.localPlayer().getSkill(Player.localPlayer().job.skillIds[13]) != null) {
         activeSkill = Player.localPlayer().getSkill(Player.localPlayer().job.skillIds[13]);
      } else {
         activeSkill = Player.localPlayer().defaultSkill;
      }

      // onReset runs last so an override sees every field already set.
      this.onReset();
   }

   /**
    * Base hook: clears skipWait.
    */
   protected void onReset() {
      skipWait = false;
   }

   /**
    * Status 15 is not counted as down here, so callers that also exclude it test it separately.
    */
   protected static boolean isPlayerDown(Player player) {
      if (player.hp <= 0 || player.status == 14 || player.status == 5) {
         return true;
      }

      return false;
   }

   protected static boolean isSelfDown() {
      return isPlayerDown(Player.localPlayer());
   }

   /**
    * Proceeds unless the current map is in 139-148 and the destination is outside that range, in
    * which case escape is called instead. For example, going from map 140 to 20 escapes, while
    * going from 140 to 145 or from 20 to 50 proceeds.
    */
   protected final void travelTo(int mapId, int zone, int x, int y) {
      if (mapId >= 139 && mapId <= 148 || GameState.mapId < 139 || GameState.mapId > 148) {
         // A flagged destination is swapped for map 23 with zone stateCounter and no coordinates.
         // Characters not of type 3 also switch to attack mode 3 and mark attackPending.
         if (GameState.isFlagged(mapId) && Player.localPlayer().level > 0) {
            mapId = 23;
            zone = stateCounter;
            y = -1;
            x = -1;
            if (Player.localPlayer().type != 3) {
               this.attackPending = true;
               ActionSender.instance().setMode(3);
            }
         }

         if (GameState.mapId != mapId) {
            // An unreachable map ends the call, after a 2 s pause if it is flagged. Otherwise the
            // pause is 2.5 s when a zone change will also follow and 250 ms when it will not.
            if (!GameState.isReachable(mapId)) {
               if (GameState.isFlagged(mapId)) {
                  sleep(2000L);
               }

               return;
            }

            if (zone >= -1 && GameState.zoneId != zone) {
               sleep(2500L);
            } else {
               sleep(250L);
            }
         }

         // Zone -1 enters the first configured cycle zone, or calls nextZone(-1). nextZone wraps
         // -1 to the last index, so the zone it picks is index 0 unless CircleBot or cycleNearest
         // rules apply. A zone below -1 skips zone changes altogether.
         if (zone == -1) {
            if (Session.zoneCycle) {
               Session.cycleIndex = 0;
               this.currentZone = Session.zoneIds[0];
               moveToZone(this.currentZone);
            } else {
               this.nextZone(zone);
            }
         } else if (zone >= 0) {
            moveToZone(zone);
         }

         // Only once in the wanted zone, with positive coordinates where both x and y differ from
         // the player's. Heal and assist bots walk straight there; others take the monster found
         // at that point.
         if (GameState.zoneId == this.currentZone && x > 0 && y > 0 && Player.localPlayer().x != x && Player.localPlayer().y != y) {
            if (this instanceof HealBot || this instanceof AssistBot) {
               Player.moveTo(x, y);
               return;
            }

            this.moveToMonster(findMonsterAt(x, y));
         }

      } else {
         escape();
      }
   }

   /**
    * An interruption is swallowed, so the caller just continues and the thread's interrupt status
    * is cleared.
    */
   public static void sleep(long millis) {
      try {
         Thread.sleep(millis);
      } catch (Exception ignored) {
      }

   }

   /**
    * Packet -24 carries a UTF message. When it equals one of two fixed server texts, currentZone
    * moves to the next index of zoneList, wrapping to 0 after the last one, or becomes -1 if no
    * list has been received. IOException from a short packet propagates, except in the 60/61
    * branch.
    */
   public final void handleServerPacket(byte packetId, byte[] data) throws IOException {
      String message;
      switch(packetId) {
      case -24:
         this.byteInput = new ByteArrayInputStream(data);
         this.dataInput = new DataInputStream(this.byteInput);
         message = this.dataInput.readUTF();
         if (message.equals("Khu v\u1ef1c n\u00e0y \u0111\u00e3 \u0111\u1ea7y") || message.equals("S\u1ed1 nh\u00f3m trong khu v\u1ef1c n\u00e0y \u0111\u00e3 \u0111\u1ea1t t\u1ed1i \u0111a.")) {
            if (GameCore.instance().zoneList != null) {
               if (this.currentZone >= GameCore.instance().zoneList.length - 1) {
                  this.currentZone = 0;
               } else {
                  ++this.currentZone;
               }
            } else {
               this.currentZone = -1;
            }
         }
      // Case -24 falls through to here and stops; no other case reaches this point.
      default:
         break;
      case -10:
         GameState.resetState();
         break;
      case 60:
      case 61:
         // The first int is the caster's id. When it is the local player, and mp exceeds the
         // default skill's cost, the cost is subtracted locally. Example: mp 100 with a cost of 30
         // becomes 70, while mp 30 with a cost of 30 stays 30.
         if (Player.localPlayer().defaultSkill != null) {
            this.byteInput = new ByteArrayInputStream(data);
            this.dataInput = new DataInputStream(this.byteInput);

            try {
               if (this.dataInput.readInt() == Player.localPlayer().id && Player.localPlayer().mp > Player.localPlayer().defaultSkill.manaCost) {
                  Player self = Player.localPlayer();
                  self.mp -= Player.localPlayer().defaultSkill.manaCost;
               }
            } catch (IOException ignored) {
            }
         }
      }

   }

   /**
    * Without item 37 or 35, the character steps 400 units sideways from the player with id 13 when
    * within 400 of it on both axes, then requests keeper zones. For example, that player at x 900
    * sends it to 500, and at x 300 to 700. With either item it moves to GameState.baseY on the
    * same x.
    */
   protected static void escape() {
      Player self = Player.localPlayer();
      Player guard;
      if (!Player.hasItem(37) && !Player.hasItem(35)) {
         if ((guard = GameCore.findPlayerById(13)) != null && Math.abs(guard.x - self.x) <= 400 && Math.abs(guard.y - self.y) <= 400) {
            Player.moveTo(guard.x > 400 ? guard.x - 400 : guard.x + 400, guard.y);
         }

         ActionSender.instance().requestKeeperZones();
      } else {
         Player.moveTo(self.x, GameState.baseY);
      }

      // Blocks for up to 5 s while hp stays positive, returning early if the character dies.
      long start = System.currentTimeMillis();

      while(self.hp > 0 && System.currentTimeMillis() - start < 5000L) {
         sleep(100L);
      }

   }

   /**
    * ThreadSignals.ready is true only across the send and the refresh. Tracked monsters are
    * dropped first because they belong to the state being reloaded.
    */
   protected static void restartAndRefresh() {
      monsterList.removeAllElements();
      skipWait = false;
      ThreadSignals.ready = true;
      ActionSender.instance().sendRestart();
      GameState.refresh();
      ThreadSignals.ready = false;
   }

   /**
    * Same sequence as restartAndRefresh but sends a refresh request instead of a restart.
    */
   protected static void softRefresh() {
      monsterList.removeAllElements();
      skipWait = false;
      ThreadSignals.ready = true;
      ActionSender.instance().sendRefresh();
      GameState.refresh();
      ThreadSignals.ready = false;
   }

   /**
    * Does nothing when already in the zone. Inside the cooldown it only sleeps 100 ms and returns
    * without switching, so callers must retry on a later tick.
    */
   protected static void moveToZone(int zone) {
      if (GameState.zoneId != zone) {
         int itemSlot;
         if ((itemSlot = Player.bagSlot(37)) == -1) {
            itemSlot = Player.bagSlot(35);
         }

         long cooldown = itemSlot != -1 ? 5000L : 10000L;
         if (System.currentTimeMillis() - lastZoneSwitch <= cooldown) {
            sleep(100L);
         } else {
            Player guard;
            // When the player with id 13 is present and not at status 15, a character without an
            // item first walks onto it if it is more than 22 units off. With no such player, a
            // switch happens only on maps 99, 103 and 134-137, and only with an item slot.
            if ((guard = GameCore.findPlayerById(13)) != null && guard.status != 15) {
               if (itemSlot == -1 && (Math.abs(guard.x - Player.localPlayer().x) > 22 || Math.abs(guard.y - Player.localPlayer().y) > 22)) {
                  Player.moveTo(guard.x, guard.y);
                  sleep(500L);
               }
            } else {
               if (GameState.mapId != 99 && GameState.mapId != 103 && GameState.mapId != 134 && GameState.mapId != 135 && GameState.mapId != 136 && GameState.mapId != 137) {
                  return;
               }

               if (itemSlot < 0) {
                  return;
               }
            }

            // itemSlot is -1 when walking to the player with id 13; the refresh and timestamp
            // follow only an actual send.
            ActionSender.instance().changeZone(zone, itemSlot);
            GameState.refresh();
            lastZoneSwitch = System.currentTimeMillis();
            sleep(200L);
         }
      }
   }

   /**
    * Only runs outside party mode, with no follow name set, or for the character named as the
    * leader. Every early exit copies GameState.zoneId into currentZone so the field matches the
    * zone actually occupied.
    */
   protected final void nextZone(int zone) {
      if (!this.partyMode || Session.followName == null || Player.localPlayer().name.equals(Session.followName)) {
         int itemSlot;
         if ((itemSlot = Player.bagSlot(37)) == -1) {
            itemSlot = Player.bagSlot(35);
         }

         long cooldown = itemSlot != -1 ? 5000L : 10000L;
         if (System.currentTimeMillis() - lastZoneSwitch <= cooldown) {
            this.currentZone = GameState.zoneId;
            sleep(100L);
         } else {
            Player guard;
            if ((guard = GameCore.findPlayerById(13)) != null && guard.status != 15) {
               if (itemSlot == -1 && (Math.abs(guard.x - Player.localPlayer().x) > 22 || Math.abs(guard.y - Player.localPlayer().y) > 22)) {
                  Player.moveTo(guard.x, guard.y);
                  sleep(500L);
               }
            } else {
               if (GameState.mapId != 99 && GameState.mapId != 103 && GameState.mapId != 134 && GameState.mapId != 135 && GameState.mapId != 136 && GameState.mapId != 137) {
                  this.currentZone = GameState.zoneId;
                  return;
               }

               if (itemSlot < 0) {
                  this.currentZone = GameState.zoneId;
                  return;
               }
            }

            // An item slot lets the zone list be fetched directly; otherwise keeper zones are
            // requested. The loop then polls for up to 50 × 100 ms = 5 s for zoneList.
            if (itemSlot != -1) {
               GameCore.instance().requestZones();
            } else {
               ActionSender.instance().requestKeeperZones();
            }

            for(int attempt = 0; attempt < 50; ++attempt) {
               sleep(100L);
               if (GameCore.instance().zoneList != null) {
                  break;
               }
            }

            if (GameCore.instance().zoneList == null) {
               this.currentZone = GameState.zoneId;
               return;
            }

            int targetZone = -1;
            // Out-of-range input wraps: a negative zone becomes the last index and one past the
            // end becomes 0, so the default step below lands on index 0 in both cases.
            if (zone < 0) {
               zone = GameCore.instance().zoneList.length - 1;
            } else if (zone >= GameCore.instance().zoneList.length) {
               zone = 0;
            }

            // CircleBot jumps to the next multiple of 5. With 20 zones, zone 7 gives (7/5+1)*5 =
            // 10, and zone 17 gives 20 % 20 = 0. Otherwise the plain step is zone+1 modulo the
            // list length.
            if (this instanceof CircleBot) {
               targetZone = (zone / 5 + 1) * 5 % GameCore.instance().zoneList.length;
            } else if (!Player.cycleNearest) {
               targetZone = (zone + 1) % GameCore.instance().zoneList.length;
            } else {
               // pick the zone with the lowest value in the zone list
               int lowest = -1;

               // Scans every index after zone, wrapping round but excluding zone itself; the first
               // of equal lowest values wins. With a single-entry list the loop body never runs
               // and targetZone stays -1.
               for(int candidate = (zone + 1) % GameCore.instance().zoneList.length; candidate != zone; candidate = (candidate + 1) % GameCore.instance().zoneList.length) {
                  if (lowest == -1 || GameCore.instance().zoneList[candidate] < lowest) {
                     targetZone = candidate;
                     lowest = GameCore.instance().zoneList[candidate];
                  }
               }
            }

            ActionSender.instance().changeZone(targetZone, itemSlot);
            this.currentZone = targetZone;
            GameState.refresh();
            // The leader posts the chosen zone number in chat so party members can follow.
            if (this.leadsParty()) {
               ActionSender.instance().sendChat(new StringBuffer("khu ").append(targetZone).toString());
            }

            lastZoneSwitch = System.currentTimeMillis();
            sleep(500L);
         }
      }
   }

   /**
    * Type 202 in state 8 is always rejected; a negative typeId accepts any type.
    */
   private static boolean matchesMonster(Monster monster, int typeId) {
      if (monster.typeId == 202 && monster.state == 8) {
         return false;
      } else if (typeId >= 0 && monster.typeId != typeId) {
         return false;
      } else {
         return true;
      }
   }

   /**
    * Negative flags accept every stage. Otherwise stage s is wanted only when bit 1<<s is set, for
    * stages 0 to 3. Flags 5 accept stages 0 and 2 and reject 1. Any stage outside 0 to 3 is
    * rejected.
    */
   private static boolean isStageWanted(int stage, int flags) {
      if (flags >= 0 && (stage != 0 || (flags & 1) <= 0) && (stage != 1 || (flags & 2) <= 0) && (stage != 2 || (flags & 4) <= 0) && (stage != 3 || (flags & 8) <= 0)) {
         return false;
      } else {
         return true;
      }
   }

   /**
    * Bits 1, 2 and 4 line up with stages 0, 1 and 2 in isStageWanted; bit 8 is never set here. The
    * -1 returned when blocked also makes shouldSkipMonster skip nothing.
    */
   public final int buildFlags(boolean normal, boolean elite, boolean boss) {
      if (this.zoneBlocked) {
         return -1;
      } else {
         int flags = 0;
         if (normal) {
            flags = 1;
         }

         if (elite) {
            flags |= 2;
         }

         if (boss) {
            flags |= 4;
         }

         return flags;
      }
   }

   /**
    * Statuses 14, 5 and 15 are never attackable. Otherwise attack is allowed when either side is
    * type 3, both are type 1, or one is type 4 and the other type 5. Leader and follow links also
    * allow it, and the local side's ids must be non-negative for its own links to count.
    */
   protected static boolean canAttackPlayer(Player self, Player other) {
      if (other.status != 14 && other.status != 5 && other.status != 15 && (other.type == 3 || self.type == 3 || other.type == 1 && self.type == 1 || other.type == 5 && self.type == 4 || other.type == 4 && self.type == 5 || self.leaderId >= 0 && self.leaderId == other.id || self.followId >= 0 && self.followId == other.id || other.leaderId >= 0 && other.leaderId == self.id)) {
         return true;
      }

      return false;
   }

   /**
    * On maps 35 and 37, some fixed monster positions are approached from a nearby spot; for
    * example, on map 35 a monster at (1428,528) is approached at (1452,552).
    */
   protected final void moveToMonster(Monster monster) {
      if (monster != null) {
         int destX = monster.mapX;
         int destY = monster.mapY;
         Player self = Player.localPlayer();
         if (GameState.mapId == 35) {
            if (monster.mapX == 1428 && monster.mapY == 528) {
               destX = 1452;
               destY = 552;
            } else if (monster.mapX == 1284 && monster.mapY == 528) {
               destX = 1308;
               destY = 552;
            } else if (monster.mapX == 1836 && monster.mapY == 648) {
               destX = 1812;
               destY = 672;
            }
         } else if (GameState.mapId == 37) {
            if (monster.mapX != 876 && monster.mapX != 900 || monster.mapY != 408) {
               if (monster.mapX != 828 && monster.mapX != 852 || monster.mapY != 360) {
                  if (monster.mapX != 924 && monster.mapX != 876 || monster.mapY != 624) {
                     if (monster.mapX == 732 && monster.mapY == 600 || monster.mapX == 756 && monster.mapY == 576) {
                        destX = 756;
                        destY = 600;
                     }
                  } else {
                     destX = 924;
                     destY = 648;
                  }
               } else {
                  destX = 852;
                  destY = 384;
               }
            } else {
               destX = 900;
               destY = 432;
            }
         }

         // Player.canReach decides. On success the old saved position shifts into prev, the
         // current one is saved and the monster becomes pendingMonster; on failure pendingMonster
         // is cleared.
         if (Player.canReach(destX, destY)) {
            this.prevX = this.savedX;
            this.prevY = this.savedY;
            this.savedX = self.x;
            this.savedY = self.y;
            self.pendingMonster = monster;
            sleep(250L);
         } else {
            self.pendingMonster = null;
         }
      }

   }

   /**
    * The y coordinate is passed through GameState.fitY before moving, and the player is stored as
    * the local target.
    */
   protected static void moveToPlayer(Player player) {
      if (player != null) {
         Player self = Player.localPlayer();
         Player.moveTo(player.x, GameState.fitY(player.x, player.y));
         self.targetPlayer = player;
         sleep(100L);
      }

   }

   /**
    * server.index is 1-based, since entry data comes from serverInfos[index-1]. With both vectors
    * empty, the player's existing targets are left untouched.
    */
   public static void sendTargets(ServerEntry server) {
      if (selectedMonsters.size() > 0 || selectedPlayers.size() > 0) {
         HitTarget[] entries = new HitTarget[selectedMonsters.size() + selectedPlayers.size()];

         for(int index = 0; index < selectedMonsters.size(); ++index) {
            entries[index] = new HitTarget();
            entries[index].data = GameCore.serverInfos[server.index - 1];
            entries[index].target = (Monster)selectedMonsters.elementAt(index);
         }

         for(int index = 0; index < selectedPlayers.size(); ++index) {
            entries[index + selectedMonsters.size()] = new HitTarget();
            entries[index + selectedMonsters.size()].data = GameCore.serverInfos[server.index - 1];
            entries[index + selectedMonsters.size()].owner = (Player)selectedPlayers.elementAt(index);
         }

         // With two or more entries, a chain effect starts at the first entry and runs through at
         // most six more. The loop breaks right after adding index 6, so indices 1 to 6 are drawn.
         if (entries.length > 1) {
            Point origin = new Point();
            if (entries[0].target != null) {
               origin = new Point(entries[0].target.x, entries[0].target.y);
            } else if (entries[0].owner != null) {
               origin = new Point(entries[0].owner.x, entries[0].owner.y);
            }

            EntityVector path = new EntityVector();

            for(int index = 1; index < entries.length; ++index) {
               if (entries[index].target != null) {
                  path.addElement(new Point(entries[index].target.x, entries[index].target.y));
               } else if (entries[index].owner != null) {
                  path.addElement(new Point(entries[index].owner.x, entries[index].owner.y));
               }

               if (index > 5) {
                  break;
               }
            }

            ChainEffect.spawn(path, origin, Player.localPlayer().getPathFlags());
         }

         Player.localPlayer().targets = entries;
      }

   }

   /**
    * True in party mode when the first friend in the list is the local player.
    */
   private boolean leadsParty() {
      if (this.partyMode && GameCore.friends.size() > 0 && ((Friend)GameCore.friends.firstElement()).id == Player.localPlayer().id) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Advances round the configured zone list: with three ids and cycleIndex 2 the next index is 0.
    * Without a configured list it falls back to nextZone from the current zone.
    */
   private void cycleZone() {
      if (Session.zoneCycle) {
         Session.cycleIndex = (Session.cycleIndex + 1) % Session.zoneIds.length;
         this.currentZone = Session.zoneIds[Session.cycleIndex];
         moveToZone(this.currentZone);
         if (this.leadsParty()) {
            ActionSender.instance().sendChat(new StringBuffer("khu ").append(this.currentZone).toString());
         }
      } else {
         this.nextZone(GameState.zoneId);
      }

   }

   /**
    * Stage 3 is never skipped. Elites are skipped unless both bits 2 and 4 are set; stage 1 needs
    * bit 2 and stage 2 needs bit 4. With flags 2, an elite or a stage-2 monster is skipped while
    * stage 1 is kept.
    */
   private static boolean shouldSkipMonster(Monster monster, int flags) {
      if (monster.stage == 3) {
         return false;
      } else if (!monster.elite || (flags & 6) == 6) {
         if (monster.stage == 1 && (flags & 2) == 0) {
            return true;
         } else if (monster.stage == 2 && (flags & 4) == 0) {
            return true;
         } else {
            return false;
         }
      } else {
         return true;
      }
   }

   // true when (x, y) lies near a tracked monster the flags exclude, or near the remembered focus point
   private static boolean isNearAvoidedMonster(int flags, int x, int y) {
      // Flags of 4 or more turn avoidance off entirely. The -1 from buildFlags is below 4, but
      // shouldSkipMonster skips nothing for it.
      if (flags >= 4) {
         return false;
      } else {
         Monster monster;
         int index;
         // With no focus set, the list is pruned while scanning, and the index steps back after
         // each removal so the next element is not missed. A live stage-2 monster becomes the
         // focus when flagAuto is on and flagItem is off. This scan still checks only the 100-unit
         // squares, since the branch was chosen before the focus was set.
         if (focusX == 0 && focusY == 0) {
            for(index = 0; index < monsterList.size(); ++index) {
               if ((monster = (Monster)monsterList.elementAt(index)).stage != 0 && monster.hp > 0 && monster.state != 0) {
                  if (!Player.flagItem && Player.flagAuto && monster.stage == 2) {
                     focusX = monster.mapX;
                     focusY = monster.mapY;
                     GameCore.showMessage("Th\u00eam v\u1ecb tr\u00ed Th\u1ee7 l\u0129nh");
                  }

                  if (shouldSkipMonster(monster, flags) && MathUtil.abs(x - monster.mapX) <= 100 && MathUtil.abs(y - monster.mapY) <= 100) {
                     return true;
                  }
               } else {
                  monsterList.removeElement(monster);
                  --index;
               }
            }
         } else {
            for(index = 0; index < monsterList.size(); ++index) {
               if ((monster = (Monster)monsterList.elementAt(index)).stage != 0 && monster.hp > 0 && monster.state != 0) {
                  // This reduces to: a live stage-2 monster standing anywhere other than the focus
                  // point clears the focus.
                  if ((!shouldSkipMonster(monster, flags) || monster.mapX != focusX || monster.mapY != focusY || monster.stage != 2 || focusX == 0 && focusY == 0) && (monster.mapX != focusX || monster.mapY != focusY) && (focusX != 0 || focusY != 0) && monster.stage == 2) {
                     focusX = 0;
                     focusY = 0;
                  }
               } else {
                  monsterList.removeElement(monster);
                  --index;
               }
            }

            // Only a surviving focus blocks, within 80 units on both axes.
            if ((focusX != 0 || focusY != 0) && MathUtil.abs(x - focusX) <= 80 && MathUtil.abs(y - focusY) <= 80) {
               return true;
            }
         }

         return false;
      }
   }

   /**
    * A fixed GMT+7 offset, so the daily window in autoAttack does not follow the device's time
    * zone.
    */
   public static Calendar getGmt7Time() {
      return Calendar.getInstance(TimeZone.getTimeZone("GMT+7"));
   }

   /**
    * Active only with Session avoidance on and never for CircleBot. Tracked players that are down
    * are ignored.
    */
   private boolean hasNearbyPlayer(int x, int y) {
      if (Player.avoidPlayers && !(this instanceof CircleBot)) {
         for(int index = 0; index < playerList.size(); ++index) {
            Player player;
            if (!isPlayerDown(player = (Player)playerList.elementAt(index)) && MathUtil.abs(x - player.x) <= 300 && MathUtil.abs(y - player.y) <= 300) {
               return true;
            }
         }

         return false;
      } else {
         return false;
      }
   }

   /**
    * The search box is halfWidth+10 each side. Upward it is halfHeight, plus 40 more for job
    * classes 0, 1, 3 and 5; downward it is halfHeight capped at 30. Example: halfWidth 20,
    * halfHeight 50, class 0 gives x±30 and y from y-90 to y+30. Within the box, states 0 and 1 are
    * excluded, the nearest by the larger axis distance wins, and the first of any ties is kept.
    */
   protected static Monster findMonsterAt(int x, int y) {
      Monster nearest = null;
      Player self = Player.localPlayer();
      int minX = x - self.halfWidth() - 10;
      int maxX = x + self.halfWidth() + 10;
      int minY = y - self.halfHeight() - (self.job.classId != 0 && self.job.classId != 1 && self.job.classId != 3 && self.job.classId != 5 ? 0 : 40);
      int maxY = y + self.halfHeight();
      if (maxY > y + 30) {
         maxY = y + 30;
      }

      int bestDistance = -1;

      for(int index = 0; index < GameCore.monsters.size(); ++index) {
         Monster monster = (Monster)GameCore.monsters.elementAt(index);
         int dx = Math.abs(x - monster.x);
         int dy = Math.abs(y - monster.y);
         int distance = dx > dy ? dx : dy;
         if (minX <= monster.x && monster.x <= maxX && minY <= monster.y && monster.y <= maxY && monster.state != 0 && monster.state != 1 && (bestDistance == -1 || distance < bestDistance)) {
            nearest = monster;
            bestDistance = distance;
         }
      }

      return nearest;
   }

   /**
    * An out-of-range waypoint index restarts at 0.
    */
   protected final void cycleFocus(int flags, boolean allowCycle) {
      if (Session.waypointIndex < 0 || Session.waypointIndex >= Session.waypointX.size()) {
         Session.waypointIndex = 0;
      }

      while(true) {
         int pointX = (Integer)Session.waypointX.elementAt(Session.waypointIndex);
         int pointY = (Integer)Session.waypointY.elementAt(Session.waypointIndex);
         Monster monster = findMonsterAt(pointX, pointY);
         // A waypoint is taken only when both it and the monster found there lie outside every
         // avoided area and no tracked player is nearby. waypointIndex stays on it, so the next
         // call tries the same point first.
         if (!isNearAvoidedMonster(flags, pointX, pointY) && !this.hasNearbyPlayer(pointX, pointY) && monster != null && !isNearAvoidedMonster(flags, monster.x, monster.y)) {
            this.prevX = Player.localPlayer().x;
            this.prevY = Player.localPlayer().y;
            Player.moveTo(pointX, pointY);
            Player.localPlayer().pendingMonster = monster;
            ActionSender.instance().sendSelectMonster(monster.serverId);
            sleep(100L);
            return;
         }

         // Reaching the end wraps the index to 0, optionally cycles the zone and returns with
         // nothing chosen this call.
         ++Session.waypointIndex;
         if (Session.waypointIndex == Session.waypointX.size()) {
            Session.waypointIndex = 0;
            if (Player.autoCycle && allowCycle) {
               this.cycleZone();
            }
            return;
         }
      }
   }

   protected Monster findBestTarget(Player self, int typeId, int flags, Player leader, boolean allowCycle) {
      // In waypoint mode the result is whatever monster sits at the player's position after
      // cycleFocus has acted.
      if (Session.useWaypoints && Session.waypointX.size() > 0) {
         this.cycleFocus(flags, allowCycle);
         return findMonsterAt(self.x, self.y);
      } else {
         int selfY = self.y;
         int selfX = self.x;
         int bestDistance = -1;
         int bestMapX = -1;
         int bestScore = -1;
         Monster best = null;
         EntityVector monsters = GameCore.monsters;

         int index;
         Monster monster;
         for(index = 0; index < monsters.size(); ++index) {
            if ((monster = (Monster)monsters.elementAt(index)) != null && monster.hp > 0 && monster.state != 0 && monster.state != 1 && matchesMonster(monster, typeId) && isStageWanted(monster.stage, flags) && (leader == null || leader.id == Player.localPlayer().id || MathUtil.distance(monster.mapX, monster.mapY, leader.x, leader.y) <= 1000) && !isNearAvoidedMonster(flags, monster.x, monster.y) && !this.hasNearbyPlayer(monster.x, monster.y)) {
               // In blocked mode, maps 157 to 159 take the first elite. Otherwise a monster
               // replaces the pick when its stage is lower or its mapY is smaller, or on the same
               // row when its mapX is smaller.
               if (this.zoneBlocked) {
                  if (this.targetMap != 157 && this.targetMap != 158 && this.targetMap != 159) {
                     if (bestDistance == -1 || monster.stage < bestScore || monster.mapY < bestDistance || monster.mapY == bestDistance && monster.mapX < bestMapX) {
                        bestScore = monster.stage;
                        bestDistance = monster.mapY;
                        bestMapX = monster.mapX;
                        best = monster;
                     }
                  } else if (monster.elite) {
                     best = monster;
                     break;
                  }
               } else if (Session.searchRadius == -1 || MathUtil.distance(Session.searchX, Session.searchY, monster.mapX, monster.mapY) <= Session.searchRadius) {
                  // Counts wanted monsters within 100 across and 50 down or up, including the
                  // monster itself, capped at activeSkill.maxTargets.
                  int neighbours = 0;

                  for(int other = 0; other < monsters.size(); ++other) {
                     Monster near;
                     if ((near = (Monster)monsters.elementAt(other)) != null && near.hp > 0 && near.state != 0 && near.state != 1 && matchesMonster(near, typeId) && isStageWanted(near.stage, flags) && MathUtil.abs(near.x - monster.x) <= 100 && MathUtil.abs(near.y - monster.y) <= 50) {
                        ++neighbours;
                     }
                  }

                  if (neighbours > activeSkill.maxTargets) {
                     neighbours = activeSkill.maxTargets;
                  }

                  // stage in the high bits, clustered neighbour count in the low four
                  int score = monster.stage << 4 | neighbours & 15;
                  // Distance is measured from the leader when following someone else, otherwise
                  // from the player. Example: stage 1 with 3 neighbours scores 19 and beats stage
                  // 0 with 15 neighbours at 15; equal scores go to the closer monster.
                  int distance = leader != null && leader.id != Player.localPlayer().id ? MathUtil.distance(leader.x, leader.y, monster.mapX, monster.mapY) : MathUtil.distance(selfX, selfY, monster.mapX, monster.mapY);
                  if (score > bestScore || score == bestScore && distance < bestDistance) {
                     bestScore = score;
                     bestDistance = distance;
                     best = monster;
                  }
               }
            }
         }

         if (best != null) {
            this.moveToMonster(best);
            return best;
         } else if (System.currentTimeMillis() - this.lastSkillTime <= 1000L || this.hasItemToPick()) {
            return null;
         } else {
            // Blocked mode moves on to the next map and forgets the saved position; otherwise the
            // zone cycles when allowed.
            if (this.zoneBlocked) {
               int nextMap;
               if ((nextMap = GameState.findNextMap(GameState.mapId)) >= 0) {
                  this.targetMap = nextMap;
               }

               this.savedY = -1;
               this.savedX = -1;
               sleep(500L);
            } else if (allowCycle && Player.autoCycle) {
               this.cycleZone();
            }

            return null;
         }
      }
   }

   /**
    * Returns the first player in list order that is alive and outside every avoided area, has no
    * tracked player near them and is not excluded. The name must also be listed in ItemCheck, and
    * the player must be type 1 or follow the local player, or the local player must be below level
    * 15.
    */
   protected final Player findNearbyPlayer(Player self, int flags) {
      for(int index = 0; index < GameCore.players.size(); ++index) {
         Player player;
         if ((player = (Player)GameCore.players.elementAt(index)) != null && !isPlayerDown(player) && !isNearAvoidedMonster(flags, player.x, player.y) && !this.hasNearbyPlayer(player.x, player.y) && !Session.isExcluded(player.name) && ItemCheck.containsName(player.name) && (player.type == 1 || player.leaderId == self.id || self.level < 15)) {
            return player;
         }
      }

      return null;
   }

   /**
    * Uses the same box as findMonsterAt, except that the extra 40 for classes 0, 1, 3 and 5
    * applies below as well as above. owner.targetPlayer is overwritten even when no player
    * qualifies.
    */
   protected static Player findClosestPlayer(Player owner) {
      Player nearest = null;
      int ownerY = owner.y;
      int ownerX = owner.x;
      Player self = Player.localPlayer();
      int minX = ownerX - self.halfWidth() - 10;
      int maxX = ownerX + self.halfWidth() + 10;
      int minY = ownerY - self.halfHeight() - (self.job.classId != 0 && self.job.classId != 1 && self.job.classId != 3 && self.job.classId != 5 ? 0 : 40);
      int maxY = ownerY + self.halfHeight() + (self.job.classId != 0 && self.job.classId != 1 && self.job.classId != 3 && self.job.classId != 5 ? 0 : 40);
      int bestDistance = -1;

      for(int index = 0; index < GameCore.players.size(); ++index) {
         Player player = (Player)GameCore.players.elementAt(index);
         int dx = Math.abs(ownerX - player.x);
         int dy = Math.abs(ownerY - player.y);
         int distance = dx > dy ? dx : dy;
         if (player != null && minX <= player.x && player.x <= maxX && minY <= player.y && player.y <= maxY && !isPlayerDown(player) && canAttackPlayer(self, player) && !Session.isExcluded(player.name) && (bestDistance == -1 || distance < bestDistance)) {
            nearest = player;
            bestDistance = distance;
         }
      }

      owner.targetPlayer = nearest;
      return nearest;
   }

   /**
    * Sends only on a change of skill, or when the same skill is the active one and a minute has
    * passed since the last resend.
    */
   private void selectSkill(int skillId) {
      if (this.selectedSkill >= -1 && skillId == this.selectedSkill) {
         if (activeSkill != null && skillId == activeSkill.template.id && System.currentTimeMillis() - this.lastReminderTime > 60000L) {
            this.selectedSkill = skillId;
            ActionSender.instance().sendSkill(skillId);
            this.lastReminderTime = System.currentTimeMillis();
         }
      } else {
         this.selectedSkill = skillId;
         ActionSender.instance().sendSkill(skillId);
      }

   }

   protected final void autoAttack(int typeId, int flags) {
      Player self = Player.localPlayer();
      // Each listed live player seen costs a 2 s pause with effects cleared and a message shown;
      // the tick then carries on.
      if (Session.dodgeAvoidList) {
         for(int index = 0; index < GameCore.players.size(); ++index) {
            Player player;
            if ((player = (Player)GameCore.players.elementAt(index)) != null && IdListScreen.containsId(player.name) && player.hp > 0 && player.status != 14 && player.status != 5 && player.status != 15) {
               lastWarningTime = System.currentTimeMillis();
               EffectManager.getInstance().clear();
               GameCore.showMessage("Disss N\u00e9 pk");
               sleep(2000L);
            }
         }
      }

      // While the freeze effect is on, the whole tick is skipped.
      if (!hasFreezeEffect()) {
         Player leader = this.partyMode && GameCore.friends.size() > 0 ? ((Friend)GameCore.friends.firstElement()).player : null;
         // Zone cycling needs either no party control or, for the named leader, every party target
         // being nearby.
         boolean mayCycle = !this.partyMode || Session.followName == null || self.name.equals(Session.followName) && ThreadSignals.allTargetsNearby();
         Monster monster = self.pendingMonster;
         Player target = self.targetPlayer;
         // The current player target is kept unless it is excluded, or is neither listed nor
         // attackable. Otherwise the first qualifying nearby player is used, then the closest
         // attackable one in reach.
         if (Session.useTargets && (target == null || Session.isExcluded(target.name) || !ItemCheck.containsName(target.name) && !canAttackPlayer(self, target)) && (target = this.findNearbyPlayer(self, flags)) == null) {
            target = findClosestPlayer(self);
         }

         boolean listedTarget = false;
         if (target != null) {
            listedTarget = ItemCheck.containsName(target.name);
         }

         if (target == null && this.attackPending) {
            ActionSender.instance().setMode(0);
            this.attackPending = false;
         }

         // Tries item 257 at most every 5 s once the level reaches healLevel. The timer restarts
         // even when no such item is found.
         if (Session.useTargets && Session.healEnabled && Session.healLevel > 0 && Player.localPlayer().level >= Session.healLevel && System.currentTimeMillis() - this.lastHealTime > 5000L) {
            InventoryEntry potion;
            if ((potion = Player.findItemSlot(257)) != null && potion.info.id == 257) {
               ActionSender.instance().sendUseItem(potion.slot);
            }

            this.lastHealTime = System.currentTimeMillis();
         }

         Calendar calendar;
         int hour = (calendar = getGmt7Time()).get(Calendar.HOUR_OF_DAY);
         int minute = calendar.get(Calendar.MINUTE);
         // forget the focus point between 03:15 and 03:35
         if (hour == 3 && minute >= 15 && minute <= 35) {
            if ((focusX != 0 || focusY != 0) && System.currentTimeMillis() - lastResetTime >= 400000L) {
               focusX = 0;
               focusY = 0;
               lastResetTime = System.currentTimeMillis();
            }
         }

         // A negative waypointIndex, as set by reset, means no waypoint pass has started yet, so
         // one is begun instead of attacking.
         if (Session.useWaypoints && Session.waypointX.size() > 0 && Session.waypointIndex < 0) {
            this.cycleFocus(flags, mayCycle);
         } else {
            boolean dodged = false;
            // If the player or the pending monster is in an avoided area, or a tracked player is
            // near, the tick ends after a zone cycle when cycling is allowed. Otherwise the
            // monster is dropped and marked as dodged.
            if (isNearAvoidedMonster(flags, self.x, self.y) || this.hasNearbyPlayer(self.x, self.y) || monster != null && isNearAvoidedMonster(flags, monster.x, monster.y)) {
               GameCore.showMessage("N\u00e9");
               boolean cycled = false;
               if (Player.autoCycle && mayCycle) {
                  this.cycleZone();
                  cycled = true;
               }

               if (cycled) {
                  return;
               }

               monster = null;
               dodged = true;
            }

            // Re-searches when the target is invalid or unwanted, or when 5 s have passed since
            // the last skill.
            if (monster == null || monster.state == 0 || !matchesMonster(monster, typeId) || !isStageWanted(monster.stage, flags) || System.currentTimeMillis() - this.lastSkillTime > 5000L) {
               monster = this.findBestTarget(self, typeId, flags, leader, mayCycle);
            }

            if (monster == null && dodged && this.prevX > 0 && this.prevY > 0) {
               Player.moveTo(this.prevX, this.prevY);
            }

            // For job class 6 in a party, only the first kind-4 skill is considered. If it is
            // idle, the first fallen friend is approached to within 50 units, a rescue is sent,
            // the skill is used and the tick ends.
            if (Player.autoAssist && GameCore.friends.size() > 0 && self.job.classId == 6 && self.hp > 0) {
               for(int index = 0; index < self.skills.size(); ++index) {
                  Skill skill;
                  if ((skill = (Skill)self.skills.elementAt(index)) != null && skill.template.kind == 4) {
                     if (!skill.isRunning()) {
                        for(int member = 0; member < GameCore.friends.size(); ++member) {
                           Friend friend;
                           if ((friend = (Friend)GameCore.friends.elementAt(member)).id != self.id && friend.player != null && friend.player.hp <= 0) {
                              Player fallen = friend.player;
                              if (Math.abs(self.x - fallen.x) > 50 || Math.abs(self.y - fallen.y) > 50) {
                                 Player.moveTo(fallen.x, fallen.y);
                              }

                              sleep(500L);
                              ActionSender.instance().sendRescue(friend.id);
                              skill.startTime = System.currentTimeMillis();
                              skill.flashing = true;
                              self.useSkill(GameCore.keyCodes[skill.template.id], 0);
                              sleep(1000L);
                              return;
                           }
                        }
                     }
                     break;
                  }
               }
            }

            // Falls back to a tracked stage-1 or stage-2 monster when there is no target, or when
            // the target is stage 0 while the flags want stage 1 or 2.
            if (Player.autoPickMonster && !this.zoneBlocked && (monster == null || monster.stage == 0 && (flags & 6) != 0)) {
               boolean wantStage1 = (flags & 2) != 0;
               boolean wantStage2 = (flags & 4) != 0;

               for(int index = 0; index < monsterList.size(); ++index) {
                  Monster listed;
                  if ((listed = (Monster)monsterList.elementAt(index)).hp > 0 && listed.state != 0 && listed.state != 1 && !isNearAvoidedMonster(flags, listed.x, listed.y) && !this.hasNearbyPlayer(listed.x, listed.y) && matchesMonster(listed, typeId) && (wantStage1 && listed.stage == 1 || wantStage2 && listed.stage == 2)) {
                     monster = listed;
                     this.moveToMonster(listed);
                     break;
                  }
               }
            }

            if (activeSkill != null) {
               Skill skill = activeSkill;
               // Another skill is considered only while the active skill is still running.
               if (activeSkill.isRunning() && (Player.mode1 || Player.mode2 || this instanceof FollowBot)) {
                  if (Player.mode2 && !Player.mode1) {
                     buffSearch:
                     for(int index = 0; index < self.skills.size(); ++index) {
                        Skill buff;
                        // With only mode2 on, the first kind-2 skill with id 67 to 72 is picked.
                        // It must be past durationMs minus 300 ms, the player must have no shield
                        // effect, and no matching buff may have 2 s or more left on the player.
                        if ((buff = (Skill)self.skills.elementAt(index)) != null && System.currentTimeMillis() - buff.startTime >= buff.durationMs - 300L && buff.template.kind == 2 && self.shieldEffect == null && Player.mode2 && buff.template.id >= 67 && buff.template.id <= 72 && (buff.template.id != 6 || self.awake)) {
                           int nowSeconds = (int)(System.currentTimeMillis() / 1000L);
                           int effectIndex = 0;

                           while(true) {
                              if (effectIndex >= self.buffs.size()) {
                                 skill = buff;
                                 sleep(500L);
                                 break buffSearch;
                              }

                              Effect effect;
                              if ((effect = (Effect)self.buffs.elementAt(effectIndex)) != null && effect.template.effectId == buff.template.buffId && effect.durationSec - (nowSeconds - effect.startSec) >= 2) {
                                 break;
                              }

                              ++effectIndex;
                           }
                        }
                     }
                  } else if (Player.mode1) {
                     for(int index = 0; index < self.skills.size(); ++index) {
                        Skill candidate;
                        if ((candidate = (Skill)self.skills.elementAt(index)) != null && System.currentTimeMillis() - candidate.startTime >= candidate.durationMs - 300L) {
                           usable: {
                              if (candidate.template.kind == 2) {
                                 // A kind-2 candidate is used only when no buff it grants, or for
                                 // id 58 any kind-7 buff, has 2 s or more left. When the emergency
                                 // option is set, id 15 also needs hp below hpPercent and the
                                 // player awake.
                                 if ((self.shieldEffect == null && Player.mode2 || candidate.template.id < 67 || candidate.template.id > 72) && (Player.allowSkill31 || candidate.template.id != 31) && (candidate.template.id != 15 || !Player.useEmergency || self.hp < self.maxHp * Player.hpPercent / 100 && self.awake) && (candidate.template.id != 6 || self.awake)) {
                                    int nowSeconds = (int)(System.currentTimeMillis() / 1000L);
                                    int effectIndex = 0;

                                    while(true) {
                                       if (effectIndex >= self.buffs.size()) {
                                          break usable;
                                       }

                                       Effect effect;
                                       if ((effect = (Effect)self.buffs.elementAt(effectIndex)) != null && (effect.template.effectId == candidate.template.buffId || candidate.template.id == 58 && effect.template.kind == 7) && effect.durationSec - (nowSeconds - effect.startSec) >= 2) {
                                          break;
                                       }

                                       ++effectIndex;
                                    }
                                 }

                                 continue;
                              }

                              // Against a stage-0 monster above half hp, only a kind-3 skill with
                              // id 4 qualifies. Otherwise only ids 7, 16, 25, 34 and 43 qualify,
                              // and then only on a present monster that is not a stage-0 one below
                              // half hp. Ids 7 and 16 also need the monster without hasFreeze, 25
                              // and 34 need hasPoison, and 43 needs hasSlow.
                              if (candidate.template.kind == 3 && monster != null && monster.stage == 0 && monster.hp > monster.maxHp / 2
                                    ? candidate.template.id == 4 && (!Player.useEmergency || self.hp >= self.maxHp * Player.hpPercent / 100)
                                    : candidate.template.id != 7 && candidate.template.id != 16 && candidate.template.id != 25 && candidate.template.id != 34 && candidate.template.id != 43 || monster == null || monster.stage == 0 && monster.hp < monster.maxHp / 2 || (candidate.template.id == 7 || candidate.template.id == 16) && monster.hasFreeze || (candidate.template.id == 25 || candidate.template.id == 34) && !monster.hasPoison || candidate.template.id == 43 && !monster.hasSlow) {
                                 continue;
                              }
                           }

                           skill = candidate;
                           sleep(500L);
                           break;
                        }
                     }
                  }
               }

               // A skill fires only after its durationMs plus 100 ms has passed since it last
               // started. Kind-2 skills are sent as a buff with no targets.
               if (System.currentTimeMillis() - skill.startTime >= skill.durationMs + 100L) {
                  if (skill.template.kind == 2) {
                     this.selectSkill(skill.template.id);
                     ActionSender.instance().sendBuff();
                  } else if (Session.useTargets && target != null && !isPlayerDown(target) && (listedTarget || canAttackPlayer(self, target))) {
                     if (listedTarget) {
                        // Range is the skill's rangeX/rangeY plus 30 on each axis.
                        if ((skill.template.kind == 1 || skill.template.kind == 3) && (MathUtil.abs(self.x - target.x) > skill.rangeX + 30 || MathUtil.abs(self.y - target.y) > skill.rangeY + 30) && System.currentTimeMillis() - this.lastMoveTime > 1500L) {
                           moveToPlayer(target);
                           this.lastMoveTime = System.currentTimeMillis();
                        }

                        if (target.leaderId != self.id && target.type != 3) {
                           if (Session.useAltAttack) {
                              ActionSender.instance().sendPlayerTarget(target.id);
                              sleep(500L);
                           } else {
                              ActionSender.instance().setMode(3);
                           }

                           this.attackPending = true;
                        }
                     }

                     int rangeX = skill.rangeX;
                     int rangeY = skill.rangeY;
                     selectedMonsters.removeAllElements();
                     selectedPlayers.removeAllElements();
                     selectedPlayers.addElement(target);

                     // The primary target counts toward maxTargets: first players, then wanted
                     // monsters inside the skill's box around the target are added until the cap
                     // is reached.
                     for(int index = 0; index < GameCore.players.size() && selectedMonsters.size() + selectedPlayers.size() < skill.maxTargets; ++index) {
                        Player other;
                        if ((other = (Player)GameCore.players.elementAt(index)).hp > 0 && other.status != 14 && other.status != 5 && other.status != 15 && !other.equals(target) && (other.type == 3 || self.type == 3 || other.type == 1 && self.type == 1 || self.leaderId >= 0 && self.leaderId == other.id || self.followId >= 0 && self.followId == other.id || other.leaderId == self.id) && !Session.isExcluded(other.name) && target.x - rangeX <= other.x && other.x <= target.x + rangeX && target.y - rangeY <= other.y && other.y <= target.y + rangeY) {
                           selectedPlayers.addElement(other);
                        }
                     }

                     for(int index = 0; index < GameCore.monsters.size() && selectedMonsters.size() + selectedPlayers.size() < skill.maxTargets; ++index) {
                        Monster near;
                        if ((near = (Monster)GameCore.monsters.elementAt(index)).state != 0 && near.state != 1 && target.x - rangeX <= near.x && near.x <= target.x + rangeX && target.y - rangeY <= near.y && near.y <= target.y + rangeY && isStageWanted(near.stage, flags) && (typeId == -1 || near.typeId == typeId)) {
                           selectedMonsters.addElement(near);
                        }
                     }

                     this.selectSkill(skill.template.id);
                     ActionSender.instance().sendAttack(selectedMonsters, selectedPlayers, 2);
                  } else {
                     if (monster == null || typeId != -1 && monster.typeId != typeId || !isStageWanted(monster.stage, flags)) {
                        return;
                     }

                     // Out of range, the pending monster is dropped and nothing fires, so the next
                     // tick searches again.
                     if ((skill.template.kind == 1 || skill.template.kind == 3) && (MathUtil.abs(self.x - monster.mapX) > skill.rangeX + 30 || MathUtil.abs(self.y - monster.mapY) > skill.rangeY + 30)) {
                        self.pendingMonster = null;
                        return;
                     }

                     int rangeX = skill.rangeX;
                     int rangeY = skill.rangeY;
                     selectedMonsters.removeAllElements();
                     selectedPlayers.removeAllElements();
                     selectedMonsters.addElement(monster);

                     // Extra monsters are collected within 100 by 50 map units of the primary;
                     // players within the skill's box around it fill any remaining slots.
                     for(int index = 0; index < GameCore.monsters.size() && selectedMonsters.size() + selectedPlayers.size() < skill.maxTargets; ++index) {
                        Monster near;
                        if ((near = (Monster)GameCore.monsters.elementAt(index)).state != 0 && near.state != 1 && !near.equals(monster) && monster.mapX - 100 <= near.mapX && near.mapX <= monster.mapX + 100 && monster.mapY - 50 <= near.mapY && near.mapY <= monster.mapY + 50 && isStageWanted(near.stage, flags) && (typeId == -1 || near.typeId == typeId)) {
                           selectedMonsters.addElement(near);
                        }
                     }

                     for(int index = 0; index < GameCore.players.size() && selectedMonsters.size() + selectedPlayers.size() < skill.maxTargets; ++index) {
                        Player other;
                        if ((other = (Player)GameCore.players.elementAt(index)).hp > 0 && other.status != 14 && other.status != 5 && other.status != 15 && (other.type == 3 || self.type == 3 || other.type == 1 && self.type == 1 || self.leaderId >= 0 && self.leaderId == other.id || self.followId >= 0 && self.followId == other.id || other.leaderId == self.id) && !Session.isExcluded(other.name) && monster.x - rangeX <= other.x && other.x <= monster.x + rangeX && monster.y - rangeY <= other.y && other.y <= monster.y + rangeY) {
                           selectedPlayers.addElement(other);
                        }
                     }

                     this.selectSkill(skill.template.id);
                     ActionSender.instance().sendAttack(selectedMonsters, selectedPlayers, 1);
                  }

                  // Stamped even when Session.skipUse suppresses the local key press.
                  skill.startTime = System.currentTimeMillis();
                  skill.flashing = true;
                  if (!Session.skipUse) {
                     self.useSkill(GameCore.keyCodes[skill.template.id], 0);
                  }

                  this.lastSkillTime = System.currentTimeMillis();
               }
            }
         }
      }
   }

   /**
    * Returns true for the first unvisited item that is wanted and within maxRange (a negative
    * range means unlimited), with no tracked player near its map position. Wanted means any
    * category-19 item, item 218 for job class 1, or an item Session wants when the bag holds more
    * than two items or it is usable and already owned.
    */
   protected boolean hasItemToPick() {
      if (!(this instanceof CircleBot) && !Session.noPickup) {
         Player self = Player.localPlayer();
         int range = Session.maxRange < 0 ? -1 : Session.maxRange;

         for(int index = 0; index < GameCore.items.size(); ++index) {
            Waypoint item;
            if (!(item = (Waypoint)GameCore.items.elementAt(index)).visited && (self.job.classId == 1 && item.info.id == 218 || item.info.category == 19 || Session.wantsItem(item.info) && (Player.countItems() > 2 || item.info.usable && Player.hasItem(item.info.id))) && (range < 0 || MathUtil.distance(self.x, self.y, item.x, item.y) < range) && !this.hasNearbyPlayer(item.mapX, item.mapY)) {
               return true;
            }
         }

         return false;
      } else {
         return false;
      }
   }

   protected final void moveToNearbyObject(int itemId) {
      if (!Session.noPickup) {
         Player self = Player.localPlayer();
         if (!hasFreezeEffect()) {
            reachableList.removeAllElements();
            int avoidFlags = this.buildFlags(Player.cycleNearest, Player.flagAuto, Player.flagItem);

            for(int index = 0; index < GameCore.items.size(); ++index) {
               Waypoint item;
               // Unlike hasItemToPick, category 19 counts only for items Session wants or the
               // given itemId. Distance here uses screen coordinates rather than map coordinates.
               if (!(item = (Waypoint)GameCore.items.elementAt(index)).visited && (self.job.classId == 1 && item.info.id == 218 || (Session.wantsItem(item.info) || item.info.id == itemId) && (Player.countItems() > 2 || item.info.category == 19 || item.info.usable && Player.hasItem(item.info.id))) && !isNearAvoidedMonster(avoidFlags, item.x, item.y) && !this.hasNearbyPlayer(item.x, item.y) && (Session.maxRange < 0 || MathUtil.distance(self.x, self.y, item.x, item.y) < Session.maxRange)) {
                  reachableList.addElement(item);
               }
            }

            if (reachableList.size() > 0) {
               int startX = self.x;
               int startY = self.y;
               Monster savedMonster = self.pendingMonster;
               int index = 0;

               pickup:
               while(index < reachableList.size()) {
                  Waypoint item;
                  Player.moveTo((item = (Waypoint)reachableList.elementAt(index)).x, GameState.fitY(item.x, item.y));
                  self.pendingItem = item;

                  // Up to four pickup requests per item, stopping early once the item is visited
                  // or its tries reach 2. A true from waitPickup ends the attempts for that item.
                  for(int attempt = 0; attempt < 4 && item.tries != 2 && !item.visited; ++attempt) {
                     ActionSender.instance().sendPickup(item.serverId);
                     if (ThreadSignals.waitPickup()) {
                        break;
                     }

                     // stop collecting when a player comes close or the character died
                     if (this.hasNearbyPlayer(self.x, self.y) || self.hp <= 0) {
                        // Leaving this way skips marking the current item, so it stays eligible
                        // later. The player still returns to the start point and pendingMonster is
                        // restored.
                        break pickup;
                     }
                  }

                  item.visited = true;
                  item.visitedAt = System.currentTimeMillis();
                  ++index;
               }

               Player.moveTo(startX, startY);
               self.pendingMonster = savedMonster;
            }
         }
      }
   }

   /**
    * Counts only while awake and below full hp; a kind-12 buff then reports true.
    */
   protected static boolean hasFreezeEffect() {
      Player self;
      if ((self = Player.localPlayer()).awake && self.hp < self.maxHp) {
         for(int index = 0; index < self.buffs.size(); ++index) {
            Effect effect;
            if ((effect = (Effect)self.buffs.elementAt(index)) != null && effect.template.kind == 12) {
               return true;
            }
         }
      }

      return false;
   }

   /**
    * One step of the subclass's behaviour.
    */
   protected abstract void tick();

   /**
    * Always the empty string.
    */
   public String toString() {
      return "";
   }

   /**
    * Builds every shared vector and zeroes the timers; any static helper used before this throws
    * on the null lists. activeSkill is not set here but by reset.
    */
   public static void _cinitclone() {
      lastZoneSwitch = 0L;
      focusX = 0;
      focusY = 0;
      monsterList = new EntityVector();
      playerList = new EntityVector();
      stateCounter = 0;
      selectedMonsters = new EntityVector();
      selectedPlayers = new EntityVector();
      lastResetTime = 0L;
      lastWarningTime = 0L;
      reachableList = new EntityVector();
      avoidList = new IdListScreen();
   }

   /**
    * Calls NHQuyet.regClass(28) before building the shared state.
    */
   public static void cinitclone() {
      NHQuyet.regClass(28);
      _cinitclone();
   }

   /**
    * Nulls the shared vectors; static helpers that touch them fail until _cinitclone runs again.
    */
   public static void _clears() {
      lastZoneSwitch = 0L;
      focusX = 0;
      focusY = 0;
      activeSkill = null;
      skipWait = false;
      monsterList = null;
      playerList = null;
      stateCounter = 0;
      selectedMonsters = null;
      selectedPlayers = null;
      lastResetTime = 0L;
      lastWarningTime = 0L;
      reachableList = null;
      avoidList = null;
   }

   /**
    * Performs exactly the same steps as _clears.
    */
   public static void clears() {
      lastZoneSwitch = 0L;
      focusX = 0;
      focusY = 0;
      activeSkill = null;
      skipWait = false;
      monsterList = null;
      playerList = null;
      stateCounter = 0;
      selectedMonsters = null;
      selectedPlayers = null;
      lastResetTime = 0L;
      lastWarningTime = 0L;
      reachableList = null;
      avoidList = null;
   }

   static {
      // Calls Static.regClass(26), then builds the shared state, so the vectors exist as soon as
      // the class loads.
      Static.regClass(26);
      cinitclone();
   }
}
