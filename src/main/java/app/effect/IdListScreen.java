/*
 * Keeps a list of ID strings in the static ids vector and persists it as one UTF-8 record (record
 * 1) in the record store "IDListdone", with a hyphen after each ID. The constructor loads the
 * saved IDs, showScreen shows either a prompt form when the list is empty or a List of the IDs,
 * and commandAction handles adding, deleting and finishing. Edits change only ids until the done
 * command rewrites the store and returns to GameCanvas.instance; containsId reads ids, so it sees
 * unsaved edits too.
 */
package app.effect;

import app.effect.main.GameMidlet;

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

public final class IdListScreen implements CommandListener
{
	static {
		Static.regClass(21);
		cinitclone();
	}

    private Command doneCommand;
    private Command addCommand;
    private Command deleteCommand;
    private Command okCommand;
    private Command cancelCommand;
    private List idList;
    private Form addForm;
    private Form emptyForm;
    private TextField idField;
    private Image listIcon;
    /**
     * Shared by all instances; clears() sets it to null, so _cinitclone must run again before any
     * other method uses it.
     */
    private static Vector ids;

	public static void _cinitclone() {
		ids = new Vector();
	}

	public static void cinitclone() {
		NHQuyet.regClass(23);
		_cinitclone();
	}

    public IdListScreen()
    {
        // Because ids is static, loading appends the stored IDs to whatever the vector already
        // holds.
        loadIds();
        doneCommand = new Command("Xong", Command.EXIT, 1);
        addCommand = new Command("Th\u00EAm", Command.SCREEN, 1);
        deleteCommand = new Command("X\u00F3a", Command.SCREEN, 2);
        okCommand = new Command("OK", Command.OK, 1);
        cancelCommand = new Command("H\u1EE7y", Command.EXIT, 1);
    }

    public final void showScreen()
    {
        // With no IDs there is no row to select, so a form offering only done and add is shown
        // instead of the list.
        if(ids.size() <= 0)
        {
            emptyForm = new Form("Danh s\u00E1ch ig n\u00E9 pk");
            emptyForm.append("[vth] H\u00E3y th\u00EAm ig n\u00E9 pk");
            emptyForm.addCommand(doneCommand);
            emptyForm.addCommand(addCommand);
            emptyForm.setCommandListener(this);
            Display.getDisplay(GameMidlet.instance).setCurrent(emptyForm);
            return;
        }
        try
        {
            // A failed load is ignored and rows get whatever listIcon already holds, null on the
            // first call, which List shows as a text-only row.
            listIcon = Image.createImage("/x1/kt.png");
        }
        catch(Exception ex) { }
        idList = new List("Danh s\u00E1ch ig n\u00E9", List.IMPLICIT);
        for(int i = 0; i < ids.size(); i++)
        {
            String id = (String)ids.elementAt(i);
            idList.append(id, listIcon);
        }

        idList.addCommand(doneCommand);
        idList.addCommand(addCommand);
        idList.addCommand(deleteCommand);
        idList.setCommandListener(this);
        Display.getDisplay(GameMidlet.instance).setCurrent(idList);
    }

