package unnamed;

/**
 * A second class registry whose ids differ from Static's; a call records nothing.
 */
final class NHQuyet {
    static void regClass(int id) {
    }
}
