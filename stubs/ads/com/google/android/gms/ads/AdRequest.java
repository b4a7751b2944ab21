// Stand-in for the ad SDK's AdRequest (the ad service is not to be had here): the request that
// AdView and InterstitialAd take. There is no ad network, so no request is ever filled.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

public class AdRequest {
    static final int ERROR_CODE_NO_FILL = 3;

    /** Tells the ad's listener, as it stands when the main looper runs, that nothing filled. */
    static void reportNoFill(final Supplier<AdListener> adListener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener listener = adListener.get();
            if (listener != null) {
                listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        });
    }

    public static class Builder {
        /**
         * The device id is ignored here, while the SDK's builder registers it as a test device.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
