package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.TimeZone;

public abstract class AutoHunter
{
    public int zoneIndex;
    public boolean active;
    public int targetMap;
    public int mapId;
    private int prevPosX;
    private int prevPosY;
    public int lastPosX;
    public int lastPosY;
    public long sessionId;
    public long startTimeMillis;
    protected long lastAttackTime;
    protected long lastPickTime;
    private long lastPotionTime;
    private long lastSkillChangeTime;
    protected boolean attackMode;
    private int selectedSkill;
    private static long lastMoveTime;
    public static int lockX;
    public static int lockY;
    public static CooldownIcon currentSkill;
    public AutoHunter pendingTask;
    public static boolean skipWait;
    public static ObjectList mobList;
    private static ObjectList playerList;
    public boolean anyZone;
    public static int hazardZone;
    public static ObjectList selectedMobs;
    public static ObjectList selectedPlayers;
    public static long lastBreakTime;
    public static long lastWarnTime;
    private static ObjectList itemsToPick;
    public static Lookup avoidList;
    private ByteArrayInputStream inputBuffer;
    private DataInputStream dataIn;

    static {
        Static.regClass(26);
        cinitclone();
    }
    
    public static void addMob(final Monster mob) {
        if (mob.isBoss || (mob.state != 0 && mob.tier != 3 && mob.level != mob.template().baseLevel)) {
            if (!mob.isBoss && mob.tier == 0) {
                if (mob.level == 10 * mob.template().baseLevel) {
                    mob.tier = 1;
                }
                else {
                    if (mob.level != 100 * mob.template().baseLevel && mob.typeId != 89) {
                        return;
                    }
                    mob.tier = 2;
                }
            }
            if (!AutoHunter.mobList.contains(mob)) {
                AutoHunter.mobList.addElement(mob);
            }
        }
    }
    
    public static void removeMob(final Monster mob) {
        AutoHunter.mobList.removeElement(mob);
    }
    
    public static void clearMobs() {
        AutoHunter.mobList.removeAllElements();
    }
    
    public static void addPlayer(final Inventory player) {
        if (player == Inventory.getPlayer()) {
            return;
        }
        if (AutoHunter.playerList.contains(player)) {
            if (player.type != 3 && player.teamId != Inventory.getPlayer().id) {
                AutoHunter.playerList.removeElement(player);
            }
        }
        else if (player.type == 3 || player.teamId == Inventory.getPlayer().id) {
            AutoHunter.playerList.addElement(player);
            if (SyncFlags.probing && GeometryUtil.abs(Inventory.getPlayer().x - player.x) <= 300 && GeometryUtil.abs(Inventory.getPlayer().y - player.y) <= 300) {
                SyncFlags.releaseProbe();
            }
        }
    }
    
    public static void clearPlayers() {
        AutoHunter.playerList.removeAllElements();
    }
    
    public void resetState() {
        this.targetMap = -1;
        this.zoneIndex = -1;
        this.anyZone = false;
        this.pendingTask = null;
        this.mapId = Inventory.getPlayer().mapId;
        this.sessionId = Inventory.getPlayer().sessionId;
        this.startTimeMillis = System.currentTimeMillis();
        this.active = false;
        GameConfig.waypointIndex = -1;
        GameConfig.zoneListIndex = 0;
        if (Inventory.getPlayer().level >= 100 && Inventory.getPlayer().findSkill(Inventory.getPlayer().classInfo.skillIds[13]) != null) {
            AutoHunter.currentSkill = Inventory.getPlayer().findSkill(Inventory.getPlayer().classInfo.skillIds[13]);
        }
        else {
            AutoHunter.currentSkill = Inventory.getPlayer().defaultSkill;
        }
        this.resetFlags();
    }
    
    protected void resetFlags() {
        AutoHunter.skipWait = false;
    }
    
    protected static boolean isIdle(final Inventory player) {
        return player.hp <= 0 || player.state == 14 || player.state == 5;
    }
    
    protected static boolean isSelfIdle() {
        return isIdle(Inventory.getPlayer());
    }
    
    protected final void moveTo(int mapId, int zone, int x, int y) {
        if ((mapId < 139 || mapId > 148) && Battle.currentMap >= 139 && Battle.currentMap <= 148) {
            returnToSpawn();
            return;
        }
        if (Battle.isHazard(mapId) && Inventory.getPlayer().energy > 0) {
            mapId = 23;
            zone = AutoHunter.hazardZone;
            y = -1;
            x = -1;
            if (Inventory.getPlayer().type != 3) {
                this.attackMode = true;
                ActionSender.getInstance().setMode(3);
            }
        }
        if (Battle.currentMap != mapId) {
            if (!Battle.isValidMap(mapId)) {
                if (Battle.isHazard(mapId)) {
                    sleep(2000L);
                }
                return;
            }
            if (zone >= -1 && Battle.currentZone != zone) {
                sleep(2500L);
            }
            else {
                sleep(250L);
            }
        }
        if (zone == -1) {
            if (GameConfig.useZoneList) {
                final int[] zoneList = GameConfig.zoneList;
                GameConfig.zoneListIndex = 0;
                this.zoneIndex = zoneList[0];
                changeZone(this.zoneIndex);
            }
            else {
                this.switchZone(zone);
            }
        }
        else if (zone >= 0) {
            changeZone(zone);
        }
        if (Battle.currentZone == this.zoneIndex && x > 0 && y > 0 && Inventory.getPlayer().x != x && Inventory.getPlayer().y != y) {
            if (this instanceof FarmBot || this instanceof HuntBot) {
                Inventory.setPosition(x, y);
            }
            else {
                this.gotoMob(findMobAt(x, y));
            }
        }
    }
    
    public static void sleep(final long ms) {
        try {
            Thread.sleep(ms);
        }
        catch (Exception ex) {}
    }
    
    public final void onPacket(final byte packetId, final byte[] data) throws IOException {
        switch (packetId) {
            case -10: {
                Battle.reloadMap();
                break;
            }
            case 60:
            case 61: {
                if (Inventory.getPlayer().defaultSkill != null) {
                    this.inputBuffer = new ByteArrayInputStream(data);
                    this.dataIn = new DataInputStream(this.inputBuffer);
                    try {
                        if (this.dataIn.readInt() == Inventory.getPlayer().id && Inventory.getPlayer().mp > Inventory.getPlayer().defaultSkill.manaCost) {
                            Inventory.getPlayer().mp -= Inventory.getPlayer().defaultSkill.manaCost;
                        }
                        break;
                    }
                    catch (IOException e) {
                        break;
                    }
                }
                break;
            }
            case -24: {
                this.inputBuffer = new ByteArrayInputStream(data);
                this.dataIn = new DataInputStream(this.inputBuffer);
                final String msg = this.dataIn.readUTF();
                if (!msg.equals("Khu v\u1ef1c n\u00e0y \u0111\u00e3 \u0111\u1ea7y") && !msg.equals("S\u1ed1 nh\u00f3m trong khu v\u1ef1c n\u00e0y \u0111\u00e3 \u0111\u1ea1t t\u1ed1i \u0111a.")) {
                    break;
                }
                if (Actions.instance().zones != null) {
                    if (this.zoneIndex >= Actions.instance().zones.length - 1) {
                        this.zoneIndex = 0;
                        break;
                    }
                    ++this.zoneIndex;
                    break;
                }
                else {
                    this.zoneIndex = -1;
                    break;
                }
            }
            default:
                break;
        }
    }
    
