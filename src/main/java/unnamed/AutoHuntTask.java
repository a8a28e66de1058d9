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
        Inventory inventory;
        if (Inventory.getPlayer().hp <= 0)
        {
            AutoHunter.resetSession();
            return;
        }
        if (Battle.currentMap != 33)
        {
            moveTo(33, zoneIndex, -1, -1);
            return;
        }
        if ((inventory = Inventory.getPlayer()).mode != 17 || inventory.rotation.index >= inventory.rotation.slots.length - 1)
        {
            GameConfig.stop();
            return;
        }
        if (inventory.target == null)
        {
            Actions.performAction(17, 0, 0);
            GameConfig.pause(2000);
            return;
        }
        if (GeometryUtil.distance(inventory.x, inventory.y, inventory.target.x, inventory.target.y) > 200)
            selectTarget(inventory.target);
        Inventory inventory1 = Inventory.getPlayer();
        CooldownIcon currentSkill = AutoHunter.currentSkill;
        if (Inventory.skillsEnabled)
        {

            for (int i = 0; i < inventory1.skills.size(); i++)
            {
                CooldownIcon cooldownIcons;
                if ((cooldownIcons = (CooldownIcon) inventory1.skills.elementAt(i)) == null || cooldownIcons.isCoolingDown() || cooldownIcons.model.type != 2 || cooldownIcons.model.id == 47 && inventory1.hp >= inventory1.maxHp * Inventory.hpRatioPct / 100)
                    continue;
                boolean flag = false;
                for (int j = 0; j < inventory1.buffs.size(); j++)
                {
                    Effect effect;
                    if ((effect = (Effect) inventory1.buffs.elementAt(j)) != null && effect.template.effectId == cooldownIcons.model.effectId)
                    {
                        flag = true;
                        break;
                    }
                }

                if (!flag)
                {
                    currentSkill = cooldownIcons;
                    GameConfig.pause(500);
                    break;
                }
            }

        }
        label0:
        {
            if (currentSkill.model.type != 2)
            {
                Inventory inventory3 = Inventory.getPlayer();
                Inventory nearbyPlayer;
                label1:
                {
                    if (inventory3.target != null)
                    {
                        ObjectList objectList = Actions.players;
                        for (int j = 0; j < objectList.size(); j++)
                        {
                            Inventory inventory4;
                            if ((inventory4 = (Inventory) objectList.elementAt(j)) == null || inventory4.state == 14 || inventory4.state == 5 || inventory4.state == 15 || inventory4.type != 3 && inventory3.type != 3 && (inventory4.type != 1 || inventory3.type != 1) && (inventory3.teamId < 0 || inventory3.teamId != inventory4.id) && (inventory3.allyId < 0 || inventory3.allyId != inventory4.id) || GeometryUtil.distance(inventory4.x, inventory4.y, inventory3.target.x, inventory3.target.y) >= 200)
                                continue;
                            nearbyPlayer = inventory4;
                            break label1;
                        }

                    }
                    nearbyPlayer = null;
                }
                if (nearbyPlayer != null)
                {
                    if (GeometryUtil.distance(nearbyPlayer.x, nearbyPlayer.y, inventory1.target.x, inventory1.target.y) < 200 && (GeometryUtil.abs(inventory1.x - nearbyPlayer.x) > currentSkill.fallbackX || GeometryUtil.abs(inventory1.y - nearbyPlayer.y) > currentSkill.fallbackY))
                        selectTarget(nearbyPlayer);
                    ActionSender.getInstance().sendSkill(currentSkill.model.id);
                    AutoHunter.selectedMobs.removeAllElements();
                    AutoHunter.selectedPlayers.removeAllElements();
                    AutoHunter.selectedPlayers.addElement(nearbyPlayer);
                    ActionSender.getInstance().sendAttack(AutoHunter.selectedMobs, AutoHunter.selectedPlayers, 2);
                } else
                {
                    Monster nearbyMonster;
                    label2:
                    {
                        Inventory inventory6;
                        if ((inventory6 = Inventory.getPlayer()).target != null)
                        {
                            ObjectList objectList = Actions.monsters;
                            for (int j = 0; j < objectList.size(); j++)
                            {
                                Monster monster;
                                if ((monster = (Monster) objectList.elementAt(j)) == null || monster.hp <= 0 || monster.type == 0 || monster.type == 1 || GeometryUtil.distance(monster.x, monster.y, inventory6.target.x, inventory6.target.y) >= 200)
                                    continue;
                                nearbyMonster = monster;
                                break label2;
                            }

                        }
                        nearbyMonster = null;
                    }
                    // No target nearby: skip the attack and the cast timing below
                    if (nearbyMonster == null)
                        break label0;
                    if (GeometryUtil.distance(nearbyMonster.x, nearbyMonster.y, inventory1.target.x, inventory1.target.y) < 200 && (GeometryUtil.abs(inventory1.x - nearbyMonster.x) > currentSkill.fallbackX || GeometryUtil.abs(inventory1.y - nearbyMonster.y) > currentSkill.fallbackY))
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
                if(!GameConfig.skipSend)inventory1.castSkill(Actions.skillKeys[currentSkill.model.id], 0);
            }
        }
        if (Inventory.getPlayer().mp < Inventory.getPlayer().maxMp * Inventory.mpRatioPct / 100)
            Inventory.getPlayer().pressKey(17);
        if (Inventory.getPlayer().hp < Inventory.getPlayer().maxHp * Inventory.hpRatioPct / 100)
        {
            int j = (int) (System.currentTimeMillis() / 1000L);
            for (int k = 0; k < Inventory.getPlayer().buffs.size(); k++)
            {
                Effect effect = (Effect) Inventory.getPlayer().buffs.elementAt(k);
                if (effect.template.type == 21 && effect.durationSec - (j - effect.startSec) >= 2)
                    return;
            }

            Inventory.getPlayer().pressKey(16);
        }
    }

    // Teleports to the given target and remembers it as the picked target
    private static void selectTarget(Inventory inventory)
    {
        if (inventory != null)
        {
            Inventory inventory1 = Inventory.getPlayer();
            Inventory.setPosition(inventory.x, inventory.y);
            inventory1.pickedTarget = inventory;
            GameConfig.pause(100);
        }
    }

    public final String toString()
    {
        return "D\u1eabn tr\u1ebb";
    }
}
