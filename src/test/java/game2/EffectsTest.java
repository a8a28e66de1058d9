/*
 * Checks the effect path in a fresh world per test. A running hunt must draw a trail effect, start
 * the default skill's cooldown, request both parts of effect 1 and leave its image stored under
 * "effauto 1". The second test makes the same requests by hand for effect 2. It checks that a
 * table arriving with no cache entry is still kept, and that a playing effect keeps its table
 * through purgeTables.
 */
package game2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The effects in the game: the server's effect is requested, drawn and its image kept as
 * "effauto <id>"; the bot's attack draws a trail; the skill bar shows the cooldown.
 */
public class EffectsTest extends InWorld {
    /**
     * Scans an array copy of activeEffects every 10 ms, up to 500 tries or five seconds, and
     * returns true as soon as any entry is of the class.
     */
    private static boolean waitForEffect(Class kind) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            Object[] all = EffectBase.activeEffects.toArray();
            for (int j = 0; j < all.length; j++) {
                if (kind.isInstance(all[j])) {
                    return true;
                }
            }
            Thread.sleep(10);
        }
        return false;
    }

    @Test
    public void aMonstersDeathEffectIsRequestedDrawnAndKept() throws Exception {
        Emulator.menu("T\u00e0n s\u00e1t Th\u1ecf R\u1eebng");
        assertTrue("the attack's trail", waitForEffect(TrailEffect.class));
        Skill skill = Player.myPlayer().defaultSkill;
        for (int i = 0; i < 250 && !skill.isRunning(); i++) {
            Thread.sleep(10);
        }
        assertTrue("the skill bar's cooldown runs", skill.isRunning());
        server.expect("Hero EFFECT_REQUEST part=1 id=1");
        server.expect("Hero EFFECT_REQUEST part=0 id=1");
        for (int i = 0; i < 250 && LocalStore.load("effauto 1") == null; i++) {
            Thread.sleep(20);
        }
        assertNotNull(LocalStore.load("effauto 1"));
    }

    @Test
    public void aTableThatComesAfterItsEntryWasPurgedIsKeptAndAPlayingEffectKeepsIt() throws Exception {
        // no cache entry for effect 2, as after a purge, when its table comes
        Client.getInstance().requestAutoEffect((byte) 1, (short) 2);
        server.expect("Hero EFFECT_REQUEST part=1 id=2");
        Thread.sleep(200);
        // Spawning effect 2 is what brings the part 0 request checked next, and it leaves the
        // effect playing for the purge below.
        AutoEffect.spawn((short) 2, 300, 400, (byte) -1, (short) 0, 1);
        server.expect("Hero EFFECT_REQUEST part=0 id=2");
        for (int i = 0; i < 250 && LocalStore.load("effauto 2") == null; i++) {
            Thread.sleep(20);
        }
        Thread.sleep(200);
        // Marking after the image is stored means a part 1 request seen after the purge would show
        // the table was dropped and asked for again.
        server.mark();
        AutoEffect.purgeTables();
        Thread.sleep(300);
        assertEquals("the looping effect's table stays", -1, server.since().indexOf("part=1 id=2"));
    }
}
