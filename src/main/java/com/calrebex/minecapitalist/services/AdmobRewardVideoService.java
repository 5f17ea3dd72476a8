/*
 * Shows a Google Mobile Ads interstitial on request and turns its ad events into
 * IRewardVideoListener callbacks. playRewardedVideo starts a load and raises started-loading. The
 * SDK then calls onAdLoaded or onAdFailedToLoad; each clears the loading flag and raises
 * finished-loading, and a loaded ad is shown at once. Completion is reported from onAdOpened, at
 * the moment the ad opens.
 */
package com.calrebex.minecapitalist.services;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.calrebex.minecapitalist.listeners.IRewardVideoListener;

public class AdmobRewardVideoService extends AdListener implements IRewardVideoService {
    private static final String TAG = "AdmobRewardVideoService";
	/**
	 * Set from a load request until the SDK reports a result; while it is set, further play calls
	 * do nothing.
	 */
	private boolean _Loading;
	private InterstitialAd _InterstitialAd;
	private IRewardVideoListener _Listener;
	private static final String INTERSTITIAL_KEY = "ca-app-pub-0000000000000000/0000000000";

	public AdmobRewardVideoService(Context context) {
		_InterstitialAd = new InterstitialAd(context);
		_InterstitialAd.setAdUnitId(INTERSTITIAL_KEY);
		// Sends the SDK's load and open events to the overrides in this class.
		_InterstitialAd.setAdListener(this);
	}

	@Override
	public void playRewardedVideo() {
		if (!_Loading) {
			AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
					.build();
			_InterstitialAd.loadAd(adRequest);
			_Loading = true;
			if (_Listener != null) {
				_Listener.onRewardVideoStartedLoading();
			}
		}
	}

	@Override
	public boolean isLoadingRewardedVideo() {
		return _Loading;
	}

	@Override
	public void setListener(IRewardVideoListener listener) {
		_Listener = listener;
	}

	@Override
	public void removeListener(IRewardVideoListener listener) {
		// Clears the one stored listener, whichever listener is passed.
		_Listener = null;
	}

    @Override
    public void onAdLoaded() {
		Log.v(TAG, "Func: onAdLoaded");
        super.onAdLoaded();
        _Loading = false;
        if (_Listener != null) {
            _Listener.onRewardVideoFinishedLoading();
        }
        if (_InterstitialAd.isLoaded()) {
            _InterstitialAd.show();
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
		Log.v(TAG, "Func: onAdFailedToLoad");
        // A failed load is never followed by a completion, so no reward is reported.
        _Loading = false;
        if (_Listener != null) {
            _Listener.onRewardVideoFinishedLoading();
        }
	}

	@Override
	public void onAdOpened() {
		Log.v(TAG, "Func: onAdOpened");
		if (_Listener != null) {
            _Listener.onRewardVideoComplete();
        }
	}
}
