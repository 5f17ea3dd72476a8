/*
 * Builds local notifications that open an activity when tapped. It can post them at once through
 * the notification service, or hand them to the alarm service for weekly repeating delivery
 * through a broadcast receiver. createNotification produces the Notification that
 * showSystemNotification or the scheduling methods then take. scheduleNotificationWithDelay turns
 * a relative delay into the absolute wall-clock time that scheduleNotification needs.
 */
package com.calrebex;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.calrebex.minecapitalist.R;
import com.calrebex.minecapitalist.SplashActivity;
import com.calrebex.minecapitalist.TopShelfNotificationAlarmReceiver;

public class TopShelfNotifications
{
    public static final String TAG = "TopShelfNotifications";

    /**
     * Posts under id 1, which differs from the id 2 passed with scheduled notifications.
     */
    public static void fireTestNotification(Context context)
    {
        Notification myNotification = createNotification(context, "My Notification", "My Message", R.mipmap.ic_launcher, SplashActivity.class);
        showSystemNotification(context, 1, myNotification);
    }

    public static Notification createNotification(Context context, String title, String message, int icon, @SuppressWarnings("SameParameterValue") Class<?> activityToOpen)
    {
        Log.v(TAG, "Func: createNotification");

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context).setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(message);

        // Marks the launch with IsNotification set to true, for the opened activity to read.
        Intent resultIntent = new Intent(context, activityToOpen);
        resultIntent.putExtra("IsNotification", true);
        // Request code 0 with FLAG_UPDATE_CURRENT means notifications built here for the same
        // activity share one PendingIntent, and the latest call overwrites its extras.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        mBuilder.setContentIntent(resultPendingIntent);
        return mBuilder.build();
    }

    public static void showSystemNotification(Context currentContext, int id, Notification notification)
    {
        Log.v(TAG, "Func: showSystemNotification");

        try
        {
            NotificationManager nMan = (NotificationManager) currentContext.getSystemService(Context.NOTIFICATION_SERVICE);
            // Posting with an id that is already shown replaces that notification instead of
            // adding another; the analytics event is sent only if notify did not throw.
            nMan.notify(id, notification);
            TopShelfAnalytics.trackEvent("Notifications", "Shown System Notification");
        }
        catch(Exception ex)
        {
            Log.e(TAG, "Exception during showSystemNotification");
            ex.printStackTrace();
        }
    }

    /**
     * The delay is in milliseconds and is an int, so it can express at most about 24.8 days.
     */
    public static void scheduleNotificationWithDelay(Context context, Notification notification, int delay)
    {
        Log.v(TAG, "Func: scheduleNotificationWithDelay");
        // The alarm is scheduled against wall-clock time
        long futureInMillis = System.currentTimeMillis() + delay;
        scheduleNotification(context, notification, futureInMillis);
    }

    public static void scheduleNotification(Context context, Notification notification, long futureInMillis)
    {
        Log.v(TAG, "Func: scheduleNotification(" + context + "," + notification + "," + futureInMillis + ")");

        Intent notificationIntent = new Intent(context, TopShelfNotificationAlarmReceiver.class);
        // The receiver gets a fixed id of 2 and the Notification itself as extras.
        notificationIntent.putExtra(TopShelfNotificationAlarmReceiver.NOTIFICATION_ID, 2);
        notificationIntent.putExtra(TopShelfNotificationAlarmReceiver.NOTIFICATION, notification);

        // Request code 0 and FLAG_UPDATE_CURRENT give each call the same PendingIntent, so
        // scheduling again replaces the previous alarm and its notification instead of adding a
        // second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP fires against wall-clock time and wakes the device; the interval
        // 1000*60*60*24*7 = 604,800,000 ms is one week and fits in an int.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, futureInMillis, 1000 * 60 * 60 * 24 * 7, pendingIntent);
    }
}
