/*
 * Stand-in for the lib runtime the game was built on (not to be had): a MIDP Canvas whose paint
 * and key events are handed on under the names the game overrides.
 */
package lib;

import javax.microedition.lcdui.Graphics;

public abstract class Canvas extends javax.microedition.lcdui.Canvas {
    protected Canvas() {
    }

    protected void paint(Graphics g) {
        PAINT(g);
    }

    protected void keyPressed(int key) {
        leyPressed(key);
    }

    protected void keyReleased(int key) {
        leyReleased(key);
    }

    protected abstract void PAINT(Graphics g);

    protected void leyPressed(int key) {
    }

    protected void leyReleased(int key) {
    }
}
