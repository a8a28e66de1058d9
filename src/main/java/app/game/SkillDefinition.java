/*
 * Holds one skill's data. The constructor decodes the name and description text through two
 * different TextCodec instances, both with 155, and stores labels, values and level exactly as
 * passed.
 */
package app.game;

public final class SkillDefinition {
    public int type;
    public short[] values;
    public String[] names;
    public String[] descriptions;
    public String[] labels;
    public short level;

    public SkillDefinition(byte type, String namesData, String descData, String[] labels, short[] values, short level) {
        // The byte parameter is widened into the int field, so a negative byte stays negative.
        this.type = type;
        this.names = TextCodec.primary.decodeLines(namesData, 155);
        this.descriptions = TextCodec.secondary.decodeLines(descData, 155);
        this.labels = labels;
        this.values = values;
        this.level = level;
    }
}
