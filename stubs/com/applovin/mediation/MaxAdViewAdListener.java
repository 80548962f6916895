package com.applovin.mediation;

/**
 * Stand-in for AppLovin MAX, which needs the ad network's servers: the events of a banner.
 */
public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
