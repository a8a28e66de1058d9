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

	public static String formatTime(int value) {
		int days = 0;
		if (value >= 60) {
			days = value / 60;
			value %= 60;
		}

		int hours = 0;
		if (days >= 60) {
			hours = days / 60;
			days %= 60;
		}

		int a_day = 0;
		if (hours >= 24) {
			a_day = hours / 24;
			hours %= 24;
		}

		String result = "";
		if (a_day > 0) {
			result = (new StringBuffer(String.valueOf(result))).append(a_day)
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
			result = (new StringBuffer(String.valueOf(result))).append(days)
					.append("'").toString();
		}
		else {
			if (days > 9) {
				result = new StringBuffer(String.valueOf(result)).append(days)
						.toString();
			}
			else {
				result = (new StringBuffer(String.valueOf(result))).append("0")
						.append(days).toString();
			}
			result = (new StringBuffer(String.valueOf(result))).append(":")
					.toString();
			if (value > 9) {
				result = (new StringBuffer(String.valueOf(result))).append(
						value).toString();
			}
			else {
				result = (new StringBuffer(String.valueOf(result))).append("0")
						.append(value).toString();
			}
		}
		return result;
	}

	public static void _clears() {}

	public static void clears() {}
}
