package game2;

import game2.main.GameMidlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

public final class TextBoxListener implements CommandListener {

	private ChatBox owner;
	private final TextBox textBox;

	TextBoxListener(final ChatBox owner, final TextBox textBox) {
		this.owner = owner;
		this.textBox = textBox;
	}

	@Override
	public final void commandAction(final Command command, final Displayable screen) {
		// Commands are told apart by label, so only one labelled exactly CommandLabels.okLabel keeps
		// the text; any other discards it.
		if (command.getLabel().equals(CommandLabels.okLabel)) {
			owner.setValue(this.textBox.getString());
		}
		Display.getDisplay(GameMidlet.midlet).setCurrent(GameCanvas.instance);
		GameCanvas.instance.setFullScreenMode(true);
		// Set on every command, cancel included, after the canvas is back in full-screen mode.
		owner.inputDone = true;
	}
}
