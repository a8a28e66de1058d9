package unnamed;

/** The same maths as MathUtil, under the name the bots use. */
public class GeometryUtil extends MathUtil {
}
