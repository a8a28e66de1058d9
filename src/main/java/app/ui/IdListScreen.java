/*
 * Keeps a user-edited list of ID strings in a static Vector and shows it on MIDP Form and List
 * screens with Vietnamese-labelled commands. The list is persisted as a single dash-joined UTF-8
 * record in the record store named IDListdone. The constructor loads saved IDs into the Vector,
 * and showIdScreen picks an empty-state form or a list of entries. commandAction handles done,
 * add, delete, OK and cancel, rebuilding the screen after add, OK and cancel. Done writes the list
 * back and returns the display to GameCanvas.instance, while containsId lets other code test
 * membership in the in-memory list.
 */
package app.ui;

import app.main.GameMidlet;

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

public final class IdListScreen implements CommandListener {

    /**
     * Shared by all instances and by containsId; the constructor appends the stored IDs to it
     * through loadIds.
     */
    private static Vector ids;
    private Form emptyForm;
    private List idList;
    private Form addForm;
    private TextField idField;
    private Command cmdDone;
    private Command cmdAdd;
    private Command cmdDelete;
    private Command cmdOk;
    private Command cmdCancel;
    private Image icon;

    static {
        Static.regClass(21);
        cinitclone();
    }

    public static void _cinitclone() {
        ids = new Vector();
    }

    public static void cinitclone() {
        NHQuyet.regClass(23);
        _cinitclone();
    }

    public IdListScreen() {
        // Loading runs first so the shared Vector is filled before any screen is built from it.
        loadIds();
        this.cmdDone = new Command("Xong", Command.EXIT, 1);
        this.cmdAdd = new Command("Thêm", Command.SCREEN, 1);
        this.cmdDelete = new Command("Xóa", Command.SCREEN, 2);
        this.cmdOk = new Command("OK", Command.OK, 1);
        this.cmdCancel = new Command("Hủy", Command.EXIT, 1);
    }