    protected static void returnToSpawn() {
        final Inventory self = Inventory.getPlayer();
        Inventory player;
        if (!Inventory.hasSkill(37) && !Inventory.hasSkill(35)) {
            if ((player = Actions.findPlayerById(13)) != null && Math.abs(player.x - self.x) <= 400 && Math.abs(player.y - self.y) <= 400) {
                Inventory.setPosition((player.x > 400) ? (player.x - 400) : (player.x + 400), player.y);
            }
            ActionSender.getInstance().sendCancel();
        }
        else {
            Inventory.setPosition(self.x, Battle.lastY);
        }
        final long startTime = System.currentTimeMillis();
        while (self.hp > 0 && System.currentTimeMillis() - startTime < 5000L) {
            sleep(100L);
        }
    }
    
    protected static void revive() {
        AutoHunter.mobList.removeAllElements();
        AutoHunter.skipWait = false;
        SyncFlags.active = true;
        ActionSender.getInstance().sendRevive();
        Battle.waitAfterMove();
        SyncFlags.active = false;
    }
    
    protected static void reviveHere() {
        AutoHunter.mobList.removeAllElements();
        AutoHunter.skipWait = false;
        SyncFlags.active = true;
        ActionSender.getInstance().sendReviveHere();
        Battle.waitAfterMove();
        SyncFlags.active = false;
    }
    
    protected static void changeZone(final int zone) {
        if (Battle.currentZone == zone) {
            return;
        }
        int skillSlot = Inventory.findItemIndex(37);
        if (skillSlot == -1) {
            skillSlot = Inventory.findItemIndex(35);
        }
        final long cooldown = (skillSlot != -1) ? 5000L : 10000L;
        if (System.currentTimeMillis() - AutoHunter.lastMoveTime <= cooldown) {
            sleep(100L);
            return;
        }
        final Inventory player = Actions.findPlayerById(13);
        if (player == null || player.state == 15) {
            if (Battle.currentMap != 99 && Battle.currentMap != 103 && Battle.currentMap != 134 && Battle.currentMap != 135 && Battle.currentMap != 136 && Battle.currentMap != 137) {
                return;
            }
            if (skillSlot < 0) {
                return;
            }
        }
        else if (skillSlot == -1 && (Math.abs(player.x - Inventory.getPlayer().x) > 22 || Math.abs(player.y - Inventory.getPlayer().y) > 22)) {
            Inventory.setPosition(player.x, player.y);
            sleep(500L);
        }
        ActionSender.getInstance().sendZone(zone, skillSlot);
        Battle.waitAfterMove();
        AutoHunter.lastMoveTime = System.currentTimeMillis();
        sleep(200L);
    }
    
    protected final void switchZone(int currentZone) {
        if (this.active && GameConfig.targetName != null && !Inventory.getPlayer().name.equals(GameConfig.targetName)) {
            return;
        }
        int skillSlot = Inventory.findItemIndex(37);
        if (skillSlot == -1) {
            skillSlot = Inventory.findItemIndex(35);
        }
        final long cooldown = (skillSlot != -1) ? 5000L : 10000L;
        if (System.currentTimeMillis() - AutoHunter.lastMoveTime <= cooldown) {
            this.zoneIndex = Battle.currentZone;
            sleep(100L);
            return;
        }
        final Inventory player = Actions.findPlayerById(13);
        if (player == null || player.state == 15) {
            if (Battle.currentMap != 99 && Battle.currentMap != 103 && Battle.currentMap != 134 && Battle.currentMap != 135 && Battle.currentMap != 136 && Battle.currentMap != 137) {
                this.zoneIndex = Battle.currentZone;
                return;
            }
            if (skillSlot < 0) {
                this.zoneIndex = Battle.currentZone;
                return;
            }
        }
        else if (skillSlot == -1 && (Math.abs(player.x - Inventory.getPlayer().x) > 22 || Math.abs(player.y - Inventory.getPlayer().y) > 22)) {
            Inventory.setPosition(player.x, player.y);
            sleep(500L);
        }
        if (skillSlot == -1) {
            ActionSender.getInstance().sendCancel();
        }
        else {
            Actions.instance().reloadZones();
        }
        int i = 0;
        while (i < 50) {
            sleep(100L);
            if (Actions.instance().zones != null) {
                break;
            }
            ++i;
        }
        if (Actions.instance().zones == null) {
            this.zoneIndex = Battle.currentZone;
            return;
        }
        int targetZone = -1;
        if (currentZone < 0) {
            currentZone = Actions.instance().zones.length - 1;
        }
        else if (currentZone >= Actions.instance().zones.length) {
            currentZone = 0;
        }
        if (this instanceof ChildBot) {
            targetZone = (currentZone / 5 + 1) * 5 % Actions.instance().zones.length;
        }
        else if (!Inventory.autoLoot) {
            targetZone = (currentZone + 1) % Actions.instance().zones.length;
        }
        else {
            // pick the least crowded zone
            int min = -1;
            int j = (currentZone + 1) % Actions.instance().zones.length;
            while (j != currentZone) {
                if (min == -1 || Actions.instance().zones[j] < min) {
                    min = Actions.instance().zones[j];
                    targetZone = j;
                }
                j = (j + 1) % Actions.instance().zones.length;
            }
        }
        ActionSender.getInstance().sendZone(targetZone, skillSlot);
        this.zoneIndex = targetZone;
        Battle.waitAfterMove();
        if (this.isLeaderHere()) {
            ActionSender.getInstance().sendChat(new StringBuffer().append("khu ").append(targetZone).toString());
        }
        AutoHunter.lastMoveTime = System.currentTimeMillis();
        sleep(500L);
    }
    
    private static boolean matchesMob(final Monster mob, final int mobType) {
        if (mob.typeId == 202 && mob.state == 8) {
            return false;
        }
        if (mobType >= 0 && mob.typeId != mobType) {
            return false;
        }
        return true;
    }
    
