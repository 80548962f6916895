package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads, which needs the ad network's servers: the events of a banner.
 */
public abstract class AdListener {

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }

    public void onAdImpression() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
