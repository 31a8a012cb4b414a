/*
 * Checks that addLocalNotification sets one alarm per call, at least the delay in the future, and
 * that firing the alarms posts notifications with the given titles and texts. A delay that is not
 * a number must schedule nothing and log one error.
 */
package com.oblelio.fusionsdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

public class NotificationTest extends SdkTestBase {

    @Test
    public void notificationsShowAfterTheirDelay() {
        long now = System.currentTimeMillis();
        FusionSDK.getInstance().addLocalNotification(activity, "Energy full", "Come back", "60");
        FusionSDK.getInstance().addLocalNotification(activity, "Event", "Starts now", "120");

        ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));
        List<ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(2, scheduled.size());
        // now is read before the call, so a 60-second delay must give a trigger time of at least
        // now + 60000 ms.
        assertTrue(scheduled.get(0).getTriggerAtMs() >= now + 60000);
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        // No notification exists before an alarm fires.
        assertEquals(0, shadowOf(manager).size());

        for (ScheduledAlarm alarm : scheduled) {
            alarms.fireAlarm(alarm);
        }
        // The fired alarms' broadcasts are handled on the main looper, so it is idled before the
        // notifications are read.
        shadowOf(Looper.getMainLooper()).idle();
        // A set ignores posting order. Two entries prove that the distinct ids kept both
        // notifications.
        Set<String> shown = new HashSet<>();
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            shown.add(shadowOf(notification).getContentTitle() + ": " + shadowOf(notification).getContentText());
        }
        assertEquals(Set.of("Energy full: Come back", "Event: Starts now"), shown);
    }

    @Test
    public void delayThatIsNotANumberSchedulesNothing() {
        FusionSDK.getInstance().addLocalNotification(activity, "Energy full", "Come back", "soon");

        assertTrue(shadowOf(activity.getSystemService(AlarmManager.class)).getScheduledAlarms().isEmpty());
        assertEquals(1, logCount("delayTime is not a number: soon"));
    }
}
