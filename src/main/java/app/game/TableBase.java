package app.game;

/**
 * A quest mode driven by the quest tables.
 */
public class TableBase extends QuestBase {
}
