/*
 * Keeps a saved list of ID strings and lets the user edit it through MIDP screens. The constructor
 * loads the stored text into the shared static ids vector. showIdList shows an empty-state form or
 * a List of the IDs, and commandAction handles add, delete, cancel and done. Done joins the IDs
 * with "-" and writes them as record 1 of the IDListdone store. containsId lets other code test
 * whether an ID is in the vector.
 */
package game2;

import game2.main.GameMidlet;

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
	private Command doneCommand; // xong
	private Command addCommand; // them
	private Command deleteCommand; // xoa
	private Command okCommand;
	private Command cancelCommand;
	private List idList;
	private Form addForm;
	private Form emptyForm;
	private TextField idField;
	private Image listIcon;
	/**
	 * Static, so every instance and containsId share one vector; clears sets it to null, and
	 * _cinitclone must run again before it is used.
	 */
	private static Vector ids;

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
		// Runs before the commands exist, so the loaded IDs are in place before any screen can be
		// shown.
		loadIds();
		doneCommand = new Command("Xong", Command.EXIT, 1);
		addCommand = new Command("Thêm", Command.SCREEN, 1);
		deleteCommand = new Command("Xóa", Command.SCREEN, 2);
		okCommand = new Command("OK", Command.OK, 1);
		cancelCommand = new Command("Hủy", Command.EXIT, 1);
	}

	public final void showIdList() {
		// With no IDs, the form offers only done and add, since there is no row to delete.
		if (ids.size() <= 0) {
			this.emptyForm = new Form("Danh sách ig né pk");
			this.emptyForm.append("[vth] Hãy thêm ig né pk");
			this.emptyForm.addCommand(this.doneCommand);
			this.emptyForm.addCommand(this.addCommand);
			this.emptyForm.setCommandListener(this);
			Display.getDisplay(GameMidlet.midlet).setCurrent(this.emptyForm);
			return;
		}
		try {
			// If the image cannot be loaded, listIcon keeps its previous value (null the first
			// time) and rows are appended with that.
			this.listIcon = Image.createImage("/x1/kt.png");
		} catch (Exception e) {
		}
		this.idList = new List("Danh sách ig né", List.IMPLICIT);
		for (int i = 0; i < ids.size(); i++) {
			String id = (String) ids.elementAt(i);
			this.idList.append(id, this.listIcon);
		}
		this.idList.addCommand(this.doneCommand);
		this.idList.addCommand(this.addCommand);
		this.idList.addCommand(this.deleteCommand);
		this.idList.setCommandListener(this);
		Display.getDisplay(GameMidlet.midlet).setCurrent(this.idList);
	}

	public final void commandAction(Command cmd, Displayable displayable) {
		if (cmd == this.doneCommand) { // xong
			String s = "IDListdone";
			try {
				// The whole store is removed first: with an empty list nothing is written back, so
				// the saved list is cleared; otherwise saveIds recreates it.
				RecordStore.deleteRecordStore(s);
			} catch (RecordStoreException e) {
				System.out.println(e.toString());
			}
			if (ids.size() > 0) {
				StringBuffer buffer = new StringBuffer();
				for (int i = 0; i < ids.size(); ++i) {
					String id = (String) ids.elementAt(i);
					// Each ID is followed by "-", so ["ab", "cd"] becomes "ab-cd-"; an ID that
					// itself contains "-" comes back as several IDs on the next load.
					buffer.append(id + "-");
				}
				s = buffer.toString();
				// A failed save leaves the list shown, so done can be picked again.
				if (!saveIds(s)) {
					return;
				}
			}
			Display.getDisplay(GameMidlet.midlet).setCurrent(GameCanvas.instance);
			Commands.showMessage("Đã lưu thành công!");
		}
		if (cmd == this.addCommand) { // them
			this.addForm = new Form("Thêm ig né pk");
			// Maximum of 5000 characters; constraint 0 allows any text.
			this.addForm.append(this.idField = new TextField("IG né:", null, 5000, 0));
			this.addForm.addCommand(this.okCommand);
			this.addForm.addCommand(this.cancelCommand);
			this.addForm.setCommandListener(this);
			Display.getDisplay(GameMidlet.midlet).setCurrent(this.addForm);
		}
		if (cmd == this.deleteCommand) { // xoa
			int selectedIndex = this.idList.getSelectedIndex();
			// An emptied list that is still shown has no selected row.
			if (selectedIndex < 0) {
				return;
			}
			// Removes the row from the shown List and then the first equal string from ids, so
			// with duplicates only one copy goes.
			String selected = this.idList.getString(selectedIndex);
			this.idList.delete(selectedIndex);
			for (int i = 0; i < ids.size(); ++i) {
				if (selected.equals(ids.elementAt(i))) {
					ids.removeElementAt(i);
					return;
				}
			}
			return;
		}
		if (cmd == this.cancelCommand) { // huy
			this.showIdList();
		}
		if (cmd == this.okCommand) {
			String entered;
			// Blank input is ignored; duplicate IDs are added again.
			if (!(entered = this.idField.getString()).equals("")) {
				ids.addElement(entered);
			}
			this.showIdList();
		}
	}

	private static void loadIds() { // tai id
		String saved;
		// The fallback "null" doubles as the "nothing saved" marker, so a read failure and a
		// stored text of exactly "null" both load nothing.
		if (!(saved = IdListScreen.loadRecord("null")).equals("null")) {
			Vector parts = new Vector();
			// The trailing "-" lets the loop capture the last piece: "ab-cd" becomes "ab-cd-" and
			// splits into "ab" and "cd"; "ab--cd-" also yields an empty string between them.
			String text = saved.endsWith("-") ? saved : saved + "-";
			int start = 0;
			int end;
			for (; (end = text.indexOf("-", start)) != -1; start = end + "-".length()) {
				parts.addElement(text.substring(start, end));
			}
			String[] values = new String[parts.size()];
			parts.copyInto(values);
			for (int i = 0; i < values.length; ++i) {
				ids.addElement(values[i]);
			}
		}
	}

	private static boolean saveIds(String vals) {
		try {
			javax.microedition.rms.RecordStore store = RecordStore.dpenRecordStore("IDListdone", true);
			int numRecords;
			// Record 1 must exist before setRecord(1, ...); a new store has 0 records, so the loop
			// adds one empty record (1 - 0 = 1 pass).
			if ((numRecords = store.getNumRecords()) <= 0) {
				byte[] values = new byte[0];
				for (int i = 0; i < 1 - numRecords; i++)
					store.addRecord(values, 0, 0);
			}
			byte[] bytes = vals.getBytes("UTF-8");
			// Overwrites record 1 with the UTF-8 bytes; any exception on the way makes the method
			// return false.
			store.setRecord(1, bytes, 0, bytes.length);
			store.closeRecordStore();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	private static String loadRecord(String fallback) {
		try {
			javax.microedition.rms.RecordStore store = RecordStore.dpenRecordStore("IDListdone", true);
			try {
				// The finally block closes the store whether or not the read succeeds; any
				// exception, including a missing record 1, returns fallback.
				return new String(store.getRecord(1), "UTF-8");
			} finally {
				store.closeRecordStore();
			}
		} catch (Exception e) {
			return fallback;
		}
	}

	public static boolean containsId(String id) {
		return ids.contains(id);
	}

	public static void _clears() {
		ids = null;
	}

	public static void clears() {
		ids = null;
	}
}
