/*
 * Enters the world once for the whole class through Handset, so state such as selected monsters,
 * the chosen skill and the caches carries from one test to the next. An attack with a multi-target
 * skill adds a ChainLightning to Entity.entities. A repeat attack makes the hero request an effect
 * from the server, keep its image in the record store and add an AutoEffect. Reflection reads
 * AutoEffect's frame-set cache to check what purging keeps. Cooldown greying is checked by
 * sampling pixels of a rendered frame.
 */
package app.game2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;


/**
 * The effects of the game screen: the server's effect (requested, drawn, its image kept in the
 * record store), the chain lightning of a skill that hits several, the skill icons' cooldowns.
 */
public class AutoEffectTest {

    @BeforeClass
    public static void enter() throws Exception {
        Handset.enterWorld(Handset.server().port());
    }

    @AfterClass
    public static void end() throws Exception {
        Handset.end();
    }

    /** Draws the game screen into an image and gives the colour at the point. */
    private static int drawnAt(int x, int y) {
        Image image = Image.createImage(320, 480);
        WorldScreen.getInstance().render(new ScaledGraphics(image.getGraphics()));
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xffffff;
    }

    private static boolean hasEntity(Class type) {
        for (int i = 0; i < Entity.entities.size(); i++) {
            if (type.isInstance(Entity.entities.elementAt(i))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aSkillOnSeveralDrawsTheLightningAndADeathStartsTheServersEffect() throws Exception {
        // The first three monsters are selected, and the hero's target list is then asserted to
        // hold three.
        AutoPlayer.selectedMonsters.removeAllElements();
        for (int i = 0; i < 3; i++) {
            AutoPlayer.selectedMonsters.addElement(Battle.monsters.elementAt(i));
        }
        Connection.getInstance().selectSkill(1);
        Handset.server().mark();
        Connection.getInstance().attack(AutoPlayer.selectedMonsters, AutoPlayer.selectedPlayers, 1);
        for (int i = 0; i < 100 && !hasEntity(ChainLightning.class); i++) {
            Thread.sleep(20);
        }
        assertTrue(hasEntity(ChainLightning.class));
        assertEquals(3, Hero.getLocal().targets.length);

        Connection.getInstance().attack(AutoPlayer.selectedMonsters, AutoPlayer.selectedPlayers, 1);
        // Parts 1 then 0 of effect id 1 are requested after the repeat attack.
        Handset.server().expect("Hero EFFECT_REQUEST part=1 id=1");
        Handset.server().expect("Hero EFFECT_REQUEST part=0 id=1");
        // Polls for up to 100 × 20 ms = 2 s for the image record.
        for (int i = 0; i < 100 && RecordStore2.load("effauto 1") == null; i++) {
            Thread.sleep(20);
        }
        assertNotNull("the image is kept", RecordStore2.load("effauto 1"));
        assertTrue(hasEntity(AutoEffect.class));
        drawnAt(0, 0);
        Thread.sleep(200);
        Field field = AutoEffect.class.getDeclaredField("frameSetCache");
        field.setAccessible(true);
        Hashtable layouts = (Hashtable) field.get(null);
        Object layout = layouts.get("1");
        // Layout "1" survives the purge as the same object; the cache keys are the ids as strings,
        // so id 7 is stored under "7".
        AutoEffect.purgeFrameSets();
        assertSame("a layout in use stays", layout, layouts.get("1"));
        AutoEffect.cacheFrameSet((short) 7, new byte[5]);
        assertNotNull("a layout whose placeholder was purged is kept", layouts.get("7"));
    }

    @Test
    public void aSkillCoolingDownIsGreyedOnItsIcon() throws Exception {
        CooldownIndicator skill = (CooldownIndicator) Hero.getLocal().skills.elementAt(1);
        // startTime 0 means ready. The sample point 320 - 14 - 22 = 284, 20 is white; with
        // startTime now, it reads 0x333333 or 0x444444.
        skill.startTime = 0;
        assertEquals("ready: the blank icon", 0xffffff, drawnAt(320 - 14 - 22, 20));
        skill.startTime = System.currentTimeMillis();
        int color = drawnAt(320 - 14 - 22, 20);
        assertTrue(Integer.toHexString(color), color == 0x333333 || color == 0x444444);
    }
}
