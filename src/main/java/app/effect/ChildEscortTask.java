package app.effect;

/**
 * Escort task for map 33. Each tick it restarts if dead, travels to map 33 in the zone recorded at
 * construction, or escorts while action 17 is running.
 */
public final class ChildEscortTask extends AutoBot {
    public ChildEscortTask() {
        super.reset();
        currentZone = GameState.zoneId;
    }

    private static void followTarget(Player target) {
        if (target != null) {
            Player self = Player.localPlayer();
            Player.moveTo(target.x, target.y);
            self.target = target;
            // Blocks for 100 ms after every follow step, including each follow made from tick.
            Session.pause(100L);
        }
    }

    @Override
    protected final void tick() {
        // Checked first so no movement, attack or item use is attempted while hp is 0 or below.
        if (Player.localPlayer().hp <= 0) {
            restartAndRefresh();
            return;
        }
        if (GameState.mapId == 33) {
            Player self;
            if ((self = Player.localPlayer()).action == 17 && self.path.index < self.path.nodes.length - 1) {
                if (self.escort == null) {
                    // With no escort present, the action is re-sent and the tick waits 2 s before
                    // trying again.
                    GameCore.doAction(17, 0, 0);
                    Session.pause(2000L);
                    return;
                }
                // The 200 radius matches the one used to pick targets, so the bot stays within the
                // area it attacks.
                if (MathUtil.distance(self.x, self.y, self.escort.x, self.escort.y) > 200) {
                    followTarget(self.escort);
                }
                boolean found;
                // Falls back to activeSkill when auto-skill is off or no candidate qualifies.
                Cooldown skill = activeSkill;
                // prefer a ready kind-2 skill whose effect is not already active
                if (Player.autoSkill) {
                    for (int i = 0; i < self.skills.size(); i++) {
                        Cooldown candidate;
                        if ((candidate = (Cooldown) self.skills.elementAt(i)) != null && !candidate.isRunning()) {
                            if (candidate.template.kind != 2) {
                                continue;
                            }
                            // Skill 47 is kept only while hp is below the threshold. With maxHp
                            // 1000 and hpThreshold 60 it is skipped at hp 600 or more. The product
                            // is taken before dividing by 100, so the threshold is not truncated
                            // to a whole percent first.
                            if (candidate.template.id == 47 && self.hp >= self.maxHp * Player.hpThreshold / 100) {
                                continue;
                            }
                            found = false;
                            for (int j = 0; j < self.buffs.size(); j++) {
                                Effect effect;
                                if ((effect = (Effect) self.buffs.elementAt(j)) != null && effect.template.effectId == candidate.template.buffId) {
                                    found = true;
                                    break;
                                }
                            }
                            if (!found) {
                                skill = candidate;
                                Session.pause(500L);
                                break;
                            }
                        }
                    }
                }
                Monster targetMonster;
                Player targetPlayer;
                attack:
                {
                    if (skill.template.kind == 2) {
                        ActionSender.instance().sendBuff();
                    } else {
                        findPlayer:
                        {
                            Player actor;
                            if ((actor = Player.localPlayer()).escort != null) {
                                EntityVector players = GameCore.players;
                                for (int i = 0; i < players.size(); i++) {
                                    Player p;
                                    // The first player in the list that matches wins. Statuses 14,
                                    // 5 and 15 are excluded.
                                    if ((p = (Player) players.elementAt(i)) != null && p.status != 14 && p.status != 5 && p.status != 15
                                            && (p.type == 3 || actor.type == 3 || p.type == 1 && actor.type == 1
                                            || actor.leaderId >= 0 && actor.leaderId == p.id
                                            || actor.followId >= 0 && actor.followId == p.id)
                                            && MathUtil.distance(p.x, p.y, actor.escort.x, actor.escort.y) < 200) {
                                        targetPlayer = p;
                                        break findPlayer;
                                    }
                                }
                            }
                            targetPlayer = null;
                        }
                        if (targetPlayer != null) {
                            // Moves only when the target is out of skill range on either axis.
                            if (MathUtil.distance(targetPlayer.x, targetPlayer.y, self.escort.x, self.escort.y) < 200 && (MathUtil.abs(self.x - targetPlayer.x) > skill.rangeX || MathUtil.abs(self.y - targetPlayer.y) > skill.rangeY)) {
                                followTarget(targetPlayer);
                            }
                            ActionSender.instance().sendSkill(skill.template.id);
                            selectedMonsters.removeAllElements();
                            selectedPlayers.removeAllElements();
                            selectedPlayers.addElement(targetPlayer);
                            ActionSender.instance().sendAttack(selectedMonsters, selectedPlayers, 2);
                        } else {
                            findMonster:
                            {
                                Player actor;
                                if ((actor = Player.localPlayer()).escort != null) {
                                    EntityVector monsters = GameCore.monsters;
                                    for (int i = 0; i < monsters.size(); i++) {
                                        Monster m;
                                        // Takes the first monster with hp above 0, state not 0 or
                                        // 1, and within 200 of the escort.
                                        if ((m = (Monster) monsters.elementAt(i)) != null && m.hp > 0 && m.state != 0 && m.state != 1 && MathUtil.distance(m.x, m.y, actor.escort.x, actor.escort.y) < 200) {
                                            targetMonster = m;
                                            break findMonster;
                                        }
                                    }
                                }
                                targetMonster = null;
                            }
                            if (targetMonster == null) {
                                // With no target, the skill timer below is left untouched.
                                break attack;
                            }
                            if (MathUtil.distance(targetMonster.x, targetMonster.y, self.escort.x, self.escort.y) < 200 && (MathUtil.abs(self.x - targetMonster.x) > skill.rangeX || MathUtil.abs(self.y - targetMonster.y) > skill.rangeY)) {
                                moveToMonster(targetMonster);
                            }
                            ActionSender.instance().sendSkill(skill.template.id);
                            selectedMonsters.removeAllElements();
                            selectedPlayers.removeAllElements();
                            selectedMonsters.addElement(targetMonster);
                            ActionSender.instance().sendAttack(selectedMonsters, selectedPlayers, 1);
                        }
                    }
                    // Once the duration has elapsed, the timer restarts. The key press is sent
                    // only when skipUse is false.
                    if (System.currentTimeMillis() - skill.startTime >= skill.durationMs) {
                        skill.startTime = System.currentTimeMillis();
                        skill.flashing = true;
                        if (!Session.skipUse) {
                            self.useSkill(GameCore.keyCodes[skill.template.id], 0);
                        }
                    }
                }
            } else {
                Session.stop();
                return;
            }
            if (Player.localPlayer().mp < Player.localPlayer().maxMp * Player.mpThreshold / 100) {
                Player.localPlayer().useItem(17);
            }
            if (Player.localPlayer().hp < Player.localPlayer().maxHp * Player.hpThreshold / 100) {
                int now = (int) (System.currentTimeMillis() / 1000L);
                for (int j = 0; j < Player.localPlayer().buffs.size(); j++) {
                    Effect effect = (Effect) Player.localPlayer().buffs.elementAt(j);
                    // Times are in seconds. Item 16 is skipped if a kind-21 effect has 2 s or more
                    // left. For example, duration 10 started 9 s ago leaves 1 s, so the item is
                    // used.
                    if (effect.template.kind == 21 && effect.durationSec - (now - effect.startSec) >= 2) {
                        return;
                    }
                }
                Player.localPlayer().useItem(16);
                return;
            }
        } else {
            // Off map 33 the tick only travels, so no escort logic runs.
            travelTo(33, currentZone, -1, -1);
        }
    }

    @Override
    public final String toString() {
        return "Dẫn trẻ";
    }
}
