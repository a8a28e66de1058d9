package unnamed;

import javax.microedition.lcdui.Image;

/**
 * A template: of a skill (id its number, type its kind: 1 and 3 attack, 2 buff, 4 revive;
 * effectId the buff it gives; frame its icon) or of a buff on the hero (effectId the buff's
 * number, type its kind).
 */
public final class Model {
    public int id;
    public int type;
    public int effectId;
    public Image frame;
}
