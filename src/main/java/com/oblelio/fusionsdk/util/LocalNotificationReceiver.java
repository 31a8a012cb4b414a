/*
 * Turns a scheduled broadcast into a posted notification: the id, title and text extras put in by
 * ThirdComponentsUtil.addLocalNotification become the notification id and its content.
 */
package com.oblelio.fusionsdk.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Posts the local notification that ThirdComponentsUtil.addLocalNotification scheduled.
 */
public class LocalNotificationReceiver extends BroadcastReceiver {

	static final String EXTRA_ID = "id";
	static final String EXTRA_TITLE = "title";
	static final String EXTRA_TEXT = "text";
	private static final String CHANNEL_ID = "fusion_local_notification";

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		// From API 26 a notification must name a channel. The channel is created on every
		// broadcast, but creating one with an existing id adds no second channel; the app's label
		// is its visible name.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			String appName = JyUtil.getAppName(context, context.getPackageName());
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, appName, NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		builder.setSmallIcon(android.R.drawable.ic_dialog_info)
				.setContentTitle(intent.getStringExtra(EXTRA_TITLE))
				.setContentText(intent.getStringExtra(EXTRA_TEXT))
				.setAutoCancel(true);
		// A missing id extra gives 0. Each scheduled id differs, so later notifications do not
		// replace earlier ones, and setAutoCancel removes a notification when it is tapped.
		manager.notify(intent.getIntExtra(EXTRA_ID, 0), builder.build());
	}
}
