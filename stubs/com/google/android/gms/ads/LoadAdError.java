package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads, which needs the ad network's servers: the error of a failed load.
 */
public class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
