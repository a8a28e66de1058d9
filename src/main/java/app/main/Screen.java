package app.main;

/** The other name of the screen hub, under which the start screens are reached. */
public class Screen extends app.ui.main.Screen {
}
