/*
 * Drives an automated routine through runCycle while the combat mode is 33. It restarts the map
 * when the player has no HP, and stops all tasks once the state is not 17 or the route reaches its
 * last point. Otherwise it walks toward the goal, then either uses a buff skill or attacks the
 * first player or monster within 200 units of the goal, and finally tops up MP and HP with
 * potions. In any other mode it passes control to handleAction with mode 33 and the zone captured
 * at construction. Both assignTarget overloads move the player to a target, record it and pause
 * 100 ms.
 */
package app.game;

public final class LeadChildTask extends AutoPlayer {

    public LeadChildTask() {
        // Resets the inherited target state and snapshots the current combat zone, which runCycle
        // passes to handleAction whenever the mode is not 33.
        super.resetTarget();
        zoneIndex = Combat.zoneId;
    }

    /**
     * Walks to a player's position, stores it as the pending target, then sleeps 100 ms; a null
     * reference does nothing.
     */
    private static void assignTarget(Player targetRef) {
        if (targetRef != null) {
            Player self = Player.current();
            Player.moveTo(targetRef.x, targetRef.y);
            self.pendingTarget = targetRef;
            AutoBot.sleepMs(100L);
        }
    }

    /**
     * Monster counterpart: walks to the monster, sets it as the current player's target monster
     * and waits 100 ms; null is ignored.
     */
    private static void assignTarget(Monster targetRef) {
        if (targetRef != null) {
            Player.moveTo(targetRef.x, targetRef.y);
            Player.current().targetMonster = targetRef;
            AutoBot.sleepMs(100L);
        }
    }

