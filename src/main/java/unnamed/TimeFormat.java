package unnamed;

public final class TimeFormat {
	static {
		Static.regClass(15);
		cinitclone();
	}

	public static void _cinitclone() {
	}

	public static void cinitclone() {
		NHQuyet.regClass(17);
		_cinitclone();
	}

	/**
	 * Output depends on size and drops the smaller units. Days give "1d1h" (90061 s). Hours give
	 * "3h5'". Under an hour the form is "mm:ss" padded to two digits, so 65 gives "01:05".
	 */
	public static String formatTime(int seconds) {
		int minutes = 0;
		if (seconds >= 60) {
			minutes = seconds / 60;
			seconds %= 60;
		}

		int hours = 0;
		if (minutes >= 60) {
			hours = minutes / 60;
			minutes %= 60;
		}

		int days = 0;
		if (hours >= 24) {
			days = hours / 24;
			hours %= 24;
		}

		String result = "";
		if (days > 0) {
			result = (new StringBuffer(String.valueOf(result))).append(days)
					.toString();
			result = (new StringBuffer(String.valueOf(result))).append("d")
					.toString();
			result = (new StringBuffer(String.valueOf(result))).append(hours)
					.append("h").toString();
		}
		else if (hours > 0) {
			result = (new StringBuffer(String.valueOf(result))).append(hours)
					.toString();
			result = (new StringBuffer(String.valueOf(result))).append("h")
					.toString();
			result = (new StringBuffer(String.valueOf(result))).append(minutes)
					.append("'").toString();
		}
		else {
			if (minutes > 9) {
				result = new StringBuffer(String.valueOf(result)).append(minutes)
						.toString();
			}
			else {
				result = (new StringBuffer(String.valueOf(result))).append("0")
						.append(minutes).toString();
			}
			result = (new StringBuffer(String.valueOf(result))).append(":")
					.toString();
			if (seconds > 9) {
				result = (new StringBuffer(String.valueOf(result))).append(
						seconds).toString();
			}
			else {
				result = (new StringBuffer(String.valueOf(result))).append("0")
						.append(seconds).toString();
			}
		}
		return result;
	}

	public static void _clears() {}

	public static void clears() {}
}
