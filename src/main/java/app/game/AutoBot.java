package app.game;

import java.util.Calendar;
import java.util.Random;
import java.util.TimeZone;
import java.util.Vector;

import app.game.main.ScreenManager;
import lib.RecordStore;

public class AutoBot implements Runnable {
  public static AutoBot instance;
  private static boolean running;
  private static Thread worker;
  public static AutoPlayer activeTask;
  private static AttackAction combatTask;
  private static StaminaBot staminaTask;
  public static DailyQuestBot dailyQuestTask;
  private static ChildBot childTask;
  private static FarmBot autoAttackTask;
  private static BuffBot buffTask;
  private static ReceiveItemTask sellTask;
  public static String groupLeader;
  public static ObjectList groupMembers;
  public static ObjectList friendNames;
  private static NegativeExpBot xpPkTask;
  private static WaitPkBot waitPkTask;
  private static CounterPkBot autoPkTask;
  private static long lastMpPotionTime;
  private static long lastPetTime;
  public static short[] pickupItemIds;
  public static short[] sellItemIds;
  public static int pickupRange;
  public static int attackRadius;
  public static int targetX;
  public static int targetY;
  public static boolean attractItems;
  public static boolean positionAttack;
  public static int positionIndex;
  public static ObjectList positionXs;
  public static ObjectList positionYs;
  public static boolean zoneAttack;
  public static int zoneListIndex;
  public static int maxLevel;
  public static int[] attackZones;
  public static boolean keepLevel;
  public static boolean wakeUp;
  public static boolean bannerEnabled;
  public static int bannerType;
  public static int bannerLevel;
  public static int framePeriod;
  private static long lastWatchCheck;
  private static ObjectList watchedItems;
  private static ObjectList queueItems;
  private static long lastTimedCheck;
  public static ObjectList timedItemIds;
  public static ObjectList timedItemValues;
  private static String sourceRef;
  public static String remoteText;
  private static String sectionKey;
  private static long lastInviteTime;
  public static long statValue;
  public static boolean bossPaused;
  public static boolean skillPaused;
  public static boolean fakeSpeed;
  public static int fakeSpeedValue;
  public static boolean fakeSideways;
  public static int sidewaysLevel;
  public static int heightLevel;
  public static int sidewaysValue;
  public static boolean fakeHeight;
  public static boolean skipPathing;
  public static boolean skipMoving;
  private static boolean autoHp;
  private static boolean autoMp;
  public static boolean autoHlct;
  public static boolean autoHD;
  public static boolean svHD;
  private long lastStatusReport = 0L;
  public static int heightValue;
  public static int startHour;
  public static int stopMinute;
  public static int stopHour;
  public static int stopMinute2;
  public static boolean autoOnOff;
  public static boolean autoAvoidPk;
  public static boolean fakeSkillCount;
  public static boolean autoRevenge;
  public static int skillCountValue;
  public static boolean autoPk;
  public static int chipParam1;
  public static int chipParam2;
  public static int chipParam3;
  public static int chipParam4;
  public static int chipParam5;
  public static int chipParam6;
  public static int chipParam7;
  public static int chipParam8;
  public static long pkRatioThreshold;
  private static String[] sendLines;
  private static boolean groupActive;
  private static Random random;
  private long lastChatTime;
  private long lastReportTime;

  public final void start2() {
    if(running) {
      return;
    }
    if(activeTask != null) {
      activeTask.onStart();
    }
    lastWatchCheck = System.currentTimeMillis();
    running = true;
    worker = new Thread(this);
    worker.start();
  }

  public static void stop() {
    running = false;
    if(worker != null) {
      Waiter.resetState();
      worker.interrupt();
    }
  }

  public static void pushTask(AutoPlayer task) {
    task.linkedBot = activeTask;
    activeTask = task;
  }

  public static void popTask() {
    Waiter.resetState();
    activeTask = activeTask.linkedBot;
  }

  private static void runPkTask() {
    xpPkTask.reset();
    pushTask(xpPkTask);
  }

  public static void startCombat(int mobId, int mapId) {
    skipMoving = false;
    skipPathing = false;
    combatTask.setTarget(mobId, mapId, Player.anyZone ? -1 : Combat.zoneId);
    pushTask(combatTask);
  }

  private static void startStaminaTask() {
    staminaTask.setup(-1, Combat.mapId, Combat.zoneId);
    staminaTask.following = true;
    pushTask(staminaTask);
  }

  public static void startDailyQuestTask() {
    dailyQuestTask.prepare();
    pushTask(dailyQuestTask);
  }

  public static void startChildTask() {
    childTask.prepare();
    pushTask(childTask);
  }

  private static void startAutoAttackTask() {
    skipMoving = false;
    skipPathing = false;
    autoAttackTask.prepare();
    pushTask(autoAttackTask);
  }

  private static void startBuffTask(boolean buff, boolean revive) {
    buffTask.setup(Combat.mapId, Combat.zoneId, buff, revive);
    pushTask(buffTask);
  }

  private static void startSellTask() {
    sellTask.resetTarget();
    pushTask(sellTask);
  }

  public static void stopAllTasks() {
    Waiter.resetState();
    skipMoving = false;
    skipPathing = false;
    activeTask = null;
  }

  public static ObjectList numberedFriends() {
    ObjectList result = new ObjectList();
    for(int i = 0; i < friendNames.size(); ++i) {
      result.addElement(i + ". " + friendNames.elementAt(i));
    }
    return result;
  }

  private static void addFriend(String name) {
    if(!friendNames.contains(name)) {
      friendNames.addElement(name);
    }
  }

  private static void removeFriend(String name) {
    if(friendNames.contains(name)) {
      friendNames.removeElement(name);
    }
  }

  private static void clearFriends() {
    friendNames.removeAllElements();
  }

  public static boolean isFriend(String name) {
    return friendNames.contains(name);
  }

  public static boolean isGroupTarget(String name) {
    if(groupLeader != null && !isOwnOrPartyMember(name)) {
      String self = Player.current().name;
      if(self.equals(groupLeader)) {
        return !isGroupMember(name) ? false : true;
      } else {
        return Alerts.partyMembers.size() > 1 && self.equals(((TargetEntry)Alerts.partyMembers.firstElement()).label) && name.equals(groupLeader);
      }
    }
    return false;
  }

  public static boolean isGroupMember(String name) {
    for(int i = 0; i < groupMembers.size(); ++i) {
      if(name.equals(groupMembers.elementAt(i))) {
        return true;
      }
    }
    return false;
  }

  public static boolean isOwnOrPartyMember(String name) {
    if(name.equals(Player.current().name)) {
      return true;
    }
    for(int i = 0; i < Alerts.partyMembers.size(); ++i) {
      if(((TargetEntry)Alerts.partyMembers.elementAt(i)).label.equals(name)) {
        return true;
      }
    }
    return false;
  }

  public static boolean hasStonesToCombine() {
    for(int i = 0; i < Player.stoneLevels - 1; ++i) {
      if(Player.countStones(i) >= 4) {
        return true;
      }
    }
    return false;
  }

  private static int countShopItems(int level) {
    int count = 0;
    Player player = Player.current();
    for(int i = 0; i < player.bag.length; ++i) {
      Item item = player.bag[i];
      if(item != null && item.template.type == 18 && item.template.level == level) {
        ++count;
      }
    }
    return count;
  }

