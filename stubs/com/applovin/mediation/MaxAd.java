package com.applovin.mediation;

/**
 * Stand-in for AppLovin MAX, which needs the ad network's servers: a loaded ad.
 */
public interface MaxAd {
}
