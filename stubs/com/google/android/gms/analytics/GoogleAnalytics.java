// Stand-in for Google Analytics, which no registry here serves: one instance per process that
// makes trackers.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics _Instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (_Instance == null)
            _Instance = new GoogleAnalytics();
        return _Instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
