package app.ui;

/** A character class and the skill kinds of its slots. */
public final class CharClass {
    public int id;
    public Sprite[] skillTemplates = new Sprite[14];
}
