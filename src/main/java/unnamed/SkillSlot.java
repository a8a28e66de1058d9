package unnamed;

public final class SkillSlot
{

    public SkillSlot()
    {
    }

    public final int getCost()
    {
        return template.levels[index].cost;
    }

    public int index;
    public Monster targetMob;
    public Inventory targetPlayer;
    public ItemTemplate template;
    public boolean active;
}
