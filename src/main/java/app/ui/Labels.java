package app.ui;

/** The screens' texts; as an instance, a point of the skill effect. */
public class Labels extends Point {
    /**
     * These statics are shared by every screen, so changing one changes them all.
     */
    public static String okLabel = "OK";
    public static String selectText = "Ch\u1ecdn";
    public static String backText = "Tr\u1edf l\u1ea1i";
    public static String waitText = "\u0110ang v\u00e0o game...";
    public static String[] characterInfoLabels = {"T\u00ean", "C\u1ea5p"};

    public Labels() {
    }

    public Labels(int x, int y) {
        super(x, y);
    }
}
