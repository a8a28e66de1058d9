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
}
