package com.google.android.gms.ads.initialization;

/**
 * Stand-in for Google Mobile Ads, which needs the ad network's servers: the state after initialization.
 */
public interface InitializationStatus {
}
