/*
 * Static wrapper around one lazily created analytics tracker that reports screen names only when
 * they change and events on every call. The tracker is built from the static context, which must
 * be set before the first report; TopShelfActivity sets it in onCreate and onResume.
 */
package com.calrebex;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class TopShelfAnalytics
{
    private static Tracker mTracker;
    private static String mCurrentScreenName;
    public static Context context;
    
    /**
     * Synchronized so that concurrent first calls create just one tracker; later calls return the
     * cached instance.
     */
    public static synchronized Tracker getDefaultTracker()
    {
        
        if (mTracker == null)
        {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
            mTracker = analytics.newTracker("UA-00000000-0");
        }
        return mTracker;
    }
    
    public static void setScreenName(String screenName)
    {
        // Only send a screen view when the screen name changes
        if (!screenName.equals(mCurrentScreenName))
        {
            // The field starts null, so the first name always differs and is sent; storing it here
            // turns later repeats of the same name into no-ops.
            mCurrentScreenName = screenName;
            getDefaultTracker().setScreenName(screenName);
            getDefaultTracker().send(new HitBuilders.ScreenViewBuilder().build());
        }
    }
    
    public static void trackEvent(String category, String action)
    {
        // Build and send an Event.
        getDefaultTracker().send(new HitBuilders.EventBuilder()
            .setCategory(category)
            .setAction(action)
            .build());
    }
}
