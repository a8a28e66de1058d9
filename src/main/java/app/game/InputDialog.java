package app.game;

/**
 * The hub's text input: a title, its text field, and the command fired with the text on OK.
 */
public final class InputDialog {
    /** The field of the open box; setText changes the box's text. */
    public final TextInputOwner textField = new TextInputOwner() {
        public void setText(String text) {
            super.setText(text);
            // box is null before show, so setText then only keeps the text.
            if (box != null) {
                box.setString(text);
            }
        }
    };
    private Command command;
    private final TextInputOwner committer = new TextInputOwner() {
        public void setText(String text) {
            super.setText(text);
            textField.text = text;
            // OK hands the text to the command as its data and fires it.
            command.data = text;
            command.fire();
        }
    };

    public void show(String title, Command command, int type) {
        this.command = command;
        committer.open(title, "");
        // Both fields share one box, so textField.setText changes the open box.
        textField.box = committer.box;
    }
}
