// Stand-in for Google Analytics, which no registry here serves: sending a hit logs its fields,
// with the tracking id and current screen name, under the tag "Tracker", instead of uploading it.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {
    private final Map<String, String> _Fields = new TreeMap<>();

    Tracker(String trackingId) {
        _Fields.put("&tid", trackingId);
    }

    public void setScreenName(String screenName) {
        _Fields.put("&cd", screenName);
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new TreeMap<>(_Fields);
        hit.putAll(params);
        Log.i("Tracker", hit.toString());
    }
}
