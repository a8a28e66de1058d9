/*
 * Each call to runBehavior runs one step of an escort job. It calls resetWorldState when hp is
 * zero or less, travels to map 33 in the zone saved at construction, and stops once job 17 ends or
 * the route reaches its last point. Otherwise it keeps within 200 units of the current target,
 * picks a ready buff skill or attacks the first hostile player or live mob near that target, and
 * then uses item 17 or 16 when mana or health drop below the configured percentages.
 */
package app.ui;

/**
 * Tự động dẫn trẻ em
 */
public final class AutoEscortTask extends ActionBase {
    public AutoEscortTask() {
        super.resetAttackState();
        // The zone is captured once, so later steps go back to this same zone on map 33.
        zoneIndex = MapState.zoneId;
    }

    /**
     * Moves by setting the position directly, then records the target and waits 100 ms; a null
     * target is ignored.
     */
    private static void moveTo(Player target) {
        if (target != null) {
            Player self = Player.getMe();
            Player.setPosition(target.x, target.y);
            self.pendingTarget = target;
            Settings.pause(100L);
        }
    }

    public final String toString() { return "Dẫn trẻ"; }

    protected final void runBehavior() {
        Player self;
        if ((self = Player.getMe()).hp <= 0) { resetWorldState(); return; }
        if (MapState.mapId != 33) { autoAttackAt(33, zoneIndex, -1, -1); return; }
        // The step stops at the last route point: with 5 points, index 4 already ends the task.
        if ((self = Player.getMe()).jobId != 17 || self.route.index >= self.route.points.length - 1) { Settings.stop(); return; }
        // With no target, the step sends action 17, waits 2 s and leaves targeting for a later
        // call.
        if (self.target == null) { Actions.performAction(17, 0, 0); Settings.pause(2000L); return; }
        if (MathUtil.distance(self.x, self.y, self.target.x, self.target.y) > 200) moveTo(self.target);
        Player me = Player.getMe();
        // The default is currentSkill; the loop below may replace it with a buff skill.
        Skill skill = currentSkill;
        if (Player.skillsEnabled) {
            for (int i = 0; i < me.skills.size(); i++) {
                Skill readySkill;
                // Only ready type-2 skills qualify, and skill 47 only when hp is under hpPercent.
                // For example, maxHp 1000 and hpPercent 50 need hp below 500.
                if ((readySkill = (Skill)me.skills.elementAt(i)) != null && !readySkill.isCoolingDown() && readySkill.sprite.type == 2 &&
                    (readySkill.sprite.id != 47 || me.hp < me.maxHp * Player.hpPercent / 100)) {
                    boolean buffFound = false;
                    // A skill is skipped while a buff with its effectId is active; the first skill
                    // without one wins and costs a 500 ms pause.
                    for (int j = 0; j < me.buffs.size(); j++) {
                        Buff buff;
                        if ((buff = (Buff)me.buffs.elementAt(j)) != null && buff.template.id == readySkill.sprite.effectId) {
                            buffFound = true;
                            break;
                        }
                    }
                    if (!buffFound) {
                        skill = readySkill;
                        Settings.pause(500L);
                        break;
                    }
                }
            }
        }
        attack: {
            // A type-2 skill cancels the current action instead of choosing a victim, then goes
            // straight to the timer check.
            if (skill.sprite.type == 2) {
                Network.getInstance().cancelAction();
            } else {
                Player foundPlayer;
                findPlayer: {
                    Player player;
                    if ((player = Player.getMe()).target != null) {
                        for (int i = 0; i < Actions.players.size(); i++) {
                            Player candidate;
                            // Types 14, 5 and 15 are never considered.
                            if ((candidate = (Player)Actions.players.elementAt(i)) != null && candidate.type != 14 && candidate.type != 5 && candidate.type != 15) {
                                boolean hostile = candidate.camp == 3 || player.camp == 3 || candidate.camp == 1 && player.camp == 1 ||
                                                     player.partyId >= 0 && player.partyId == candidate.id || player.allyId >= 0 && player.allyId == candidate.id;
                                // The first qualifying player within 200 of our target wins, so
                                // list order decides ties.
                                if (hostile && MathUtil.distance(candidate.x, candidate.y, player.target.x, player.target.y) < 200) {
                                    foundPlayer = candidate;
                                    break findPlayer;
                                }
                            }
                        }
                    }
                    foundPlayer = null;
                }
                if (foundPlayer != null) {
                    // Moves only when the victim is out of reach: more than skill.attack away
                    // horizontally or skill.defense vertically. For example, with attack 60, a gap
                    // of 80 triggers a move.
                    if (MathUtil.distance(foundPlayer.x, foundPlayer.y, me.target.x, me.target.y) < 200 &&
                        (MathUtil.abs(me.x - foundPlayer.x) > skill.attack || MathUtil.abs(me.y - foundPlayer.y) > skill.defense)) {
                        moveTo(foundPlayer);
                    }
                    Network.getInstance().selectSkill(skill.sprite.id);
                    selectedMobs.removeAllElements();
                    selectedPlayers.removeAllElements();
                    selectedPlayers.addElement(foundPlayer);
                    // The final argument is 2 for a player target and 1 for a mob target.
                    Network.getInstance().attack(selectedMobs, selectedPlayers, 2);
                } else {
                    Monster foundMob;
                    findMob: {
                        Player player;
                        if ((player = Player.getMe()).target != null) {
                            for (int i = 0; i < Actions.mobs.size(); i++) {
                                Monster candidate;
                                // Only live mobs whose state is neither 0 nor 1 count.
                                if ((candidate = (Monster)Actions.mobs.elementAt(i)) != null && candidate.hp > 0 && candidate.state != 0 && candidate.state != 1 &&
                                    MathUtil.distance(candidate.x, candidate.y, player.target.x, player.target.y) < 200) {
                                    foundMob = candidate;
                                    break findMob;
                                }
                            }
                        }
                        foundMob = null;
                    }
                    if (foundMob != null) {
                        if (MathUtil.distance(foundMob.x, foundMob.y, me.target.x, me.target.y) < 200 &&
                            (MathUtil.abs(me.x - foundMob.x) > skill.attack || MathUtil.abs(me.y - foundMob.y) > skill.defense)) {
                            moveTo(foundMob);
                        }
                        Network.getInstance().selectSkill(skill.sprite.id);
                        selectedMobs.removeAllElements();
                        selectedPlayers.removeAllElements();
                        selectedMobs.addElement(foundMob);
                        Network.getInstance().attack(selectedMobs, selectedPlayers, 1);
                    } else {
                        // nothing to attack nearby: skip the skill cast
                        break attack;
                    }
                }
            }
            // Casts at most once per duration; for example, duration 1000 with startTime 800 ms
            // ago skips. When paused, the timer still restarts but nothing is cast.
            if (System.currentTimeMillis() - skill.startTime >= skill.duration) {
                skill.startTime = System.currentTimeMillis();
                skill.flashing = true;
                if (!Settings.paused) me.castSkill(Actions.skillIds[skill.sprite.id], 0);
            }
        }
        if (Player.getMe().mp < Player.getMe().maxMp * Player.mpPercent / 100) Player.getMe().useItem(17);
        if (Player.getMe().hp < Player.getMe().maxHp * Player.hpPercent / 100) {
            // Time here is in whole seconds. Buff 21 with duration 10, started 7 s ago, has 3
            // left, so item 16 is skipped until fewer than 2 remain.
            int now = (int)(System.currentTimeMillis() / 1000L);
            for (int k = 0; k < Player.getMe().buffs.size(); k++) {
                Buff buff = (Buff)Player.getMe().buffs.elementAt(k);
                if (buff.template.id == 21 && buff.duration - (now - buff.startSecond) >= 2) return;
            }
            Player.getMe().useItem(16);
        }
    }
}
