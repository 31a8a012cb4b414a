/*
 * Receives the component calls the SDK forwards, through one shared instance. init, pay and role
 * submission only write a log line. addLocalNotification parses a delay in seconds, packs an id,
 * the title and the text into a broadcast Intent for LocalNotificationReceiver, and sets an
 * AlarmManager alarm that delivers it at that time.
 */
package com.oblelio.fusionsdk.util;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.oblelio.fusionsdk.entity.FsPayParams;
import com.oblelio.fusionsdk.entity.GameRoleInfo;

/**
 * Third component SDK calls. This project holds no third component SDK, so those calls only log;
 * local notifications are scheduled for real.
 */
public class ThirdComponentsUtil {

	private static final ThirdComponentsUtil instance = new ThirdComponentsUtil();

	// Request code and notification id of the next local notification, so that none replaces another.
	private static int nextNotificationId = (int) (System.currentTimeMillis() / 1000);

	private ThirdComponentsUtil() {
	}

	public static ThirdComponentsUtil getInstance() {
		return instance;
	}

	public void init(Activity activity, String channelTag) {
		JyLog.i("ThirdComponentsUtil init, channelTag = " + channelTag);
	}

	public void pay(Activity activity, FsPayParams fsPayParams) {
		JyLog.i("ThirdComponentsUtil pay, goodsId = " + fsPayParams.getGoodsId());
	}

	public void submitGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo) {
		JyLog.i("ThirdComponentsUtil submitGameRoleInfo, dataType = " + gameRoleInfo.getDataType());
	}

	/**
	 * Shows a notification with title and text delayTime seconds from now.
	 */
	public void addLocalNotification(Activity activity, String title, String text, String delayTime) {
		long delaySeconds;
		// Only a whole number of seconds parses. "soon" or "1.5" logs an error and schedules
		// nothing. A negative value is accepted and puts the trigger time in the past, so
		// AlarmManager fires it at once.
		try {
			delaySeconds = Long.parseLong(delayTime);
		} catch (NumberFormatException e) {
			JyLog.e("addLocalNotification, delayTime is not a number: " + delayTime);
			return;
		}
		// The id is both the request code and the notification id. If two calls shared a request
		// code, getBroadcast would return the same PendingIntent and FLAG_UPDATE_CURRENT would
		// overwrite the first call's extras.
		int id = nextNotificationId++;
		Intent intent = new Intent(activity, LocalNotificationReceiver.class);
		intent.putExtra(LocalNotificationReceiver.EXTRA_ID, id);
		intent.putExtra(LocalNotificationReceiver.EXTRA_TITLE, title);
		intent.putExtra(LocalNotificationReceiver.EXTRA_TEXT, text);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		// RTC_WAKEUP counts wall-clock time and wakes the device. Example: delay "60" at time T
		// triggers at T + 60000 ms. set() is inexact, so delivery may come later.
		alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delaySeconds * 1000, pendingIntent);
		JyLog.i("addLocalNotification in " + delaySeconds + "s, id = " + id);
	}
}
