/*
 * Maps numeric class ids to each class's static setup and teardown routines, so one holder can
 * reset a class's static state by number. Classes report their id through regClass, which appends
 * to one static Vector that every Static instance passes to its Stack superclass. cinitclones(id)
 * and clears(id) then dispatch through the same id table, 0 through 66. For id 0, MessageBanner's
 * static initializer calls regClass(0). Its clears leaves the message queue null, so the matching
 * cinitclones must run before the banner is driven again.
 */
package app.game;

import app.game.main.GameMidlet;
import app.game.main.ScreenManager;

import java.util.Vector;

import lib.Stack;

/**
 * Instances add no fields of their own; the only state here is the static id list.
 */
public final class Static extends Stack {

   /**
    * One list for the whole program, filled in the order that classes register. Ids are boxed as
    * Integer because a Vector holds object references. Registering the same id twice is not
    * checked, so it adds a second entry.
    */
   private static Vector registeredIds = new Vector();
   /**
    * Every instance hands the superclass the same static Vector rather than a new one.
    */
   public Static(){
       super(registeredIds);
   }
   /**
    * Meant for a class's static initializer, as MessageBanner does with id 0 before its own setup.
    * Calling this method first initializes Static, so registeredIds exists before the first
    * addElement runs.
    */
   public static void regClass(int id) {
       registeredIds.addElement(new Integer(id));
   }
   /**
    * Runs the setup routine of the class with the given id. An id outside 0 to 66 matches no case,
    * so the call does nothing. Each case must name the same class as the case with the same id in
    * clears, or a reset would tear down one class and rebuild another.
    */
   public final void cinitclones(int id) {
       switch(id) {  
           // For id 0, MessageBanner.cinitclone calls NHQuyet.regClass(0) and then rebuilds the
           // banner state. It creates a new empty queue, sets the phase that fetches the next
           // message, and restores offsetX 2 and bannerHeight 20.
           case 0: {
               MessageBanner.cinitclone();
               break;
           }
           // Alerts also provides the partyMembers list and findPlayerById lookup that TargetEntry
           // relies on.
           case 1: {
               Alerts.cinitclone();
               break;
           }
           case 2: {
               Slot2Module.cinitclone();
               break;
           }
           case 3: {
               Slot3Module.cinitclone();
               break;
           }
           case 4: {
               Slot4Module.cinitclone();
               break;
           }
           case 5: {
               Slot5Module.cinitclone();
               break;
           }
           case 6: {
               Combat.cinitclone();
               break;
           }
           case 7: {
               Slot7Module.cinitclone();
               break;
           }
           case 8: {
               Slot8Module.cinitclone();
               break;
           }
           case 9: {
               Slot9Module.cinitclone();
               break;
           }
           case 10: {
               Slot10Module.cinitclone();
               break;
           }
           case 11: {
               Slot11Module.cinitclone();
               break;
           }
           case 12: {
               Slot12Module.cinitclone();
               break;
           }
           case 13: {
               Slot13Module.cinitclone();
               break;
           }
           case 14: {
               Slot14Module.cinitclone();
               break;
           }
           case 15: {
               Slot15Module.cinitclone();
               break;
           }
           case 16: {
               SettingStore.cinitclone();
               break;
           }
           case 17: {
               Slot17Module.cinitclone();
               break;
           }
           case 18: {
               Slot18Module.cinitclone();
               break;
           }
           case 19: {
               GameScreen.cinitclone();
               break;
           }
           case 20: {
               Slot20Module.cinitclone();
               break;
           }
           case 21: {
               NameListScreen.cinitclone();
               break;
           }
           case 22: {
               LookupTables.cinitclone();
               break;
           }
           case 23: {
               AutoBot.cinitclone();
               break;
           }
           case 24: {
               TextCodec.cinitclone();
               break;
           }
           case 25: {
               ScaledGraphics.cinitclone();
               break;
           }
           // Id 26 is the one entry whose routines are named initStatics here and clearStatics in
           // clears. A search for cinitclone callers will not reach it.
           case 26: {
               AutoPlayer.initStatics();
               break;
           }
           case 27: {
               StartupScreen.cinitclone();
               break;
           }
           case 28: {
               GameCanvas.cinitclone();
               break;
           }
           case 29: {
               TextInputOwner.cinitclone();
               break;
           }
           case 30: {
               Slot30Module.cinitclone();
               break;
           }
           case 31: {
               Slot31Module.cinitclone();
               break;
           }
           case 32: {
               ReceiveItemTask.cinitclone();
               break;
           }
           case 33: {
               Slot33Module.cinitclone();
               break;
           }
           case 34: {
               Slot34Module.cinitclone();
               break;
           }
           case 35: {
               Slot35Module.cinitclone();
               break;
           }
           case 36: {
               Slot36Module.cinitclone();
               break;
           }
           case 37: {
               Slot37Module.cinitclone();
               break;
           }
           case 38: {
               Slot38Module.cinitclone();
               break;
           }
           case 39: {
               Slot39Module.cinitclone();
               break;
           }
           case 40: {
               Slot40Module.cinitclone();
               break;
           }
           case 41: {
               Slot41Module.cinitclone();
               break;
           }
           case 42: {
               Slot42Module.cinitclone();
               break;
           }
           case 43: {
               Slot43Module.cinitclone();
               break;
           }
           case 44: {
               Slot44Module.cinitclone();
               break;
           }
           case 45: {
               Slot45Module.cinitclone();
               break;
           }
           case 46: {
               Slot46Module.cinitclone();
               break;
           }
           case 47: {
               AutoEffect.cinitclone();
               break;
           }
           // MessageBanner calls Drawer.drawPanel for its compact-screen background, so both
           // classes take part in banner drawing.
           case 48: {
               Drawer.cinitclone();
               break;
           }
           case 49: {
               Slot49Module.cinitclone();
               break;
           }
           case 50: {
               Slot50Module.cinitclone();
               break;
           }
           // TargetEntry compares entry ids against Player.current().id to tell the local player
           // apart from others.
           case 51: {
               Player.cinitclone();
               break;
           }
           case 52: {
               Slot52Module.cinitclone();
               break;
           }
           case 53: {
               Slot53Module.cinitclone();
               break;
           }
           case 54: {
               MapSelectScreen.cinitclone();
               break;
           }
           case 55: {
               ThreadGate.cinitclone();
               break;
           }
           case 56: {
               CommandParser.cinitclone();
               break;
           }
           case 57: {
               HelpPanel.cinitclone();
               break;
           }
           case 58: {
               Network.cinitclone();
               break;
           }
           case 59: {
               Point.cinitclone();
               break;
           }
           case 60: {
               GameMidlet.cinitclone();
               break;
           }
           // ScreenManager is the class whose screenWidth, screenHeight, compact flag and
           // activeDialog MessageBanner reads on every draw.
           case 61: {
               ScreenManager.cinitclone();
               break;
           }
           case 62: {
               Slot62Module.cinitclone();
               break;
           }
           case 63: {
               Slot63Module.cinitclone();
               break;
           }
           case 64: {
               Slot64Module.cinitclone();
               break;
           }
           case 65: {
               Slot65Module.cinitclone();
               break;
           }
           // Id 66 is the highest id. A newly registered class needs a case with the same new
           // number both here and in clears.
           case 66: {
               Slot66Module.cinitclone();
               break;
           }
       }
   }
   /**
    * Runs the teardown routine for the class with the given id; as in cinitclones, an unknown id
    * is ignored. Calling clears and then cinitclones with one id gives that class a fresh start.
    * The reverse order leaves it torn down.
    */
   public final void clears(int id) {
       switch(id) {  
           // MessageBanner.clears nulls the queue and the current message and zeroes every
           // counter, which also puts the phase at the slide-in value. An enqueue before
           // cinitclones(0) restores the queue would throw NullPointerException on the null queue.
           case 0: {
               MessageBanner.clears();
                  break;
       		  }
           // TargetEntry.refreshTargets and clearTarget walk Alerts.partyMembers, so they depend
           // on whatever state this teardown and the matching setup leave in it.
           case 1: {
               Alerts.clears();
                  break;
       		  }
           case 2: {
               Slot2Module.clears();
                  break;
       		  }
           case 3: {
               Slot3Module.clears();
                  break;
       		  }
           case 4: {
               Slot4Module.clears();
                  break;
       		  }
           case 5: {
               Slot5Module.clears();
                  break;
       		  }
           case 6: {
               Combat.clears();
                  break;
       		  }
           case 7: {
               Slot7Module.clears();
                  break;
       		  }
           case 8: {
               Slot8Module.clears();
                  break;
       		  }
           case 9: {
               Slot9Module.clears();
                  break;
       		  }
           case 10: {
               Slot10Module.clears();
                  break;
       		  }
           case 11: {
               Slot11Module.clears();
                  break;
       		  }
           case 12: {
               Slot12Module.clears();
                  break;
       		  }
           case 13: {
               Slot13Module.clears();
                  break;
       		  }
           case 14: {
               Slot14Module.clears();
                  break;
       		  }
           case 15: {
               Slot15Module.clears();
                  break;
       		  }
           case 16: {
               SettingStore.clears();
                  break;
       		  }
           case 17: {
               Slot17Module.clears();
                  break;
       		  }
           case 18: {
               Slot18Module.clears();
                  break;
       		  }
           case 19: {
               GameScreen.clears();
                  break;
       		  }
           case 20: {
               Slot20Module.clears();
                  break;
       		  }
           case 21: {
               NameListScreen.clears();
                  break;
       		  }
           case 22: {
               LookupTables.clears();
                  break;
       		  }
           case 23: {
               AutoBot.clears();
                  break;
       		  }
           case 24: {
               TextCodec.clears();
                  break;
       		  }
           case 25: {
               ScaledGraphics.clears();
                  break;
       		  }
           // Pairs with initStatics under the same id in cinitclones.
           case 26: {
               AutoPlayer.clearStatics();
                  break;
       		  }
           case 27: {
               StartupScreen.clears();
                  break;
       		  }
           case 28: {
               GameCanvas.clears();
                  break;
       		  }
           case 29: {
               TextInputOwner.clears();
                  break;
       		  }
           case 30: {
               Slot30Module.clears();
                  break;
       		  }
           case 31: {
               Slot31Module.clears();
                  break;
       		  }
           case 32: {
               ReceiveItemTask.clears();
                  break;
       		  }
           case 33: {
               Slot33Module.clears();
                  break;
       		  }
           case 34: {
               Slot34Module.clears();
                  break;
       		  }
           case 35: {
               Slot35Module.clears();
                  break;
       		  }
           case 36: {
               Slot36Module.clears();
                  break;
       		  }
           case 37: {
               Slot37Module.clears();
                  break;
       		  }
           case 38: {
               Slot38Module.clears();
                  break;
       		  }
           case 39: {
               Slot39Module.clears();
                  break;
       		  }
           case 40: {
               Slot40Module.clears();
                  break;
       		  }
           case 41: {
               Slot41Module.clears();
                  break;
       		  }
           case 42: {
               Slot42Module.clears();
                  break;
       		  }
           case 43: {
               Slot43Module.clears();
                  break;
       		  }
           case 44: {
               Slot44Module.clears();
                  break;
       		  }
           case 45: {
               Slot45Module.clears();
                  break;
       		  }
           case 46: {
               Slot46Module.clears();
                  break;
       		  }
           case 47: {
               AutoEffect.clears();
                  break;
       		  }
           case 48: {
               Drawer.clears();
                  break;
       		  }
           case 49: {
               Slot49Module.clears();
                  break;
       		  }
           case 50: {
               Slot50Module.clears();
                  break;
       		  }
           case 51: {
               Player.clears();
                  break;
       		  }
           case 52: {
               Slot52Module.clears();
                  break;
       		  }
           case 53: {
               Slot53Module.clears();
                  break;
       		  }
           case 54: {
               MapSelectScreen.clears();
                  break;
       		  }
           case 55: {
               ThreadGate.clears();
                  break;
       		  }
           case 56: {
               CommandParser.clears();
                  break;
       		  }
           case 57: {
               HelpPanel.clears();
                  break;
       		  }
           case 58: {
               Network.clears();
                  break;
       		  }
           case 59: {
               Point.clears();
                  break;
       		  }
           case 60: {
               GameMidlet.clears();
                  break;
       		  }
           case 61: {
               ScreenManager.clears();
                  break;
       		  }
           case 62: {
               Slot62Module.clears();
                  break;
       		  }
           case 63: {
               Slot63Module.clears();
                  break;
       		  }
           case 64: {
               Slot64Module.clears();
                  break;
       		  }
           case 65: {
               Slot65Module.clears();
                  break;
       		  }
           // Last id in the table, mirroring the final case of cinitclones.
           case 66: {
               Slot66Module.clears();
                  break;
       		  }
       }
   }
}
