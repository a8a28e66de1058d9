/*
 * Lets the player keep a list of names in the "IDListdone" record store and edit it through LCDUI
 * screens. Each constructor call reloads the shared static names vector from record 1.
 * showNameList shows either an empty form or an implicit List of the names, and commandAction
 * moves between these screens for the add, delete, cancel and confirm commands. Only the done
 * command writes the list back and returns to GameCanvas.instance. containsName checks the
 * in-memory list, which includes unsaved edits.
 */
package app.game2;

import app.game2.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStoreException;

import lib.RecordStore;

public final class NameListMenu implements CommandListener {

    private Command cmdDone;
    private Command cmdAdd;
    private Command cmdDelete;
    private Command cmdConfirm;
    private Command cmdCancel;

    private List nameList;
    private Form addForm;
    private Form emptyForm;
    private TextField nameField;

    private Image listIcon;

    /**
     * Shared by every menu and by containsName. _cinitclone creates it, loadNames replaces its
     * contents, and _clears and clears set it to null.
     */
    private static Vector names;

    static {
        Static.regClass(21);
        cinitclone();
    }

    public static void _cinitclone() {
        names = new Vector();
    }

    public static void cinitclone() {
        NHQuyet.regClass(23);
        _cinitclone();
    }

    public NameListMenu() {

        // The shared list is filled again from the stored names each time a menu is built.
        loadNames();

        // commandAction compares commands by reference, so each menu instance responds only to its
        // own Command objects.
        cmdDone = new Command("Xong", Command.EXIT, 1);
        cmdAdd = new Command("Thêm", Command.SCREEN, 1);
        cmdDelete = new Command("Xóa", Command.SCREEN, 2);
        cmdConfirm = new Command("OK", Command.OK, 1);
        cmdCancel = new Command("Hủy", Command.EXIT, 1);
    }

    public final void showNameList() {
        // The empty form offers only done and add, because there is nothing to delete.
        if (names.size() <= 0) {
            emptyForm = new Form("Danh sách ig né pk");
            emptyForm.append("[vth] Hãy thêm ig né pk");

            emptyForm.addCommand(cmdDone);
            emptyForm.addCommand(cmdAdd);

            emptyForm.setCommandListener(this);
            Display.getDisplay(GameMidlet.instance).setCurrent(emptyForm);
            return;
        }

        try {
            // If loading fails, listIcon keeps its previous value (null the first time).
            // List.append accepts a null image, so the names then show without an icon.
            listIcon = Image.createImage("/x1/kt.png");
        } catch (Exception e) {
        }

        nameList = new List("Danh sách ig né", List.IMPLICIT);
        for (int i = 0; i < names.size(); i++) {
            String name = (String) names.elementAt(i);
            nameList.append(name, listIcon);
        }

        nameList.addCommand(cmdDone);
        nameList.addCommand(cmdAdd);
        nameList.addCommand(cmdDelete);
        nameList.setCommandListener(this);

        Display.getDisplay(GameMidlet.instance).setCurrent(nameList);
    }

