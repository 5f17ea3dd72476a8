// Stand-in for the Google Mobile Ads SDK, which no registry here serves: initialising only logs
// the application id, since no ad server is reached.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
        Log.v("MobileAds", "initialize " + applicationCode);
    }
}
