/*
 * Sends a menu action to NPC 33 repeatCount times, with FrameTiming.mode choosing the action and a
 * 500 ms pause between sends, then calls FrameTiming.finish. When map flag 27 is set, it travels
 * first and sends nothing in that call. Modes 4 and 5 first need enough of item 304 or 305 in the
 * bag. Mode 6 sends the four actions of modes 0 to 3 in each round, and other modes do nothing.
 * The pauses block the calling thread for the whole run.
 */
package app.game2;

public final class RepeatedActionTask extends AutoPlayer {
    private int repeatCount;

    /**
     * The first argument is ignored, and reset runs before repeatCount is stored.
     */
    public RepeatedActionTask(int unused, int repeatCount) {
        super.reset();
        this.repeatCount = repeatCount;
    }

    protected final void update() {
        if (MapState.isFlagSet(27)) {
            travelTo(27, -1, -1, -1);
            return;
        }

        if (FrameTiming.mode == 0) {
            Battle.closeAll();
            Battle.openNpc(33);
            Network.getInstance().openMenu(33);
            // Blocks for repeatCount × 500 ms, for example 5 s for 10 sends. An interrupt only
            // skips one pause.
            for (int sent = 0; sent < repeatCount; sent++) {
                Network.getInstance().sendMenuAction(33, 0, 0);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                }
            }

            // Runs only after every send; modes 0 to 3 differ only in the last menu argument.
            FrameTiming.finish();
        } else if (FrameTiming.mode == 1) {
            Battle.closeAll();
            Battle.openNpc(33);
            Network.getInstance().openMenu(33);
            for (int sent = 0; sent < repeatCount; sent++) {
                Network.getInstance().sendMenuAction(33, 0, 1);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                }
            }

            FrameTiming.finish();
        } else if (FrameTiming.mode == 2) {
            Battle.closeAll();
            Battle.openNpc(33);
            Network.getInstance().openMenu(33);
            for (int sent = 0; sent < repeatCount; sent++) {
                Network.getInstance().sendMenuAction(33, 0, 2);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                }
            }

            FrameTiming.finish();
        } else if (FrameTiming.mode == 3) {
            Battle.closeAll();
            Battle.openNpc(33);
            Network.getInstance().openMenu(33);
            for (int sent = 0; sent < repeatCount; sent++) {
                Network.getInstance().sendMenuAction(33, 0, 3);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                }
            }

            FrameTiming.finish();
        } else if (FrameTiming.mode == 4) {
            // Modes 4 and 5 send once at least repeatCount is held. Otherwise they request the
            // shortfall and return, and a later update checks again.
            if (Hero.itemCount(304) >= repeatCount) {
                Battle.closeAll();
                Battle.openNpc(33);
                Network.getInstance().openMenu(33);
                for (int sent = 0; sent < repeatCount; sent++) {
                    Network.getInstance().sendMenuAction(33, 1, 0);
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                    }
                }

                FrameTiming.finish();
                return;
            }

            // Not enough held yet: acquire the missing amount first.
            int held = Hero.itemCount(304);
            // For example, repeatCount 10 with 3 held asks for 7.
            int remaining = repeatCount - held;
            AutoPlayer.sleep(200L);
            Battle.openTab(4, 1, 0);
            AutoPlayer.sleep(200L);
            Network.getInstance()
                    .sendMenuAction(9, 9, remaining);
            // Returns without finish, so the next update checks the held count again.
            WaitFlags.waitBag();
        } else if (FrameTiming.mode == 5) {
            if (Hero.itemCount(305) >= repeatCount) {
                Battle.closeAll();
                Battle.openNpc(33);
                Network.getInstance().openMenu(33);
                for (int sent = 0; sent < repeatCount; sent++) {
                    Network.getInstance().sendMenuAction(33, 1, 1);
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                    }
                }

                FrameTiming.finish();
                return;
            }

            // Same as mode 4, with item 305 and a different menu, tab and request.
            int held = Hero.itemCount(305);
            int remaining = repeatCount - held;
            AutoPlayer.sleep(200L);
            Battle.openTab(26, 0, 0);
            AutoPlayer.sleep(200L);
            Network.getInstance()
                    .sendMenuAction(34, 28, remaining);
            WaitFlags.waitBag();
        } else if (FrameTiming.mode == 6) {
            Battle.closeAll();
            Battle.openNpc(33);
            Network.getInstance().openMenu(33);
            try {
                for (int sent = 0; sent < repeatCount; sent++) {
                    Network.getInstance().sendMenuAction(33, 0, 0);
                    Thread.sleep(500);
                    Network.getInstance().sendMenuAction(33, 0, 1);
                    Thread.sleep(500);
                    Network.getInstance().sendMenuAction(33, 0, 2);
                    Thread.sleep(500);
                    Network.getInstance().sendMenuAction(33, 0, 3);
                }

                // An interrupt jumps past this, ending the remaining rounds without calling
                // finish.
                FrameTiming.finish();
                return;
            } catch (InterruptedException e) {
            }
        }
    }
}
