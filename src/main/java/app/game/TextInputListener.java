/*
 * Listens for commands on a TextBox. When the command label equals Point.okLabel, the typed text
 * goes to the owner; any other command drops it. After any command it goes back to the game canvas
 * in full-screen mode and sets the owner's inputClosed flag, which owner code can poll to know the
 * box has closed.
 */
package app.game;

import app.game.main.GameMidlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

public final class TextInputListener implements CommandListener {
   private TextInputOwner owner;
   private final TextBox textBox;

   TextInputListener(TextInputOwner owner, TextBox textBox) {
      this.owner = owner;
      this.textBox = textBox;
   }

   public final void commandAction(Command command, Displayable displayable) {
      if(command.getLabel().equals(Point.okLabel)) {
         this.owner.setText(this.textBox.getString());
      }

      Display.getDisplay(GameMidlet.instance).setCurrent(GameCanvas.instance);
      GameCanvas.instance.setFullScreenMode(true);
      // Set last, after the text has been handed over and the canvas restored.
      this.owner.inputClosed = true;
   }
}
