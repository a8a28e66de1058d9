/*
 * Checks effects in a client that is already in the world with a fresh server from InWorld. An
 * effect the server starts is requested part by part and saved in storage. A layout that arrives
 * unasked is kept and is not requested again, even after a purge. A skill hitting several shows
 * its branch effect and a greyed cooldown icon. The tests read EffectBase.activeEffects and the
 * server's log since its mark.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

import server.GameServer;
import testkit.Device;

/**
 * The effects: the one the server starts where a monster dies, the branch effect of a skill that
 * hits several, and the skills' cooldown icons.
 */
public class AutoEffectTest extends InWorld {
    /**
     * Returns true as soon as any element of activeEffects is an instance of the class, scanning
     * while holding the list's monitor. It polls up to 500 times at 20 ms, about ten seconds, and
     * returns false if none appears.
     */
    private static boolean waitForEffect(Class kind) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            synchronized (EffectBase.activeEffects) {
                for (int j = 0; j < EffectBase.activeEffects.size(); j++) {
                    if (kind.isInstance(EffectBase.activeEffects.elementAt(j))) {
                        return true;
                    }
                }
            }
            Thread.sleep(20);
        }
        return false;
    }

    @Test
    public void anEffectTheServerStartsIsLoadedDrawnAndKept() throws Exception {
        SkillTable mob = (SkillTable) GameUtil.mobs.elementAt(0);
        MessageQueue mobs = new MessageQueue();
        mobs.addElement(mob);
        ItemStore.teleportTo(mob.x, mob.y);
        Network.getInstance().selectSkill(0);
        Network.getInstance().attack(mobs, new MessageQueue(), 1);
        // Two attacks on the same monster; the log must then show requests for part 1 and part 0
        // of effect 1.
        Network.getInstance().attack(mobs, new MessageQueue(), 1);
        server.expect("Hero EFFECT_REQUEST part=1 id=1");
        server.expect("Hero EFFECT_REQUEST part=0 id=1");
        // Waits up to 250 × 20 ms, five seconds, for the effect to be saved under the key "effauto
        // 1".
        for (int i = 0; i < 250 && Storage.read("effauto 1") == null; i++) {
            Thread.sleep(20);
        }
        assertTrue(Storage.read("effauto 1") != null);
        assertTrue(waitForEffect(AutoEffect.class));
        Image frame = Image.createImage(320, 480);
        // Paints one frame with the effect active; the test passes as long as drawing it does not
        // throw.
        PlayScene.getInstance().paint(new GraphicsPainter(frame.getGraphics()));
    }

    @Test
    public void aLayoutThatCameUnaskedIsKeptAndOneInUseOutlivesThePurge() throws Exception {
        Packet reply = new Packet(GameServer.EFFECT_DATA);
        // effect 9's layout (18 bytes): one 16x16 cell, one frame of it, a sequence of that frame
        reply.out().write(new byte[] {1, 0, 9, 0, 0, 0, 18, 1, 0, 0, 0, 16, 16, 0, 1, 1, 0, 0, 0, 0, 0, 0, 1, 0, 0});
        // Giving ServerMessages a copy of the built packet, as if the server had sent it, delivers
        // a layout that was never asked for.
        ServerMessages.handle(new Packet(reply.command, reply.data()));
        AutoEffect.spawn((short) 9, 240, 400, (byte) -1, (short) 0, 1);
        server.expect("Hero EFFECT_REQUEST part=0 id=9");
        // Only part 0 is requested: the layout part is already held, so part=1 must not appear in
        // the log.
        assertEquals(-1, server.since().indexOf("part=1"));
        server.mark();
        // The purge comes while effect 9 is in use, so its layout survives and no new request
        // appears within half a second.
        AutoEffect.purgeDefs();
        Thread.sleep(500);
        assertEquals(-1, server.since().indexOf("EFFECT_REQUEST"));
    }

    @Test
    public void aSkillHittingSeveralDrawsTheBranchesAndItsCooldown() throws Exception {
        Emulator.menu("T\u00e0n s\u00e1t Th\u1ecf R\u1eebng");
        assertTrue(waitForEffect(PathFinder.class));
        BotState.stop();
        Skill skill = ItemStore.getSelf().findSkill(1);
        // Setting startTime to now puts skill 1 at the start of its cooldown when the scene is
        // painted.
        skill.startTime = System.currentTimeMillis();
        Image frame = Image.createImage(320, 480);
        PlayScene.getInstance().paint(new GraphicsPainter(frame.getGraphics()));
        int[] pixel = new int[1];
        // The point (44 − 8, 440 + 8) = (36, 448) is where the test expects the cooling icon.
        // Masking with 0xffffff drops the alpha before the colour is compared.
        frame.getRGB(pixel, 0, 1, 44 - 8, 440 + 8, 1, 1);
        int grey = pixel[0] & 0xffffff;
        assertTrue("the cooling skill's icon is greyed", grey == 0x333333 || grey == 0x444444);
    }
}
