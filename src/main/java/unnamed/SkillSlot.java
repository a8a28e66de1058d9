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
    public Monster skill;
    public Inventory owner;
    public ItemTemplate template;
    public boolean active;
}
