package com.google.android.gms.ads.rewarded;

/**
 * Stand-in for Google Mobile Ads, which needs the ad network's servers: an earned reward.
 */
public interface RewardItem {
}
