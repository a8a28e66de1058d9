package unnamed;

/** The same maths as MathUtil. */
public class GeometryUtil extends MathUtil {
}