    // true when the mask is negative or has the bit of the given tier set
    private static boolean isWantedTier(final int tier, final int tierMask) {
        return tierMask < 0 || (tier == 0 && (tierMask & 0x1) > 0) || (tier == 1 && (tierMask & 0x2) > 0) || (tier == 2 && (tierMask & 0x4) > 0) || (tier == 3 && (tierMask & 0x8) > 0);
    }
    
    public final int buildFlags(final boolean tier0, final boolean tier1, final boolean tier2) {
        if (this.anyZone) {
            return -1;
        }
        int mask = 0;
        if (tier0) {
            mask = 1;
        }
        if (tier1) {
            mask |= 2;
        }
        if (tier2) {
            mask |= 4;
        }
        return mask;
    }
    
    protected static boolean isHostile(final Inventory self, final Inventory other) {
        return other.state != 14 && other.state != 5 && other.state != 15 && (other.type == 3 || self.type == 3 || (other.type == 1 && self.type == 1) || (other.type == 5 && self.type == 4) || (other.type == 4 && self.type == 5) || (self.teamId >= 0 && self.teamId == other.id) || (self.allyId >= 0 && self.allyId == other.id) || (other.teamId >= 0 && other.teamId == self.id));
    }
    
    protected final void gotoMob(final Monster mob) {
        if (mob != null) {
            int targetX = mob.x;
            int targetY = mob.y;
            final Inventory self = Inventory.getPlayer();
            if (Battle.currentMap == 35) {
                if (mob.x == 1428 && mob.y == 528) {
                    targetX = 1452;
                    targetY = 552;
                }
                else if (mob.x == 1284 && mob.y == 528) {
                    targetX = 1308;
                    targetY = 552;
                }
                else if (mob.x == 1836 && mob.y == 648) {
                    targetX = 1812;
                    targetY = 672;
                }
            }
            else if (Battle.currentMap == 37) {
                if ((mob.x == 876 || mob.x == 900) && mob.y == 408) {
                    targetX = 900;
                    targetY = 432;
                }
                else if ((mob.x == 828 || mob.x == 852) && mob.y == 360) {
                    targetX = 852;
                    targetY = 384;
                }
                else if ((mob.x == 924 || mob.x == 876) && mob.y == 624) {
                    targetX = 924;
                    targetY = 648;
                }
                else if ((mob.x == 732 && mob.y == 600) || (mob.x == 756 && mob.y == 576)) {
                    targetX = 756;
                    targetY = 600;
                }
            }
            if (Inventory.canMoveTo(targetX, targetY)) {
                this.prevPosX = this.lastPosX;
                this.prevPosY = this.lastPosY;
                this.lastPosX = self.x;
                this.lastPosY = self.y;
                self.targetMob = mob;
                sleep(250L);
            }
            else {
                self.targetMob = null;
            }
        }
    }
    
    protected static void gotoPlayer(final Inventory player) {
        if (player != null) {
            final Inventory self = Inventory.getPlayer();
            Inventory.setPosition(player.x, Battle.groundYAt(player.x, player.y));
            self.targetPlayer = player;
            sleep(100L);
        }
    }
    
    public static void assignTargets(final ServerInfo used) {
        if (AutoHunter.selectedMobs.size() > 0 || AutoHunter.selectedPlayers.size() > 0) {
            final SkillSlot[] slots = new SkillSlot[AutoHunter.selectedMobs.size() + AutoHunter.selectedPlayers.size()];
            for (int i = 0; i < AutoHunter.selectedMobs.size(); ++i) {
                (slots[i] = new SkillSlot()).template = Actions.templates[used.templateNumber - 1];
                slots[i].targetMob = (Monster)AutoHunter.selectedMobs.elementAt(i);
            }
            for (int i = 0; i < AutoHunter.selectedPlayers.size(); ++i) {
                (slots[i + AutoHunter.selectedMobs.size()] = new SkillSlot()).template = Actions.templates[used.templateNumber - 1];
                slots[i + AutoHunter.selectedMobs.size()].targetPlayer = (Inventory)AutoHunter.selectedPlayers.elementAt(i);
            }
            if (slots.length > 1) {
                Labels start = new Labels();
                if (slots[0].targetMob != null) {
                    start = new Labels(slots[0].targetMob.tileX, slots[0].targetMob.tileY);
                }
                else if (slots[0].targetPlayer != null) {
                    start = new Labels(slots[0].targetPlayer.x, slots[0].targetPlayer.y);
                }
                final ObjectList targets = new ObjectList();
                for (int j = 1; j < slots.length; ++j) {
                    if (slots[j].targetMob != null) {
                        targets.addElement(new Labels(slots[j].targetMob.tileX, slots[j].targetMob.tileY));
                    }
                    else if (slots[j].targetPlayer != null) {
                        targets.addElement(new Labels(slots[j].targetPlayer.x, slots[j].targetPlayer.y));
                    }
                    if (j > 5) {
                        break;
                    }
                }
                LightningEffect.spawn(targets, start, Inventory.getPlayer().effectSeed());
            }
            Inventory.getPlayer().skillSlots = slots;
        }
    }
    
    private boolean isLeaderHere() {
        return this.active && Actions.invites.size() > 0 && ((Invite)Actions.invites.firstElement()).playerId == Inventory.getPlayer().id;
    }
    
    private void cycleZone() {
        if (GameConfig.useZoneList) {
            GameConfig.zoneListIndex = (GameConfig.zoneListIndex + 1) % GameConfig.zoneList.length;
            changeZone(this.zoneIndex = GameConfig.zoneList[GameConfig.zoneListIndex]);
            if (this.isLeaderHere()) {
                ActionSender.getInstance().sendChat(new StringBuffer().append("khu ").append(this.zoneIndex).toString());
            }
        }
        else {
            this.switchZone(Battle.currentZone);
        }
    }
    
    private static boolean isSkipped(final Monster mob, final int mask) {
        return mob.tier != 3 && ((mob.isBoss && (mask & 0x6) != 0x6) || (mob.tier == 1 && (mask & 0x2) == 0) || (mob.tier == 2 && (mask & 0x4) == 0));
    }
    
