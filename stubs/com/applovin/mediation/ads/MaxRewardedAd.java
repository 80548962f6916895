package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for AppLovin MAX, which needs the ad network's servers: a rewarded ad, one for each ad unit id. A show
 * reports the ad displayed, the video started and completed, the reward, then the ad hidden.
 */
public class MaxRewardedAd extends MaxInterstitialAd {

    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();

    private MaxRewardedAd(String adUnitId, Activity activity) {
        super(adUnitId, activity);
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        MaxRewardedAd ad = instances.get(adUnitId);
        if (ad == null) {
            ad = new MaxRewardedAd(adUnitId, activity);
            instances.put(adUnitId, ad);
        }
        return ad;
    }

    public void setListener(MaxRewardedAdListener listener) {
        super.setListener(listener);
    }

    @Override
    void showContent(MaxAd ad) {
        MaxRewardedAdListener rewardedListener = (MaxRewardedAdListener) listener;
        MaxAds.MAIN.post(() -> rewardedListener.onRewardedVideoStarted(ad));
        MaxAds.MAIN.post(() -> rewardedListener.onRewardedVideoCompleted(ad));
        MaxAds.MAIN.post(() -> rewardedListener.onUserRewarded(ad, new MaxReward() {
        }));
    }
}
