package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads, which needs the ad network's servers: the events of a full-screen ad.
 */
public abstract class FullScreenContentCallback {

    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
