package app.game2;

/** The bot runner: one thread calls the running bot's update until it is stopped or replaced. */
public final class BotRunner {
    public static AutoPlayer current;

    private BotRunner() {
    }

    public static void start(final AutoPlayer bot) {
        current = bot;
        Battle.showMessage(bot.toString());
        new Thread(new Runnable() {
            public void run() {
                while (current == bot) {
                    try {
                        bot.update();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    AutoPlayer.sleep(FrameTiming.frameDelay);
                }
            }
        }).start();
    }

    public static void stop() {
        current = null;
    }
}