    private static boolean hasBlockingMob(final int mask, final int x, final int y) {
        if (mask >= 4) {
            return false;
        }
        if (AutoHunter.lockX == 0 && AutoHunter.lockY == 0) {
            for (int i = 0; i < AutoHunter.mobList.size(); ++i) {
                final Monster mob;
                if ((mob = (Monster)AutoHunter.mobList.elementAt(i)).tier == 0 || mob.hp <= 0 || mob.state == 0) {
                    AutoHunter.mobList.removeElement(mob);
                    --i;
                }
                else {
                    if (!Inventory.lootParty && Inventory.lootSelf && mob.tier == 2) {
                        AutoHunter.lockX = mob.x;
                        AutoHunter.lockY = mob.y;
                        Actions.showMessage("Th\u00eam v\u1ecb tr\u00ed Th\u1ee7 l\u0129nh");
                    }
                    if (isSkipped(mob, mask) && GeometryUtil.abs(x - mob.x) <= 100 && GeometryUtil.abs(y - mob.y) <= 100) {
                        return true;
                    }
                }
            }
        }
        else {
            for (int i = 0; i < AutoHunter.mobList.size(); ++i) {
                final Monster mob;
                if ((mob = (Monster)AutoHunter.mobList.elementAt(i)).tier == 0 || mob.hp <= 0 || mob.state == 0) {
                    AutoHunter.mobList.removeElement(mob);
                    --i;
                }
                else {
                    if (!(isSkipped(mob, mask) && mob.x == AutoHunter.lockX && mob.y == AutoHunter.lockY && mob.tier == 2 && (AutoHunter.lockX != 0 || AutoHunter.lockY != 0)) && (mob.x != AutoHunter.lockX || mob.y != AutoHunter.lockY) && (AutoHunter.lockX != 0 || AutoHunter.lockY != 0) && mob.tier == 2) {
                        AutoHunter.lockX = 0;
                        AutoHunter.lockY = 0;
                    }
                }
            }
            if ((AutoHunter.lockX != 0 || AutoHunter.lockY != 0) && GeometryUtil.abs(x - AutoHunter.lockX) <= 80 && GeometryUtil.abs(y - AutoHunter.lockY) <= 80) {
                return true;
            }
        }
        return false;
    }
    
    public static Calendar gmt7Now() {
        return Calendar.getInstance(TimeZone.getTimeZone("GMT+7"));
    }
    
    private boolean hasPlayerNearby(final int x, final int y) {
        if (!Inventory.avoidPlayers || this instanceof ChildBot) {
            return false;
        }
        for (int i = 0; i < AutoHunter.playerList.size(); ++i) {
            final Inventory player;
            if (!isIdle(player = (Inventory)AutoHunter.playerList.elementAt(i)) && GeometryUtil.abs(x - player.x) <= 300 && GeometryUtil.abs(y - player.y) <= 300) {
                return true;
            }
        }
        return false;
    }
    
    protected static Monster findMobAt(final int x, final int y) {
        Monster best = null;
        final Inventory self = Inventory.getPlayer();
        final int leftBound = x - self.halfWidth() - 10;
        final int rightBound = x + self.halfWidth() + 10;
        final int topBound = y - self.halfHeight() - ((self.classInfo.jobId == 0 || self.classInfo.jobId == 1 || self.classInfo.jobId == 3 || self.classInfo.jobId == 5) ? 40 : 0);
        int bottomBound = y + self.halfHeight();
        if (bottomBound > y + 30) {
            bottomBound = y + 30;
        }
        int bestDist = -1;
        for (int i = 0; i < Actions.monsters.size(); ++i) {
            final Monster mob = (Monster)Actions.monsters.elementAt(i);
            final int dx = Math.abs(x - mob.tileX);
            final int dy = Math.abs(y - mob.tileY);
            final int dist = (dx > dy) ? dx : dy;
            if (leftBound <= mob.tileX && mob.tileX <= rightBound && topBound <= mob.tileY && mob.tileY <= bottomBound && mob.state != 0 && mob.state != 1) {
                if (bestDist == -1 || dist < bestDist) {
                    best = mob;
                    bestDist = dist;
                }
            }
        }
        return best;
    }
    
    protected final void pickTarget(final int tierMask, final boolean isLeader) {
        if (GameConfig.waypointIndex < 0 || GameConfig.waypointIndex >= GameConfig.waypointsX.size()) {
            GameConfig.waypointIndex = 0;
        }
        while (true) {
            final int x = (Integer)GameConfig.waypointsX.elementAt(GameConfig.waypointIndex);
            final int y = (Integer)GameConfig.waypointsY.elementAt(GameConfig.waypointIndex);
            final Monster mob = findMobAt(x, y);
            if (hasBlockingMob(tierMask, x, y) || this.hasPlayerNearby(x, y) || mob == null || hasBlockingMob(tierMask, mob.tileX, mob.tileY)) {
                if (++GameConfig.waypointIndex == GameConfig.waypointsX.size()) {
                    GameConfig.waypointIndex = 0;
                    if (Inventory.autoCycle && isLeader) {
                        this.cycleZone();
                    }
                    return;
                }
            }
            else {
                this.prevPosX = Inventory.getPlayer().x;
                this.prevPosY = Inventory.getPlayer().y;
                Inventory.setPosition(x, y);
                Inventory.getPlayer().targetMob = mob;
                ActionSender.getInstance().sendTarget(mob.id);
                sleep(100L);
                return;
            }
        }
    }
    
    protected Monster findMobTarget(final Inventory self, final int mobType, final int tierMask, final Inventory anchor, final boolean isLeader) {
        if (GameConfig.useWaypoints && GameConfig.waypointsX.size() > 0) {
            this.pickTarget(tierMask, isLeader);
            return findMobAt(self.x, self.y);
        }
        final int ax = self.x;
        final int ay = self.y;
        int bestDist = -1;
        int bestDx = -1;
        int bestScore = -1;
        Monster best = null;
        final ObjectList mobs = Actions.monsters;
        for (int k = 0; k < mobs.size(); ++k) {
            final Monster mob;
            if ((mob = (Monster)mobs.elementAt(k)) == null || mob.hp <= 0 || mob.state == 0 || mob.state == 1 || !matchesMob(mob, mobType) || !isWantedTier(mob.tier, tierMask)) {
                continue;
            }
            if (anchor != null && anchor.id != Inventory.getPlayer().id && GeometryUtil.distance(mob.x, mob.y, anchor.x, anchor.y) > 1000) {
                continue;
            }
            if (hasBlockingMob(tierMask, mob.tileX, mob.tileY) || this.hasPlayerNearby(mob.tileX, mob.tileY)) {
                continue;
            }
            if (this.anyZone) {
                if (this.targetMap == 157 || this.targetMap == 158 || this.targetMap == 159) {
                    if (mob.isBoss) {
                        best = mob;
                        break;
                    }
                    continue;
                }
            }
            else {
                if (GameConfig.homeRadius != -1 && GeometryUtil.distance(GameConfig.homeX, GameConfig.homeY, mob.x, mob.y) > GameConfig.homeRadius) {
                    continue;
                }
                // count matching mobs around this one
                int count = 0;
                int d = 0;
                while (d < mobs.size()) {
                    final Monster fetched;
                    if ((fetched = (Monster)mobs.elementAt(d)) == null || fetched.hp <= 0 || fetched.state == 0 || fetched.state == 1 || !matchesMob(fetched, mobType)) {
                        ++d;
                    }
                    else {
                        if (!isWantedTier(fetched.tier, tierMask)) {
                            ++d;
                        }
                        else if (GeometryUtil.abs(fetched.tileX - mob.tileX) > 100 || GeometryUtil.abs(fetched.tileY - mob.tileY) > 50) {
                            ++d;
                        }
                        else {
                            ++count;
                            ++d;
                        }
                    }
                }
                final int cap = (count > AutoHunter.currentSkill.maxTargets) ? AutoHunter.currentSkill.maxTargets : count;
                final int score = (mob.tier << 4) | (cap & 0xF);
                int dist;
                if (anchor != null && anchor.id != Inventory.getPlayer().id) {
                    dist = GeometryUtil.distance(anchor.x, anchor.y, mob.x, mob.y);
                }
                else {
                    dist = GeometryUtil.distance(ax, ay, mob.x, mob.y);
                }
                if ((score > bestScore || score == bestScore) && (score > bestScore || dist < bestDist)) {
                    bestScore = score;
                    bestDist = dist;
                    best = mob;
                }
                continue;
            }
            if (bestDist == -1 || mob.tier < bestScore || mob.y < bestDist || (mob.y == bestDist && mob.x < bestDx)) {
                bestScore = mob.tier;
                bestDist = mob.y;
                bestDx = mob.x;
                best = mob;
            }
        }
        if (best != null) {
            this.gotoMob(best);
            return best;
        }
        if (System.currentTimeMillis() - this.lastAttackTime > 1000L && !this.hasItemToPick()) {
            if (this.anyZone) {
                int nextMap;
                if ((nextMap = Battle.nextMap(Battle.currentMap)) >= 0) {
                    this.targetMap = nextMap;
                }
                this.lastPosY = -1;
                this.lastPosX = -1;
                sleep(500L);
            }
            else if (isLeader && Inventory.autoCycle) {
                this.cycleZone();
            }
        }
        return null;
    }
    
