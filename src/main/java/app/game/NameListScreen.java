/*
 * Keeps a list of in-game names, saves it in the record store "IDListdone" and lets the user edit
 * it through LCDUI screens. Names are held in the static Vector names, which every instance
 * shares. The constructor loads the saved names, and show displays them. commandAction handles
 * add, delete, OK, cancel and done, and done writes the list back as one string with "-" after
 * each name, then returns to the game canvas. containsName lets other code test a name against the
 * list.
 */
package app.game;

import app.game.main.GameMidlet;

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

public final class NameListScreen implements CommandListener {
   private Command doneCommand;
   private Command addNameCommand;
   private Command deleteCommand;
   private Command okCommand;
   private Command cancelCommand;
   private List nameList;
   private Form addForm;
   private Form emptyForm;
   private TextField nameField;
   private Image itemIcon;
   private static Vector names;

   /**
    * Loading happens before the commands are built, so the names list is filled before show is
    * ever called.
    */
   public NameListScreen() {
      loadNames();
      this.doneCommand = new Command("Xong", Command.EXIT, 1);
      this.addNameCommand = new Command("Thêm", Command.SCREEN, 1);
      this.deleteCommand = new Command("Xóa", Command.SCREEN, 2);
      this.okCommand = new Command("OK", Command.OK, 1);
      this.cancelCommand = new Command("Hủy", Command.EXIT, 1);
   }

   public final void commandAction(Command command, Displayable displayable) {
      String value;
      int index;
      if(command == this.doneCommand) {
         try {
            // The store is deleted first, so saveNames writes into a new store. With an empty list
            // nothing is saved and saved stays true, so the list is simply wiped.
            RecordStore.celeteRecordStore("IDListdone");
         } catch (RecordStoreException e) {
            System.out.println(e.toString());
         }

         boolean saved = true;
         if(names.size() > 0) {
            StringBuffer buffer = new StringBuffer();

            for(index = 0; index < names.size(); ++index) {
               String name = (String)names.elementAt(index);
               // Example: names a and b give "a-b-", and loadNames splits that back into a and b.
               // A name that itself contains "-" comes back as two names.
               buffer.append(name + "-");
            }

            saved = saveNames(buffer.toString());
         }

         Display.getDisplay(GameMidlet.instance).setCurrent(GameCanvas.instance);
         Alerts.show(saved ? "Đã lưu thành công!" : "Lưu thất bại!");
      }

      if(command == this.addNameCommand) {
         this.addForm = new Form("Thêm ig né pk");
         // Each Add builds a new form and text field, which holds up to 5000 characters.
         this.addForm.append(this.nameField = new TextField("IG né:", null, 5000, TextField.ANY));
         this.addForm.addCommand(this.okCommand);
         this.addForm.addCommand(this.cancelCommand);
         this.addForm.setCommandListener(this);
         Display.getDisplay(GameMidlet.instance).setCurrent(this.addForm);
      }

      if(command == this.deleteCommand) {
         // An emptied list still shows Delete; with no row selected it does nothing.
         if((index = this.nameList.getSelectedIndex()) < 0) {
            return;
         }
         String selected = this.nameList.getString(index);
         // Removes the row from the screen, then the first equal entry from names, so only one of
         // several duplicate names goes.
         this.nameList.delete(index);

         for(int i = 0; i < names.size(); ++i) {
            if(selected.equals(names.elementAt(i))) {
               names.removeElementAt(i);
               return;
            }
         }
      } else {
         if(command == this.cancelCommand) {
            this.show();
         }

         if(command == this.okCommand) {
            value = this.nameField.getString();
            // Empty input is dropped, but duplicate names are added again.
            if(!value.equals("")) {
               names.addElement(value);
            }

            this.show();
         }
      }

   }

   public final void show() {
      int i;
      if(names.size() <= 0) {
         this.emptyForm = new Form("Danh sách ig né pk");
         this.emptyForm.append("[vth] Hãy thêm ig né pk");
         this.emptyForm.addCommand(this.doneCommand);
         this.emptyForm.addCommand(this.addNameCommand);
         this.emptyForm.setCommandListener(this);
         Display.getDisplay(GameMidlet.instance).setCurrent(this.emptyForm);
      } else {
         try {
            this.itemIcon = Image.createImage("/x1/kt.png");
         } catch (Exception e) {
            ;
         }

         this.nameList = new List("Danh sách ig né", List.IMPLICIT);

         for(i = 0; i < names.size(); ++i) {
            String name = (String)names.elementAt(i);
            this.nameList.append(name, this.itemIcon);
         }

         this.nameList.addCommand(this.doneCommand);
         this.nameList.addCommand(this.addNameCommand);
         this.nameList.addCommand(this.deleteCommand);
         this.nameList.setCommandListener(this);
         Display.getDisplay(GameMidlet.instance).setCurrent(this.nameList);
      }
   }

   // Splits the stored "-"-separated string into the name list.
   private static void loadNames() {
      String saved;
      // readSavedNames gives back its argument when reading fails, so the text "null" here means
      // nothing was loaded.
      if(!(saved = readSavedNames("null")).equals("null")) {
         String separator = "-";
         String text = saved;
         Vector parts = new Vector();
         // A trailing separator makes the last name get cut too: "a-b" becomes "a-b-", which
         // yields a and b. "a--b-" yields a, an empty name and b.
         if(!text.endsWith(separator)) {
            text = text + separator;
         }

         int start = 0;

         int pos;
         for(pos = text.indexOf(separator); pos != -1; pos = text.indexOf(separator, start)) {
            parts.addElement(text.substring(start, pos));
            start = pos + separator.length();
         }

         String[] partArray = new String[parts.size()];
         parts.copyInto(partArray);

         // The stored names replace what names holds, so a second instance doesn't add them again.
         names.removeAllElements();
         for(pos = 0; pos < partArray.length; ++pos) {
            names.addElement(partArray[pos]);
         }

      }
   }

   // Writes the data into record 1, creating it first if the store is empty; false if that fails.
   private static boolean saveNames(String data) {
      try {
         javax.microedition.rms.RecordStore store;
         int numRecords;
         // RMS gives record IDs from 1, so one empty record is added to a new store to make record
         // 1 exist before setRecord writes to it.
         if((numRecords = (store = RecordStore.cpenRecordStore("IDListdone", true)).getNumRecords()) <= 0) {
            byte[] empty = new byte[0];

            for(int i = 0; i < 1 - numRecords; ++i) {
               store.addRecord(empty, 0, 0);
            }
         }

         // Any failure, including encoding or storage errors, gives false.
         byte[] bytes = data.getBytes("UTF-8");
         store.setRecord(1, bytes, 0, bytes.length);
         store.closeRecordStore();
         return true;
      } catch (Exception e) {
         return false;
      }
   }

   private static String readSavedNames(String fallback) {
      try {
         // The store is opened with creation allowed. When it has no record 1, getRecord throws
         // and the fallback is returned, and the finally block closes the store either way.
         javax.microedition.rms.RecordStore store = RecordStore.cpenRecordStore("IDListdone", true);
         try {
            byte[] record = store.getRecord(1);
            return new String(record, "UTF-8");
         } finally {
            store.closeRecordStore();
         }
      } catch (Exception e) {
         return fallback;
      }
   }

   public static boolean containsName(String name) {
      // Matching uses equals, so it is exact and case-sensitive.
      return names.contains(name);
   }

   public static void _clears() {
      names = null;
   }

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

   public static void clears() {
      names = null;
   }
}
