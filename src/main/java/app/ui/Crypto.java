package app.ui;

/**
 * The coding of item names and descriptions. No decoder is written: the text stays as it came.
 */
public final class Crypto {
    public static Crypto nameCodec = new Crypto();
    public static Crypto descCodec = new Crypto();

    public final String[] decode(String coded, int key) {
        return new String[] {coded};
    }
}
