package app.game;

public final class SlotData {

    public byte kind;
    public short code;
    public byte level;

}