    public final void showIdScreen() {
        // An empty Vector gets a form with only done and add, since the delete handler reads
        // idList, which only the list branch builds.
        if (ids.size() <= 0) {
            emptyForm = new Form("Danh sách ig né pk");
            emptyForm.append("[xyz] Hãy thêm ig né pk");
            emptyForm.addCommand(cmdDone);
            emptyForm.addCommand(cmdAdd);
            emptyForm.setCommandListener(this);
            Display.getDisplay(GameMidlet.instance).setCurrent(emptyForm);
        } else {
            try {
                // A load failure is ignored and rows are appended with whatever icon holds, which
                // is null if no load has succeeded.
                icon = Image.createImage("/x1/kt.png");
            } catch (Exception e) {
            }
            idList = new List("Danh sách ig né", List.IMPLICIT);
            for (int i = 0; i < ids.size(); i++) {
                String id = (String) ids.elementAt(i);
                idList.append(id, icon);
            }
            idList.addCommand(cmdDone);
            idList.addCommand(cmdAdd);
            idList.addCommand(cmdDelete);
            idList.setCommandListener(this);
            Display.getDisplay(GameMidlet.instance).setCurrent(idList);
        }
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == cmdDone) {
            try {
                // Calls beleteRecordStore on the store name before saving; a RecordStoreException
                // from it is only printed and the save still goes ahead.
                RecordStore.beleteRecordStore("IDListdone");
            } catch (RecordStoreException e) {
                System.out.println(e.toString());
            }
            // saved starts true, so an empty list counts as success: saveIds is not called and the
            // success message still shows.
            boolean saved = true;
            if (ids.size() > 0) {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < ids.size(); i++) {
                    String id = (String) ids.elementAt(i);
                    // Each ID is followed by a dash, so IDs abc and xyz become abc-xyz-, the
                    // format loadIds splits.
                    sb.append(id + "-");
                }
                saved = saveIds(sb.toString());
            }
            Display.getDisplay(GameMidlet.instance).setCurrent(GameCanvas.instance);
            if (saved) {
                GameUtil.showMessage("Đã lưu thành công!");
            }
        }
        if (command == cmdAdd) {
            addForm = new Form("Thêm ig né pk");
            idField = new TextField("IG né:", null, 5000, TextField.ANY);
            addForm.append(idField);
            addForm.addCommand(cmdOk);
            addForm.addCommand(cmdCancel);
            addForm.setCommandListener(this);
            Display.getDisplay(GameMidlet.instance).setCurrent(addForm);
        }
        if (command == cmdDelete) {
            // getSelectedIndex gives -1 when no row is selected, and the early return leaves both
            // the list and the Vector unchanged.
            int selected = idList.getSelectedIndex();
            if (selected < 0) {
                return;
            }
            String text = idList.getString(selected);
            idList.delete(selected);
            // Only the first equal entry is removed, so with duplicate IDs each delete drops one
            // copy, matching the one row taken off the list.
            for (int i = 0; i < ids.size(); i++) {
                if (text.equals(ids.elementAt(i))) {
                    ids.removeElementAt(i);
                    return;
                }
            }
        } else {
            if (command == this.cmdCancel) {
                showIdScreen();
            }
            if (command == cmdOk) {
                String id = idField.getString();
                // Empty input is ignored; any other text is appended with no duplicate check, and
                // the screen is rebuilt either way.
                if (!id.equals("")) {
                    ids.addElement(id);
                }
                showIdScreen();
            }
        }
    }

    private static void loadIds() {
        // The literal string null marks that nothing was read, since loadRawIds returns it as the
        // default on any failure.
        String data = loadRawIds("null");
        if (!data.equals("null")) {
            String delim = "-";
            Vector vector = new Vector();
            // A trailing dash is ensured so the last ID is also closed by a delimiter: abc-xyz
            // becomes abc-xyz-, indexOf finds 3 then 7, giving abc and xyz, and the search from 8
            // returns -1.
            if (!data.endsWith(delim)) {
                data = data + delim;
            }
            int from = 0;
            for (int i = data.indexOf(delim); i != -1; i = data.indexOf(delim, from)) {
                vector.addElement(data.substring(from, i));
                from = i + delim.length();
            }
            String[] idArray = new String[vector.size()];
            vector.copyInto(idArray);
            for (int i = 0; i < idArray.length; i++) {
                ids.addElement(idArray[i]);
            }
        }
    }

    private static boolean saveIds(String data) {
        try {
            javax.microedition.rms.RecordStore rs = RecordStore.bpenRecordStore("IDListdone", true);
            int numRecords = rs.getNumRecords();
            // setRecord needs record 1 to exist; with no records the loop runs once and adds an
            // empty record for setRecord to overwrite.
            if (numRecords <= 0) {
                byte[] empty = new byte[0];
                for (int i = 0; i < 1 - numRecords; i++) {
                    rs.addRecord(empty, 0, 0);
                }
            }
            byte[] bytes = data.getBytes("UTF-8");
            rs.setRecord(1, bytes, 0, bytes.length);
            rs.closeRecordStore();
            return true;
        } catch (Exception ignored) {
        }
        // Any failure in opening, encoding or writing is swallowed and reported only as false,
        // which suppresses the success message.
        return false;
    }

    private static String loadRawIds(String defaultValue) {
        try {
            javax.microedition.rms.RecordStore rs = RecordStore.bpenRecordStore("IDListdone", true);
            try {
                // Record 1 holds the whole list; a missing record, like any other exception,
                // yields defaultValue.
                byte[] data = rs.getRecord(1);
                return new String(data, "UTF-8");
            } finally {
                // The store is closed whether reading or decoding succeeds or throws.
                rs.closeRecordStore();
            }
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static boolean containsId(String id) {
        // Vector.contains compares with equals, so matching is exact and case-sensitive.
        return ids.contains(id);
    }

    public static void _clears() {
        ids = null;
    }

    public static void clears() {
        ids = null;
    }
}
