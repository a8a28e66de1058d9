/*
 * Holds one item record built from values read elsewhere. Names and descriptions go through two
 * separate Crypto codecs into string arrays, while labels and ids are kept as passed.
 */
package app.ui;

public final class ItemData {
    public int type;
    public short code;
    public short[] values;
    public String[] names;
    public String[] descriptions;
    public String[] labels;

    public ItemData(byte itemType, String nameBytes, String descBytes, String[] labels, short[] itemIDs, short code) {
        this.type = itemType;
        // names and descriptions arrive encoded and are decoded with key 155
        names = Crypto.nameCodec.decode(nameBytes, 155);
        descriptions = Crypto.descCodec.decode(descBytes, 155);
        this.labels = labels;
        values = itemIDs;
        this.code = code;
    }
}