    public final void commandAction(Command command, Displayable displayable)
    {
        if(command == doneCommand)
        {
            boolean saved = true;
            try {
				// Deleting first means saveIds always starts from an empty store; if ids is empty
				// nothing is written, saved stays true and the success message still shows. A
				// failed delete, such as when no store exists yet, is only printed.
				RecordStore.eeleteRecordStore("IDListdone");
			} catch (RecordStoreException ex) {
				System.out.println(ex.toString());
			}
            if(ids.size() > 0)
            {
                StringBuffer idsStr = new StringBuffer();
                for(int i = 0; i < ids.size(); i++)
                {
                    String id = (String)ids.elementAt(i);
                    // Each ID gets a trailing hyphen, so ["ab", "cd"] becomes "ab-cd-", the form
                    // loadIds splits.
                    idsStr.append( new StringBuffer(String.valueOf(id)).append("-").toString());
                }

                saved = saveIds(idsStr.toString());
            }
            Display.getDisplay(GameMidlet.instance).setCurrent(GameCanvas.instance);
            if(saved)
                GameCore.showMessage("\u0110\u00E3 l\u01B0u th\u00E0nh c\u00F4ng!");
        }
        if(command == addCommand)
        {
            addForm = new Form("Th\u00EAm ig n\u00E9 pk");
            idField = new TextField("IG n\u00E9:", null, 5000, TextField.ANY);
            addForm.append(idField);
            addForm.addCommand(okCommand);
            addForm.addCommand(cancelCommand);
            addForm.setCommandListener(this);
            Display.getDisplay(GameMidlet.instance).setCurrent(addForm);
        }
        // Removes the selected row, then the first equal string in ids, so with duplicates only
        // one copy goes. Cancel is checked only when the command is not delete, and it rebuilds
        // the screen without changing ids.
        if(command == deleteCommand)
        {
            int index = idList.getSelectedIndex();
            if(index < 0)
                return;
            String id = idList.getString(index);
            idList.delete(index);
            for( index = 0; index < ids.size(); index++)
            {
                if(id.equals(ids.elementAt(index)))
                {
                    ids.removeElementAt(index);
                    break;
                }
            }

        } else
        if(command == cancelCommand)
            showScreen();
        if(command == okCommand)
        {
            String id;
            // Empty text is ignored, but the screen is rebuilt either way, switching from the
            // empty form to the list once an ID exists.
            if(!(id = idField.getString()).equals(""))
                ids.addElement(id);
            showScreen();
        }
    }

    private static void loadIds()
    {
        String idsStr;
        // "null" is the value readIds returns on any failure, so nothing is loaded then.
        if(!(idsStr = readIds("null")).equals("null"))
        {
            String delimiter = "-";
            String parsedData[];
            String data;
            Vector dataVector = new Vector();
            // A missing trailing delimiter is added so the last ID is still captured: "ab-cd"
            // becomes "ab-cd-" and yields "ab" and "cd"; two hyphens in a row yield an empty
            // string.
            if(!(data = idsStr).endsWith(delimiter))
                data = new StringBuffer(String.valueOf(data)).append(delimiter).toString();
            int start = 0;
            for(int end = data.indexOf(delimiter); end != -1; end = data.indexOf(delimiter, start))
            {
                dataVector.addElement(data.substring(start, end));
                start = end + delimiter.length();
            }

            parsedData = new String[dataVector.size()];
            dataVector.copyInto(parsedData);
            for(int i = 0; i < parsedData.length; i++)
                ids.addElement(parsedData[i]);

        }
    }

    private static boolean saveIds(String idsStr)
    {
		try {
			javax.microedition.rms.RecordStore rs;
			int recordCount;
			// setRecord(1) needs record 1 to exist, so an empty record is added when the store has
			// none. A failure gives false.
			if( (recordCount = (rs = RecordStore.epenRecordStore("IDListdone", true)).getNumRecords()) <= 0)
			{
				byte dummy[] = new byte[0];
			    for(int i = 0; i < 1 - recordCount; i++) {
			        rs.addRecord(dummy, 0, 0);
			    }
			}
			// UTF-8 matches the decoding in readIds, so IDs with non-ASCII characters round-trip.
			byte recordData[] = idsStr.getBytes("UTF-8");
			rs.setRecord(1, recordData, 0, recordData.length);
			rs.closeRecordStore();
			return true;
		}
		catch (Exception exception) {
		}
		return false;
    }

    private static String readIds(String defaultValue)
    {
    	try {
            // Opening with create true turns a missing store into an empty one, so getRecord(1)
            // then throws and the catch returns defaultValue.
            javax.microedition.rms.RecordStore rs = RecordStore.epenRecordStore("IDListdone", true);
            byte data[] = rs.getRecord(1);
            rs.closeRecordStore();
            return new String(data, "UTF-8");
         }
    	catch(Exception exception) {
         }
        	return defaultValue;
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
