/*
 * Checks the death effect end to end: hunting until a monster dies must request the effect's
 * layout and image, store the image in AutoEffect's tables and the record store, then reuse it on
 * a restart. The cached helper reads AutoEffect's private static tables by reflection, so the test
 * follows their names and the Integer key 1 of the expected effect.
 */
package app.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import testkit.TestServer;

/**
 * The effect the server starts where a monster dies: asked for, drawn, and its image kept in the
 * record store for the next start.
 */
public class AutoEffectTest {
    private static TestServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new TestServer();
    }

    @AfterClass
    public static void stop() throws Exception {
        Emulator.stop();
        server.stop();
    }

    /**
     * Reads a private static Hashtable of AutoEffect and returns its entry for effect id 1, or
     * null while none is there.
     */
    private static Object cached(String table) throws Exception {
        Field field = AutoEffect.class.getDeclaredField(table);
        field.setAccessible(true);
        return ((Hashtable) field.get(null)).get(new Integer(1));
    }

    private static void huntUntilAMonsterDies() throws Exception {
        Emulator.enterWorld(server.port());
        // Marks the log before the hunt starts, so the later since() check covers only this hunt.
        server.mark();
        Emulator.menu("T\u00e0n s\u00e1t");
        Emulator.choose("T\u00e0n s\u00e1t Th\u1ecf R\u1eebng");
        server.expect("Hero EFFECT_REQUEST part=1 id=1");
    }

    @Test
    public void anEffectIsAskedForDrawnAndItsImageKept() throws Exception {
        huntUntilAMonsterDies();
        server.expect("Hero EFFECT_REQUEST part=0 id=1");
        // Polls up to 100 times 20 ms, about two seconds, because the image arrives after the
        // request.
        for (int i = 0; i < 100 && !(cached("images") instanceof Image); i++) {
            Thread.sleep(20);
        }
        assertTrue(cached("images") instanceof Image);
        Field order = cached("layouts").getClass().getDeclaredField("order");
        order.setAccessible(true);
        assertEquals(3, ((short[]) order.get(cached("layouts"))).length);
        // false means the store must already exist; its name carries the effect id.
        RecordStore store = RecordStore.openRecordStore("eeffauto 1", false);
        assertTrue(store.getRecord(1).length > 0);
        store.closeRecordStore();

        // Restarting in the same JVM makes the second hunt read the image from the record store.
        // The 500 ms pause gives any new image request time to appear in the log.
        Emulator.stop();
        huntUntilAMonsterDies();
        Thread.sleep(500);
        assertFalse("the kept image is not asked for again", server.since().indexOf("part=0") >= 0);
        assertTrue(cached("images") instanceof Image);
    }
}
