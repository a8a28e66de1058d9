package unnamed;

/** Characters the bots may fight: any but a party member. */
public final class ItemCheck {
    public static boolean isWhitelisted(String name) {
        return !GameConfig.isFriend(name);
    }
}
