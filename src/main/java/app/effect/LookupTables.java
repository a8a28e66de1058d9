/*
 * Holds fixed int tables built in _cinitclone, which runs from the static initializer after the
 * class is registered; toString returns an empty string.
 */
package app.effect;

public final class LookupTables extends BaseData {
    static {
        Static.regClass(22);
        cinitclone();
    }

    public static void _cinitclone() {
        // Slots 1 to 6 are filled and slot 0 keeps its default. Indexes 1-2, 3-4 and 5-6 share a
        // type index and a role, and classGenders marks the even index of each pair with 1.
        int classTypeIndexes[] = new int[7];
        classTypeIndexes[1] = 1;
        classTypeIndexes[2] = 1;
        classTypeIndexes[3] = 72;
        classTypeIndexes[4] = 72;
        classTypeIndexes[5] = 27;
        classTypeIndexes[6] = 27;
        int classRoles[] = new int[7];
        classRoles[1] = 9;
        classRoles[2] = 9;
        classRoles[3] = 10;
        classRoles[4] = 10;
        classRoles[5] = 11;
        classRoles[6] = 11;
        int classGenders[] = new int[7];
        classGenders[2] = 1;
        classGenders[4] = 1;
        classGenders[6] = 1;
        int classTypeEncoded[] = new int[7];
        classTypeEncoded[1] = 94;
        classTypeEncoded[2] = 114;
        classTypeEncoded[3] = 99;
        classTypeEncoded[4] = 109;
        classTypeEncoded[5] = 105;
        classTypeEncoded[6] = 119;
        // Slot 0 is -1 and each later slot steps by 9, e.g. 40, 49, 58; the second and third
        // tables are the first plus 1 and plus 2.
        int gemEffects1[] = {-1, 40, 49, 58, 67, 76, 85};
        int gemEffects2[] = {-1, 41, 50, 59, 68, 77, 86};
        int gemEffects3[] = {-1, 42, 51, 60, 69, 78, 87};
    }

    public static void cinitclone() {
        NHQuyet.regClass(24);
        _cinitclone();
    }

    public final String toString() {
        return "";
    }

    public static void _clears() {
    }

    public static void clears() {
    }
}
