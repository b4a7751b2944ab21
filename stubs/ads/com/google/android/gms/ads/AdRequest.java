// Stand-in for the ad SDK's AdRequest (the ad service is not to be had here): the request that
// AdView and InterstitialAd take. There is no ad network, so no request is ever filled.
package com.google.android.gms.ads;

public class AdRequest {
    static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
