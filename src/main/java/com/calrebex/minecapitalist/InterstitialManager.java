/*
 * Shows an AdMob interstitial no more often than a fixed interval allows. One lazily created
 * instance is set up by init, which builds the ad with this object as its listener and starts the
 * interval clock. tryShowInterstitial only starts a load; onAdLoaded then shows the ad, and
 * onAdClosed restarts the clock. The interval is therefore measured from when the last ad was
 * dismissed or the clock was last reset.
 */
package com.calrebex.minecapitalist;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialManager extends AdListener {

    private static final String
        TAG = "InterstitialManager",
        INTERSTITIAL_KEY = "ca-app-pub-0000000000000000/0000000000";

    private static final long MIN_TIME_MILLIS = 90000; // Num of millis between showing interstitials

    private static InterstitialManager _Instance;

    public static InterstitialManager getInstance(){
        if( _Instance == null )
            _Instance = new InterstitialManager();

        return _Instance;
    }

    private InterstitialAd _InterstitialAd;
    /**
     * Stays at Long.MAX_VALUE until init runs, so the elapsed time in canShowInterstitial is
     * negative and it returns false.
     */
    private long _TimeAtReset = Long.MAX_VALUE;

    public void init(Context context){
        Log.v(TAG, "Func: init");

        _InterstitialAd = new InterstitialAd(context);
        _InterstitialAd.setAdUnitId(INTERSTITIAL_KEY);
        _InterstitialAd.setAdListener(this);

        resetTimer();
    }

    public void resetTimer(){
        Log.v(TAG, "Func: resetTimer");

        _TimeAtReset = System.currentTimeMillis();
    }

    public boolean canShowInterstitial(){
        Log.v(TAG, "Func: canShowInterstitial");

        // With a reset at 1,000,000 ms, a time of 1,089,999 gives 89,999 and false, while
        // 1,090,000 gives 90,000 and true.
        return System.currentTimeMillis() - _TimeAtReset >= MIN_TIME_MILLIS;
    }

    public void tryShowInterstitial(){
        Log.v(TAG, "Func: tryShowInterstitial");

        // init must have run first, since the ad object is read here. A failed load does not reset
        // the clock, so the next call may try again at once.
        if( !canShowInterstitial() )
            Log.v(TAG, "Could not yet show interstitial");
        else if( _InterstitialAd.isLoading() )
            Log.v(TAG, "Interstitial already loading");
        else {
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                    .build();
            _InterstitialAd.loadAd(adRequest);
        }
    }

    @Override
    public void onAdLoaded(){
        Log.v(TAG, "Func: onAdLoaded");

        super.onAdLoaded();

        if( _InterstitialAd.isLoaded() )
            _InterstitialAd.show();
    }

    @Override
    public void onAdOpened(){
        Log.v(TAG, "Func: onAdOpened");

        super.onAdOpened();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.v(TAG, "Func: onAdFailedToLoad");

        super.onAdFailedToLoad(errorCode);
    }

    @Override
    public void onAdClosed() {
        Log.v(TAG, "Func: onAdClosed");

        super.onAdClosed();

        resetTimer();
    }
}
