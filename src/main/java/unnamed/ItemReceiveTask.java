package unnamed;

public final class ItemReceiveTask extends AutoHunter
{
    static
    {
        Static.regClass(32);
        cinitclone();
    }


    public static void _cinitclone()
    {
        targetCount = 0;
        pickupCount = 0;
        lastPickupTime = 0L;
        waiting = false;
        receiving = false;
    }

    public static void cinitclone()
    {
   	NHQuyet.regClass(34);
        _cinitclone();
    }

    public static void _clears()
    {
        targetCount = 0;
        pickupCount = 0;
        lastPickupTime = 0L;
        waiting = false;
        receiving = false;
    }

    public static void selectSkill(int skill)
    {
        ActionSender.getInstance().sendSkill(skill);
    }

    public final void resetState()
    {
        super.resetState();
    }

    public final void run()
    {
        if (AutoHunter.isSelfIdle())
        {
            if(Inventory.inMenu)
            {
                SyncFlags.active = true;
                ActionSender.getInstance().sendRevive();
                Battle.waitAfterMove();
                SyncFlags.active = false;
                return;
            }
        } else
        if(Battle.currentMap != 0 || Battle.currentZone != 0)
        moveTo(0, 0, -1, -1);
        else
        if(!AutoHunter.isSelfIdle())
        {
            if(Battle.currentMap == 0 && Battle.currentZone == 0)return;
        }
    }

    public final String toString()
    {
        return "Nh\u1eadn \u0111\u1ed3";
    }

    private static int targetCount;
    private static int pickupCount;
    private static long lastPickupTime;
    private static boolean waiting;
    private static boolean receiving;

    public static void clears()
    {
        targetCount = 0;
        pickupCount = 0;
        lastPickupTime = 0L;
        waiting = false;
        receiving = false;
    }
}
