package game2;

/** A quest step of the hero. */
public class QuestBase {
}
