/*
 * Drives the bot while it follows a target on map 33. A call returns early in four cases: self is
 * dead, self is not in action 17, self is at the last path node, or self has no target. Otherwise
 * it picks one skill, attacks a single player or monster near the followed target, resets that
 * skill's timer, and then checks MP and HP potions. Off map 33 it calls travel with the zone
 * captured at construction. The chosen skill and the victim lists are shared statics on
 * AutoBotBase, and the potion limits come from Inventory's thresholds.
 */
package game2;

/**
 * Runs one step per call while KeyState.mapId is 33: check the path, pick a skill, hit something
 * near the followed target, then top up MP and HP.
 */
public final class GuideState extends AutoBotBase {

    public GuideState() {
        super.reset();
        // The zone is captured once here and passed to travel whenever the map is no
        // longer 33.
        this.zoneIndex = KeyState.zoneId;
    }

    // Moves to the given unit and remembers it as the locked target.
    private static void lockTarget(Inventory player) {
        // The null guard lets callers pass self.target or a search result without checking it
        // first.
        if (player == null) return;
        Inventory self = Inventory.getSelf();
        Inventory.moveTo(player.x, player.y);
        self.lockedTarget = player;
        // Pauses 100 ms after the move before the caller goes on to send skill and attack packets.
        GameState.pause(100L);
    }

