package unnamed;

/**
 * Auto-play mode shown as "Auto GD". All of its state is static, so every instance shares it, and
 * clears() resets it for all of them.
 */
public final class AutoPlayScreen extends AutoHunter {
	private static int addItemStage;
	private static int totalItems;
	private static int currentItem;
	private static boolean fetchedMapData;
	private static boolean anyZone;

	private static long startTime;
	private static long elapsedTime;
	private static Item[] selectedItems;
	private static boolean active;
	private static boolean useQuickFill;
	private static boolean waiting;
	private static boolean finished;

	static {
		Static.regClass(17);
		cinitclone();
	}

	public static void _cinitclone() {
		addItemStage = 0;
		totalItems = 0;
		currentItem = 0;
		fetchedMapData = false;
		anyZone = false;
		startTime = 0L;
		elapsedTime = 0L;
		selectedItems = null;
		active = false;
		useQuickFill = false;
		waiting = false;
		finished = false;
	}

	public static void cinitclone() {
		NHQuyet.regClass(19);
		_cinitclone();
	}

	public final void resetState() {
		super.resetState();
	}

	/**
	 * When idle with Inventory.autoUse set, it sends a revive while SyncFlags.active is raised,
	 * and lowers the flag once Battle.waitAfterMove returns. When idle without autoUse, or outside
	 * both a map and a zone, it does nothing. Otherwise it moves toward 0, 0.
	 */
	public final void run() {
		if (AutoHunter.isSelfIdle()) {
			if (Inventory.autoUse) {
				SyncFlags.active = true;
				ActionSender.getInstance().sendRevive();
				Battle.waitAfterMove();
				SyncFlags.active = false;
				return;
			}
		} else if (Battle.enteredMap == 0 && Battle.enteredZone == 0) {
			if (!AutoHunter.isSelfIdle() && Battle.enteredMap == 0 && Battle.enteredZone == 0) {
				return;
			}
		} else {
			this.moveTo(0, 0, -1, -1);
		}
	}

	public final String toString() {
		return "Auto GD";
	}

	public static void _clears() {
		addItemStage = 0;
		totalItems = 0;
		currentItem = 0;
		fetchedMapData = false;
		anyZone = false;
		startTime = 0L;
		elapsedTime = 0L;
		selectedItems = null;
		active = false;
		useQuickFill = false;
		waiting = false;
		finished = false;
	}

	public static void clears() {
		addItemStage = 0;
		totalItems = 0;
		currentItem = 0;
		fetchedMapData = false;
		anyZone = false;
		startTime = 0L;
		elapsedTime = 0L;
		selectedItems = null;
		active = false;
		useQuickFill = false;
		waiting = false;
		finished = false;
	}
}
