package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

/**
 * Stand-in for AppLovin MAX, which needs the ad network's servers: the ad network's answer to a load, given later
 * on the main thread: an ad for an ad unit id of MAX's form (16 hexadecimal characters), an error
 * for any other id.
 */
class MaxAds {

    static final Handler MAIN = new Handler(Looper.getMainLooper());

    static void load(String adUnitId, MaxAdListener listener, Runnable onLoaded) {
        MAIN.post(() -> {
            if (adUnitId != null && adUnitId.matches("[0-9a-fA-F]{16}")) {
                onLoaded.run();
                listener.onAdLoaded(new MaxAd() {
                });
            } else {
                listener.onAdLoadFailed(adUnitId, new MaxError(-5001, "No fill for " + adUnitId));
            }
        });
    }
}
