package app.game;

/**
 * The upgrade menu: the upgrade NPC's menu.
 */
public final class UpgradeMenu {
    /**
     * A single shared instance, since the class holds no state.
     */
    private static final UpgradeMenu instance = new UpgradeMenu();

    public static UpgradeMenu getInstance() {
        return instance;
    }

    public void open() {
        Network.getInstance().openMenu(5);
    }
}
