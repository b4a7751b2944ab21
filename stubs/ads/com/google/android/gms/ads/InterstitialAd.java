// Stand-in for the ad SDK's InterstitialAd (the ad service is not to be had here): every load
// reports no fill to the listener, posted on the main looper, so the ad is never loaded or shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** The listener is read when the result is posted, so one set right after this call hears it. */
    public void loadAd(AdRequest adRequest) {
        AdRequest.reportNoFill(() -> adListener);
    }

    public boolean isLoaded() {
        // Always false here; the SDK's InterstitialAd returns true once a load has succeeded.
        return false;
    }

    public void show() {
    }
}
