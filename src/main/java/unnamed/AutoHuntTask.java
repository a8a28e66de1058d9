package unnamed;

public final class AutoHuntTask extends AutoHunter
{

    public AutoHuntTask()
    {
        super.resetState();
        zoneIndex = Battle.currentZone;
    }

    protected final void run()
    {
        Inventory hero;
        if (Inventory.getPlayer().hp <= 0)
        {
            AutoHunter.revive();
            return;
        }
        if (Battle.currentMap != 33)
        {
            moveTo(33, zoneIndex, -1, -1);
            return;
        }
        if ((hero = Inventory.getPlayer()).mode != 17 || hero.rotation.index >= hero.rotation.slots.length - 1)
        {
            GameConfig.stop();
            return;
        }
        if (hero.target == null)
        {
            Actions.performAction(17, 0, 0);
            GameConfig.pause(2000);
            return;
        }
        if (GeometryUtil.distance(hero.x, hero.y, hero.target.x, hero.target.y) > 200)
            selectTarget(hero.target);
        Inventory self = Inventory.getPlayer();
        CooldownIcon currentSkill = AutoHunter.currentSkill;
        if (Inventory.skillsEnabled)
        {

            for (int i = 0; i < self.skills.size(); i++)
            {
                CooldownIcon icon;
                if ((icon = (CooldownIcon) self.skills.elementAt(i)) == null || icon.isCoolingDown() || icon.model.type != 2 || icon.model.id == 47 && self.hp >= self.maxHp * Inventory.hpRatioPct / 100)
                    continue;
                boolean buffOn = false;
                for (int j = 0; j < self.buffs.size(); j++)
                {
                    Effect effect;
                    if ((effect = (Effect) self.buffs.elementAt(j)) != null && effect.template.effectId == icon.model.effectId)
                    {
                        buffOn = true;
                        break;
                    }
                }

                if (!buffOn)
                {
                    currentSkill = icon;
                    GameConfig.pause(500);
                    break;
                }
            }

        }
        attack:
        {
            if (currentSkill.model.type != 2)
            {
                Inventory attacker = Inventory.getPlayer();
                Inventory nearbyPlayer;
                findPlayer:
                {
                    if (attacker.target != null)
                    {
                        ObjectList players = Actions.players;
                        for (int j = 0; j < players.size(); j++)
                        {
                            Inventory other;
                            if ((other = (Inventory) players.elementAt(j)) == null || other.state == 14 || other.state == 5 || other.state == 15 || other.type != 3 && attacker.type != 3 && (other.type != 1 || attacker.type != 1) && (attacker.teamId < 0 || attacker.teamId != other.id) && (attacker.allyId < 0 || attacker.allyId != other.id) || GeometryUtil.distance(other.x, other.y, attacker.target.x, attacker.target.y) >= 200)
                                continue;
                            nearbyPlayer = other;
                            break findPlayer;
                        }

                    }
                    nearbyPlayer = null;
                }
                if (nearbyPlayer != null)
                {
                    if (GeometryUtil.distance(nearbyPlayer.x, nearbyPlayer.y, self.target.x, self.target.y) < 200 && (GeometryUtil.abs(self.x - nearbyPlayer.x) > currentSkill.rangeX || GeometryUtil.abs(self.y - nearbyPlayer.y) > currentSkill.rangeY))
                        selectTarget(nearbyPlayer);
                    ActionSender.getInstance().sendSkill(currentSkill.model.id);
                    AutoHunter.selectedMobs.removeAllElements();
                    AutoHunter.selectedPlayers.removeAllElements();
                    AutoHunter.selectedPlayers.addElement(nearbyPlayer);
                    ActionSender.getInstance().sendAttack(AutoHunter.selectedMobs, AutoHunter.selectedPlayers, 2);
                } else
                {
                    Monster nearbyMonster;
                    findMonster:
                    {
                        Inventory hunter;
                        if ((hunter = Inventory.getPlayer()).target != null)
                        {
                            ObjectList monsters = Actions.monsters;
                            for (int j = 0; j < monsters.size(); j++)
                            {
                                Monster monster;
                                if ((monster = (Monster) monsters.elementAt(j)) == null || monster.hp <= 0 || monster.type == 0 || monster.type == 1 || GeometryUtil.distance(monster.x, monster.y, hunter.target.x, hunter.target.y) >= 200)
                                    continue;
                                nearbyMonster = monster;
                                break findMonster;
                            }

                        }
                        nearbyMonster = null;
                    }
                    // No target nearby: skip the attack and the cast timing below
                    if (nearbyMonster == null)
                        break attack;
                    if (GeometryUtil.distance(nearbyMonster.x, nearbyMonster.y, self.target.x, self.target.y) < 200 && (GeometryUtil.abs(self.x - nearbyMonster.x) > currentSkill.rangeX || GeometryUtil.abs(self.y - nearbyMonster.y) > currentSkill.rangeY))
                        selectTarget(nearbyMonster);
                    ActionSender.getInstance().sendSkill(currentSkill.model.id);
                    AutoHunter.selectedMobs.removeAllElements();
                    AutoHunter.selectedPlayers.removeAllElements();
                    AutoHunter.selectedMobs.addElement(nearbyMonster);
                    ActionSender.getInstance().sendAttack(AutoHunter.selectedMobs, AutoHunter.selectedPlayers, 1);
                }
            } else
            {
                ActionSender.getInstance().sendSkill(currentSkill.model.id);
                ActionSender.getInstance().sendStop();
            }
            if (System.currentTimeMillis() - currentSkill.startTime >= currentSkill.duration)
            {
                currentSkill.startTime = System.currentTimeMillis();
                currentSkill.flashing = true;
                if(!GameConfig.skipSend)self.castSkill(Actions.skillKeys[currentSkill.model.id], 0);
            }
        }
        if (Inventory.getPlayer().mp < Inventory.getPlayer().maxMp * Inventory.mpRatioPct / 100)
            Inventory.getPlayer().pressKey(17);
        if (Inventory.getPlayer().hp < Inventory.getPlayer().maxHp * Inventory.hpRatioPct / 100)
        {
            int now = (int) (System.currentTimeMillis() / 1000L);
            for (int k = 0; k < Inventory.getPlayer().buffs.size(); k++)
            {
                Effect effect = (Effect) Inventory.getPlayer().buffs.elementAt(k);
                if (effect.template.type == 21 && effect.durationSec - (now - effect.startSec) >= 2)
                    return;
            }

            Inventory.getPlayer().pressKey(16);
        }
    }

    // Teleports to the given target and remembers it as the picked target
    private static void selectTarget(Inventory target)
    {
        if (target != null)
        {
            Inventory self = Inventory.getPlayer();
            Inventory.setPosition(target.x, target.y);
            self.pickedTarget = target;
            GameConfig.pause(100);
        }
    }

    public final String toString()
    {
        return "D\u1eabn tr\u1ebb";
    }
}
