// Stand-in for the Google Mobile Ads SDK, which no registry here serves: a banner that is a
// plain view; loading an ad only logs the request, since no ad server is reached.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    private static final String TAG = "AdView";

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        Log.v(TAG, "loadAd, test devices " + adRequest.testDevices);
    }
}
