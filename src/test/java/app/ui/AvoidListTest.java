package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

import testkit.Device;

/**
 * The avoid-name list: edited from the mod menu, kept in the record stores, and a listed name on
 * the map makes the bot leave.
 */
public class AvoidListTest extends WithServer {
    /** Types the name in the add form's field and accepts it. */
    private static void add(String name) throws Exception {
        // Opens the add form, whose first item is the name field.
        Device.command("Th\u00eam", 200);
        ((TextField) ((Form) Device.current()).get(0)).setString(name);
        Device.command("OK", 200);
    }

    @Test
    public void namesAreAddedDeletedSavedAndReadBackNextStartDownToAnEmptyList() throws Exception {
        Emulator.enterWorld(server.port());
        Emulator.menu("Danh s\u00e1ch n\u00e9");
        add("Kh\u00e1ch A");
        add("Kh\u00e1ch B");
        List list = (List) Device.current();
        assertEquals("Kh\u00e1ch B", list.getString(list.size() - 1));
        assertTrue(list.getImage(0) != null);
        // Selects the second-last line, the first name added, for deletion; the last one stays.
        list.setSelectedIndex(list.size() - 2, true);
        Device.command("X\u00f3a", 200);
        Device.command("Xong", 200);
        assertTrue(Device.current() == GameCanvas.instance);
        assertTrue(Emulator.waitForMessage("\u0110\u00e3 l\u01b0u th\u00e0nh c\u00f4ng!"));

        // A fresh start must read the list back from the record store.
        Device.stop();
        Emulator.enterWorld(server.port());
        assertTrue(IdListScreen.containsId("Kh\u00e1ch B"));
        assertFalse(IdListScreen.containsId("Kh\u00e1ch A"));

        Emulator.menu("Danh s\u00e1ch n\u00e9");
        // Deletes the first line until the list is empty.
        for (list = (List) Device.current(); list.size() > 0; Device.command("X\u00f3a", 200)) {
            list.setSelectedIndex(0, true);
        }
        // One more delete on the empty list must not fail before the save.
        Device.command("X\u00f3a", 200);
        Device.command("Xong", 200);
        Device.stop();
        Emulator.enterWorld(server.port());
        assertFalse(IdListScreen.containsId("Kh\u00e1ch B"));
        Emulator.menu("Danh s\u00e1ch n\u00e9");
        // With the list empty, the menu opens straight in the add form.
        assertTrue(Device.current() instanceof Form);
        // the store read at the start is closed again, so it can be deleted
        RecordStore.deleteRecordStore("bIDListdone");
    }

    @Test
    public void aListedNameOnTheMapMakesTheBotLeave() throws Exception {
        Emulator.enterWorld(server.port());
        Emulator.menu("Danh s\u00e1ch n\u00e9");
        add("H\u1eafc Y");
        Device.command("Xong", 200);
        // the store written is closed again, so it can be deleted
        RecordStore.deleteRecordStore("bIDListdone");
        // With a listed name on the map, hunting makes the bot leave: it goes back to the login
        // screen and stops.
        Emulator.menu("T\u00e0n s\u00e1t Th\u1ecf R\u1eebng");
        assertTrue(Emulator.waitForMessage("Disss N\u00e9 pk"));
        assertTrue(Emulator.waitForScreen(LoginScene.class) instanceof LoginScene);
        assertFalse(BotState.running);
    }
}
