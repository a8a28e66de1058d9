package unnamed;

public final class AutoWaitPkTask extends AutoHunter
{

    public AutoWaitPkTask()
    {
    }

    public final void cycleZone()
    {
        super.resetState();
        if(GameConfig.targetMap == -1 || GameConfig.targetX == -1 || GameConfig.targetY == -1)
        {
            GameConfig.targetMap = 70;
            GameConfig.targetX = 1500;
            GameConfig.targetY = 528;
        }
        targetMap = GameConfig.targetMap;
        zoneIndex = GameConfig.targetZone;
        anyZone = Battle.isAnyZoneMap(GameConfig.targetMap);
    }

    protected final void run()
    {

        if (AutoHunter.isSelfIdle())
        {
            AutoHunter.revive();
            AutoHunter.sleep(1500);
            return;
        }
        if(targetMap != Battle.currentMap || zoneIndex != Battle.currentZone)
        {
            moveTo(targetMap, zoneIndex, lastPosX, lastPosY);
            return;
        }


        if(Inventory.getPlayer().x != GameConfig.targetX || Inventory.getPlayer().y != GameConfig.targetY)
        {
            if(GameConfig.targetX != -1 && GameConfig.targetY != -1)
            {
                Inventory.setPosition(GameConfig.targetX, GameConfig.targetY);
            } else
            {
                GameConfig.targetX = Inventory.getPlayer().x;
                GameConfig.targetY = Inventory.getPlayer().y;
            }
            AutoHunter.sleep(500);
            return;
        }
        

        GameConfig.console.flush();

        if(System.currentTimeMillis() - lastGreetTime >= 30000L)
        {

            GameConfig.console.say("chao a. e dung day tu chieu");
            lastGreetTime = System.currentTimeMillis();
            return;
        }
    }

    public final String toString()
    {
        return "Auto \u0111\u1EE9ng ch\u1EDD pk";
    }

    
    private long lastGreetTime;
}
