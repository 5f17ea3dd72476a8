/*
 * Handles an alarm broadcast: it records an analytics event, then takes the Notification and its
 * id from the intent extras under the NOTIFICATION and NOTIFICATION_ID keys and passes them to
 * TopShelfNotifications to show.
 */
package com.calrebex.minecapitalist;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.calrebex.TopShelfAnalytics;
import com.calrebex.TopShelfNotifications;

public class TopShelfNotificationAlarmReceiver extends BroadcastReceiver {

    private static final String TAG = "TSNAlarmReceiver";

    public static String NOTIFICATION_ID = "notification-id";
    public static String NOTIFICATION = "notification";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.v(TAG, "Func: onReceive");

        // Fills the shared analytics context only when it is still null, so an existing context is
        // kept.
        if(TopShelfAnalytics.context == null)
            TopShelfAnalytics.context = context;

        TopShelfAnalytics.trackEvent("Notifications", "Alarm Received");

        Notification notification = intent.getParcelableExtra(NOTIFICATION);
        // If the intent has no id extra, the id falls back to 0.
        int id = intent.getIntExtra(NOTIFICATION_ID, 0);

        TopShelfNotifications.showSystemNotification(context, id, notification);
    }
}