    protected final Inventory findPlayerTarget(final Inventory self, final int tierMask) {
        for (int i = 0; i < Actions.players.size(); ++i) {
            final Inventory player;
            if ((player = (Inventory)Actions.players.elementAt(i)) != null && !isIdle(player) && !hasBlockingMob(tierMask, player.x, player.y) && !this.hasPlayerNearby(player.x, player.y) && !GameConfig.isFriend(player.name) && ItemCheck.isWhitelisted(player.name) && (player.type == 1 || player.teamId == self.id || self.energy < 15)) {
                return player;
            }
        }
        return null;
    }
    
    protected static Inventory findNearestPlayer(final Inventory self) {
        Inventory best = null;
        final int ay = self.y;
        final int ax = self.x;
        final Inventory inv = Inventory.getPlayer();
        final int leftBound = ax - inv.halfWidth() - 10;
        final int rightBound = ax + inv.halfWidth() + 10;
        final int topBound = ay - inv.halfHeight() - ((inv.classInfo.jobId == 0 || inv.classInfo.jobId == 1 || inv.classInfo.jobId == 3 || inv.classInfo.jobId == 5) ? 40 : 0);
        final int bottomBound = ay + inv.halfHeight() + ((inv.classInfo.jobId == 0 || inv.classInfo.jobId == 1 || inv.classInfo.jobId == 3 || inv.classInfo.jobId == 5) ? 40 : 0);
        int bestDist = -1;
        for (int i = 0; i < Actions.players.size(); ++i) {
            final Inventory player = (Inventory)Actions.players.elementAt(i);
            final int dx = Math.abs(ax - player.x);
            final int dy = Math.abs(ay - player.y);
            final int dist = (dx > dy) ? dx : dy;
            if (player != null && leftBound <= player.x && player.x <= rightBound && topBound <= player.y && player.y <= bottomBound && !isIdle(player)) {
                if (isHostile(inv, player)) {
                    if (!GameConfig.isFriend(player.name)) {
                        if (bestDist == -1 || dist < bestDist) {
                            best = player;
                            bestDist = dist;
                        }
                    }
                }
            }
        }
        self.targetPlayer = best;
        return best;
    }
    
    private void selectSkill(final int skillId) {
        if (this.selectedSkill >= -1 && skillId == this.selectedSkill) {
            // resend the same skill at most once a minute
            if (AutoHunter.currentSkill != null && skillId == AutoHunter.currentSkill.model.id && System.currentTimeMillis() - this.lastSkillChangeTime > 60000L) {
                this.selectedSkill = skillId;
                ActionSender.getInstance().sendSkill(skillId);
                this.lastSkillChangeTime = System.currentTimeMillis();
                return;
            }
        }
        else {
            this.selectedSkill = skillId;
            ActionSender.getInstance().sendSkill(skillId);
        }
    }
    
    protected boolean hasItemToPick() {
        if (this instanceof ChildBot || GameConfig.pickupDisabled) {
            return false;
        }
        final Inventory self = Inventory.getPlayer();
        final int range = (GameConfig.lootRange < 0) ? -1 : GameConfig.lootRange;
        for (int i = 0; i < Actions.items.size(); ++i) {
            final Item item;
            if (!(item = (Item)Actions.items.elementAt(i)).picked && ((self.classInfo.jobId == 1 && item.template.id == 218) || item.template.type == 19 || (GameConfig.wantsItem(item.template) && (Inventory.partySize() > 2 || (item.template.usable && Inventory.hasSkill(item.template.id))))) && (range < 0 || GeometryUtil.distance(self.x, self.y, item.x, item.y) < range) && !this.hasPlayerNearby(item.tileX, item.tileY)) {
                return true;
            }
        }
        return false;
    }
    
    protected final void pickUpItems(final int forcedItemId) {
        if (GameConfig.pickupDisabled) {
            return;
        }
        final Inventory self = Inventory.getPlayer();
        if (isStunned()) {
            return;
        }
        AutoHunter.itemsToPick.removeAllElements();
        final int tierMask = this.buildFlags(Inventory.autoLoot, Inventory.lootSelf, Inventory.lootParty);
        for (int i = 0; i < Actions.items.size(); ++i) {
            final Item item;
            if (!(item = (Item)Actions.items.elementAt(i)).picked && ((self.classInfo.jobId == 1 && item.template.id == 218) || ((GameConfig.wantsItem(item.template) || item.template.id == forcedItemId) && (Inventory.partySize() > 2 || item.template.type == 19 || (item.template.usable && Inventory.hasSkill(item.template.id))))) && !hasBlockingMob(tierMask, item.x, item.y) && !this.hasPlayerNearby(item.x, item.y) && (GameConfig.lootRange < 0 || GeometryUtil.distance(self.x, self.y, item.x, item.y) < GameConfig.lootRange)) {
                AutoHunter.itemsToPick.addElement(item);
            }
        }
        if (AutoHunter.itemsToPick.size() <= 0) {
            return;
        }
        final int savedX = self.x;
        final int savedY = self.y;
        final Monster savedTarget = self.targetMob;
    pickLoop:
        for (int j = 0; j < AutoHunter.itemsToPick.size(); ++j) {
            final Item item = (Item) AutoHunter.itemsToPick.elementAt(j);
            Inventory.setPosition(item.x, Battle.groundYAt(item.x, item.y));
            self.pickingItem = item;
            for (int attempt = 0; attempt < 4 && item.state != 2 && !item.picked; ++attempt) {
                ActionSender.getInstance().sendPickup(item.itemId);
                if (SyncFlags.waitHalfSecondElapsed()) {
                    break;
                }
                // give up on the remaining items when someone comes close or we die
                if (this.hasPlayerNearby(self.x, self.y) || self.hp <= 0) {
                    break pickLoop;
                }
            }
            item.picked = true;
            item.pickedAt = System.currentTimeMillis();
        }
        Inventory.setPosition(savedX, savedY);
        self.targetMob = savedTarget;
    }
    
