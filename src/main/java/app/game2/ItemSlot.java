/*
 * Pairs an item template with one option index, links a monster or hero, and getValue reads that
 * option's value.
 */
package app.game2;

public final class ItemSlot {
   public int index;
   public Monster monster;
   public Hero hero;
   public ItemTemplate template;
   public boolean selected;

   public final int getValue() {
      return this.template.options[this.index].value;
   }
}
