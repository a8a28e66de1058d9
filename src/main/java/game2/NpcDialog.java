package game2;

/** A dialog over the screen; while it holds text the ticker is hidden. */
public class NpcDialog {
    /**
     * Null or the text; GameCanvas.dialog holds this object while open.
     */
    public String text;
}
