package game.main;

/**
 * The screen hub under the name the mod's files import: the same statics as
 * app.game2.main.ScreenRouter.
 */
public class ScreenRouter extends app.game2.main.ScreenRouter {
}
