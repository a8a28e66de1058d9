/*
 * Checks the effects drawn in the world while the hunting bot from the mod menu runs; the bot
 * starts once for the class, with useBurst on. The tests wait on EffectBase.effects or the test
 * server's log to see effect data fetched and kept in Prefs, lightning from the burst skill, and
 * the cooldown icons and traffic text painted into an off-screen image. One test hands a message
 * it builds itself straight to the client's handler to exercise the effect cache.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.DataOutputStream;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Effects in the game: the server's effect, the bot's lightning, the cooldown icons, the traffic
 * count.
 */
public class EffectsTest extends InWorld {
    /**
     * JUnit runs a superclass's BeforeClass first, so this runs after InWorld's enter and the bot
     * starts in the world.
     */
    @BeforeClass
    public static void startTheBot() throws Exception {
        Inventory.useBurst = true;
        Emulator.menu("T\u00e0n s\u00e1t Th\u1ecf R\u1eebng");
    }

    private static boolean waitForEffect(Class kind) throws InterruptedException {
        // Polls up to ten seconds (500 x 20 ms) for any effect of the class in the shared list.
        for (int i = 0; i < 500; i++) {
            for (int j = 0; j < EffectBase.effects.size(); j++) {
                if (kind.isInstance(EffectBase.effects.elementAt(j))) {
                    return true;
                }
            }
            Thread.sleep(20);
        }
        return false;
    }

    @Test
    public void aMonstersDeathEffectIsFetchedDrawnAndItsImageKept() throws Exception {
        assertTrue(waitForEffect(AutoEffect.class));
        server.expect("EFFECT_REQUEST part=1 id=1");
        server.expect("EFFECT_REQUEST part=0 id=1");
        // The image is stored under the key effauto 1 some time after the effect shows, so the
        // test polls up to five seconds before decoding it.
        for (int i = 0; i < 250 && Prefs.read("effauto 1") == null; i++) {
            Thread.sleep(20);
        }
        assertNotNull(ImageLoader.decode(Prefs.read("effauto 1")));
    }

    @Test
    public void aTypeThatArrivesForNoCachedEntryIsKeptSoOnlyItsImageIsAsked() throws Exception {
        // A message of type 45 built by hand: a byte, the short 5 (the id the spawn below uses),
        // then a byte block prefixed by its length. It is passed straight to the handler as if the
        // server had sent it.
        Message reply = new Message((byte) 45);
        DataOutputStream out = reply.getWriter();
        byte[] layout = {1, 0, 0, 0, 8, 8, 0, 1, 1, 0, 0, 0, 0, 0, 0, 1, 0, 0};
        out.writeByte(1);
        out.writeShort(5);
        out.writeInt(layout.length);
        out.write(layout);
        server.mark();
        Session.getInstance().client.handler.onMessage(reply);
        // Spawning effect 5 after its data has arrived must ask only for part 0, never for part 1.
        AutoEffect.spawn((short) 5, Inventory.getPlayer().x, Inventory.getPlayer().y, (byte) 1, (short) 0, 1);
        server.expect("EFFECT_REQUEST part=0 id=5");
        assertFalse(server.since().indexOf("EFFECT_REQUEST part=1 id=5") >= 0);
    }

    @Test
    public void theBurstSkillOnSeveralMonstersDrawsLightning() throws Exception {
        assertTrue(waitForEffect(LightningEffect.class));
        server.expect("SKILL skill=1");
    }

    @Test
    public void theCooldownIconsAndTheTrafficAreDrawn() throws Exception {
        Image shot = Image.createImage(320, 480);
        Actions.instance().paint(new ScaledGraphics(shot.getGraphics()));
        int[] pixel = new int[1];
        // Reads the one pixel at 14, 440, where the first cooldown icon is drawn. It passes when
        // the pixel is white or either shade of grey.
        shot.getRGB(pixel, 0, 1, 14, 440, 1, 1);
        assertTrue("the first icon, blank or shaded", (pixel[0] & 0xFFFFFF) == 0xFFFFFF || (pixel[0] & 0xFFFFFF) == 0x333333
                || (pixel[0] & 0xFFFFFF) == 0x444444);
        NetClient client = Session.getInstance().client;
        assertTrue(client.bytesReceived > 0);
        assertTrue(client.trafficText, client.trafficText.endsWith("Kb"));
        int[] spot = new int[30 * 12];
        // Scans a 30 x 12 block from 287, 213 for any pixel in the first info colour, the traffic
        // text at the right end of the first info row.
        shot.getRGB(spot, 0, 30, 287, 213, 30, 12);
        boolean drawn = false;
        for (int i = 0; i < spot.length; i++) {
            drawn |= (spot[i] & 0xFFFFFF) == Mission.infoColors[0];
        }
        assertTrue("the traffic text, at the right end of the info lines' first row", drawn);
    }
}
