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
        if (Inventory.getCurrent().hp <= 0)
        {
            AutoHunter.resetSession();
            return;
        }
        if (Battle.currentMap != 33)
        {
            moveTo(33, zoneIndex, -1, -1);
            return;
        }
        if ((inventory = Inventory.getCurrent()).mode != 17 || inventory.rotation.index >= inventory.rotation.slots.length - 1)
        {
            GameConfig.stop();
            return;
        }
        if (inventory.target == null)
        {
            Actions.performAction(17, 0, 0);
            GameConfig.sleep(2000);
            return;
        }
        if (GeometryUtil.distance(inventory.x, inventory.y, inventory.target.x, inventory.target.y) > 200)
            selectTarget(inventory.target);
        Inventory inventory1 = Inventory.getCurrent();
        CooldownIcon currentSkill = AutoHunter.currentSkill;
        if (Inventory.skillsEnabled)
        {

            for (int i = 0; i < inventory1.cooldownIcons.size(); i++)
            {
                CooldownIcon cooldownIcons;
                if ((cooldownIcons = (CooldownIcon) inventory1.cooldownIcons.elementAt(i)) == null || cooldownIcons.isCoolingDown() || cooldownIcons.model.kind != 2 || cooldownIcons.model.id == 47 && inventory1.hp >= inventory1.maxHp * Inventory.hpRatioPct / 100)
                    continue;
                boolean flag = false;
                for (int j = 0; j < inventory1.effects.size(); j++)
                {
                    Effect effect;
                    if ((effect = (Effect) inventory1.effects.elementAt(j)) != null && effect.source.skillId == cooldownIcons.model.templateId)
                    {
                        flag = true;
                        break;
                    }
                }

                if (!flag)
                {
                    currentSkill = cooldownIcons;
                    GameConfig.sleep(500);
                    break;
                }
            }

        }
        label0:
        {
            if (currentSkill.model.kind != 2)
            {
                Inventory inventory3 = Inventory.getCurrent();
                Inventory nearbyPlayer;
                label1:
                {
                    if (inventory3.target != null)
                    {
                        ObjectList objectList = Actions.players;
                        for (int j = 0; j < objectList.size(); j++)
                        {
                            Inventory inventory4;
                            if ((inventory4 = (Inventory) objectList.elementAt(j)) == null || inventory4.kind == 14 || inventory4.kind == 5 || inventory4.kind == 15 || inventory4.faction != 3 && inventory3.faction != 3 && (inventory4.faction != 1 || inventory3.faction != 1) && (inventory3.partyId < 0 || inventory3.partyId != inventory4.id) && (inventory3.clanId < 0 || inventory3.clanId != inventory4.id) || GeometryUtil.distance(inventory4.x, inventory4.y, inventory3.target.x, inventory3.target.y) >= 200)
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
                    ActionSender.getInstance().sendUseSkill(currentSkill.model.id);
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
                        if ((inventory6 = Inventory.getCurrent()).target != null)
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
                    ActionSender.getInstance().sendUseSkill(currentSkill.model.id);
                    AutoHunter.selectedMobs.removeAllElements();
                    AutoHunter.selectedPlayers.removeAllElements();
                    AutoHunter.selectedMobs.addElement(nearbyMonster);
                    ActionSender.getInstance().sendAttack(AutoHunter.selectedMobs, AutoHunter.selectedPlayers, 1);
                }
            } else
            {
                ActionSender.getInstance().sendUseSkill(currentSkill.model.id);
                ActionSender.getInstance().stopAction();
            }
            if (System.currentTimeMillis() - currentSkill.startTime >= currentSkill.duration)
            {
                currentSkill.startTime = System.currentTimeMillis();
                currentSkill.flashing = true;
                if(!GameConfig.skipSend)inventory1.castSkill(Actions.skillKeys[currentSkill.model.id], 0);
            }
        }
        if (Inventory.getCurrent().mp < Inventory.getCurrent().maxMp * Inventory.mpRatioPct / 100)
            Inventory.getCurrent().pressKey(17);
        if (Inventory.getCurrent().hp < Inventory.getCurrent().maxHp * Inventory.hpRatioPct / 100)
        {
            int j = (int) (System.currentTimeMillis() / 1000L);
            for (int k = 0; k < Inventory.getCurrent().effects.size(); k++)
            {
                Effect effect = (Effect) Inventory.getCurrent().effects.elementAt(k);
                if (effect.source.kind == 21 && effect.remaining - (j - effect.startTime) >= 2)
                    return;
            }

            Inventory.getCurrent().pressKey(16);
        }
    }

    // Teleports to the given target and remembers it as the picked target
    private static void selectTarget(Inventory inventory)
    {
        if (inventory != null)
        {
            Inventory inventory1 = Inventory.getCurrent();
            Inventory.teleport(inventory.x, inventory.y);
            inventory1.pickedTarget = inventory;
            GameConfig.sleep(100);
        }
    }

    public final String toString()
    {
        return "D\u1eabn tr\u1ebb";
    }
}