    protected final void runCycle() {
        int idx;
        Player self;

        // A dead player triggers a map restart and ends the cycle before any route or attack logic
        // runs.
        if (Player.current().hp <= 0) {
            AutoPlayer.restartMap();
            return;
        }
        if (Combat.mode == 33) {
            // The route counts as finished at index path.length - 1, so a 5-point path stops at
            // index 4; any state other than 17 also stops everything.
            if ((self = Player.current()).state != 17
                    || self.route.index >= self.route.path.length - 1) {
                AutoBot.stopAllTasks();
                return;
            }
            if (self.goal == null) {
                // With no goal, action 17 is performed and the cycle waits 2 s, retrying on the
                // next cycle.
                Actions.performAction(17, 0, 0);
                AutoBot.sleepMs(2000L);
                return;
            }
            // Re-approaches only when more than 200 units from the goal, the same radius used
            // below to choose targets.
            if (MathUtil.distance(self.x, self.y, self.goal.x, self.goal.y) > 200) {
                assignTarget(self.goal);
            }
            Player player = Player.current();
            // Falls back to the shared active skill unless the scan below finds a type-2 skill
            // whose buff is not already running.
            CooldownIcon skill = AutoPlayer.activeSkill;
            if (Player.useSkills) {
                for (idx = 0; idx < player.skills.size(); idx++) {
                    CooldownIcon candidate = (CooldownIcon) player.skills.elementAt(idx);
                    // Only inactive type-2 skills qualify, and sprite 47 only when HP is below the
                    // hpPercent threshold; for example maxHp 1000 and hpPercent 40 gives 1000 * 40
                    // / 100 = 400, so HP must be under 400.
                    if (candidate != null && !candidate.isActive() && candidate.sprite.type == 2
                            && (candidate.sprite.id != 47 || player.hp < player.maxHp * Player.hpPercent / 100)) {
                        // skip skills whose buff is already running
                        boolean buffed = false;
                        for (int buffIdx = 0; buffIdx < player.buffs.size(); buffIdx++) {
                            Buff buff = (Buff) player.buffs.elementAt(buffIdx);
                            if (buff != null && buff.template.id == candidate.sprite.buffId) {
                                buffed = true;
                                break;
                            }
                        }
                        if (!buffed) {
                            skill = candidate;
                            // The first qualifying skill wins, and the pause follows the pick.
                            AutoBot.sleepMs(500L);
                            break;
                        }
                    }
                }
            }
            // The labelled block lets the monster branch skip both the attack and the timed cast
            // when no monster is near the goal, while still reaching the potion checks.
            attack: {
                // A type-2 pick is sent as a buff instead of an attack.
                if (skill.sprite.type == 2) {
                    Network.getInstance().useBuff();
                } else {
                    Player targetRef = null;
                    self = Player.current();
                    if (self.goal != null) {
                        ObjectList playerList = Actions.playerList;
                        for (idx = 0; idx < playerList.size(); idx++) {
                            Player other = (Player) playerList.elementAt(idx);
                            // Takes the first player, excluding types 14, 5 and 15, who is on team
                            // 3, or whom self shares team 1 with, or is self's leader or master,
                            // and who stands within 200 units of the goal.
                            if (other != null && other.type != 14 && other.type != 5 && other.type != 15
                                    && (other.team == 3 || self.team == 3
                                        || (other.team == 1 && self.team == 1)
                                        || (self.leaderId >= 0 && self.leaderId == other.id)
                                        || (self.masterId >= 0 && self.masterId == other.id))
                                    && MathUtil.distance(other.x, other.y, self.goal.x, self.goal.y) < 200) {
                                targetRef = other;
                                break;
                            }
                        }
                    }
                    if (targetRef != null) {
                        // Moves closer only if the target is still near the goal and out of the
                        // skill's reach on either axis: baseX horizontally, baseY vertically.
                        if (MathUtil.distance(targetRef.x, targetRef.y, player.goal.x, player.goal.y) < 200
                                && (MathUtil.abs(player.x - targetRef.x) > skill.baseX
                                    || MathUtil.abs(player.y - targetRef.y) > skill.baseY)) {
                            assignTarget(targetRef);
                        }
                        Network.getInstance().setSkill(skill.sprite.id);
                        // The shared target lists are cleared and refilled so the attack carries
                        // exactly this one player; the last argument is 2 for players and 1 for
                        // monsters.
                        AutoPlayer.targetMonsters.removeAllElements();
                        AutoPlayer.targetPlayers.removeAllElements();
                        AutoPlayer.targetPlayers.addElement(targetRef);
                        Network.getInstance().sendAttack(AutoPlayer.targetMonsters, AutoPlayer.targetPlayers, 2);
                    } else {
                        Monster monRef = null;
                        self = Player.current();
                        if (self.goal != null) {
                            ObjectList monsterList = Actions.monsterList;
                            for (idx = 0; idx < monsterList.size(); idx++) {
                                Monster mon = (Monster) monsterList.elementAt(idx);
                                // A monster qualifies only if it is alive, its status is neither 0
                                // nor 1, and it is within 200 units of the goal; list order
                                // decides ties.
                                if (mon != null && mon.hp > 0 && mon.status != 0 && mon.status != 1
                                        && MathUtil.distance(mon.x, mon.y, self.goal.x, self.goal.y) < 200) {
                                    monRef = mon;
                                    break;
                                }
                            }
                        }
                        if (monRef == null) {
                            break attack;
                        }
                        if (MathUtil.distance(monRef.x, monRef.y, player.goal.x, player.goal.y) < 200
                                && (MathUtil.abs(player.x - monRef.x) > skill.baseX
                                    || MathUtil.abs(player.y - monRef.y) > skill.baseY)) {
                            assignTarget(monRef);
                        }
                        Network.getInstance().setSkill(skill.sprite.id);
                        AutoPlayer.targetMonsters.removeAllElements();
                        AutoPlayer.targetPlayers.removeAllElements();
                        AutoPlayer.targetMonsters.addElement(monRef);
                        Network.getInstance().sendAttack(AutoPlayer.targetMonsters, AutoPlayer.targetPlayers, 1);
                    }
                }
                // Casts locally only after the skill's duration has elapsed since startTime, then
                // restarts the timer and sets the flashing flag; while paused, the timer still
                // restarts but nothing is cast.
                if (System.currentTimeMillis() - skill.startTime >= skill.duration) {
                    skill.startTime = System.currentTimeMillis();
                    skill.flashing = true;
                    if (!AutoBot.skillPaused) {
                        player.castSkill(Actions.skillCodes[skill.sprite.id], 0);
                    }
                }
            }
            // MP below mpPercent of maxMp uses potion 17, regardless of the HP check that follows.
            if (Player.current().mp < Player.current().maxMp * Player.mpPercent / 100) {
                Player.current().usePotion(17);
            }
            if (Player.current().hp < Player.current().maxHp * Player.hpPercent / 100) {
                // Buff timing is compared in whole seconds since the epoch.
                int now = (int) (System.currentTimeMillis() / 1000L);
                Buff buff;
                for (idx = 0; idx < Player.current().buffs.size(); idx++) {
                    buff = (Buff) Player.current().buffs.elementAt(idx);
                    // A type-21 buff with at least 2 s left skips the HP potion; a 10 s buff
                    // started 9 s ago has 1 s left, so potion 16 is used.
                    if (buff.template.type == 21 && buff.duration - (now - buff.startTime) >= 2) {
                        return;
                    }
                }
                Player.current().usePotion(16);
                return;
            }
        } else {
            // In other modes, hands off to handleAction with mode 33 and the zone saved by the
            // constructor.
            handleAction(33, zoneIndex, -1, -1);
        }
    }

    public final String toString() {
        return "D\u1eabn tr\u1ebb";
    }
}
