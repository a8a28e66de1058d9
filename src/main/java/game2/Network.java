package game2;

/** The bots' name for the messages to the server: each hands on to the Client method of that job. */
public final class Network extends Client {
    public static Network getInstance() {
        // The cast holds only while Client's instance is a Network.
        return (Network) Client.getInstance();
    }

    public final void setPkMode(int mode) {
        setPk(mode);
    }

    public final void selectSkill(int skill) {
        sendSkillSelect(skill);
    }

    public final void attack(ObjectList monsters, ObjectList players, int kind) {
        sendAttack(monsters, players, kind);
    }

    public final void selectMonster(int id) {
        focus(id);
    }

    public final void challenge(int id) {
        sendChallenge(id);
    }

    /** Asks the zone keeper for the zone list; the counts are unknown until it comes. */
    public final void requestZoneList() {
        // Cleared first so stale counts are never read before the answer arrives.
        Actions.getInstance().zoneCounts = null;
        requestZones(0);
    }

    public final void pickItem(int id) {
        pickUp(id);
    }

    public final void revive(int playerId) {
        rescue(playerId);
    }

    public final void returnToTown() {
        goHome();
    }
}
