/*
 * Runs cinitclone when the class loads, which calls NHQuyet.regClass and then builds seven
 * parallel seven-entry int tables. The constructor, toString and both clears hooks do nothing.
 */
package game2;

public final class ConstTable extends BaseTable {

	static {
		Static.regClass(22);
		cinitclone();
	}

	// <editor-fold defaultstate="collapsed" desc="Static Constructor">
	static public void cinitclone() {
		NHQuyet.regClass(24);
		_cinitclone();
	}
	// </editor-fold>

	static public void _cinitclone() {
		// The arrays are parallel: entry i of each belongs together, and index 0 holds 0 or -1
		// rather than a value like the other six.
		int[] party_stance = new int[] { 0, 1, 1, 72, 72, 27, 27 };
		int[] party_stance2 = new int[] { 0, 9, 9, 10, 10, 11, 11 };
		int[] party_shape = new int[] { 0, 0, 1, 0, 1, 0, 1 };
		int[] party_action = new int[] { 0, 94, 114, 99, 109, 105, 119 };
		int[] party_imgH = new int[] {-1, 40, 49, 58, 67, 76, 85 };
		int[] party_frame_move = new int[] {-1, 41, 50, 59, 68, 77, 86 };
		int[] party_frame_effect = new int[] {-1, 42, 51, 60, 69, 78, 87 };
	}

	public ConstTable() {
	}



	@Override
	public String toString() {
		return "";
	}

	public static void _clears() {
	}

	public static void clears() {
	}
}
