/*
 * Stand-in for the lib runtime the game was built on (not to be had): a MIDP Form.
 */
package lib;

public class Form extends javax.microedition.lcdui.Form {
    public Form(String title) {
        super(title);
    }
}
