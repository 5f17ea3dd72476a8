// Stand-in for the Google Mobile Ads SDK, which no registry here serves: an interstitial that
// "loads" until the main looper next runs, then reports it; showing it opens and closes it at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    private static final String TAG = "InterstitialAd";

    private String _AdUnitId;
    private AdListener _AdListener;
    private boolean _Loading;
    private boolean _Loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        _AdUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        _AdListener = listener;
    }

    public void loadAd(AdRequest adRequest) {
        Log.v(TAG, "loadAd " + _AdUnitId + ", test devices " + adRequest.testDevices);
        _Loading = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                _Loading = false;
                _Loaded = true;
                if (_AdListener != null)
                    _AdListener.onAdLoaded();
            }
        });
    }

    public boolean isLoading() {
        return _Loading;
    }

    public boolean isLoaded() {
        return _Loaded;
    }

    public void show() {
        if (!_Loaded)
            return;
        _Loaded = false;
        Log.v(TAG, "show " + _AdUnitId);
        if (_AdListener != null) {
            _AdListener.onAdOpened();
            _AdListener.onAdClosed();
        }
    }
}
