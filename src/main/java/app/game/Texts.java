/*
 * Constant labels shared by the screens; back labels the text box's BACK command.
 */
package app.game;

/**
 * The screens' fixed texts.
 */
public final class Texts {
    public static final String select = "Ch\u1ecdn";
    public static final String back = "Tr\u1edf v\u1ec1";
    public static final String pleaseWait = "Xin ch\u1edd...";
    public static final String[] infoLabels = {"T\u00ean", "C\u1ea5p"};
}