    protected final void runStep() {
        // Death is checked first, so no path, skill or potion command is sent while hp is 0 or
        // below.
        if (Inventory.getSelf().hp <= 0) {
            AutoBotBase.restartCycle();
            return;
        }
        if (KeyState.mapId == 33) {
            Inventory self;
            // Stops when the action is not 17 or the path index has reached the last node; with 5
            // nodes, index 4 stops.
            if ((self = Inventory.getSelf()).actionId != 17
                    || self.path.index >= self.path.nodes.length - 1) {
                GameState.stop();
                return;
            }
            if (self.target == null) {
                // With no target, command 17 goes out with zero arguments, and the step waits 2 s
                // so the next call can retry.
                Commands.sendCommand(17, 0, 0);
                GameState.pause(2000L);
                return;
            }
            int dist = Geometry.distance(self.x, self.y, self.target.x, self.target.y);
            // The move happens only when the target is more than 200 away; at exactly 200 self
            // stays put.
            if (dist > 200) {
                lockTarget(self.target);
            }
            // Self is read again after a possible move, so the reach checks below use current
            // coordinates.
            self = Inventory.getSelf();
            // The default is the shared active skill, and the auto-skill loop below may replace
            // it.
            TimedBar chosen = AutoBotBase.activeSkill;
            // Prefer a ready self-cast skill whose buff is not already active.
            if (Inventory.autoSkill) {
                for (int i = 0; i < self.skills.size(); i++) {
                    TimedBar skill;
                    // Skill 47 qualifies only below the HP threshold; with maxHp 1000 and
                    // hpThreshold 50, only while hp is under 500.
                    if ((skill = (TimedBar) self.skills
                            .elementAt(i)) != null
                            && !skill.isRunning()
                            && skill.sprite.type == 2
                            && ((skill.sprite.id != 47)
                            || self.hp < self.maxHp * Inventory.hpThreshold / 100)) {
                        // A buff counts as active when its kind equals the skill's buffKind, and
                        // then the skill is skipped.
                        boolean isActive = false;
                        for (int j = 0; j < self.buffs.size(); j++) {
                            BuffState buff;
                            if ((buff = (BuffState) self.buffs
                                    .elementAt(j)) != null
                                    && buff.info.kind == skill.sprite.buffKind) {
                                isActive = true;
                                break;
                            }
                        }
                        if (!isActive) {
                            chosen = skill;
                            // Waits 500 ms after picking a self-cast skill, before it is cast.
                            GameState.pause(500L);
                            break;
                        }
                    }
                }
            }
            // The label lets the monster branch jump past the attack and the timer reset to the
            // potion checks when nothing is found.
            label_end:
            {
                // Type 2 skills are cast as buffs with no victim, but the timer block below still
                // runs for them.
                if (chosen.sprite.type == 2) {
                    Client.getInstance().castBuff();
                } else {
                    Inventory target = null;
                    SkillTable monster = null;
                    // The first player in the list wins. It must be within 200 of the followed
                    // target, not status 14, 5 or 15, and share pk mode 3, pk mode 1, enemy or rival,
                    // with enemy and rival compared against id.
                    if ((self = Inventory.getSelf()).target != null) {
                        ObjectList players = Commands.players;
                        for (int i = 0; i < players.size(); i++) {
                            Inventory ch;
                            if ((ch = (Inventory) players
                                    .elementAt(i)) != null
                                    && ch.status != 14
                                    && ch.status != 5
                                    && ch.status != 15
                                    && (ch.pkMode == 3 || self.pkMode == 3
                                    || (ch.pkMode == 1 && self.pkMode == 1)
                                    || (self.enemyId >= 0 && self.enemyId == ch.id)
                                    || (self.rivalId >= 0 && self.rivalId == ch.id))
                                    && Geometry.distance(ch.x, ch.y,
                                    self.target.x, self.target.y)
                                    < 200) {
                                target = ch;
                                break;
                            }
                        }
                    }
                    if (target != null) {
                        // Moves only when the player lies outside the skill's reach on either
                        // axis; with baseX 60 and dx 80, lockTarget runs.
                        if (Geometry.distance(target.x, target.y,
                                self.target.x, self.target.y)
                                < 200
                                && (Geometry.abs(self.x - target.x) > chosen.baseX
                                || Geometry.abs(self.y - target.y) > chosen.baseY)) {
                            lockTarget(target);
                        }
                        Client.getInstance().sendSkillSelect(chosen.sprite.id);
                        // Both lists are cleared so exactly one victim is sent: mode 2 carries a
                        // player, and mode 1 below carries a monster.
                        AutoBotBase.selectedMonsters.removeAllElements();
                        AutoBotBase.selectedPlayers.removeAllElements();
                        AutoBotBase.selectedPlayers.addElement(target);
                        Client.getInstance().sendAttack(
                                AutoBotBase.selectedMonsters,
                                AutoBotBase.selectedPlayers,
                                2);
                    } else {
                        if ((self = Inventory.getSelf()).target != null) {
                            ObjectList monsters = Commands.monsters;
                            for (int i = 0; i < monsters.size(); i++) {
                                SkillTable m;
                                // The first monster wins if it has hp above 0, a status other than
                                // 0 or 1, and lies within 200 of the followed target.
                                if ((m = (SkillTable) monsters
                                        .elementAt(i)) != null
                                        && m.hp > 0
                                        && m.status != 0
                                        && m.status != 1
                                        && Geometry.distance(m.x, m.y,
                                        self.target.x, self.target.y)
                                        < 200) {
                                    monster = m;
                                    break;
                                }
                            }
                        }
                        // With no monster the attack is skipped, and so is the timer reset, which
                        // leaves the skill ready for the next call.
                        if (monster == null) break label_end;
                        if (Geometry.distance(monster.x, monster.y,
                                self.target.x, self.target.y)
                                < 200
                                && (Geometry.abs(self.x - monster.x) > chosen.baseX
                                || Geometry.abs(self.y - monster.y) > chosen.baseY)) {
                            lockTarget(monster);
                        }
                        Client.getInstance().sendSkillSelect(chosen.sprite.id);
                        AutoBotBase.selectedMonsters.removeAllElements();
                        AutoBotBase.selectedPlayers.removeAllElements();
                        AutoBotBase.selectedMonsters.addElement(monster);
                        Client.getInstance().sendAttack(
                                AutoBotBase.selectedMonsters,
                                AutoBotBase.selectedPlayers,
                                1);
                    }
                }
                // The timer restarts once the elapsed time reaches the duration; with duration
                // 1000 and a start 1200 ms ago, the skill is flagged and cast again.
                if (System.currentTimeMillis()
                        - chosen.startTime
                        >= chosen.duration) {
                    chosen.startTime = System.currentTimeMillis();
                    chosen.flashing = true;
                    if (!GameState.manualMode) {
                        self.castSkill(Commands.skillEffects[chosen.sprite.id], 0);
                    }
                }
            }
            // Integer math sets the MP limit: with maxMp 3000 and mpThreshold 30, item 17 is used
            // whenever mp is under 900.
            if (Inventory.getSelf().mp < Inventory.getSelf().maxMp
                    * Inventory.mpThreshold / 100) {
                Inventory.getSelf().useItem(17);
            }
            if (Inventory.getSelf().hp < Inventory.getSelf().maxHp
                    * Inventory.hpThreshold / 100) {
                // Whole seconds since the epoch, matching the unit of buff.startSecond.
                int currentSec = (int) (System.currentTimeMillis() / 1000L);
                // Skip healing while buff 21 still has at least 2 seconds left.
                for (int j = 0; j < Inventory.getSelf().buffs.size(); j++) {
                    BuffState buff;
                    if ((buff = (BuffState) Inventory.getSelf().buffs
                            .elementAt(j)).info.id == 21
                            && buff.duration
                            - (currentSec - buff.startSecond) >= 2) {
                        // The return ends the whole step, so item 16 is not used while buff 21 has
                        // 2 or more seconds left.
                        return;
                    }
                }
                // Item 16 is used once per step while hp stays under the same percentage limit
                // used for skill 47.
                Inventory.getSelf().useItem(16);
            }
        } else {
            // Hands control to travel with map 33 and the stored zone index.
            travel(33, zoneIndex, -1, -1);
        }
    }

    /**
     * Returns the fixed display label for this bot state.
     */
    public final String toString() {
        return "D\u1eabn tr\u1ebb";
    }
}