    protected static boolean isStunned() {
        final Inventory self;
        if ((self = Inventory.getPlayer()).ready && self.hp < self.maxHp) {
            for (int i = 0; i < self.buffs.size(); ++i) {
                final Effect effect;
                if ((effect = (Effect)self.buffs.elementAt(i)) != null && effect.template.type == 12) {
                    return true;
                }
            }
        }
        return false;
    }
    
    protected final void runCombatTick(final int mobType, final int tierMask) {
        final Inventory self = Inventory.getPlayer();
        if (GameConfig.avoidPk) {
            for (int i = 0; i < Actions.players.size(); ++i) {
                final Inventory player;
                if ((player = (Inventory)Actions.players.elementAt(i)) != null && Lookup.isPkName(player.name) && player.hp > 0 && player.state != 14 && player.state != 5 && player.state != 15) {
                    AutoHunter.lastWarnTime = System.currentTimeMillis();
                    ImageLoader.instance().flush();
                    Actions.showMessage("Disss N\u00e9 pk");
                    sleep(2000L);
                }
            }
        }
        if (isStunned()) {
            return;
        }
        final Inventory leader = (!this.active || Actions.invites.size() <= 0) ? null : ((Invite)Actions.invites.firstElement()).player;
        final boolean isLeader = !this.active || GameConfig.targetName == null || (self.name.equals(GameConfig.targetName) && SyncFlags.allMembersNear());
        Monster mob = self.targetMob;
        Inventory player = self.targetPlayer;
        if (GameConfig.autoAttack) {
            if (player == null || GameConfig.isFriend(player.name) || (!ItemCheck.isWhitelisted(player.name) && !isHostile(self, player))) {
                if ((player = this.findPlayerTarget(self, tierMask)) == null) {
                    player = findNearestPlayer(self);
                }
            }
        }
        final boolean isWhitelistedTarget = player != null && ItemCheck.isWhitelisted(player.name);
        if (player == null && this.attackMode) {
            ActionSender.getInstance().setMode(0);
            this.attackMode = false;
        }
        if (GameConfig.autoAttack && GameConfig.usePotion && GameConfig.potionMin > 0 && Inventory.getPlayer().energy >= GameConfig.potionMin && System.currentTimeMillis() - this.lastPotionTime > 5000L) {
            final ItemSlot slot;
            if ((slot = Inventory.findItemSlot(257)) != null && slot.template.id == 257) {
                ActionSender.getInstance().sendUseItem(slot.itemId);
            }
            this.lastPotionTime = System.currentTimeMillis();
        }
        final Calendar cal = gmt7Now();
        final int hr = cal.get(Calendar.HOUR_OF_DAY);
        final int min = cal.get(Calendar.MINUTE);
        if (hr == 3 && min >= 15 && min <= 35 && (AutoHunter.lockX != 0 || AutoHunter.lockY != 0) && System.currentTimeMillis() - AutoHunter.lastBreakTime >= 400000L) {
            AutoHunter.lockX = 0;
            AutoHunter.lockY = 0;
            AutoHunter.lastBreakTime = System.currentTimeMillis();
        }
        if (GameConfig.useWaypoints && GameConfig.waypointsX.size() > 0 && GameConfig.waypointIndex < 0) {
            this.pickTarget(tierMask, isLeader);
            return;
        }
        boolean forceCycle = false;
        if (hasBlockingMob(tierMask, self.x, self.y) || this.hasPlayerNearby(self.x, self.y) || (mob != null && hasBlockingMob(tierMask, mob.tileX, mob.tileY))) {
            Actions.showMessage("N\u00e9");
            boolean didCycle = false;
            if (Inventory.autoCycle && isLeader) {
                this.cycleZone();
                didCycle = true;
            }
            if (didCycle) {
                return;
            }
            forceCycle = true;
            mob = null;
        }
        if (mob == null || mob.state == 0 || !matchesMob(mob, mobType) || !isWantedTier(mob.tier, tierMask) || System.currentTimeMillis() - this.lastAttackTime > 5000L) {
            mob = this.findMobTarget(self, mobType, tierMask, leader, isLeader);
        }
        if (mob == null && forceCycle && this.prevPosX > 0 && this.prevPosY > 0) {
            Inventory.setPosition(this.prevPosX, this.prevPosY);
        }
        if (Inventory.chainSkill && Actions.invites.size() > 0 && self.classInfo.jobId == 6 && self.hp > 0) {
            for (int j = 0; j < self.skills.size(); ++j) {
                final CooldownIcon skill;
                if ((skill = (CooldownIcon)self.skills.elementAt(j)) != null && skill.model.type == 4) {
                    if (!skill.isCoolingDown()) {
                        for (int k = 0; k < Actions.invites.size(); ++k) {
                            final Invite invite;
                            if ((invite = (Invite)Actions.invites.elementAt(k)).playerId != self.id && invite.player != null && invite.player.hp <= 0) {
                                Inventory target = invite.player;
                                if (Math.abs(self.x - target.x) > 50 || Math.abs(self.y - target.y) > 50) {
                                    Inventory.setPosition(target.x, target.y);
                                }
                                sleep(500L);
                                ActionSender.getInstance().sendPartyAttack(invite.playerId);
                                skill.startTime = System.currentTimeMillis();
                                skill.flashing = true;
                                self.castSkill(Actions.skillKeys[skill.model.id], 0);
                                sleep(1000L);
                                return;
                            }
                        }
                    }
                    break;
                }
            }
        }
        if (Inventory.autoAssist && !this.anyZone) {
            if (mob == null || (mob.tier == 0 && (tierMask & 0x6) != 0x0)) {
                final boolean needTier1 = (tierMask & 0x2) != 0x0;
                final boolean needTier2 = (tierMask & 0x4) != 0x0;
                for (int l = 0; l < AutoHunter.mobList.size(); ++l) {
                    final Monster candidate;
                    if ((candidate = (Monster)AutoHunter.mobList.elementAt(l)).hp > 0 && candidate.state != 0 && candidate.state != 1 && !hasBlockingMob(tierMask, candidate.tileX, candidate.tileY) && !this.hasPlayerNearby(candidate.tileX, candidate.tileY) && matchesMob(candidate, mobType)) {
                        if ((needTier1 && candidate.tier == 1) || (needTier2 && candidate.tier == 2)) {
                            mob = candidate;
                            gotoMob(candidate);
                            break;
                        }
                    }
                }
            }
        }
        if (AutoHunter.currentSkill != null) {
            CooldownIcon skill = AutoHunter.currentSkill;
            if (AutoHunter.currentSkill.isCoolingDown() && (Inventory.useBurst || Inventory.useOrb || this instanceof LookupTables)) {
                if (Inventory.useOrb && !Inventory.useBurst) {
                    boolean found = false;
                orbSearch:
                    for (int m = 0; m < self.skills.size(); ++m) {
                        final CooldownIcon otherSkill;
                        if ((otherSkill = (CooldownIcon)self.skills.elementAt(m)) != null && System.currentTimeMillis() - otherSkill.startTime >= otherSkill.duration - 300L) {
                            if (otherSkill.model.type == 2 && self.summon == null && Inventory.useOrb && otherSkill.model.id >= 67 && otherSkill.model.id <= 72 && (otherSkill.model.id != 6 || self.ready)) {
                                final int now = (int)(System.currentTimeMillis() / 1000L);
                                // skip a buff that still has at least two seconds left
                                for (int k = 0; k < self.buffs.size(); ++k) {
                                    final Effect buff;
                                    if ((buff = (Effect)self.buffs.elementAt(k)) != null && buff.template.effectId == otherSkill.model.effectId && buff.durationSec - (now - buff.startSec) >= 2) {
                                        continue orbSearch;
                                    }
                                }
                                found = true;
                                skill = otherSkill;
                                break;
                            }
                        }
                    }
                    if (found) {
                        sleep(500L);
                    }
                }
                else if (Inventory.useBurst) {
                    boolean found = false;
                burstSearch:
                    for (int m = 0; m < self.skills.size(); ++m) {
                        final CooldownIcon otherSkill;
                        if ((otherSkill = (CooldownIcon)self.skills.elementAt(m)) != null && System.currentTimeMillis() - otherSkill.startTime >= otherSkill.duration - 300L) {
                            final int skillId = otherSkill.model.id;
                            if (otherSkill.model.type == 2) {
                                if (((self.summon == null && Inventory.useOrb) || skillId < 67 || skillId > 72) && (Inventory.allowSkill31 || skillId != 31) && (skillId != 15 || !Inventory.useEmergency || (self.hp < self.maxHp * Inventory.emergencyPct / 100 && self.ready)) && (skillId != 6 || self.ready)) {
                                    final int now = (int)(System.currentTimeMillis() / 1000L);
                                    for (int k = 0; k < self.buffs.size(); ++k) {
                                        final Effect buff;
                                        if ((buff = (Effect)self.buffs.elementAt(k)) != null && (buff.template.effectId == otherSkill.model.effectId || (skillId == 58 && buff.template.type == 7)) && buff.durationSec - (now - buff.startSec) >= 2) {
                                            continue burstSearch;
                                        }
                                    }
                                    found = true;
                                    skill = otherSkill;
                                    break;
                                }
                                continue;
                            }
                            final boolean skip;
                            if (otherSkill.model.type == 3 && mob != null && mob.tier == 0 && mob.hp > mob.level / 2) {
                                skip = skillId == 4 && (!Inventory.useEmergency || self.hp >= self.maxHp * Inventory.emergencyPct / 100);
                            }
                            else {
                                skip = (skillId != 7 && skillId != 16 && skillId != 25 && skillId != 34 && skillId != 43) || mob == null || (mob.tier == 0 && mob.hp < mob.level / 2) || ((skillId == 7 || skillId == 16) && mob.affected) || ((skillId == 25 || skillId == 34) && !mob.vulnerable) || (skillId == 43 && !mob.exposed);
                            }
                            if (skip) {
                                continue;
                            }
                            found = true;
                            skill = otherSkill;
                            break;
                        }
                    }
                    if (found) {
                        sleep(500L);
                    }
                }
            }
            if (System.currentTimeMillis() - skill.startTime >= skill.duration + 100L) {
                if (skill.model.type == 2) {
                    this.selectSkill(skill.model.id);
                    ActionSender.getInstance().sendStop();
                }
                else {
                    final boolean pvpTarget = GameConfig.autoAttack && player != null && !isIdle(player) && (isWhitelistedTarget || isHostile(self, player));
                    if (pvpTarget) {
                        if (isWhitelistedTarget) {
                            if ((skill.model.type == 1 || skill.model.type == 3) && (GeometryUtil.abs(self.x - player.x) > skill.rangeX + 30 || GeometryUtil.abs(self.y - player.y) > skill.rangeY + 30) && System.currentTimeMillis() - this.lastPickTime > 1500L) {
                                gotoPlayer(player);
                                this.lastPickTime = System.currentTimeMillis();
                            }
                            if (player.teamId != self.id && player.type != 3) {
                                if (GameConfig.useMoveSkill) {
                                    ActionSender.getInstance().sendTargetPlayer(player.id);
                                    sleep(500L);
                                }
                                else {
                                    ActionSender.getInstance().setMode(3);
                                }
                                this.attackMode = true;
                            }
                        }
                        final int rx = skill.rangeX;
                        final int ry = skill.rangeY;
                        AutoHunter.selectedMobs.removeAllElements();
                        AutoHunter.selectedPlayers.removeAllElements();
                        AutoHunter.selectedPlayers.addElement(player);
                        for (int k = 0; k < Actions.players.size(); ++k) {
                            final Inventory otherPlayer;
                            if (AutoHunter.selectedMobs.size() + AutoHunter.selectedPlayers.size() >= skill.maxTargets) {
                                break;
                            }
                            if ((otherPlayer = (Inventory)Actions.players.elementAt(k)).hp > 0 && otherPlayer.state != 14 && otherPlayer.state != 5 && otherPlayer.state != 15 && !otherPlayer.equals(player) && (otherPlayer.type == 3 || self.type == 3 || (otherPlayer.type == 1 && self.type == 1) || (self.teamId >= 0 && self.teamId == otherPlayer.id) || (self.allyId >= 0 && self.allyId == otherPlayer.id) || otherPlayer.teamId == self.id) && !GameConfig.isFriend(otherPlayer.name) && player.x - rx <= otherPlayer.x && otherPlayer.x <= player.x + rx && player.y - ry <= otherPlayer.y && otherPlayer.y <= player.y + ry) {
                                AutoHunter.selectedPlayers.addElement(otherPlayer);
                            }
                        }
                        for (int k = 0; k < Actions.monsters.size(); ++k) {
                            final Monster otherMob;
                            if (AutoHunter.selectedMobs.size() + AutoHunter.selectedPlayers.size() >= skill.maxTargets) {
                                break;
                            }
                            if ((otherMob = (Monster)Actions.monsters.elementAt(k)).state != 0 && otherMob.state != 1 && player.x - rx <= otherMob.tileX && otherMob.tileX <= player.x + rx && player.y - ry <= otherMob.tileY && otherMob.tileY <= player.y + ry && isWantedTier(otherMob.tier, tierMask)) {
                                if (mobType == -1 || otherMob.typeId == mobType) {
                                    AutoHunter.selectedMobs.addElement(otherMob);
                                }
                            }
                        }
                        this.selectSkill(skill.model.id);
                        ActionSender.getInstance().sendAttack(AutoHunter.selectedMobs, AutoHunter.selectedPlayers, 2);
                    }
                    else {
                        if (mob == null || (mobType != -1 && mob.typeId != mobType) || !isWantedTier(mob.tier, tierMask)) {
                            return;
                        }
                        if ((skill.model.type == 1 || skill.model.type == 3) && (GeometryUtil.abs(self.x - mob.x) > skill.rangeX + 30 || GeometryUtil.abs(self.y - mob.y) > skill.rangeY + 30)) {
                            self.targetMob = null;
                            return;
                        }
                        final int rx = skill.rangeX;
                        final int ry = skill.rangeY;
                        AutoHunter.selectedMobs.removeAllElements();
                        AutoHunter.selectedPlayers.removeAllElements();
                        AutoHunter.selectedMobs.addElement(mob);
                        for (int k = 0; k < Actions.monsters.size(); ++k) {
                            final Monster otherMob;
                            if (AutoHunter.selectedMobs.size() + AutoHunter.selectedPlayers.size() >= skill.maxTargets) {
                                break;
                            }
                            if ((otherMob = (Monster)Actions.monsters.elementAt(k)).state != 0 && otherMob.state != 1 && !otherMob.equals(mob) && mob.x - 100 <= otherMob.x && otherMob.x <= mob.x + 100 && mob.y - 50 <= otherMob.y && otherMob.y <= mob.y + 50 && isWantedTier(otherMob.tier, tierMask) && (mobType == -1 || otherMob.typeId == mobType)) {
                                AutoHunter.selectedMobs.addElement(otherMob);
                            }
                        }
                        for (int k = 0; k < Actions.players.size(); ++k) {
                            final Inventory otherPlayer;
                            if (AutoHunter.selectedMobs.size() + AutoHunter.selectedPlayers.size() >= skill.maxTargets) {
                                break;
                            }
                            if ((otherPlayer = (Inventory)Actions.players.elementAt(k)).hp > 0 && otherPlayer.state != 14 && otherPlayer.state != 5 && otherPlayer.state != 15 && (otherPlayer.type == 3 || self.type == 3 || (otherPlayer.type == 1 && self.type == 1) || (self.teamId >= 0 && self.teamId == otherPlayer.id) || (self.allyId >= 0 && self.allyId == otherPlayer.id) || otherPlayer.teamId == self.id) && !GameConfig.isFriend(otherPlayer.name) && mob.tileX - rx <= otherPlayer.x && otherPlayer.x <= mob.tileX + rx && mob.tileY - ry <= otherPlayer.y && otherPlayer.y <= mob.tileY + ry) {
                                AutoHunter.selectedPlayers.addElement(otherPlayer);
                            }
                        }
                        this.selectSkill(skill.model.id);
                        ActionSender.getInstance().sendAttack(AutoHunter.selectedMobs, AutoHunter.selectedPlayers, 1);
                    }
                }
                skill.startTime = System.currentTimeMillis();
                skill.flashing = true;
                if (!GameConfig.keepInventory) {
                    self.castSkill(Actions.skillKeys[skill.model.id], 0);
                }
                this.lastAttackTime = System.currentTimeMillis();
            }
        }
    }

