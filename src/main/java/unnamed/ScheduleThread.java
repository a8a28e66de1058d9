package unnamed;

import java.util.Calendar;

import main.GameMidlet;
import main.MainCanvas;

// Keeps the session alive: disconnects during the configured break hours and reconnects otherwise
public final class ScheduleThread implements Runnable {
	private NetClient connection;

	ScheduleThread(NetClient connection) {
		this.connection = connection;
	}

	/**
	 * Each pass ends the current session. The loop repeats only while autoReconnect is set and the
	 * current screen is not Actions.instance.
	 */
	public final void run() {
		while (true) {
			try {
				if (GameConfig.breakEnabled) {
					Calendar calendar;
					int hour = (calendar = AutoHunter.gmt7Now())
							.get(Calendar.HOUR_OF_DAY);
					int minute = calendar.get(Calendar.MINUTE);
					// When start and end share an hour, the break covers breakStartMinute to
					// breakEndMinute, both inclusive.
					if (GameConfig.breakEndHour == GameConfig.breakStartHour) {
						if (hour == GameConfig.breakEndHour && minute >= GameConfig.breakStartMinute
								&& minute <= GameConfig.breakEndMinute) {
							AutoHunter.lockX = 0;
							AutoHunter.lockY = 0;
							AutoHunter.lastBreakTime = System
									.currentTimeMillis();
							MainCanvas.prepareDisconnect();
							connection.close();
							Thread.sleep(5000L);
							NetClient.pause(10000L);
						} else if (GameConfig.delayReconnect) {
							if (System.currentTimeMillis() - AutoHunter.lastWarnTime <= 600000L) {
								MainCanvas.prepareDisconnect();
								connection.close();
								Thread.sleep(5000L);
								NetClient.pause(10000L);
							} else {
								MainCanvas.prepareDisconnect();
								connection.close();
								Thread.sleep(5000L);
								connection.connect(NetClient.serverHost, NetClient.serverPort);
								GameMidlet.serverIndex = NetClient.serverIndex;
								ActionSender.getInstance().login(Account.username,
										Account.password, "1.4.8");
								NetClient.pause(10000L);
								ActionSender.getInstance().selectCharacter(
										MapSelectMenu.lastCharacterName);
								NetClient.pause(5000L);
							}
						} else {
							MainCanvas.prepareDisconnect();
							connection.close();
							Thread.sleep(5000L);
							connection.connect(NetClient.serverHost, NetClient.serverPort);
							GameMidlet.serverIndex = NetClient.serverIndex;
							ActionSender.getInstance().login(Account.username, Account.password,
									"1.4.8");
							NetClient.pause(10000L);
							ActionSender.getInstance().selectCharacter(
									MapSelectMenu.lastCharacterName);
							NetClient.pause(5000L);
						}
					} else if (hour == GameConfig.breakStartHour && minute >= GameConfig.breakStartMinute
							|| hour > GameConfig.breakStartHour && hour < GameConfig.breakEndHour
							|| hour == GameConfig.breakEndHour && minute < GameConfig.breakEndMinute) {
						// A break clears the lock position and stamps lastBreakTime. The thread
						// then stays disconnected for about 15 s before checking again.
						AutoHunter.lockX = 0;
						AutoHunter.lockY = 0;
						AutoHunter.lastBreakTime = System.currentTimeMillis();
						MainCanvas.prepareDisconnect();
						connection.close();
						Thread.sleep(5000L);
						NetClient.pause(10000L);
					} else if (GameConfig.delayReconnect) {
						// Within 600000 ms (10 minutes) of lastWarnTime it stays offline. After
						// that it reconnects.
						if (System.currentTimeMillis() - AutoHunter.lastWarnTime <= 600000L) {
							MainCanvas.prepareDisconnect();
							connection.close();
							Thread.sleep(5000L);
							NetClient.pause(10000L);
						} else {
							MainCanvas.prepareDisconnect();
							connection.close();
							Thread.sleep(5000L);
							connection.connect(NetClient.serverHost, NetClient.serverPort);
							GameMidlet.serverIndex = NetClient.serverIndex;
							ActionSender.getInstance().login(Account.username,
									Account.password, "1.4.8");
							NetClient.pause(10000L);
							ActionSender.getInstance().selectCharacter(
									MapSelectMenu.lastCharacterName);
							NetClient.pause(5000L);
						}
					} else {
						// Reconnect order: close, wait 5 s, connect, log in, wait 10 s, select the
						// last character from MapSelectMenu, then wait 5 s more.
						MainCanvas.prepareDisconnect();
						connection.close();
						Thread.sleep(5000L);
						connection.connect(NetClient.serverHost, NetClient.serverPort);
						GameMidlet.serverIndex = NetClient.serverIndex;
						ActionSender.getInstance().login(Account.username, Account.password,
								"1.4.8");
						NetClient.pause(10000L);
						ActionSender.getInstance().selectCharacter(
								MapSelectMenu.lastCharacterName);
						NetClient.pause(5000L);
					}
				} else if (GameConfig.delayReconnect) {
					if (System.currentTimeMillis() - AutoHunter.lastWarnTime <= 600000L) {
						MainCanvas.prepareDisconnect();
						connection.close();
						Thread.sleep(5000L);
						NetClient.pause(10000L);
					} else {
						MainCanvas.prepareDisconnect();
						connection.close();
						Thread.sleep(5000L);
						connection.connect(NetClient.serverHost, NetClient.serverPort);
						GameMidlet.serverIndex = NetClient.serverIndex;
						ActionSender.getInstance().login(Account.username, Account.password,
								"1.4.8");
						NetClient.pause(10000L);
						ActionSender.getInstance().selectCharacter(
								MapSelectMenu.lastCharacterName);
						NetClient.pause(5000L);
					}
				} else {
					MainCanvas.prepareDisconnect();
					connection.close();
					Thread.sleep(5000L);
					connection.connect(NetClient.serverHost, NetClient.serverPort);
					GameMidlet.serverIndex = NetClient.serverIndex;
					ActionSender.getInstance().login(Account.username, Account.password, "1.4.8");
					NetClient.pause(10000L);
					ActionSender.getInstance().selectCharacter(MapSelectMenu.lastCharacterName);
					NetClient.pause(5000L);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (!(NetClient.autoReconnect && MainCanvas.currentScreen != Actions.instance)) {
				return;
			}
		}
	}
}
