package unnamed;

public final class ObjectRefreshTask
  implements Runnable
{
  public final void run()
  {
    try
    {
      Inventory inventory = Inventory.getPlayer();
      for(int i = 0; i < inventory.items.length; i++)
      {
        Item item;
        if(GameConfig.shouldPickup(item = inventory.items[i]))
          ActionSender.getInstance().sendPickup(item.id);
      }

    }
    catch(Exception exception)
    {
      exception.printStackTrace();
    }
  }

  ObjectRefreshTask()
  {
  }
}
