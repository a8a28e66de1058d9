package b.main;

/** The other name of the screen hub. */
public class Screen extends app.ui.main.Screen {
}