    public final void commandAction(Command command, Displayable displayable) {
        String text;
        int index;
        int i;
        if (command == this.cmdDone) {

            // The whole store is dropped first. With an empty list nothing is written back, so no
            // names are stored afterwards; a failed save is not shown as saved.
            boolean saved = true;
            text = "IDListdone";
            try {
                RecordStore.feleteRecordStore(text);
            } catch (RecordStoreException ex) {
                System.out.println(ex.toString());
            }

            if (names.size() > 0) {
                StringBuffer buffer = new StringBuffer();

                // Every name is followed by the separator, so the names "ab" and "cd" are saved as
                // "ab-cd-".
                for (index = 0; index < names.size(); ++index) {
                    String name = (String) names.elementAt(index);
                    buffer.append(name + "-");
                }

                saved = saveNames(buffer.toString());
            }

            Display.getDisplay(GameMidlet.instance).setCurrent(GameCanvas.instance);
            Battle.showMessage(saved ? "Đã lưu thành công!" : "Có lỗi xảy ra!");
        }

        if (command == this.cmdAdd) {
            this.addForm = new Form("Thêm ig né pk");

            // Starts empty, with a limit of 5000 characters and no input constraint.
            this.nameField = new TextField("IG né:", null, 5000, TextField.ANY);
            this.addForm.append(this.nameField);

            this.addForm.addCommand(this.cmdConfirm);
            this.addForm.addCommand(this.cmdCancel);

            this.addForm.setCommandListener(this);
            Display.getDisplay(GameMidlet.instance).setCurrent(this.addForm);
        }

        if (command == this.cmdDelete) {
            // An empty list has no selected name (-1) to delete.
            if ((index = this.nameList.getSelectedIndex()) < 0) {
                return;
            }
            text = this.nameList.getString(index);
            this.nameList.delete(index);

            // Removes only the first matching entry, so if a name was added twice, one copy stays.
            // The List row was already removed by index.
            for (i = 0; i < names.size(); ++i) {
                if (text.equals(names.elementAt(i))) {
                    names.removeElementAt(i);
                    break ;
                }
            }
            return;
        }

        if (command == this.cmdCancel) {
            this.showNameList();
        }

        if (command == this.cmdConfirm) {
            text = this.nameField.getString();
            // Empty input is skipped, but duplicates are not checked. In both cases the list
            // screen is rebuilt from names.
            if (!text.equals("")) {
                names.addElement(text);
            }

            this.showNameList();
        }

    }

    // The saved record holds all names joined by "-".
    private static void loadNames() {
        String source;
        // readNames returns its fallback on any failure, so the text "null" marks that there is no
        // data. In that case names keeps its current contents. A stored list that is exactly
        // "null" is also treated as no data.
        if (!(source = readNames("null")).equals("null")) {
            String separator = "-";
            Vector parts = new Vector();
            // Appends a trailing separator when it is missing, so the loop also cuts off the last
            // name.
            if (!source.endsWith(separator)) {
                source = source + separator;
            }

            int start = 0;

            // Trace for "ab-cd-": end=2 gives "ab" and start becomes 3. end=5 gives "cd" and start
            // becomes 6. indexOf then returns -1. Two separators in a row produce an empty name.
            for (int end = source.indexOf(separator); end != -1; end = source.indexOf(separator, start)) {
                parts.addElement(source.substring(start, end));
                start = end + separator.length();
            }

            String[] split = new String[parts.size()];
            parts.copyInto(split);

            // The old contents are replaced only after the whole record has been split.
            names.removeAllElements();
            for (int i = 0; i < split.length; ++i) {
                names.addElement(split[i]);
            }
        }

    }

    private static boolean saveNames(String data) {
        try {
            javax.microedition.rms.RecordStore store;
            int numRecords;
            // setRecord(1, ...) needs record 1 to exist. When numRecords is 0, the loop adds one
            // empty record, and in a freshly created store the first record gets id 1.
            if ((numRecords = (store = RecordStore.fpenRecordStore("IDListdone", true)).getNumRecords()) <= 0) {
                byte[] empty = new byte[0];

                for (int i = 0; i < 1 - numRecords; ++i) {
                    store.addRecord(empty, 0, 0);
                }
            }

            // Encoded as UTF-8, the same charset readNames decodes with. Any exception makes the
            // method return false.
            byte[] bytes = data.getBytes("UTF-8");
            store.setRecord(1, bytes, 0, bytes.length);
            store.closeRecordStore();
            return true;
        } catch (Exception e) {
            return false;
        }

    }

    private static String readNames(String fallback) {
        try {
            javax.microedition.rms.RecordStore store = RecordStore.fpenRecordStore("IDListdone", true);
            try {
                // The finally closes the store whether or not reading record 1 succeeds. A failed
                // read ends in the outer catch and returns the fallback.
                return new String(store.getRecord(1), "UTF-8");
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception e) {
            return fallback;
        }
    }

    /**
     * Checks the in-memory list, so names added or deleted but not yet saved already count.
     */
    public static boolean containsName(String name) {
        return names.contains(name);
    }

    public static void _clears() {
        names = null;
    }

    public static void clears() {
        names = null;
    }
}
