/*
 * Runs on its own thread: sets mode 3, then once a second attacks one nearby living player until
 * the hero has 15 PK points or a minute passes, then sets mode 0.
 */
package app.game;

/**
 * Raises the PK points: PK on, fight the nearest player until 15 points, PK off.
 */
public final class UpPkAction implements Runnable {
    public void start() {
        new Thread(this).start();
    }

    public void run() {
        Network.getInstance().setMode(3);
        long started = System.currentTimeMillis();
        // Stops at whichever comes first, 15 points or 60000 ms.
        while (Player.current().pkPoints < 15 && System.currentTimeMillis() - started < 60000L) {
            Player hero = Player.current();
            for (int i = 0; i < Alerts.playerList.size(); i++) {
                Player other = (Player) Alerts.playerList.elementAt(i);
                // Entries whose id equals their type are NPCs, as the world screen treats them, so
                // they are skipped.
                if (other.id != other.type && other.hp > 0 && MathUtil.distance(hero.x, hero.y, other.x, other.y) < 200) {
                    ObjectList players = new ObjectList();
                    players.addElement(other);
                    Network.getInstance().sendAttack(new ObjectList(), players, 2);
                    // Only one player is attacked on each pass.
                    break;
                }
            }
            AutoBot.sleepMs(1000L);
        }
        // Reached on both exits, including the time limit.
        Network.getInstance().setMode(0);
    }
}
