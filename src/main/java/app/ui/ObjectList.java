package app.ui;

import java.util.Vector;

/** A list of the world's things. */
public class ObjectList extends Vector {
}