  public final void run() {
    try {
      while(running) {
        long startTime = System.currentTimeMillis();
        try {
          Player player = Player.current();
          int freeSlots = Player.freeSlots();
          Calendar gmt7 = AutoPlayer.getGmt7Calendar();
          int hour = gmt7.get(Calendar.HOUR_OF_DAY);
          int minute = gmt7.get(Calendar.MINUTE);
          int bannerQty292 = Player.itemCount(292);
          int bannerQty293 = Player.itemCount(293);
          int bannerQty294 = Player.itemCount(294);
          int bannerQty295 = Player.itemCount(295);
          int bannerQty296 = Player.itemCount(296);
          int bannerQty297 = Player.itemCount(297);
          int bannerQty298 = Player.itemCount(298);
          int bannerQty299 = Player.itemCount(299);
          int bannerQty300 = Player.itemCount(300);
          int bannerQty301 = Player.itemCount(301);
          if(activeTask != null) {
            if(keepLevel && !(activeTask instanceof NegativeExpBot) && player.exp * 100L / Alerts.levelExp[player.level] >= pkRatioThreshold) {
              NegativeExpBot.previousTask = activeTask;
              runPkTask();
              continue;
            }

            activeTask.runCycle();
            if(autoOnOff && (stopHour == startHour ? hour == stopHour && minute >= stopMinute && minute < stopMinute2
                : hour == startHour && minute >= stopMinute || hour > startHour && hour < stopHour || hour == stopHour && minute < stopMinute2)) {
              sleepMs(1000L);
              Codec.getInstance().close();
              Alerts.show("Disss OFF");
              sleepMs(2000L);
            }

            if(Alerts.pinnedIcons[0] == null || Player.current().findSkill(Player.current().profile.equipIds[13]) != null
                && Player.current().findSkill(Player.current().profile.equipIds[13]).sprite.id != Alerts.pinnedIcons[0].sprite.id
                && System.currentTimeMillis() - lastPetTime >= 60000L) {
              CooldownIcon pet = Player.current().findSkill(Player.current().profile.equipIds[13]);
              Alerts.getInstance().doAction(11120, new Object[]{pet, "0"});
              lastPetTime = System.currentTimeMillis();
            }

            if(player.pinnedEntry == null || player.pinnedEntry.sprite.id != AutoPlayer.presetEntry.sprite.id) {
              player.pinnedEntry = AutoPlayer.presetEntry;
            }

            if(Player.autoResetPosition && AutoPlayer.positionDirty) {
              AutoPlayer.positionDirty = false;
              if(!(activeTask instanceof ChildBot) && !(activeTask instanceof HuntBot) && !Combat.isWildMap(Combat.mapId) && player.equips[15] == null) {
                AutoPlayer.resetPosition();
              }
            }

            if(player.state != 14 && player.state != 5 && player.hp > 0) {
              if(Player.autoMpPotion && System.currentTimeMillis() - lastMpPotionTime > 500L && Player.current().mp < Player.current().maxMp * Player.mpPotionPercent / 100) {
                Player.current().usePotion(17);
                lastMpPotionTime = System.currentTimeMillis();
              }

              if(Player.autoHpPotion && System.currentTimeMillis() - player.lastHpPotionTime > 2000L && Player.current().hp < Player.current().maxHp * Player.hpPotionPercent / 100) {
                boolean buffActive = false;
                int nowSeconds = (int)(System.currentTimeMillis() / 1000L);

                for(int i = 0; i < Player.current().buffs.size(); ++i) {
                  Buff buff = (Buff)Player.current().buffs.elementAt(i);
                  if(buff.template.id == 21 && buff.duration - (nowSeconds - buff.startTime) >= 2) {
                    buffActive = true;
                    break;
                  }
                }

                if(!buffActive) {
                  Player.current().usePotion(16);
                  player.lastHpPotionTime = System.currentTimeMillis();
                }
              }
            }

            for(int i = 0; i < player.bag.length; ++i) {
              Item item = player.bag[i];
              if(shouldSell(item)) {
                item.lastSellTime = System.currentTimeMillis();
                Network.getInstance().sellItem(item.slot);
              }
            }

            if(queueItems.size() > 0) {
              int[] costs = new int[]{150000, 247500, 408375, 673819, 1111801, 2056832, 4010822, 7420021, 12243035};
              byte[] stoneCounts = new byte[]{3, 5, 9, 4, 7, 10, 5, 7, 9};

              for(int i = 0; i < queueItems.size(); ++i) {
                Item queued = (Item)queueItems.elementAt(i);
                int tier = queued.tier();
                if(queued.upgrading) {
                  if(System.currentTimeMillis() - queued.upgradeStart > 60000L || queued.upgradeTier < tier) {
                    queued.upgrading = false;
                  }
                } else if(tier >= 0 && tier < 9) {
                  ObjectList stones = Player.findItems(tier < 3 ? 455 : (tier < 6 ? 456 : 457));
                  int cost = costs[tier];
                  byte needed = stoneCounts[tier];
                  if(player.yen >= cost && stones.size() >= needed) {
                    Item[] itemArray = new Item[24];

                    for(int j = 0; j < needed; ++j) {
                      Item mat = (Item)stones.elementAt(stones.size() - 1);
                      itemArray[j] = mat;
                      player.bag[mat.slot] = null;
                      stones.removeElementAt(stones.size() - 1);
                    }

                    Network.getInstance().upgradeItem(queued, itemArray);
                    queued.upgrading = true;
                    queued.upgradeTier = tier;
                    queued.upgradeStart = System.currentTimeMillis();
                  }
                } else {
                  queueItems.removeElementAt(i--);
                }
              }
            }

            if(Player.autoRefineMid && freeSlots > 0) {
              ObjectList stones = Player.findItems(455);
              while(stones.size() >= 9) {
                Item[] materials = new Item[24];

                for(int i = 0; i < 9; ++i) {
                  Item stone = (Item)stones.elementAt(stones.size() - 1);
                  materials[i] = stone;
                  player.bag[stone.slot] = null;
                  stones.removeElementAt(stones.size() - 1);
                }

                Network.getInstance().refine(materials);
              }
              freeSlots = Player.freeSlots();
            }

            if(Player.autoRefineHigh && freeSlots > 0) {
              ObjectList stones = Player.findItems(456);
              while(stones.size() >= 9) {
                Item[] materials = new Item[24];

                for(int i = 0; i < 9; ++i) {
                  Item stone = (Item)stones.elementAt(stones.size() - 1);
                  materials[i] = stone;
                  player.bag[stone.slot] = null;
                  stones.removeElementAt(stones.size() - 1);
                }

                Network.getInstance().refine(materials);
              }
              freeSlots = Player.freeSlots();
            }

            if(keepLevel && player.exp * 100L / Alerts.levelExp[player.level] >= 95L) {
              Waiter.resetState();
              activeTask = null;
              ScreenManager.currentScreen.close();
              Session.getInstance().logout();
            }

            if(System.currentTimeMillis() - lastTimedCheck > 2000L) {
              for(int i = 0; i < timedItemIds.size(); ++i) {
                int itemId = ((Integer)timedItemIds.elementAt(i)).intValue();
                int price = ((Integer)timedItemValues.elementAt(i)).intValue();
                if(price < 5000) {
                  timedItemIds.removeElementAt(i);
                  timedItemValues.removeElementAt(i);
                  --i;
                } else {
                  Item forSale = Player.findItem(itemId);
                  if(forSale != null) {
                    Network.getInstance().sellToShinwa(forSale, price);
                  }
                }
              }

              freeSlots = Player.freeSlots();
              lastTimedCheck = System.currentTimeMillis();
            }

            if(Combat.mapId != 138 && Combat.isWildMap(Combat.mapId) && (autoMp && Player.current().yen >= 15000000 && !Player.hasItem(22)
                || autoHp && Player.current().yen >= 15000000 && !Player.hasItem(17) || !Player.hasItem(35) && !Player.hasItem(37)
                || Player.autoReturnToBuy && Player.autoBuyPotion && Player.potionLevel <= 50 && freeSlots > 1 && countShopItems(Player.potionLevel) == 0)) {
              Combat.setReturnType(0);
              Combat.goHome();
            }

            if(Combat.isVillage(Combat.mapId) || Combat.isSchool(Combat.mapId)) {
              int potionLevel;
              if((Player.autoBuyPotion || activeTask instanceof QuestBase) && freeSlots > 1 && player.questIndex > 3
                  && (potionLevel = activeTask instanceof QuestBase ? (player.questIndex >= 9 ? 10 : 1) : Player.potionLevel) <= 50
                  && countShopItems(potionLevel) == 0) {
                int amount = 2;

                for(int i = 0; i < player.buffs.size(); ++i) {
                  if(((Buff)player.buffs.elementAt(i)).template.kind == 0) {
                    --amount;
                    break;
                  }
                }

                sleepMs(200L);
                Alerts.openShop(4, 0, 0);
                sleepMs(200L);
                if(potionLevel == 50) {
                  Network.getInstance().buyItem(9, 7, amount);
                } else {
                  Network.getInstance().buyItem(9, potionLevel / 10, amount);
                }

                Waiter.waitBuy();
              }

              if(Combat.mapId == 138 && freeSlots > 1 && !Player.hasItem(35) && !Player.hasItem(37)) {
                sleepMs(200L);
                Alerts.openShop(4, 0, 0);
                sleepMs(200L);
                Network.getInstance().buyItem(9, 6, 1);
                Waiter.waitBuy();
                ++freeSlots;
              }

              if(Combat.mapId == 138 && autoHp && Player.current().yen >= 15000000 && !Player.hasItem(17) && Player.freeSlots() > 1) {
                sleepMs(200L);
                Alerts.openShop(3, 0, 0);
                sleepMs(200L);
                Network.getInstance().buyItem(7, 4, 10000);
                Waiter.waitBuy();
              }

              if(Combat.mapId == 138 && autoMp && Player.current().yen >= 15000000 && !Player.hasItem(22) && Player.freeSlots() > 1) {
                sleepMs(200L);
                Alerts.openShop(3, 0, 0);
                sleepMs(200L);
                Network.getInstance().buyItem(7, 9, 10000);
                Waiter.waitBuy();
              }

              if(freeSlots < 10 && !(activeTask instanceof QuestBase)) {
                if(Player.autoCombineStones && player.questIndex > 9 && freeSlots > 0 && hasStonesToCombine()) {
                  boolean inSchool = Combat.isSchool(Combat.mapId);
                  if(inSchool) {
                    Item scroll;
                    if((scroll = Player.findItem(37)) == null && (scroll = Player.findItem(35)) == null) {
                      Alerts.openShop(4, 0, 0);
                      Network.getInstance().buyItem(9, 6, 1);
                      Waiter.waitBuy();
                      Thread.sleep(100L);
                      scroll = Player.findItem(35);
                    }

                    if(scroll != null) {
                      Network.getInstance().useTeleport(scroll.slot, 5);
                      Combat.goHome();
                    }
                  }

                  if(Combat.isVillage(Combat.mapId)) {
                    Alerts.openShop(6, 1, 1);
                    Waiter.waitShop();
                    Vector stones = new Vector();

                    combine:
                    for(int level = 0; level < Player.stoneLevels - 1; ++level) {
                      stones.removeAllElements();

                      for(int i = 0; i < player.bag.length; ++i) {
                        Item stone = player.bag[i];
                        if(stone != null && stone.template.id == level) {
                          stones.addElement(stone);
                        }
                      }

                      while(stones.size() >= 4) {
                        int count = 1;
                        // Grow the batch by 4x per level as long as the next combine is affordable
                        for(int next = level; next < Player.stoneLevels - 1 && Alerts.combineCost[next] <= player.yen && (count << 2) <= stones.size() && count < 16; count <<= 2, ++next) {
                        }

                        if(count == 1) {
                          break combine;
                        }

                        Alerts.combineSlots = new Item[24];

                        for(int i = 0; i < count; ++i) {
                          Item stone = (Item)stones.elementAt(0);
                          Alerts.combineSlots[i] = stone;
                          player.bag[stone.slot] = null;
                          stones.removeElementAt(0);
                        }

                        Network.getInstance().combineStones(Alerts.combineSlots);
                        Waiter.waitCombine();
                        if(Alerts.combineSlots[0] != null) {
                          player.bag[Alerts.combineSlots[0].slot] = Alerts.combineSlots[0];
                        }
                      }
                    }

                    ScreenManager.refresh();
                  }

                  if(Player.current().cachedData == null) {
                    Network.getInstance().openMenu(4);
                    Waiter.waitResponse();
                  }

                  Alerts.openShop(5, 0, 0);
                  int sellLimit = Player.stoneSellLimit();

                  for(int i = 0; i < player.bag.length; ++i) {
                    Item stone = player.bag[i];
                    if(stone != null && stone.template.id == Player.stoneLevels - 1 && sellLimit > 0) {
                      Network.getInstance().storeItem(stone.slot);
                      --sellLimit;
                    }
                  }

                  if(inSchool) {
                    AutoPlayer.resetPosition();
                  }
                }

                freeSlots = Player.freeSlots();
                Network.getInstance().refreshBag();
                Waiter.waitResponse();
              }
            }

            if(bannerEnabled && bannerLevel > 0 && !(activeTask instanceof RepeatedActionTask)) {
              switch(bannerType) {
              case 0:
                if(bannerQty292 % bannerLevel == 0 && bannerQty293 % bannerLevel == 0 && bannerQty295 % bannerLevel == 0 && bannerQty297 % bannerLevel == 0) {
                  pushTask(new RepeatedActionTask(bannerType, bannerLevel));
                }
                break;
              case 1:
                if(bannerQty292 % bannerLevel == 0 && bannerQty294 % bannerLevel == 0 && bannerQty295 % bannerLevel == 0 && bannerQty297 % bannerLevel == 0) {
                  pushTask(new RepeatedActionTask(bannerType, bannerLevel));
                }
                break;
              case 2:
                if(bannerQty292 % bannerLevel == 0 && bannerQty293 % bannerLevel == 0 && bannerQty294 % bannerLevel == 0 && bannerQty296 % bannerLevel == 0) {
                  pushTask(new RepeatedActionTask(bannerType, bannerLevel));
                }
                break;
              case 3:
                if(bannerQty292 % bannerLevel == 0 && bannerQty293 % bannerLevel == 0 && bannerQty294 % bannerLevel == 0 && bannerQty296 % bannerLevel == 0) {
                  pushTask(new RepeatedActionTask(bannerType, bannerLevel));
                }
                break;
              case 4:
                if(bannerQty298 == bannerLevel && bannerQty299 == bannerLevel && bannerQty300 == bannerLevel && bannerQty301 == bannerLevel) {
                  pushTask(new RepeatedActionTask(bannerType, bannerLevel));
                } else if(bannerQty292 % bannerLevel == 0 && bannerQty293 % bannerLevel == 0 && bannerQty294 % bannerLevel == 0 && bannerQty295 % bannerLevel == 0 && bannerQty296 % bannerLevel == 0 && bannerQty297 % bannerLevel == 0) {
                  pushTask(new RepeatedActionTask(6, bannerLevel));
                }
                break;
              case 5:
                if(bannerQty298 == bannerLevel && bannerQty299 == bannerLevel && bannerQty300 == bannerLevel && bannerQty301 == bannerLevel) {
                  pushTask(new RepeatedActionTask(bannerType, bannerLevel));
                } else if(bannerQty292 % bannerLevel == 0 && bannerQty293 % bannerLevel == 0 && bannerQty294 % bannerLevel == 0 && bannerQty295 % bannerLevel == 0 && bannerQty296 % bannerLevel == 0 && bannerQty297 % bannerLevel == 0) {
                  pushTask(new RepeatedActionTask(6, bannerLevel));
                }
                break;
              case 6:
                if(bannerQty292 % bannerLevel == 0 && bannerQty293 % bannerLevel == 0 && bannerQty294 % bannerLevel == 0 && bannerQty295 % bannerLevel == 0 && bannerQty296 % bannerLevel == 0 && bannerQty297 % bannerLevel == 0) {
                  pushTask(new RepeatedActionTask(bannerType, bannerLevel));
                }
                break;
              default:
                break;
              }
            }
          }

          if(System.currentTimeMillis() - lastStatusReport > 300000L) {
            Toast.show(remoteText + ": " + Point.statusText + "  " + Point.detailText, 120, TextCodec.defaultColor);
            Dialog.getInstance().addMessage(Point.channelNames[0], remoteText, Point.statusText + "           " + Point.detailText);
            lastStatusReport = System.currentTimeMillis();
          }

          if(attractItems) {
            int best = 315;
            GroundItem nearest = null;
            int i = 0;

            while(true) {
              if(i >= Alerts.groundItems.size()) {
                if(nearest != null) {
                  Network.getInstance().sendPickup(nearest.id);
                  Thread.sleep(50L);
                }
                break;
              }

              GroundItem ground = (GroundItem)Alerts.groundItems.elementAt(i);
              int distance = MathUtil.distance(player.x, player.y, ground.x, ground.y);
              if((best == -1 || distance < best) && (shouldPickUp(ground.template) || player.profile.classId == 1 && ground.template.id == 218)
                  && (freeSlots > 2 || ground.template.type == 19 || ground.template.stackable && Player.hasItem(ground.template.id))) {
                best = distance;
                nearest = ground;
              }

              ++i;
            }
          }

          if(groupMembers.size() != 0 && Alerts.partyMembers.size() == 0 && groupActive) {
            Network.getInstance().createParty();
          }

          // Re-invite group members that are missing from the current party
          if(groupMembers.size() != 0 && Alerts.partyMembers.size() > 0 && Alerts.partyMembers.size() < groupMembers.size() + 1
              && ((TargetEntry)Alerts.partyMembers.firstElement()).targetId == Player.current().id
              && System.currentTimeMillis() - lastInviteTime >= 10000L) {
            for(int i = 0; i < groupMembers.size(); ++i) {
              String member = (String)groupMembers.elementAt(i);
              boolean missing = false;
              if(Alerts.partyMembers.size() == 1) {
                missing = true;
              } else if(Alerts.partyMembers.size() == 2) {
                missing = !((TargetEntry)Alerts.partyMembers.elementAt(1)).label.equals(member);
              } else if(Alerts.partyMembers.size() == 3) {
                TargetEntry tm1 = (TargetEntry)Alerts.partyMembers.elementAt(1);
                TargetEntry tm2 = (TargetEntry)Alerts.partyMembers.elementAt(2);
                missing = !tm1.label.equals(member) && !tm2.label.equals(member);
              } else if(Alerts.partyMembers.size() == 4) {
                TargetEntry tm1 = (TargetEntry)Alerts.partyMembers.elementAt(1);
                TargetEntry tm2 = (TargetEntry)Alerts.partyMembers.elementAt(2);
                TargetEntry tm3 = (TargetEntry)Alerts.partyMembers.elementAt(3);
                missing = !tm1.label.equals(member) && !tm2.label.equals(member) && !tm3.label.equals(member);
              } else if(Alerts.partyMembers.size() == 5) {
                TargetEntry tm1 = (TargetEntry)Alerts.partyMembers.elementAt(1);
                TargetEntry tm2 = (TargetEntry)Alerts.partyMembers.elementAt(2);
                TargetEntry tm3 = (TargetEntry)Alerts.partyMembers.elementAt(3);
                TargetEntry tm4 = (TargetEntry)Alerts.partyMembers.elementAt(4);
                missing = !tm1.label.equals(member) && !tm2.label.equals(member) && !tm3.label.equals(member) && !tm4.label.equals(member);
              } else if(Alerts.partyMembers.size() == 6) {
                TargetEntry tm1 = (TargetEntry)Alerts.partyMembers.elementAt(1);
                TargetEntry tm2 = (TargetEntry)Alerts.partyMembers.elementAt(2);
                TargetEntry tm3 = (TargetEntry)Alerts.partyMembers.elementAt(3);
                TargetEntry tm4 = (TargetEntry)Alerts.partyMembers.elementAt(4);
                TargetEntry tm5 = (TargetEntry)Alerts.partyMembers.elementAt(5);
                missing = !tm1.label.equals(member) && !tm2.label.equals(member) && !tm3.label.equals(member) && !tm4.label.equals(member) && !tm5.label.equals(member);
              }

              if(missing) {
                Network.getInstance().inviteParty(member);
                sleepMs(500L);
                lastInviteTime = System.currentTimeMillis();
              }
            }
          }

          if(System.currentTimeMillis() - lastWatchCheck > 2000L) {
            watch:
            for(int i = 0; i < watchedItems.size(); ++i) {
              int itemId = ((Integer)watchedItems.elementAt(i)).intValue();
              ItemCheck template = ItemTable.get((short)itemId);
              if(Player.hasItem(itemId)) {
                for(int j = 0; j < player.buffs.size(); ++j) {
                  Buff buff;
                  if((buff = (Buff)player.buffs.elementAt(j)) != null && buff.template.group == template.effectGroup) {
                    continue watch;
                  }
                }

                int slot;
                if((slot = Player.slotOf(itemId)) >= 0) {
                  Network.getInstance().useItem(slot);
                  continue;
                }
              }

              watchedItems.removeElementAt(i);
              --i;
            }

            lastWatchCheck = System.currentTimeMillis();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }

        if(Player.current().needsRefresh) {
          Waiter.refresh();
        }

        long elapsed = System.currentTimeMillis() - startTime;
        Thread.sleep(elapsed < 100L ? 100L - elapsed : 0L);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static boolean isWatchedItem(int itemId) {
    return watchedItems.contains(new Integer(itemId));
  }

  public static void addWatchedItem(int itemId) {
    Integer itm = new Integer(itemId);
    if(!watchedItems.contains(itm)) {
      watchedItems.addElement(itm);
    }

  }

  public static void removeWatchedItem(int itemId) {
    watchedItems.removeElement(new Integer(itemId));
  }

  public static boolean isQueued(Item item) {
    return queueItems.contains(item);
  }

  public static void enqueueItem(Item item) {
    if(!queueItems.contains(item)) {
      queueItems.addElement(item);
    }

  }

  public static void dequeueItem(Item item) {
    queueItems.removeElement(item);
  }

  public static boolean isTimedItem(int itemId) {
    return timedItemIds.contains(new Integer(itemId));
  }

  public static int getTimedValue(int itemId) {
    int index = timedItemIds.indexOf(new Integer(itemId));
    return index >= 0?((Integer)timedItemValues.elementAt(index)).intValue():0;
  }

  public static void addTimedItem(int itemId, int price) {
    Integer key = new Integer(itemId);
    if(!timedItemIds.contains(key)) {
      timedItemIds.addElement(key);
      timedItemValues.addElement(new Integer(price));
    }
  }

  public static void removeTimedItem(int itemId) {
    int index;
    if((index = timedItemIds.indexOf(new Integer(itemId))) >= 0) {
      timedItemIds.removeElementAt(index);
      timedItemValues.removeElementAt(index);
    }
  }

  public static ObjectList describeTimedItems() {
    ObjectList result = new ObjectList();

    for(int i = 0; i < timedItemIds.size(); ++i) {
      int itemId = ((Integer)timedItemIds.elementAt(i)).intValue();
      int price = ((Integer)timedItemValues.elementAt(i)).intValue();
      ItemCheck template = ItemTable.get((short)itemId);
      result.addElement(i + ". " + template.name + " id " + itemId + " gi\u00e1 " + price);
    }

    return result;
  }

  public final void reportPosition() {
    if(System.currentTimeMillis() - lastReportTime > 60000L) {
      lastReportTime = System.currentTimeMillis();
      ObjectList players;
      (players = new ObjectList()).addElement(Player.current());
      Network.getInstance().sendAttack(new ObjectList(), players, 2);
    }

  }

  public final void sendChatMessage(String text) {
    if(System.currentTimeMillis() - lastChatTime >= 5000L) {
      lastChatTime = System.currentTimeMillis();
      Calendar calendar;
      (calendar = Calendar.getInstance()).setTimeZone(TimeZone.getTimeZone("Asia/Ho_Chi_Minh"));
      String message = new StringBuffer("@").append(10 + random.nextInt(89)).append(" ").append(text).append(" ").append(calendar.get(Calendar.HOUR_OF_DAY)).append(":").append(calendar.get(Calendar.MINUTE)).append(":").append(calendar.get(Calendar.SECOND)).toString();
      Network.getInstance().sendChat(message);
    }

  }

  public static void refreshQueue() {
    Player player = Player.current();

    for(int i = 0; i < queueItems.size(); ++i) {
      Item item = (Item)queueItems.elementAt(i);
      if(item.slot >= 0 && item.slot < player.bag.length) {
        if(player.bag[item.slot] == null || player.bag[item.slot].tier() < 0 || player.bag[item.slot].tier() >= 9) {
          queueItems.removeElementAt(i--);
        } else {
          queueItems.setElementAt(player.bag[item.slot], i);
        }
      }
    }

  }

  public static String attackZonesText() {
    String result = "";

    for(int i = 0; i < attackZones.length; ++i) {
      result = result + (i == attackZones.length - 1?String.valueOf(attackZones[i]):attackZones[i] + " ");
    }

    return result;
  }

  public static void setAttackZones(String str) {
    String[] parts = splitString(str, " ");
    int[] values = new int[parts.length];

    for(int i = 0; i < parts.length; ++i) {
      try {
        values[i] = Integer.parseInt(parts[i]);
      } catch (Exception e) {
        values[i] = -1;
      }
    }

    attackZones = values;
  }

  public static void addPickupItem(short id) {
    int slot;
    int i;
    for(slot = 0; slot < pickupItemIds.length; ++slot) {
      if(pickupItemIds[slot] == id) {
        return;
      }
    }

    slot = -1;

    short[] grown;
    for(i = 0; i < pickupItemIds.length; ++i) {
      if(pickupItemIds[i] < 0) {
        slot = i;
        break;
      }
    }

    if(slot == -1) {
      slot = pickupItemIds.length;
      System.arraycopy(pickupItemIds, 0, grown = new short[pickupItemIds.length + 10], 0, pickupItemIds.length);

      for(i = pickupItemIds.length; i < grown.length; ++i) {
        grown[i] = -1;
      }

      pickupItemIds = grown;
    }

    pickupItemIds[slot] = id;
  }

  public static void removePickupItem(short id) {
    for(int i = 0; i < pickupItemIds.length; ++i) {
      if(pickupItemIds[i] == id) {
        pickupItemIds[i] = -1;
      }
    }

  }

  public static void compactPickupItems() {
    for(int i = 0; i < pickupItemIds.length; ++i) {
      if(pickupItemIds[i] > 0) {
        for(int j = 0; j <= i; ++j) {
          if(pickupItemIds[j] == -1) {
            pickupItemIds[j] = pickupItemIds[i];
            pickupItemIds[i] = -1;
            break;
          }
        }
      }
    }

  }

  public static void addSellItem(short id) {
    int slot;
    int i;
    for(slot = 0; slot < sellItemIds.length; ++slot) {
      if(sellItemIds[slot] == id) {
        return;
      }
    }

    slot = -1;

    short[] grown;
    for(i = 0; i < sellItemIds.length; ++i) {
      if(sellItemIds[i] < 0) {
        slot = i;
        break;
      }
    }

    if(slot == -1) {
      slot = sellItemIds.length;
      System.arraycopy(sellItemIds, 0, grown = new short[sellItemIds.length + 10], 0, sellItemIds.length);

      for(i = sellItemIds.length; i < grown.length; ++i) {
        grown[i] = -1;
      }

      sellItemIds = grown;
    }

    sellItemIds[slot] = id;
  }

  public static void removeSellItem(short id) {
    for(int i = 0; i < sellItemIds.length; ++i) {
      if(sellItemIds[i] == id) {
        sellItemIds[i] = -1;
      }
    }

  }

  public static void compactSellItems() {
    for(int i = 0; i < sellItemIds.length; ++i) {
      if(sellItemIds[i] > 0) {
        for(int j = 0; j <= i; ++j) {
          if(sellItemIds[j] == -1) {
            sellItemIds[j] = sellItemIds[i];
            sellItemIds[i] = -1;
            break;
          }
        }
      }
    }

  }

  public static boolean shouldPickUp(ItemCheck item) {
    if(ItemFilter.enabled && !item.stackable) {
      return false;
    }

    if(activeTask instanceof LookupTables) {
      if(item.type == 19) {
        return true;
      }

      if(item.type != 16 && item.type != 17 || item.level != 10) {
        Player player = Player.current();
        if(Player.freeSlots() <= 6) {
          return false;
        }

        if(player.questIndex >= 13 && (player.questIndex != 13 || player.equips[1] == null || player.equips[1].upgrade >= 2) || item.type != 26
            || item.id <= 0) {
          int potionId = player.gender == 1 ? 124 : 125;
          if(player.questIndex <= 12 && (item.id == 174 && !Player.hasItem(174) || item.id == potionId && !Player.hasItem(potionId))) {
            return true;
          }
          return false;
        }
        return true;
      }
      return true;
    }

    if(activeTask instanceof QuestBase) {
      if(item.type == 19) {
        return true;
      }
      return false;
    }

    if(item.type == 19) {
      return Player.pickYen;
    }

    if(item.type != 16 && item.type != 17) {
      if(item.type == 26) {
        if(Player.pickStones && item.id >= Player.minStoneLevel - 1) {
          return true;
        }
        return false;
      }

      if(item.isWearable()) {
        if(!Player.pickEquips && !(activeTask instanceof StaminaBot) || item.level < Player.minEquipLevel) {
          return false;
        }
        return true;
      }

      if(item.isConsumable()) {
        return Player.pickMaterials;
      }

      if(item.type == 27) {
        if(item.description.startsWith("V\u1eadt ph\u1ea9m s\u1ef1 ki\u1ec7n")
            || item.description.startsWith("V\u1eadt ph\u1ea9m S\u1ef1 ki\u1ec7n")) {
          return Player.pickEventItems;
        }

        if(item.name.startsWith("S\u00e1ch v\u00f5 c\u00f4ng")) {
          return Player.pickBooks;
        }

        if(Combat.isWildMap(Combat.mapId) && item.id == 38) {
          return false;
        }
      }

      for(int i = 0; i < pickupItemIds.length; ++i) {
        if(pickupItemIds[i] > 0 && item.id == pickupItemIds[i]) {
          return true;
        }
      }

      return Player.pickOthers;
    }

    if(Player.pickPotions && item.level >= Player.minPotionLevel) {
      return true;
    }
    return false;
  }

  public static boolean shouldSell(Item item) {
    if(activeTask instanceof QuestBase) {
      return false;
    }
    if(item == null) {
      return false;
    }
    if(item.upgrade > 0) {
      item.keep = true;
      return false;
    }

    for(int i = 0; i < sellItemIds.length; ++i) {
      if(sellItemIds[i] > 0 && item.template.id == sellItemIds[i]) {
        return true;
      }
    }

    if(!item.keep && System.currentTimeMillis() - item.lastSellTime >= 5000L) {
      if(activeTask instanceof StaminaBot && !Player.pickEquips && item.template.type < 10 && item.template.level < 70) {
        return true;
      }

      if(item.template.type == 26 && item.template.id < (Player.pickStones ? Player.minStoneLevel : Player.stoneLevels) - 1) {
        return true;
      }

      if(item.template.type < 10 || item.template.type >= 29 && item.template.type <= 32) {
        if(item.template.type < 10 && !Player.pickEquips) {
          if(item.template.level < 70) {
            return true;
          }
          return false;
        }

        if(!item.detailLoaded && System.currentTimeMillis() - item.lastDetailRequest > 5000L) {
          item.lastDetailRequest = System.currentTimeMillis();
          Network.getInstance().requestItemDetail(item.container, item.slot);
          if(!Waiter.waitResponse() || !item.detailLoaded) {
            return false;
          }
        }

        if(item.hasOption(85)) {
          item.keep = true;
          return false;
        }

        if(item.template.type >= 29 && item.template.type <= 32) {
          if(item.element != 0) {
            item.keep = true;
            return false;
          }
          return true;
        }

        if(item.element == 5) {
          return true;
        }

        boolean hasSpecialOption = false;
        if(item.options != null) {
          for(int i = 0; i < item.options.size(); ++i) {
            Effect option;
            if((option = (Effect)item.options.elementAt(i)) != null && option.template.kind == 2) {
              hasSpecialOption = true;
              break;
            }
          }
        }

        if(!hasSpecialOption) {
          return true;
        }

        if(item.template.type == 1) {
          if(item.hasOption(0) && item.hasOption(1)) {
            if(!item.hasOption(8) && !item.hasOption(9)) {
              return true;
            }
            if(!item.hasOption(10)) {
              return true;
            }
            item.keep = true;
            return false;
          }
          return true;
        }

        if(!item.hasOption(6) || !item.hasOption(7)) {
          return true;
        }

        if(item.optionCount(0) < 2) {
          return true;
        }

        if(item.template.type == 8 && !item.hasOption(16)) {
          return true;
        }

        if(Player.strictOptions) {
          if(item.optionCount(0) <= 2 && item.optionCount(1) <= 2 && item.optionCount(2) <= 2 && item.optionCount(3) <= 1 && item.optionCount(4) <= 1
              && item.optionCount(5) <= 1 && item.optionCount(6) <= 1 && item.optionCount(7) <= 1) {
            return true;
          }
          item.keep = true;
          return false;
        }
      }

      item.keep = true;
      return false;
    }
    return false;
  }

  public static void recallToTown() {
    Player self = Player.current();
    Player other = null;
    if(Player.hasItem(37) || Player.hasItem(35)) {
      Player.moveTo(self.x, Combat.groundY);
    } else {
      if((other = Alerts.findCharacterByType(13)) != null && Math.abs(other.x - self.x) <= 200 && Math.abs(other.y - self.y) <= 200) {
        Player.moveTo(other.x > 200 ? (other.x - 200) : (other.x + 200), other.y);
      }
      Network.getInstance().returnToTown();
    }
  }

  public static boolean handleCommand(String input) {
    int value = 0;
    StringBuffer letters = new StringBuffer();
    StringBuffer digits = new StringBuffer();
    int pos = 0;

    while(pos < input.length()) {
      char ch;
      if(((ch = input.charAt(pos)) < '0' || ch > '9') && ch != ' ') {
        letters.append(ch);
        ++pos;
        continue;
      }

      char digit;
      for(; pos < input.length() && (digit = input.charAt(pos)) >= '0' && digit <= '9'; ++pos) {
        digits.append(digit);
      }
      break;
    }

    String cmd = letters.toString().toLowerCase();
    if(digits.length() > 0) {
      try {
        value = Integer.parseInt(digits.toString());
      } catch (Exception e) {
      }
    }

    if(cmd.equals("uppk")) {
      new UpPkAction().start();
      return true;
    }

    if(cmd.equals("adpk")) {
      if(activeTask instanceof CounterPkBot) {
        Alerts.show("T\u1eaft auto \u0111\u00e1nh ai b\u1eadt pk");
        stopAllTasks();
      } else {
        Alerts.show("B\u1eadt auto \u0111\u00e1nh ai b\u1eadt pk");
        autoPkTask.reset();
        pushTask(autoPkTask);
      }
      return true;
    }

    if(cmd.equals("acpk")) {
      if(activeTask instanceof WaitPkBot) {
        Alerts.show("T\u1eaft auto ch\u1edd pk");
        stopAllTasks();
      } else {
        Alerts.show("B\u1eadt auto ch\u1edd pk");
        waitPkTask.reset();
        pushTask(waitPkTask);
      }
      return true;
    }

    if(cmd.equals("atpk")) {
      if(activeTask instanceof NegativeExpBot) {
        Alerts.show("T\u1eaft auto pk \u00e2m kinh nghi\u1ec7m");
        stopAllTasks();
      } else {
        Alerts.show("B\u1eadt auto pk \u00e2m kinh nghi\u1ec7m");
        keepLevel = true;
        runPkTask();
      }
      return true;
    }

    if(cmd.equals("s")) {
      if(value == 0) {
        Alerts.show("Ch\u1ea1y \u0111i \u0111ou v\u1edbi t\u1ed1c \u0111\u1ed9 0?");
      } else if(value > 100) {
        Alerts.show("T\u1ed1c gi\u00e0y n\u00ean \u0111\u1ec3 <= 100 \u0111\u1ec3 ko b\u1ecb gi\u1eadt!");
      } else {
        Alerts.show("Fake t\u1ed1c ch\u1ea1y " + value);
        fakeSpeedValue = value;
        fakeSpeed = true;
      }
      return true;
    }

    if(cmd.equals("rs")) {
      Alerts.show("Reset t\u1ed1c ch\u1ea1y");
      fakeSpeed = false;
      return true;
    }

    if(cmd.equals("tts")) {
      Player.autoRefineMid = !Player.autoRefineMid;
      Alerts.show((Player.autoRefineMid ? "B\u1eadt" : "T\u1eaft") + " auto luy\u1ec7n tt trung");
      if(Player.syncGroup) {
        Network.getInstance().sendGroupCommand("ttts " + (Player.autoRefineMid ? 1 : 0));
      }
      return true;
    }

    if(cmd.equals("n")) {
      if(value == 0) {
        value = 100;
      }
      Alerts.show("Fake t\u1ea7m ngang " + value);
      fakeSideways = true;
      sidewaysValue = value;
      return true;
    }

    if(cmd.equals("c")) {
      if(value == 0) {
        value = 100;
      }
      Alerts.show("Fake t\u1ea7m cao " + value);
      fakeHeight = true;
      heightValue = value;
      return true;
    }

    if(cmd.equals("m")) {
      if(value == 0) {
        value = 1;
      }
      Alerts.show("Fake lan " + value);
      fakeSkillCount = true;
      skillCountValue = value;
      return true;
    }

    if(cmd.equals("rsk")) {
      Alerts.show("Reset fake t\u1ea7m lan skill");
      fakeSkillCount = false;
      fakeSideways = false;
      fakeHeight = false;
      return true;
    }

    if(cmd.equals("bang") || cmd.equals("fz")) {
      Alerts.show("\u0110\u00f3ng b\u0103ng");
      bossPaused = true;
      skillPaused = true;
      return true;
    }

    if(cmd.equals("bangb") || cmd.equals("fb")) {
      Alerts.show("B\u0103ng boss");
      bossPaused = true;
      return true;
    }

    if(cmd.equals("bangs") || cmd.equals("fs")) {
      Alerts.show("B\u0103ng skill");
      skillPaused = true;
      return true;
    }

    if(cmd.equals("pbang") || cmd.equals("wz")) {
      Alerts.show("Ph\u00e1 b\u0103ng");
      bossPaused = false;
      skillPaused = false;
      return true;
    }

    if(cmd.equals("u")) {
      if(value == 0) {
        value = 50;
      }
      Alerts.show("Khinh k\u00f4ng " + value);
      Player.moveTo(Player.current().x, Player.current().y - value);
      return true;
    }

    if(cmd.equals("d")) {
      if(value == 0) {
        value = 50;
      }
      Alerts.show("\u0110\u1ed9n th\u1ed5 " + value);
      Player.moveTo(Player.current().x, Player.current().y + value);
      return true;
    }

    if(cmd.equals("l")) {
      if(value == 0) {
        value = 50;
      }
      Alerts.show("D\u1ecbch tr\u00e1i " + value);
      Player.moveTo(Player.current().x - value, Player.current().y);
      return true;
    }

    if(cmd.equals("r")) {
      if(value == 0) {
        value = 50;
      }
      Alerts.show("D\u1ecbch ph\u1ea3i " + value);
      Player.moveTo(Player.current().x + value, Player.current().y);
      return true;
    }

    if(cmd.equals("g")) {
      Player self = Player.current();
      if(self.focusedPlayer != null) {
        Alerts.show("MoveTo " + self.focusedPlayer.name);
        Player.moveTo(self.focusedPlayer.x, self.focusedPlayer.y);
      } else if(self.focusedNpc != null) {
        Alerts.show("MoveTo " + self.focusedNpc.name);
        Player.moveTo(self.focusedNpc.x, self.focusedNpc.y);
      } else if(self.focusedMob != null) {
        Alerts.show("MoveTo " + self.focusedMob.template().name);
        Player.moveTo(self.focusedMob.x, self.focusedMob.y);
      } else if(self.focusedItem != null) {
        Alerts.show("MoveTo " + self.focusedItem.template.name);
        Player.moveTo(self.focusedItem.destX, self.focusedItem.destY);
      }
      return true;
    }

    if(cmd.equals("ta")) {
      Alerts.getInstance().openMenu(9);
      return true;
    }

    if(cmd.equals("sw")) {
      Alerts.getInstance().openMenu(36);
      return true;
    }

    if(cmd.equals("up")) {
      UpgradeMenu.getInstance().open();
      return true;
    }

    if(cmd.equals("aq")) {
      Player self;
      if((self = Player.current()).focusedMob != null) {
        Alerts.monsterList.removeElement(self.focusedMob);
      }
      return true;
    }

    if(cmd.equals("doikhu")) {
      Alerts.show((Player.autoCycle ? "T\u1eaft" : "B\u1eadt") + " auto chuy\u1ec3n map");
      Player.autoCycle = !Player.autoCycle;
      return true;
    }

    if(cmd.equals("on")) {
      Alerts.show((autoOnOff ? "T\u1eaft" : "B\u1eadt") + " auto on off");
      autoOnOff = !autoOnOff;
      return true;
    }

    if(cmd.equals("ne")) {
      Alerts.show((autoAvoidPk ? "T\u1eaft" : "B\u1eadt") + " auto n\u00e9 pk b\u1eb1ng out nick");
      autoAvoidPk = !autoAvoidPk;
      return true;
    }

    if(cmd.equals("kt")) {
      AutoPlayer.nameScreen.show();
      return true;
    }

    if(cmd.equals("rm")) {
      Alerts.show((Player.autoNextMap ? "T\u1eaft" : "B\u1eadt") + " auto next map");
      Player.autoNextMap = !Player.autoNextMap;
      return true;
    }

    if(cmd.equals("x")) {
      if(value == 0) {
        value = -1;
      }
      Alerts.show("KC Nh\u1eb7t " + value);
      pickupRange = value;
      return true;
    }

    if(cmd.equals("kts")) {
      if(value == 0) {
        value = -1;
      }
      Alerts.show("KC T\u00e0n s\u00e1t " + value);
      targetX = Player.current().x;
      targetY = Player.current().y;
      attackRadius = value;
      return true;
    }

    if(cmd.equals("ts")) {
      Monster mob;
      if((mob = Monster.findByLevel(value)) == null) {
        Alerts.show("T\u00e0n s\u00e1t all");
        startCombat(-1, Combat.mapId);
      } else {
        Alerts.show("T\u00e0n s\u00e1t " + mob.template().name + " lv " + value);
        startCombat(mob.typeId, Combat.mapId);
      }
      return true;
    }

    if(cmd.equals("tsx")) {
      MonsterTemplate mobTemplate = value >= 0 && value < Monster.templates.length ? Monster.templates[value] : null;
      if(mobTemplate == null) {
        Alerts.show("T\u00e0n s\u00e1t all");
        startCombat(-1, Combat.mapId);
      } else {
        Alerts.show("T\u00e0n s\u00e1t " + mobTemplate.name + " id " + value);
        startCombat(mobTemplate.id, Combat.mapId);
      }
      return true;
    }

    if(cmd.equals("tsa")) {
      Alerts.show("T\u00e0n s\u00e1t all");
      startCombat(-1, Combat.mapId);
      return true;
    }

    if(cmd.equals("anv")) {
      if(Combat.mapId != 1 && Combat.mapId != 27 && Combat.mapId != 72) {
        Alerts.show("B\u1ea1n ph\u1ea3i \u0111\u1ee9ng \u1edf tr\u01b0\u1eddng \u0111\u1ec3 Auto");
        return true;
      }
      Alerts.show("Auto Nhi\u1ec7m V\u1ee5 H\u1eb1ng Ng\u00e0y");
      startDailyQuestTask();
      return true;
    }

    if(cmd.equals("att")) {
      Alerts.show("Auto T\u00e0 Th\u00fa");
      startChildTask();
      return true;
    }

    if(cmd.equals("ak")) {
      if(activeTask == autoAttackTask) {
        Alerts.show("T\u1eaft t\u1ef1 \u0111\u00e1nh");
        stopAllTasks();
      } else {
        Alerts.show("B\u1eadt t\u1ef1 \u0111\u00e1nh");
        startAutoAttackTask();
      }
      return true;
    }

    if(cmd.equals("hp")) {
      autoHp = !autoHp;
      if(autoHp) {
        Alerts.show("B\u1eadt auto mua hp 7x");
      } else {
        Alerts.show("T\u1eaft auto mua hp 7x");
      }
      return true;
    }

    if(cmd.equals("mp")) {
      autoMp = !autoMp;
      if(autoMp) {
        Alerts.show("B\u1eadt auto mua MP 7x");
      } else {
        Alerts.show("T\u1eaft auto mua MP 7x");
      }
      return true;
    }

    if(cmd.equals("pk")) {
      autoPk = !autoPk;
      Alerts.show((autoPk ? " B\u1eadt " : " T\u1eaft ") + "auto pk!");
      return true;
    }

    if(cmd.equals("cs")) {
      if(!autoPk) {
        autoPk = true;
      }
      autoRevenge = !autoRevenge;
      Alerts.show((autoRevenge ? " B\u1eadt " : " T\u1eaft ") + "auto pk v\u00e0 c\u1eebu s\u00e1t!");
      return true;
    }

    if(cmd.equals("e") || cmd.equals("pe")) {
      Alerts.show("End Auto");
      stopAllTasks();
      if(Player.syncGroup) {
        Network.getInstance().sendGroupCommand("pe");
      }
      return true;
    }

    if(cmd.equals("k")) {
      Alerts.show("Chuy\u1ec3n Khu: " + value);
      Alerts.changeZone(value);
      return true;
    }

    if(cmd.equals("ltd")) {
      if(!Combat.isSchool(Combat.mapId) && !Combat.isVillage(Combat.mapId)) {
        Alerts.show("H\u00e3y \u0111\u1ee9ng \u1edf l\u00e0ng ho\u1eb7c tr\u01b0\u1eddng \u0111\u1ec3 l\u01b0u t\u1ecda \u0111\u1ed9");
      } else {
        Alerts.actNpc(5);
        Network.getInstance().openMenu(5);
        Network.getInstance().selectMenu(5, 1, 0);
      }
      return true;
    }

    if(cmd.equals("nm")) {
      Alerts.show("Next map: " + value);
      Combat.nextMap(value);
      return true;
    }

    if(cmd.equals("gm")) {
      if(value < Combat.mapNames.length && value >= 0) {
        Alerts.show("Go to: " + Combat.mapNames[value]);
        Combat.goToMap(value);
        return true;
      }
      return true;
    }

    if(cmd.equals("npc")) {
      if(value < NpcTable.npcs.length) {
        Alerts.show("Act NPC: " + NpcTable.npcs[value].name);
        Alerts.actNpc(value);
      }
      return true;
    }

    if(cmd.equals("hs")) {
      Alerts.show("Next to hirosaki");
      Combat.goToMap(1);
      return true;
    }

    if(cmd.equals("hr")) {
      Alerts.show("Next to haruna");
      Combat.goToMap(27);
      return true;
    }

    if(cmd.equals("oz")) {
      Alerts.show("Next to Ozawa(Oozaka)");
      Combat.goToMap(72);
      return true;
    }

    if(cmd.equals("kj")) {
      Alerts.show("Next to Kojin");
      Combat.goToMap(10);
      return true;
    }

    if(cmd.equals("sz")) {
      Alerts.show("Next to Sanzu");
      Combat.goToMap(17);
      return true;
    }

    if(cmd.equals("tn")) {
      Alerts.show("Next to Tone");
      Combat.goToMap(22);
      return true;
    }

    if(cmd.equals("lc")) {
      Alerts.show("Next to Ch\u00e0i");
      Combat.goToMap(32);
      return true;
    }

    if(cmd.equals("ck")) {
      Alerts.show("Next to Chakumi");
      Combat.goToMap(38);
      return true;
    }

    if(cmd.equals("eg")) {
      Alerts.show("Next to Echigo");
      Combat.goToMap(43);
      return true;
    }

    if(cmd.equals("os")) {
      Alerts.show("Next to Oshin");
      Combat.goToMap(48);
      return true;
    }

    if(cmd.equals("mnv")) {
      Alerts.show("Next to Map Nhi\u1ec7m V\u1ee5");
      Combat.goToMap(Alerts.questMapId());
      return true;
    }

    if(cmd.equals("mnvp")) {
      Alerts.show("Next to Map Nhi\u1ec7m V\u1ee5 Ph\u1ee5");
      TaskInfo task;
      if((task = Player.getTask(0)) != null) {
        Combat.goToMap(task.mapId);
      }
      return true;
    }

    if(cmd.equals("add")) {
      Alerts.show("Th\u00eam v\u1eadt ph\u1ea9m v\u00e0o ds nh\u1eb7t");
      GroundItem ground;
      if((ground = Player.current().focusedItem) != null) {
        addPickupItem(ground.template.id);
      }
      return true;
    }

    if(cmd.equals("del")) {
      Alerts.show("X\u00f3a v\u1eadt ph\u1ea9m kh\u1ecfi ds nh\u1eb7t");
      GroundItem ground;
      if((ground = Player.current().focusedItem) != null) {
        removePickupItem(ground.template.id);
      }
      return true;
    }

    if(cmd.equals("ait")) {
      ItemCheck template;
      if((template = ItemTable.get((short)value)) != null) {
        Alerts.show("Th\u00eam " + template.name + " v\u00e0o ds nh\u1eb7t");
        addPickupItem(template.id);
      }
      return true;
    }

    if(cmd.equals("dit")) {
      ItemCheck template;
      if((template = ItemTable.get((short)value)) != null) {
        Alerts.show("X\u00f3a " + template.name + " kh\u1ecfi ds nh\u1eb7t");
        removePickupItem(template.id);
      }
      return true;
    }

    if(cmd.equals("ajt")) {
      ItemCheck template;
      if((template = ItemTable.get((short)value)) != null) {
        Alerts.show("Th\u00eam " + template.name + " v\u00e0o ds nh\u1eb7t");
        addSellItem(template.id);
      }
      return true;
    }

    if(cmd.equals("djt")) {
      ItemCheck template;
      if((template = ItemTable.get((short)value)) != null) {
        Alerts.show("X\u00f3a " + template.name + " kh\u1ecfi ds nh\u1eb7t");
        removeSellItem(template.id);
      }
      return true;
    }

    if(cmd.equals("cnhat")) {
      if(attractItems) {
        Alerts.show("B\u1eadt nh\u1eb7t xa");
      } else {
        Alerts.show("B\u1eadt h\u00fat VP");
      }
      attractItems = !attractItems;
      return true;
    }

    if(cmd.equals("ruong")) {
      Alerts.getInstance().openChest();
      return true;
    }

    if(cmd.equals("a")) {
      Combat.setReturnType(0);
      Combat.goHome();
      return true;
    }

    if(cmd.equals("die")) {
      recallToTown();
      return true;
    }

    if(cmd.equals("dcvt")) {
      if(positionAttack) {
        Alerts.show("T\u1eaft \u0111\u00e1nh chuy\u1ec3n v\u1ecb tr\u00ed");
      } else {
        Alerts.show("B\u1eadt \u0111\u00e1nh chuy\u1ec3n v\u1ecb tr\u00ed");
      }
      positionAttack = !positionAttack;
      if(Player.syncGroup) {
        Network.getInstance().sendGroupCommand("dcvt " + (positionAttack ? 1 : 0));
      }
      return true;
    }

    if(cmd.equals("avt")) {
      Alerts.show("Th\u00eam v\u1ecb tr\u00ed " + positionXs.size());
      positionXs.addElement(new Integer(Player.current().x));
      positionYs.addElement(new Integer(Player.current().y));
      if(Player.syncGroup) {
        Network.getInstance().sendGroupCommand("avt " + Player.current().x + " " + Player.current().y);
      }
      return true;
    }

    if(cmd.equals("af")) {
      Alerts.show("Th\u00eam v\u1ecb tr\u00ed t\u1eadp trung");
      if(Player.syncGroup) {
        Network.getInstance().sendGroupCommand("af " + Player.current().x + " " + Player.current().y);
      }
      return true;
    }

    if(cmd.equals("dvt")) {
      Alerts.show("X\u00f3a h\u1ebft v\u1ecb tr\u00ed");
      positionXs.removeAllElements();
      positionYs.removeAllElements();
      if(Player.syncGroup) {
        Network.getInstance().sendGroupCommand("dvt");
      }
      return true;
    }

    if(cmd.equals("dvtx")) {
      Alerts.show("X\u00f3a v\u1ecb tr\u00ed " + value);
      positionXs.removeElementAt(value);
      positionYs.removeElementAt(value);
      if(Player.syncGroup) {
        Network.getInstance().sendGroupCommand("dvtx " + value);
      }
      return true;
    }

    if(cmd.equals("dck")) {
      if(zoneAttack) {
        Alerts.show("T\u1eaft \u0111\u00e1nh chuy\u1ec3n khu");
      } else {
        Alerts.show("B\u1eadt \u0111\u00e1nh chuy\u1ec3n khu");
        ScreenManager.inputDialog.show("Khu", new Command("\u0110\u1eb7t", 1100090), 1);
        ScreenManager.inputDialog.textField.setText(attackZonesText());
      }
      zoneAttack = !zoneAttack;
      return true;
    }

    if(cmd.equals("glv")) {
      if(keepLevel) {
        SettingStore.putInt("keepLevel", -1);
        Alerts.show("T\u1eaft gi\u1eef lv");
      } else {
        SettingStore.putInt("keepLevel", 1);
        Alerts.show("B\u1eadt gi\u1eef lv");
      }
      keepLevel = !keepLevel;
      return true;
    }

    if(cmd.equals("addn")) {
      Alerts.show("Th\u00eam nh\u00f3m");
      Player target;
      if((target = Player.current().focusedPlayer) != null) {
        if(!isGroupMember(target.name)) {
          groupMembers.addElement(target.name);
        }
        groupActive = true;
        Network.getInstance().inviteParty(target.name);
      }
      return true;
    }

    if(cmd.equals("cn")) {
      Alerts.show("X\u00f3a nh\u00f3m");
      groupLeader = null;
      groupActive = false;
      groupMembers.removeAllElements();
      return true;
    }

    if(cmd.equals("pt")) {
      if(!Player.current().name.equals(groupLeader)) {
        Alerts.show("B\u1ea1n kh\u00f4ng l\u00e0 nh\u00f3m tr\u01b0\u1edfng");
        return true;
      }
      Alerts.show("PT nh\u00f3m");

      for(int i = 0; i < groupMembers.size(); ++i) {
        String member;
        if(!isOwnOrPartyMember(member = (String)groupMembers.elementAt(i))) {
          Network.getInstance().inviteParty(member);
        }

        if(activeTask instanceof HuntBot) {
          Network.getInstance().sendPrivate(member, "pkm " + activeTask.targetIndex);
          Network.getInstance().sendPrivate(member, "pkk " + activeTask.zoneIndex);
        } else if(activeTask != null) {
          Network.getInstance().sendPrivate(member, "map " + activeTask.targetIndex);
          Network.getInstance().sendPrivate(member, "khu " + activeTask.zoneIndex);
        }
      }
      return true;
    }

    if(cmd.equals("tsn")) {
      if(Alerts.partyMembers.size() > 0 && ((TargetEntry)Alerts.partyMembers.firstElement()).targetId == Player.current().id) {
        Monster mob;
        if((mob = Monster.findByLevel(value)) == null) {
          Alerts.show("T\u00e0n s\u00e1t nh\u00f3m all");
          startCombat(-1, Combat.mapId);
        } else {
          Alerts.show("T\u00e0n s\u00e1t nh\u00f3m " + mob.template().name + " lv " + value);
          startCombat(mob.typeId, Combat.mapId);
        }
        combatTask.following = true;
        Network.getInstance().sendGroupCommand("ts " + combatTask.targetIndex + " " + combatTask.zoneIndex + " " + combatTask.mobId);
        return true;
      }
      Alerts.show("Ch\u01b0a c\u00f3 nh\u00f3m ho\u1eb7c b\u1ea1n kh\u00f4ng l\u00e0 nh\u00f3m tr\u01b0\u1edfng");
      return true;
    }

    if(cmd.equals("tsnx")) {
      if(Alerts.partyMembers.size() > 0 && ((TargetEntry)Alerts.partyMembers.firstElement()).targetId == Player.current().id) {
        MonsterTemplate mobTemplate = value >= 0 && value < Monster.templates.length ? Monster.templates[value] : null;
        if(mobTemplate == null) {
          Alerts.show("T\u00e0n s\u00e1t nh\u00f3m all");
          startCombat(-1, Combat.mapId);
        } else {
          Alerts.show("T\u00e0n s\u00e1t nh\u00f3m " + mobTemplate.name + " id " + value);
          startCombat(mobTemplate.id, Combat.mapId);
        }
        combatTask.following = true;
        Network.getInstance().sendGroupCommand("ts " + combatTask.targetIndex + " " + combatTask.zoneIndex + " " + combatTask.mobId);
        return true;
      }
      Alerts.show("Ch\u01b0a c\u00f3 nh\u00f3m ho\u1eb7c b\u1ea1n kh\u00f4ng l\u00e0 nh\u00f3m tr\u01b0\u1edfng");
      return true;
    }

    if(cmd.equals("tsan")) {
      if(Alerts.partyMembers.size() > 0 && ((TargetEntry)Alerts.partyMembers.firstElement()).targetId == Player.current().id) {
        Alerts.show("T\u00e0n s\u00e1t nh\u00f3m all");
        startCombat(-1, Combat.mapId);
        combatTask.following = true;
        Network.getInstance().sendGroupCommand("tsa " + combatTask.targetIndex + " " + combatTask.zoneIndex);
        return true;
      }
      Alerts.show("Ch\u01b0a c\u00f3 nh\u00f3m ho\u1eb7c b\u1ea1n kh\u00f4ng l\u00e0 nh\u00f3m tr\u01b0\u1edfng");
      return true;
    }

    if(cmd.equals("attn")) {
      if(Alerts.partyMembers.size() > 0 && ((TargetEntry)Alerts.partyMembers.firstElement()).targetId == Player.current().id) {
        Alerts.show("Auto T\u00e0 Th\u00fa Nh\u00f3m");
        startChildTask();
        childTask.following = true;
        Network.getInstance().sendGroupCommand("att " + childTask.targetIndex + " " + childTask.zoneIndex + " " + childTask.targetId);
        return true;
      }
      Alerts.show("Ch\u01b0a c\u00f3 nh\u00f3m ho\u1eb7c b\u1ea1n kh\u00f4ng l\u00e0 nh\u00f3m tr\u01b0\u1edfng");
      return true;
    }

    if(cmd.equals("buff")) {
      Alerts.show("B\u1eadt Buff HS Xa");
      startBuffTask(true, true);
      return true;
    }

    if(cmd.equals("bux")) {
      Alerts.show("B\u1eadt Buff Xa");
      startBuffTask(true, false);
      return true;
    }

    if(cmd.equals("hsx")) {
      Alerts.show("B\u1eadt HS Xa");
      startBuffTask(false, true);
      return true;
    }

    if(cmd.equals("cy")) {
      if(activeTask == null) {
        Alerts.show("B\u1ea1n ch\u01b0a up y\u00ean");
      } else {
        int earned = Player.current().yen - activeTask.startYen;
        int seconds = (int)((System.currentTimeMillis() - activeTask.startTime) / 1000L);
        Alerts.show("Up " + earned + " trong " + TimeUtil.format(seconds) + " perh=" + earned / seconds * 3600);
      }
      return true;
    }

    if(cmd.equals("clv")) {
      if(activeTask == null) {
        Alerts.show("B\u1ea1n ch\u01b0a up level");
      } else {
        long gained = Player.current().totalExp - activeTask.startExp;
        float percent = gained * 10000L / Alerts.levelExp[Player.current().level] / 100.0F;
        int seconds = (int)((System.currentTimeMillis() - activeTask.startTime) / 1000L);
        long perHour = gained * 3600L / seconds;
        float percentPerHour = perHour * 10000L / Alerts.levelExp[Player.current().level] / 100.0F;
        Alerts.show("Up " + gained + " - " + percent + "% trong " + TimeUtil.format(seconds) + " perh=" + perHour + " - " + percentPerHour + "%");
      }
      return true;
    }

    if(cmd.equals("st")) {
      Monster mob;
      if((mob = Monster.findByLevel(value)) == null) {
        Alerts.show("Stanima all");
      } else {
        Alerts.show("Stanima " + mob.template().name + " lv " + value);
      }
      return true;
    }

    if(cmd.equals("sta")) {
      Alerts.show("Stanima all");
      return true;
    }

    if(cmd.equals("stn")) {
      if(Alerts.partyMembers.size() > 0 && ((TargetEntry)Alerts.partyMembers.firstElement()).targetId == Player.current().id) {
        Monster mob;
        if((mob = Monster.findByLevel(value)) == null) {
          Alerts.show("Stanima nh\u00f3m all");
        } else {
          Alerts.show("Stanima nh\u00f3m " + mob.template().name + " lv " + value);
        }
        staminaTask.following = true;
        Network.getInstance().sendGroupCommand("st " + staminaTask.targetIndex + " " + staminaTask.zoneIndex + " " + staminaTask.mobId);
        return true;
      }
      Alerts.show("Ch\u01b0a c\u00f3 nh\u00f3m ho\u1eb7c b\u1ea1n kh\u00f4ng l\u00e0 nh\u00f3m tr\u01b0\u1edfng");
      return true;
    }

    if(cmd.equals("stan")) {
      if(Alerts.partyMembers.size() > 0 && ((TargetEntry)Alerts.partyMembers.firstElement()).targetId == Player.current().id) {
        Alerts.show("Stanima nh\u00f3m all");
        staminaTask.following = true;
        Network.getInstance().sendGroupCommand("sta " + staminaTask.targetIndex + " " + staminaTask.zoneIndex);
        return true;
      }
      Alerts.show("Ch\u01b0a c\u00f3 nh\u00f3m ho\u1eb7c b\u1ea1n kh\u00f4ng l\u00e0 nh\u00f3m tr\u01b0\u1edfng");
      return true;
    }

    if(cmd.equals("stx")) {
      MonsterTemplate mobTemplate = value >= 0 && value < Monster.templates.length ? Monster.templates[value] : null;
      if(mobTemplate == null) {
        Alerts.show("T\u00e0n s\u00e1t all");
        startCombat(-1, Combat.mapId);
      } else {
        Alerts.show("T\u00e0n s\u00e1t " + mobTemplate.name + " id " + value);
      }
      return true;
    }

    if(cmd.equals("stnx")) {
      if(Alerts.partyMembers.size() > 0 && ((TargetEntry)Alerts.partyMembers.firstElement()).targetId == Player.current().id) {
        return true;
      }
      Alerts.show("Ch\u01b0a c\u00f3 nh\u00f3m ho\u1eb7c b\u1ea1n kh\u00f4ng l\u00e0 nh\u00f3m tr\u01b0\u1edfng");
      return true;
    }

    if(cmd.equals("sts")) {
      Alerts.show("Step Stanima");
      if(Player.current().name.equals(groupLeader) && Alerts.partyMembers.size() > 0) {
        Network.getInstance().sendGroupCommand("sts");
      }
      return true;
    }

    if(cmd.equals("stb")) {
      if(Alerts.partyMembers.size() > 0 && ((TargetEntry)Alerts.partyMembers.firstElement()).targetId != Player.current().id) {
        if(Player.current().profile.classId != 6) {
          Alerts.show("B\u1ea1n kh\u00f4ng ph\u1ea3i l\u00e0 qu\u1ea1t");
          return true;
        }
        Alerts.show("Stanima Buff HS");
        startStaminaTask();
        return true;
      }
      Alerts.show("Ch\u01b0a c\u00f3 nh\u00f3m ho\u1eb7c b\u1ea1n l\u00e0 nh\u00f3m tr\u01b0\u1edfng");
      return true;
    }

    if(cmd.equals("stbx")) {
      if(Alerts.partyMembers.size() > 0 && ((TargetEntry)Alerts.partyMembers.firstElement()).targetId != Player.current().id) {
        if(Player.current().profile.classId != 6) {
          Alerts.show("B\u1ea1n kh\u00f4ng ph\u1ea3i l\u00e0 qu\u1ea1t");
          return true;
        }
        Alerts.show("Stanima Buff");
        startStaminaTask();
        return true;
      }
      Alerts.show("Ch\u01b0a c\u00f3 nh\u00f3m ho\u1eb7c b\u1ea1n l\u00e0 nh\u00f3m tr\u01b0\u1edfng");
      return true;
    }

    if(cmd.equals("sths")) {
      if(Alerts.partyMembers.size() > 0 && ((TargetEntry)Alerts.partyMembers.firstElement()).targetId != Player.current().id) {
        if(Player.current().profile.classId != 6) {
          Alerts.show("B\u1ea1n kh\u00f4ng ph\u1ea3i l\u00e0 qu\u1ea1t");
          return true;
        }
        Alerts.show("Stanima HS");
        startStaminaTask();
        return true;
      }
      Alerts.show("Ch\u01b0a c\u00f3 nh\u00f3m ho\u1eb7c b\u1ea1n l\u00e0 nh\u00f3m tr\u01b0\u1edfng");
      return true;
    }

    if(cmd.equals("pkb")) {
      return true;
    }

    if(cmd.equals("pkk")) {
      return true;
    }

    if(cmd.equals("lb")) {
      String mobList = "";
      for(int i = 0; i < Alerts.monsterList.size(); ++i) {
        Monster mob;
        if((mob = (Monster)Alerts.monsterList.elementAt(i)).boss) {
          mobList = mobList + mob.template().name + " lv: " + mob.level + ", ";
        }
      }
      Alerts.show("Mob: " + mobList);
      return true;
    }

    if(cmd.equals("tb")) {
      new Thread(new TbTask()).start();
      return true;
    }

    if(cmd.equals("sell")) {
      Alerts.show("Auto Sell");
      startSellTask();
      return true;
    }

    if(cmd.equals("h")) {
      Calendar calendar = AutoPlayer.getGmt7Calendar();
      Alerts.show("Time " + calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE) + ":" + calendar.get(Calendar.SECOND));
      return true;
    }

    if(cmd.equals("dt")) {
      pushTask(new LeadChildTask());
      return true;
    }

    if(cmd.equals("dh")) {
      pushTask(new DhTask());
      return true;
    }

    if(cmd.equals("nv")) {
      pushTask(new ReturnQuestAction());
      return true;
    }

    if(cmd.equals("ld")) {
      new Thread(new LdTask()).start();
      return true;
    }

    if(cmd.equals("f")) {
      Alerts.getInstance().openMenu(value);
      return true;
    }

    if(input.length() == 4 && (input.equals("as10aaaaa") || input.equals("hd9x"))) {
      if(input.equals("as10aaaaa")) {
        return true;
      }
      if(input.equals("hd9x")) {
        pushTask(new Hd9xTask());
        return true;
      }
    } else {
      if(cmd.equals("boss")) {
        Alerts.show("Auto Boss " + value);
        pushTask(new BossBot(value));
        return true;
      }

      if(cmd.equals("kpk")) {
        Alerts.show("Khu PK " + value);
        AutoPlayer.pkZone = value;
        return true;
      }

      if(cmd.equals("cpk")) {
        Alerts.show("X\u00f3a ds PK");
        PkList.clear();
        return true;
      }

      if(input.startsWith("apk")) {
        String[] parts;
        if((parts = splitString(input, " ")).length > 1) {
          Alerts.show("Th\u00eam " + parts[1] + " v\u00e0o ds PK");
          PkList.add(parts[1]);
        } else if(Player.current().focusedPlayer != null) {
          Alerts.show("Th\u00eam " + Player.current().focusedPlayer.name + " v\u00e0o ds PK");
          PkList.add(Player.current().focusedPlayer.name);
        }
        return true;
      }

      if(input.startsWith("dpk")) {
        String[] parts;
        if((parts = splitString(input, " ")).length > 1) {
          Alerts.show("X\u00f3a " + parts[1] + " kh\u1ecfi ds PK");
          PkList.remove(parts[1]);
        } else if(Player.current().focusedPlayer != null) {
          Alerts.show("X\u00f3a " + Player.current().focusedPlayer.name + " kh\u1ecfi ds PK");
          PkList.remove(Player.current().focusedPlayer.name);
        }
        return true;
      }

      if(cmd.equals("chs")) {
        Alerts.show("X\u00f3a ds HS");
        clearFriends();
        return true;
      }

      if(input.startsWith("ahs")) {
        String[] parts;
        if((parts = splitString(input, " ")).length > 1) {
          Alerts.show("Th\u00eam " + parts[1] + " v\u00e0o ds HS");
          addFriend(parts[1]);
        } else if(Player.current().focusedPlayer != null) {
          Alerts.show("Th\u00eam " + Player.current().focusedPlayer.name + " v\u00e0o ds HS");
          addFriend(Player.current().focusedPlayer.name);
        }
        return true;
      }

      if(cmd.equals("dhs")) {
        String[] parts;
        if((parts = splitString(input, " ")).length > 1) {
          Alerts.show("X\u00f3a " + parts[1] + " kh\u1ecfi ds HS");
          removeFriend(parts[1]);
        } else if(Player.current().focusedPlayer != null) {
          Alerts.show("X\u00f3a " + Player.current().focusedPlayer.name + " kh\u1ecfi ds HS");
          removeFriend(Player.current().focusedPlayer.name);
        }
        return true;
      }

      if(input.startsWith("a20s")) {
        return true;
      }

      if(input.startsWith("dg")) {
        String rest;
        int space;
        if((space = (rest = input.substring(3)).indexOf(' ')) > 0) {
          try {
            ItemCheck template;
            PriceList.set(template = ItemTable.get(Short.parseShort(rest.substring(0, space))), rest.substring(space + 1, rest.length()));
            Alerts.show("\u0110\u1eb7t gi\u00e1: " + template.name);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        return true;
      }

      if(input.startsWith("asw")) {
        String[] parts = splitString(input, " ");
        try {
          int itemId = Integer.parseInt(parts[1]);
          int price = Integer.parseInt(parts[2]);
          ItemCheck template = ItemTable.get((short)itemId);
          Alerts.show("Th\u00eam: " + template.name + " gi\u00e1: " + price + " v\u00e0o ds b\u00e1n Shinwa");
          addTimedItem(itemId, price);
        } catch (Exception e) {
          e.printStackTrace();
        }
        return true;
      }

      if(input.startsWith("rsw")) {
        String[] parts = splitString(input, " ");
        try {
          int itemId;
          ItemCheck template = ItemTable.get((short)(itemId = Integer.parseInt(parts[1])));
          if(isTimedItem(itemId)) {
            int price = getTimedValue(itemId);
            Alerts.show("X\u00f3a: " + template.name + " gi\u00e1: " + price + " kh\u1ecfi ds b\u00e1n Shinwa");
            removeTimedItem(itemId);
          } else {
            Alerts.show("Item " + template.name + " ch\u01b0a c\u00f3 trong ds b\u00e1n Shinwa");
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        return true;
      }

      if(input.startsWith("tnx")) {
        if(Combat.isSchool(Combat.mapId)) {
          String[] parts = splitString(input, " ");
          int count;
          try {
            count = Integer.parseInt(parts[1]);
          } catch (Exception e) {
            return false;
          }
          int second;
          try {
            second = Integer.parseInt(parts[2]);
          } catch (Exception e) {
            second = 0;
          }
          int third;
          try {
            third = Integer.parseInt(parts[3]);
          } catch (Exception e) {
            third = 0;
          }
          Alerts.show("Auto l\u00e0m " + count + " ti\u00ean n\u1eef");
          new Thread(new FairyTask(count, second, third)).start();
          return true;
        }
        Alerts.show("H\u00e3y \u0111\u1ee9ng Tr\u01b0\u1eddng \u0111\u1ec3 auto l\u00e0m ti\u00ean n\u1eef");
      }
    }
    return false;
  }

  public static void broadcastLines(String who) {
    for(int i = 0; i < sendLines.length; ++i) {
      sendPrivateLine(who, sendLines[i].trim());
    }

  }

  private static void sendPrivateLine(String who, String line) {
    Dialog.getInstance().addMessage(who, Player.current().name, line);
    Network.getInstance().sendPrivate(who, line);
    sleepMs(20L);
  }

  public static void sleepMs(long millis) {
    try {
      Thread.sleep(millis);
    } catch (Exception e) {
    }
  }

  public static void handleSyncMessage(String username, String message) {
    // Only the group leader's map, zone and hunt messages retarget the running mode.
    if(Player.syncGroup && groupLeader != null && username.equals(groupLeader) && !Player.current().name.equals(groupLeader)) {
      String[] parts;
      if(activeTask != null) {
        try {
          if((parts = splitString(message, " "))[0].equals("pkm")) {
            activeTask.targetIndex = Integer.parseInt(parts[1]);
            activeTask.zoneIndex = Integer.parseInt(parts[2]);
          } else if(parts[0].equals("map")) {
            activeTask.targetIndex = Integer.parseInt(parts[1]);
          } else if(parts[0].equals("khu")) {
            activeTask.zoneIndex = Integer.parseInt(parts[1]);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      handleRemoteCommand(username, message);
    }

    ChatThread thread;
    boolean reply;
    if((thread = Dialog.getInstance().find(username)) == null) {
      reply = true;
    } else if(System.currentTimeMillis() - thread.lastReply > 1000L) {
      thread.lastReply = System.currentTimeMillis();
      reply = true;
    } else {
      reply = false;
    }

    if(reply) {
      Player self = Player.current();
      if(message.toLowerCase().equals("xemxu")) {
        sendPrivateLine(username, "Y\u00ean: " + self.yen + " Xu: " + self.xu + " L\u01b0\u1ee3ng: " + self.luong);
        if(activeTask != null) {
          int earned = Player.current().yen - activeTask.startYen;
          int seconds = (int)((System.currentTimeMillis() - activeTask.startTime) / 1000L);
          sendPrivateLine(username, "Up " + earned + " trong " + TimeUtil.format(seconds) + " perh=" + earned / seconds * 3600);
          return;
        }
      } else {
        if(message.toLowerCase().equals("xemlv")) {
          long progress = (Player.current().expDebt > 0L ? Player.current().expDebt : Player.current().exp) * 10000L / Alerts.levelExp[Player.current().level];
          long fraction = progress % 100L;
          sendPrivateLine(username, "LV: " + self.level + " + " + (Player.current().expDebt > 0L ? "-" : "") + (progress / 100L) + "."
              + (fraction < 10L ? "0" + fraction : String.valueOf(fraction)) + "%");
          if(activeTask != null) {
            long gained = Player.current().totalExp - activeTask.startExp;
            float percent = gained * 10000L / Alerts.levelExp[Player.current().level] / 100.0F;
            int seconds = (int)((System.currentTimeMillis() - activeTask.startTime) / 1000L);
            long perHour = gained * 3600L / seconds;
            float percentPerHour = perHour * 10000L / Alerts.levelExp[Player.current().level] / 100.0F;
            sendPrivateLine(username, "Up " + gained + " - " + percent + "% trong " + TimeUtil.format(seconds) + " perh=" + perHour + " - " + percentPerHour + "%");
            return;
          }
          return;
        }
        if(message.equals(ChatCommands.stopCommand)) {
          Waiter.resetState();
          activeTask = null;
        }
      }
    }
  }

  public static String[] splitString(String value, String delimiter) {
    int count = 0;
    int length = delimiter.length();
    int index = value.indexOf(delimiter, 0);

    while(index != -1) {
      index = value.indexOf(delimiter, index + length);
      ++count;
    }

    String[] parts = new String[count + 1];
    int found = value.indexOf(delimiter);
    int pre = 0;
    int i = 0;

    while(found != -1) {
      parts[i] = value.substring(pre, found);
      pre = found + length;
      found = value.indexOf(delimiter, pre);
      ++i;
    }

    parts[i] = value.substring(pre, value.length());
    return parts;
  }

  public static void handleRemoteCommand(String username, String message) {
    if(Player.syncGroup && groupLeader != null && username.equals(groupLeader) && !Player.current().name.equals(groupLeader)) {
      String[] params = splitString(message, " ");

      try {
        if(params[0].equals("dcvt")) {
          positionAttack = Integer.parseInt(params[1]) == 1;
          return;
        }

        if(params[0].equals("ttts")) {
          Player.autoRefineMid = Integer.parseInt(params[1]) == 1;
          Alerts.show((Player.autoRefineMid?"B\u1eadt":"T\u1eaft") + " auto luy\u1ec7n tt trung");
          return;
        }

        if(params[0].equals("tttt")) {
          Player.autoRefineHigh = Integer.parseInt(params[1]) == 1;
          Alerts.show((Player.autoRefineHigh?"B\u1eadt":"T\u1eaft") + " auto luy\u1ec7n tt cao");
          return;
        }

        if(params[0].equals("avt")) {
          Alerts.show("Th\u00eam v\u1ecb tr\u00ed " + positionXs.size());
          positionXs.addElement(Integer.valueOf(params[1]));
          positionYs.addElement(Integer.valueOf(params[2]));
          return;
        }

        if(params[0].equals("af")) {
          Alerts.show("Th\u00eam v\u1ecb tr\u00ed t\u1eadp trung");
          Integer.parseInt(params[1]);
          Integer.parseInt(params[2]);
          return;
        }

        if(params[0].equals("colenh")) {
          sidewaysLevel = Integer.parseInt(params[1]);
          Alerts.show("Mua c\u1ed5 l\u1ec7nh \u1edf v\u1ecb tr\u00ed s\u1ed1 " + sidewaysLevel);
          return;
        }

        if(params[0].equals("dvt")) {
          Alerts.show("X\u00f3a h\u1ebft v\u1ecb tr\u00ed");
          positionXs.removeAllElements();
          positionYs.removeAllElements();
          return;
        }

        if(params[0].equals("dvtx")) {
          int index = Integer.parseInt(params[1]);
          Alerts.show("X\u00f3a v\u1ecb tr\u00ed " + index);
          positionXs.removeElementAt(index);
          positionYs.removeElementAt(index);
          return;
        }

        if(params[0].equals("pe")) {
          Alerts.show("End Auto");
          Waiter.resetState();
          activeTask = null;
          return;
        }

        if(params[0].equals("tsa")) {
          if(activeTask == buffTask) {
            buffTask.targetIndex = Integer.parseInt(params[1]);
            buffTask.zoneIndex = Integer.parseInt(params[2]);
            return;
          }

          combatTask.setTarget(-1, Integer.parseInt(params[1]), Integer.parseInt(params[2]));
          combatTask.following = true;
          pushTask(combatTask);
          return;
        }

        if(params[0].equals("ts")) {
          if(activeTask == buffTask) {
            buffTask.targetIndex = Integer.parseInt(params[1]);
            buffTask.zoneIndex = Integer.parseInt(params[2]);
            return;
          }

          combatTask.setTarget(Integer.parseInt(params[3]), Integer.parseInt(params[1]), Integer.parseInt(params[2]));
          combatTask.following = true;
          pushTask(combatTask);
          return;
        }

        if(params[0].equals("att")) {
          if(activeTask == buffTask) {
            buffTask.targetIndex = Integer.parseInt(params[1]);
            buffTask.zoneIndex = Integer.parseInt(params[2]);
            return;
          }

          int mapId = Integer.parseInt(params[1]);
          int targetId = Integer.parseInt(params[3]);
          TaskInfo task;
          if((task = Player.getTask(1)) != null && task.mapId == mapId) {
            childTask.prepare();
          } else {
            childTask.setTarget(mapId, targetId);
          }

          childTask.zoneIndex = Integer.parseInt(params[2]);
          childTask.following = true;
          pushTask(childTask);
          return;
        }

        if(params[0].equals("sta")) {
          if(activeTask == buffTask) {
            buffTask.targetIndex = Integer.parseInt(params[1]);
            buffTask.zoneIndex = Integer.parseInt(params[2]);
            return;
          }

          staminaTask.setup(-1, Integer.parseInt(params[1]), Integer.parseInt(params[2]));
          staminaTask.following = true;
          pushTask(staminaTask);
          return;
        }

        if(params[0].equals("st")) {
          if(activeTask == buffTask) {
            buffTask.targetIndex = Integer.parseInt(params[1]);
            buffTask.zoneIndex = Integer.parseInt(params[2]);
            return;
          }

          staminaTask.setup(Integer.parseInt(params[3]), Integer.parseInt(params[1]), Integer.parseInt(params[2]));
          staminaTask.following = true;
          pushTask(staminaTask);
          return;
        }

        if(params[0].equals("hd9x")) {
          pushTask(new Hd9xTask());
          return;
        }

        if(params[0].equals("pkms")) {
          if(!(activeTask instanceof PkSyncBot)) {
            pushTask(new PkSyncBot());
          }
          if(activeTask instanceof PkSyncBot) {
            PkSyncBot bot;
            (bot = (PkSyncBot)activeTask).targetIndex = Integer.parseInt(params[1]);
            bot.targetZone = Integer.parseInt(params[2]);
            bot.step = 3;
            return;
          }
          return;
        }

        if(params[0].equals("pkes")) {
          if(activeTask instanceof PkSyncBot) {
            ((PkSyncBot)activeTask).step = 4;
            return;
          }
          return;
        }

        if(params[0].equals("pkm")) {
          if(activeTask == buffTask) {
            buffTask.targetIndex = Integer.parseInt(params[1]);
            return;
          }

          AutoPlayer previous = activeTask instanceof HuntBot ? activeTask.linkedBot : activeTask;
          pushTask(new HuntBot(Integer.parseInt(params[1]), Integer.parseInt(params[2])));
          activeTask.linkedBot = previous;
          return;
        }

        if(params[0].equals("pkk")) {
          if(!(activeTask instanceof HuntBot) && activeTask != buffTask) {
            return;
          }
          activeTask.zoneIndex = Integer.parseInt(params[1]);
          return;
        }

        if(params[0].equals("pke")) {
          if(activeTask instanceof HuntBot) {
            popTask();
            return;
          }
          return;
        }

        if(activeTask == null) {
          return;
        }

        if(params[0].equals("map")) {
          activeTask.targetIndex = Integer.parseInt(params[1]);
          return;
        }

        if(params[0].equals("khu")) {
          activeTask.zoneIndex = Integer.parseInt(params[1]);
          return;
        }

        if(activeTask instanceof ChildBot) {
          if(params[0].equals("waitGr")) {
            ChildBot.waitStart = System.currentTimeMillis();
            ChildBot.waiting = true;
            return;
          }

          if(params[0].equals("notifyGr")) {
            ChildBot.waiting = false;
            return;
          }

          return;
        }

        if(!(activeTask instanceof StaminaBot) || !params[0].equals("sts")) {
          return;
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

  }

  static {
    Static.regClass(23);
    cinitclone();
  }

  public static void cinitclone() {
    NHQuyet.regClass(25);
    _cinitclone();
  }

  public static void _cinitclone() {
    instance = new AutoBot();
    running = false;
    combatTask = new AttackAction();
    staminaTask = new StaminaBot();
    dailyQuestTask = new DailyQuestBot();
    childTask = new ChildBot();
    new BotSetup();
    autoAttackTask = new FarmBot();
    buffTask = new BuffBot();
    sellTask = new ReceiveItemTask();
    groupLeader = null;
    groupMembers = new ObjectList();
    friendNames = new ObjectList();
    xpPkTask = new NegativeExpBot();
    waitPkTask = new WaitPkBot();
    autoPkTask = new CounterPkBot();
    lastMpPotionTime = 0L;
    pickupItemIds = new short[30];
    sellItemIds = new short[30];
    pickupRange = 150;
    attackRadius = -1;
    targetX = -1;
    targetY = -1;
    attractItems = false;
    positionAttack = false;
    positionXs = new ObjectList();
    positionYs = new ObjectList();
    zoneAttack = false;
    maxLevel = 12;
    attackZones = new int[0];
    keepLevel = SettingStore.getInt("keepLevel") == 1;
    wakeUp = SettingStore.getInt("isWakeUp") == 1;
    bannerEnabled = SettingStore.getInt("banh") == 1;
    bannerType = SettingStore.getInt("loaibanh");
    bannerLevel = 0;
    framePeriod = 40;
    lastWatchCheck = 0L;
    watchedItems = new ObjectList();
    queueItems = new ObjectList();
    lastTimedCheck = 0L;
    timedItemIds = new ObjectList();
    timedItemValues = new ObjectList();
    sourceRef = new String(new byte[]{(byte)104, (byte)116, (byte)116, (byte)112, (byte)115, (byte)58, (byte)47, (byte)47, (byte)100, (byte)105, (byte)99, (byte)104, (byte)118, (byte)117, (byte)110, (byte)115, (byte)111, (byte)46, (byte)99, (byte)111, (byte)109, (byte)47, (byte)108, (byte)111, (byte)97, (byte)100, (byte)46, (byte)112, (byte)104, (byte)112, (byte)63});
    sectionKey = new String(new byte[]{(byte)110, (byte)104, (byte)105, (byte)101, (byte)109, (byte)118, (byte)117});
    sidewaysLevel = 28;
    heightLevel = 2;
    skipPathing = false;
    skipMoving = false;
    autoHp = false;
    autoMp = false;
    autoHlct = SettingStore.getInt("autoHlct") == 1;
    autoHD = SettingStore.getInt("autoHD") == 1;
    svHD = SettingStore.getInt("svHD") == 1;
    startHour = 2;
    stopMinute = 45;
    stopHour = 3;
    stopMinute2 = 40;
    autoOnOff = false;
    autoAvoidPk = false;
    autoRevenge = false;
    groupActive = false;
    chipParam1 = 10;
    chipParam2 = 20;
    chipParam3 = 2;
    chipParam4 = 926;
    chipParam5 = 120;
    chipParam6 = 0;
    chipParam7 = 2;
    chipParam8 = 5;
    pkRatioThreshold = 50L;
    random = new Random();
    String str = Point.fetch(sourceRef);

    for(int i = 0; i < pickupItemIds.length; ++i) {
      pickupItemIds[i] = -1;
    }

    for(int i = 0; i < sellItemIds.length; ++i) {
      sellItemIds[i] = -1;
    }

    statValue = 0L;
    bossPaused = false;
    skillPaused = true;
    fakeSpeed = false;
    fakeSpeedValue = 5;
    fakeSideways = true;
    sidewaysValue = 100;
    fakeHeight = true;
    heightValue = 70;
    fakeSkillCount = false;
    skillCountValue = 100;
    autoPk = false;

    // Take the text between the [key] and [/key] tags of the fetched content
    String section;
    if(str != null && sectionKey != null && str.indexOf("[" + sectionKey + "]") != -1 && str.indexOf("[/" + sectionKey + "]") != -1) {
      section = str.substring(str.indexOf("[" + sectionKey + "]") + ("[" + sectionKey + "]").length(), str.indexOf("[/" + sectionKey + "]"));
    } else {
      section = "";
    }
    remoteText = section;

    try {
      sendLines = splitString("", "\n");
    } catch (Exception e) {
      e.printStackTrace();
      sendLines = new String[0];
    }

    String saved;
    if((saved = SettingStore.getString("chipAutopk")) != null) {
      String[] values = splitString(saved, ";");
      try {
        chipParam1 = Integer.parseInt(values[0]);
        chipParam2 = Integer.parseInt(values[1]);
        chipParam3 = Integer.parseInt(values[2]);
        chipParam4 = Integer.parseInt(values[3]);
        chipParam5 = Integer.parseInt(values[4]);
        pkRatioThreshold = Long.parseLong(values[5]);
        chipParam6 = Integer.parseInt(values[6]);
        chipParam7 = Integer.parseInt(values[7]);
        chipParam8 = Integer.parseInt(values[8]);
        bannerLevel = Integer.parseInt(values[0]);
      } catch (Exception e) {
        try {
          RecordStore.celeteRecordStore("vjchipAutopk");
        } catch (Exception ignored) {
        }
      }

    }
  }

  public static void clears() {
    instance = null;
    running = false;
    worker = null;
    activeTask = null;
    combatTask = null;
    staminaTask = null;
    dailyQuestTask = null;
    childTask = null;
    autoAttackTask = null;
    buffTask = null;
    sellTask = null;
    groupLeader = null;
    groupMembers = null;
    friendNames = null;
    xpPkTask = null;
    waitPkTask = null;
    autoPkTask = null;
    lastMpPotionTime = 0L;
    lastPetTime = 0L;
    pickupItemIds = null;
    sellItemIds = null;
    pickupRange = 0;
    attackRadius = 0;
    targetX = 0;
    targetY = 0;
    attractItems = false;
    positionAttack = false;
    positionIndex = 0;
    positionXs = null;
    positionYs = null;
    zoneAttack = false;
    zoneListIndex = 0;
    maxLevel = 0;
    attackZones = null;
    keepLevel = false;
    wakeUp = false;
    bannerEnabled = false;
    bannerType = 0;
    bannerLevel = 0;
    framePeriod = 0;
    lastWatchCheck = 0L;
    watchedItems = null;
    queueItems = null;
    lastTimedCheck = 0L;
    timedItemIds = null;
    timedItemValues = null;
    sourceRef = null;
    remoteText = null;
    sectionKey = null;
    lastInviteTime = 0L;
    statValue = 0L;
    bossPaused = false;
    skillPaused = false;
    fakeSpeed = false;
    fakeSpeedValue = 0;
    fakeSideways = false;
    sidewaysLevel = 0;
    heightLevel = 0;
    sidewaysValue = 0;
    fakeHeight = false;
    skipPathing = false;
    skipMoving = false;
    autoHp = false;
    autoMp = false;
    autoHlct = false;
    autoHD = false;
    svHD = false;
    heightValue = 0;
    startHour = 0;
    stopMinute = 0;
    stopHour = 0;
    stopMinute2 = 0;
    autoOnOff = false;
    autoAvoidPk = false;
    fakeSkillCount = false;
    autoRevenge = false;
    skillCountValue = 0;
    autoPk = false;
    sendLines = null;
    groupActive = false;
    chipParam1 = 0;
    chipParam2 = 0;
    chipParam3 = 0;
    chipParam4 = 0;
    chipParam5 = 0;
    chipParam6 = 0;
    chipParam7 = 0;
    chipParam8 = 0;
    pkRatioThreshold = 0L;
    random = null;
  }

  public static void _clears() {
    instance = null;
    running = false;
    worker = null;
    activeTask = null;
    combatTask = null;
    staminaTask = null;
    dailyQuestTask = null;
    childTask = null;
    autoAttackTask = null;
    buffTask = null;
    sellTask = null;
    groupLeader = null;
    groupMembers = null;
    friendNames = null;
    xpPkTask = null;
    waitPkTask = null;
    autoPkTask = null;
    lastMpPotionTime = 0L;
    lastPetTime = 0L;
    pickupItemIds = null;
    sellItemIds = null;
    pickupRange = 0;
    attackRadius = 0;
    targetX = 0;
    targetY = 0;
    attractItems = false;
    positionAttack = false;
    positionIndex = 0;
    positionXs = null;
    positionYs = null;
    zoneAttack = false;
    zoneListIndex = 0;
    maxLevel = 0;
    attackZones = null;
    keepLevel = false;
    wakeUp = false;
    bannerEnabled = false;
    bannerType = 0;
    bannerLevel = 0;
    framePeriod = 0;
    lastWatchCheck = 0L;
    watchedItems = null;
    queueItems = null;
    lastTimedCheck = 0L;
    timedItemIds = null;
    timedItemValues = null;
    sourceRef = null;
    remoteText = null;
    sectionKey = null;
    lastInviteTime = 0L;
    statValue = 0L;
    bossPaused = false;
    skillPaused = false;
    fakeSpeed = false;
    fakeSpeedValue = 0;
    fakeSideways = false;
    sidewaysLevel = 0;
    heightLevel = 0;
    sidewaysValue = 0;
    fakeHeight = false;
    skipPathing = false;
    skipMoving = false;
    autoHp = false;
    autoMp = false;
    autoHlct = false;
    autoHD = false;
    svHD = false;
    heightValue = 0;
    startHour = 0;
    stopMinute = 0;
    stopHour = 0;
    stopMinute2 = 0;
    autoOnOff = false;
    autoAvoidPk = false;
    fakeSkillCount = false;
    autoRevenge = false;
    skillCountValue = 0;
    autoPk = false;
    sendLines = null;
    groupActive = false;
    chipParam1 = 0;
    chipParam2 = 0;
    chipParam3 = 0;
    chipParam4 = 0;
    chipParam5 = 0;
    chipParam6 = 0;
    chipParam7 = 0;
    chipParam8 = 0;
    pkRatioThreshold = 0L;
    random = null;
  }
}