    protected abstract void run();

    public String toString() {
        return "";
    }
    
    public AutoHunter() {
        this.lastAttackTime = 0L;
        this.lastPickTime = 0L;
        this.lastPotionTime = 0L;
        this.attackMode = false;
        this.selectedSkill = -1;
        this.lastSkillChangeTime = 0L;
    }

    public static void _cinitclone() {
        AutoHunter.lastMoveTime = 0L;
        AutoHunter.lockX = 0;
        AutoHunter.lockY = 0;
        AutoHunter.mobList = new ObjectList();
        AutoHunter.playerList = new ObjectList();
        AutoHunter.hazardZone = 0;
        AutoHunter.selectedMobs = new ObjectList();
        AutoHunter.selectedPlayers = new ObjectList();
        AutoHunter.lastBreakTime = 0L;
        AutoHunter.lastWarnTime = 0L;
        AutoHunter.itemsToPick = new ObjectList();
        AutoHunter.avoidList = new Lookup();
    }
    
    public static void cinitclone() {
        NHQuyet.regClass(28);
        _cinitclone();
    }
    
    public static void _clears() {
        AutoHunter.lastMoveTime = 0L;
        AutoHunter.lockX = 0;
        AutoHunter.lockY = 0;
        AutoHunter.currentSkill = null;
        AutoHunter.skipWait = false;
        AutoHunter.mobList = null;
        AutoHunter.playerList = null;
        AutoHunter.hazardZone = 0;
        AutoHunter.selectedMobs = null;
        AutoHunter.selectedPlayers = null;
        AutoHunter.lastBreakTime = 0L;
        AutoHunter.lastWarnTime = 0L;
        AutoHunter.itemsToPick = null;
        AutoHunter.avoidList = null;
    }
    
    public static void clears() {
        AutoHunter.lastMoveTime = 0L;
        AutoHunter.lockX = 0;
        AutoHunter.lockY = 0;
        AutoHunter.currentSkill = null;
        AutoHunter.skipWait = false;
        AutoHunter.mobList = null;
        AutoHunter.playerList = null;
        AutoHunter.hazardZone = 0;
        AutoHunter.selectedMobs = null;
        AutoHunter.selectedPlayers = null;
        AutoHunter.lastBreakTime = 0L;
        AutoHunter.lastWarnTime = 0L;
        AutoHunter.itemsToPick = null;
        AutoHunter.avoidList = null;
    }
}
