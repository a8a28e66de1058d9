package game2;

public final class Candidate {
    /**
     * getCost reads data.items[index], so data must be set and index in range.
     */
    public int index; public final int getCost() { return this.data.items[this.index].cost; }
    public SkillTable target;
    public Inventory unit;
    public ItemGroup data;
    public boolean flag;
    /** As the bots write it: the attack kind and the monster or player it hits. */
    public ItemGroup attackType;
    public Monster monster;
    public Player player;
}
