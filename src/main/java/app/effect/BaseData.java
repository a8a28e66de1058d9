package app.effect;

/**
 * An entry of a menu; its label is its text.
 */
public class BaseData {
    public String toString() {
        return "";
    }
}
