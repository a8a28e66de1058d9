package unnamed;

import javax.microedition.lcdui.Image;

/**
 * A template: of a skill (id its number, type and kind its kind: 1 and 3 attack, 2 buff, 4
 * revive; effectId and templateId the buff it gives; frame its icon) or of a buff on the hero
 * (effectId and skillId the buff's number, type and kind its kind).
 */
public final class Model {
    public int id;
    public int type;
    public int kind;
    public int templateId;
    public int effectId;
    public int skillId;
    public Image frame;
}
