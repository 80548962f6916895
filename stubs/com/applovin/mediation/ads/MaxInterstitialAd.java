package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

/**
 * Stand-in for AppLovin MAX, which needs the ad network's servers: an interstitial. It is ready from a successful
 * load until it is shown; a show reports the ad displayed, then hidden.
 */
public class MaxInterstitialAd {

    private final String adUnitId;
    protected MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        MaxAds.load(adUnitId, listener, () -> ready = true);
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        showAd(null);
    }

    public void showAd(String placement) {
        ready = false;
        MaxAd ad = new MaxAd() {
        };
        MaxAds.MAIN.post(() -> listener.onAdDisplayed(ad));
        showContent(ad);
        MaxAds.MAIN.post(() -> listener.onAdHidden(ad));
    }

    void showContent(MaxAd ad) {
    }
}
