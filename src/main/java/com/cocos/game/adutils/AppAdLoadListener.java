package com.cocos.game.adutils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

/**
 * Load callbacks for AppLovin MAX ads: the loaded MaxAd, or the unit id with its error.
 */
public interface AppAdLoadListener {
    /**
     * 广告加载成功回调
     *
     * @param ad 加载成功的广告
     */
    void onAdLoaded(MaxAd ad);

    /**
     * 广告加载失败回调
     *
     * @param adUnitId 广告id
     * @param error    广告加载失败原因
     */
    void onAdLoadFailed(String adUnitId, MaxError error);
}
