// Stand-in for the Google Mobile Ads SDK, which no registry here serves: the ad events an ad
// reports to its listener, each doing nothing unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
