/*
 * Runs one step of an escort routine each time update is called, with state kept across calls in
 * fields such as currentSkill, targetZone and the selected lists. When hp is zero or less it calls
 * restartGame, and off map 33 it travels back to the zone saved at construction. On map 33, while
 * task 17 is unfinished, it stays near the escort target and may pick a buff skill. It then
 * attacks the first hostile player or live monster near the escort and tops up mana and health
 * with potions. The assignTarget helper moves the hero to a target and is used both for following
 * the escort and for closing on attack targets.
 */
package app.game2;

public final class GuideChildTask extends AutoPlayer {
   public GuideChildTask() {
      super.reset();
      // The zone is captured once here, so later trips back to map 33 aim for this zone even if
      // KeyState.zoneId changes meanwhile.
      this.targetZone = KeyState.zoneId;
   }

   /**
    * Does nothing for null; otherwise sets the position to the target's coordinates, makes it the
    * local hero's followTarget, then delays 100 ms.
    */
   private static void assignTarget(Hero target) {
      if (target != null) {
         Hero self = Hero.getLocal();
         Hero.setPosition(target.x, target.y);
         self.followTarget = target;
         FrameTiming.delay(100L);
      }
   }

   protected final void update() {
      if (Hero.getLocal().hp <= 0) {
         restartGame();
      } else if (KeyState.mapId == 33) {
         Hero player;
         // Stops when the task is not 17 or the step has reached the last index; e.g. with 5
         // steps, step 4 stops it.
         if ((player = Hero.getLocal()).taskId != 17 || player.task.step >= player.task.steps.length - 1) {
            FrameTiming.stop();
            return;
         }

         // Without an escort target it asks for task 17 again and waits 2 s, returning before the
         // distance check that reads escortTarget.
         if (player.escortTarget == null) {
            Battle.requestTask(17, 0, 0);
            FrameTiming.delay(2000L);
            return;
         }

         // Straying more than 200 units from the escort moves the hero back to it before any
         // attack.
         if (Geometry.distance(player.x, player.y, player.escortTarget.x, player.escortTarget.y) > 200) {
            assignTarget(player.escortTarget);
         }

         Hero me = Hero.getLocal();
         // Starts from currentSkill; the buff scan may swap in another skill for this call only.
         CooldownIndicator skill = currentSkill;
         int i;
         CooldownIndicator cd;
         if (Hero.autoBuff) {
            // pick the first ready buff skill whose effect is not already on the hero
            for(i = 0; i < me.skills.size(); ++i) {
               cd = (CooldownIndicator)me.skills.elementAt(i);
               if (cd != null && !cd.isCoolingDown() && cd.sprite.type == 2) {
                  // Skill 47 is skipped while hp is at or above the threshold; e.g. maxHp 1000 and
                  // lowHpPercent 30 give 300, so it is picked only below 300 hp.
                  if (cd.sprite.id == 47 && me.hp >= me.maxHp * Hero.lowHpPercent / 100) {
                     continue;
                  }

                  boolean running = false;

                  // A buff counts as running when any active effect's buffId equals the skill's
                  // effectId.
                  for(int j = 0; j < me.effects.size(); ++j) {
                     Effect effect;
                     if ((effect = (Effect)me.effects.elementAt(j)) != null && effect.template.buffId == cd.sprite.effectId) {
                        running = true;
                        break;
                     }
                  }

                  if (!running) {
                     skill = cd;
                     FrameTiming.delay(500L);
                     break;
                  }
               }
            }
         }

         // The labelled block lets the no-target case skip the cooldown bookkeeping while still
         // reaching the potion checks below.
         useSkill:
         {
            // Skills of type 2 are sent as buffs with no target.
            if (skill.sprite.type == 2) {
               Connection.getInstance().castBuff();
            } else {
               Hero targetPlayer = null;
               if (me.escortTarget != null) {
                  for(i = 0; i < Battle.players.size(); ++i) {
                     Hero p;
                     // Skips players with status 14, 5 or 15. A player is hostile if either side
                     // has role 3, both have role 1, or the player matches leaderId or followId.
                     // The player must also be within 200 of the escort.
                     if ((p = (Hero)Battle.players.elementAt(i)) != null && p.state != 14 && p.state != 5 && p.state != 15 && (p.role == 3 || me.role == 3 || p.role == 1 && me.role == 1 || me.leaderId >= 0 && me.leaderId == p.id || me.followId >= 0 && me.followId == p.id) && Geometry.distance(p.x, p.y, me.escortTarget.x, me.escortTarget.y) < 200) {
                        targetPlayer = p;
                        break;
                     }
                  }
               }

               if (targetPlayer != null) {
                  // Moves only if the target is within 200 of the escort and outside the skill's
                  // reach box on either axis; e.g. baseWidth 60 with a gap of 80 on x triggers a
                  // move.
                  if (Geometry.distance(targetPlayer.x, targetPlayer.y, me.escortTarget.x, me.escortTarget.y) < 200 && (Geometry.abs(me.x - targetPlayer.x) > skill.baseWidth || Geometry.abs(me.y - targetPlayer.y) > skill.baseHeight)) {
                     assignTarget(targetPlayer);
                  }

                  Connection.getInstance().selectSkill(skill.sprite.id);
                  // Both lists are cleared and reused, so exactly one target is sent; the last
                  // argument is 2 for a player target here and 1 for a monster below.
                  selectedMonsters.removeAllElements();
                  selectedPlayers.removeAllElements();
                  selectedPlayers.addElement(targetPlayer);
                  Connection.getInstance().attack(selectedMonsters, selectedPlayers, 2);
               } else {
                  Monster target = null;
                  if (me.escortTarget != null) {
                     for(i = 0; i < Battle.monsters.size(); ++i) {
                        Monster mob;
                        // The first monster with hp above zero, state neither 0 nor 1, and within
                        // 200 of the escort is chosen.
                        if ((mob = (Monster)Battle.monsters.elementAt(i)) != null && mob.hp > 0 && mob.state != 0 && mob.state != 1 && Geometry.distance(mob.x, mob.y, me.escortTarget.x, me.escortTarget.y) < 200) {
                           target = mob;
                           break;
                        }
                     }
                  }

                  if (target == null) {
                     // nothing to attack: the skill is not used
                     break useSkill;
                  }

                  if (Geometry.distance(target.x, target.y, me.escortTarget.x, me.escortTarget.y) < 200 && (Geometry.abs(me.x - target.x) > skill.baseWidth || Geometry.abs(me.y - target.y) > skill.baseHeight)) {
                     assignTarget(target);
                  }

                  Connection.getInstance().selectSkill(skill.sprite.id);
                  selectedMonsters.removeAllElements();
                  selectedPlayers.removeAllElements();
                  selectedMonsters.addElement(target);
                  Connection.getInstance().attack(selectedMonsters, selectedPlayers, 1);
               }
            }

            // Resets the skill's timer only after its duration has passed; e.g. duration 3000 with
            // 3200 ms elapsed resets it and shows the name unless muted.
            if (System.currentTimeMillis() - skill.startTime >= skill.duration) {
               skill.startTime = System.currentTimeMillis();
               skill.flashing = true;
               if (!FrameTiming.muted) {
                  me.showText(Battle.skillNames[skill.sprite.id], 0);
               }
            }
         }

         // Mana below lowMpPercent of maxMp uses potion 17 on every pass that gets this far.
         if (Hero.getLocal().mp < Hero.getLocal().maxMp * Hero.lowMpPercent / 100) {
            Hero.getLocal().usePotion(17);
         }

         if (Hero.getLocal().hp < Hero.getLocal().maxHp * Hero.lowHpPercent / 100) {
            // Whole seconds since the epoch, to compare with each effect's startSecond.
            int now = (int)(System.currentTimeMillis() / 1000L);

            // skip the potion while a healing effect still has time left
            for(i = 0; i < Hero.getLocal().effects.size(); ++i) {
               Effect effect;
               if ((effect = (Effect)Hero.getLocal().effects.elementAt(i)).template.kind == 21) {
                  // E.g. duration 10 started at second 100: at 107 there are 3 left and the potion
                  // is skipped, while at 109 only 1 is left and potion 16 is used.
                  int remaining = effect.duration - (now - effect.startSecond);
                  if (remaining >= 2) {
                     return;
                  }
               }
            }

            Hero.getLocal().usePotion(16);
         }
      } else {
         // Passes -1 for both coordinates.
         travelTo(33, targetZone, -1, -1);
      }
   }

   public final String toString() {
      return "Dẫn trẻ";
   }
}
