/*
 * Checks the weekly reminder path. Starting the splash schedules an alarm, and sending that
 * alarm's PendingIntent posts notification id 2 and records an analytics event. The notification's
 * content intent reopens SplashActivity flagged as coming from a notification, which records a
 * second event. A second test checks that the test notification posts under id 1.
 */
package com.calrebex.minecapitalist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.calrebex.TopShelfNotifications;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

/** The weekly reminder is posted when its alarm fires, and tapping it opens the game. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    /**
     * Looked up again on each call; Robolectric's shadow lists the notifications posted so far in
     * this test's application.
     */
    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) GameHost.context().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void theAlarmPostsTheReminderWhichOpensTheSplashFromANotification() throws Exception {
        GameHost host = new GameHost();
        host.startSplash(null);
        AlarmManager alarms = (AlarmManager) GameHost.context().getSystemService(Context.ALARM_SERVICE);
        // Sending the scheduled alarm's PendingIntent stands in for the alarm firing, so the
        // splash must be started first or there is no alarm to peek.
        shadowOf(alarms).peekNextScheduledAlarm().operation.send();
        // Idles before the checks so that work queued by the send has a chance to run first.
        GameHost.idle();

        Notification reminder = notifications().getNotification(2);
        assertEquals(1, notifications().size());
        assertEquals("Mine Capitalist", reminder.extras.getString(Notification.EXTRA_TITLE));
        // The expected text has its keys in sorted order (&cd, &ea, &ec, &t, &tid), as the
        // Tracker's send merges the fields into a TreeMap before logging them.
        assertTrue(GameHost.hits().contains("{&cd=Splash, &ea=Alarm Received, &ec=Notifications, &t=event, &tid=UA-00000000-0}"));

        // getSavedIntent recovers the Intent the PendingIntent was built from, so it can be
        // checked and then passed to startSplash as a tap would.
        Intent open = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("IsNotification", false));
        // Relaunching the splash with that intent, whose IsNotification extra is true, should
        // record the Opened From Notification event.
        host.startSplash(open);
        assertTrue(GameHost.hits().contains("{&cd=Splash, &ea=Opened From Notification, &ec=Notifications, &t=event, &tid=UA-00000000-0}"));
    }

    @Test
    public void theTestNotificationIsPostedUnderIdOne() {
        TopShelfNotifications.fireTestNotification(GameHost.context());
        assertEquals("My Notification", notifications().getNotification(1).extras.getString(Notification.EXTRA_TITLE));
    }
}
