package app.game2;

/** A target of the hero's last skill: the skill, and the monster or character hit. */
public final class TargetEntry {
    public ServerInfo template;
    public Monster monster;
    public Hero player;
}
