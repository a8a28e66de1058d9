/*
 * These tests drive the avoid-name list of the mod menu through its screens. They add names
 * through the entry form, delete names, and close the list. After a restart they check that the
 * names come back from the record store. A second test saves a name and starts a massacre, and
 * expects the bot's alarm to go off.
 */
package app.game2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Test;

import testkit.Device;

/**
 * The avoid-name list of the mod menu: kept in the record store, and a listed name on the map
 * sets off the bot's alarm.
 */
public class AvoidListTest {
    /**
     * Milliseconds that each Device command waits before the next step looks at the screen.
     */
    private static final long PAUSE = 200;

    @AfterClass
    public static void end() throws Exception {
        Handset.end();
    }

    @After
    public void stopClient() throws Exception {
        // The bot is stopped before the MIDlet so that no bot thread outlives the handset between
        // tests.
        BotRunner.stop();
        Handset.stop();
    }

    /** Adds the name through the list's Thêm form. */
    private static void addName(String name) throws Exception {
        // Opens the entry form from the current list or form, types the name into its first item,
        // and confirms it.
        Device.command("Th\u00eam", PAUSE);
        ((TextField) ((Form) Device.current()).get(0)).setString(name);
        Device.command("OK", PAUSE);
    }

    @Test
    public void namesAreAddedDeletedSavedAndReadOnTheNextStart() throws Exception {
        Handset.enterWorld(Handset.server().port());
        Handset.menu("Danh s\u00e1ch ig n\u00e9");
        // With nothing saved, the menu opens on the entry form instead of the list.
        assertTrue("no name yet: the form", Device.current() instanceof Form);
        addName("Kh\u00e1ch A");
        addName("H\u1eafc Y");
        List list = (List) Device.current();
        assertEquals(2, list.size());
        // Each entry in the list carries an image, so a missing icon would show up here as null.
        assertNotNull("the blank icon of /x1/kt.png", list.getImage(1));
        list.setSelectedIndex(0, true);
        // Deletes the selected first entry, so the second name moves up to index 0.
        Device.command("X\u00f3a", PAUSE);
        assertEquals("H\u1eafc Y", list.getString(0));
        // Closing the list must return to the game canvas and report the save on the ticker.
        Device.command("Xong", PAUSE);
        assertTrue(Device.current() == GameCanvas.instance);
        assertTrue(Handset.waitForMessage("\u0110\u00e3 l\u01b0u th\u00e0nh c\u00f4ng!"));

        // The MIDlet is restarted so that the check below reads the names from the record store
        // rather than from memory.
        Handset.stop();
        Handset.enterWorld(Handset.server().port());
        assertTrue(NameListMenu.containsName("H\u1eafc Y"));
        assertFalse(NameListMenu.containsName("Kh\u00e1ch A"));

        // A fresh menu object is built before the menu opens again, so the saved name must not be
        // loaded into the list a second time.
        new NameListMenu();
        Handset.menu("Danh s\u00e1ch ig n\u00e9");
        list = (List) Device.current();
        assertEquals("a second menu reads the names once", 1, list.size());
        // Removes the store named fIDListdone, so the deletes that follow run with that store gone
        // and must still leave the list consistent without throwing.
        javax.microedition.rms.RecordStore.deleteRecordStore("fIDListdone");
        list.setSelectedIndex(0, true);
        Device.command("X\u00f3a", PAUSE);
        // The second delete comes after the only name is already gone.
        Device.command("X\u00f3a", PAUSE);
        assertEquals("nothing to delete on the empty list", 0, list.size());
    }

    @Test
    public void aListedNameOnTheMapSetsOffTheAlarm() throws Exception {
        Handset.enterWorld(Handset.server().port());
        Handset.menu("Danh s\u00e1ch ig n\u00e9");
        // Names saved by the other test may already be in the store, which depends on test order;
        // the list then opens instead of the form, and no name is added.
        if (Device.current() instanceof Form) {
            addName("H\u1eafc Y");
        }
        Device.command("Xong", PAUSE);
        Handset.menu("T\u00e0n s\u00e1t");
        // Running the massacre on a map where the listed name appears is what should set off the
        // alarm.
        Device.choose("T\u00e0n s\u00e1t Th\u1ecf", PAUSE);
        assertTrue(Handset.waitForMessage("Disss N\u00e9 pk"));
        // A time above zero shows that the alarm path ran at least once.
        assertTrue(AutoPlayer.lastAlertTime > 0);
    }
}
