/*
 * Stand-in for the lib runtime the game was built on (not to be had): a MIDP List.
 */
package lib;

public class List extends javax.microedition.lcdui.List {
    public List(String title, int type) {
        super(title, type);
    }
}
