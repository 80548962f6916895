/*
 * Singleton that caches at most one interstitial and one rewarded ad and shows them through
 * AdCallBack. The load methods show a cached ad at once. Otherwise they request one and show it
 * when it arrives. A failed request retries once with an ID from AdUnitIdUtils, then reports
 * onError. When a shown ad is dismissed or fails to show, its field is cleared and a silent
 * preload with the same unit ID refills the cache for the next call. Exceptions are logged and
 * swallowed, and no callback fires for them.
 */
package com.cocos.game.adutils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class AdUtils {

    private static final String TAG = "AdUtils";

    /**
     * Holds a loaded but not yet shown interstitial. It is null while none is ready.
     */
    private InterstitialAd interstitialAd;
    /**
     * Holds a loaded but not yet shown rewarded ad. preLoadRewardedAd and loadRewardedAd only
     * request a new one while it is null.
     */
    private RewardedAd rewardedAd;

    /**
     * Converts the screen width from pixels to dp for the adaptive banner. For example, 1080 px at
     * density 2.75 gives 392.7, which truncates to 392.
     */
    private AdSize getAdSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    /**
     * Holder idiom: the instance is created the first time getInstance loads this nested class,
     * and JVM class initialization makes it a single instance.
     */
    private static class SingletonHolder {
        private static final AdUtils instance = new AdUtils();
    }

    public static final AdUtils getInstance() {
        return AdUtils.SingletonHolder.instance;
    }

    private AdUtils() {
    }

    boolean isLoading;

    /**
     * Loads an interstitial into the cache without showing it or notifying anyone. With retry
     * true, a failure triggers one more attempt using getInsertIds() and retry false, so there are
     * at most two requests.
     */
    private void preLoadInterstitial(final Context context, String adUnitId, final boolean retry) {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(context, adUnitId, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                        if (retry) {
                            preLoadInterstitial(context, AdUnitIdUtils.getInsertIds(), false);
                        }
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                    }
                });
    }


    /**
     * loadAd
     */
    public void loadInterstitialAd(final Context context, String adUnitId, final AdCallBack callback, final boolean retry) {
        try {
            if (interstitialAd == null) {
                Log.d(TAG, "loadInterstitialAd:adUnitId " + adUnitId);
                AdRequest adRequest = new AdRequest.Builder().build();
                InterstitialAd.load(context, adUnitId, adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        Log.d(TAG, "onAdLoaded");
                        interstitialAd = ad;
                        // Stores the ad before calling showInterstitial, which reads the field
                        // rather than the parameter.
                        showInterstitial(context, callback);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        Log.d(TAG, "onAdFailedToLoad: " + String.format("domain: %s, code: %d, message: %s",
                                adError.getDomain(), adError.getCode(), adError.getMessage()));
                        interstitialAd = null;
                        if (retry) {
                            // The retry ignores the adUnitId passed in and uses the channel-based
                            // ID. Passing retry false stops the recursion after this second try.
                            loadInterstitialAd(context, AdUnitIdUtils.getInsertIds(), callback, false);
                        } else {
                            if (callback != null) {
                                callback.onError();
                            }
                        }
                    }
                });
            } else {
                showInterstitial(context, callback);
            }
        } catch (Exception e) {
            Log.d(TAG, "Exception: " + e.getMessage());
        }
    }

    /**
     * Same flow as loadInterstitialAd for rewarded ads, except that the retry uses
     * getRewardIds("1") whatever source produced the first ID. For example, an AL_REWARD_FOUR
     * failure retries with the channel's regular reward ID.
     */
    public void loadRewardedAd(final Context context, final String adUnitId, final AdCallBack callback, final boolean retry) {
        try {
            if (rewardedAd == null) {
                isLoading = true;
                AdRequest adRequest = new AdRequest.Builder().build();
                RewardedAd.load(context, adUnitId, adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        Log.d(TAG, "onRewardAdFailedToLoad: " + String.format("domain: %s, code: %d, message: %s",
                                adError.getDomain(), adError.getCode(), adError.getMessage()));
                        rewardedAd = null;
                        if (retry) {
                            loadRewardedAd(context, AdUnitIdUtils.getRewardIds("1"), callback, false);
                        } else {
                            if (callback != null) {
                                callback.onError();
                            }
                        }
                    }

                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        rewardedAd = ad;
                        showRewardedVideo(context, callback);
                        Log.d(TAG, "onAdLoaded");
                    }
                });

            } else {
                showRewardedVideo(context, callback);
            }
        } catch (Exception e) {
            Log.d(TAG, "Exception: " + e.getMessage());
        }
    }

    /**
     * Fills the rewarded cache for a later showRewardedVideo without notifying anyone. It does
     * nothing while an ad is already cached. A failure retries once with getRewardIds("1").
     */
    public void preLoadRewardedAd(final Context context, final String adUnitId, final boolean retry) {
        try {
            if (rewardedAd == null) {
                isLoading = true;
                AdRequest adRequest = new AdRequest.Builder().build();
                RewardedAd.load(context, adUnitId, adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        rewardedAd = null;
                        if (retry) {
                            preLoadRewardedAd(context, AdUnitIdUtils.getRewardIds("1"), false);
                        }
                    }

                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        rewardedAd = ad;
                        Log.d(TAG, "onAdLoaded");
                    }
                });

            }
        } catch (Exception e) {
            Log.d(TAG, "Exception: " + e.getMessage());
        }
    }

    /**
     * showAd
     */
    public void showInterstitial(final Context context, final AdCallBack callback) {
        try {
            if (interstitialAd == null) {
                // Unlike the load paths, a missing ad is reported straight to the caller as an
                // error.
                if (callback != null) {
                    callback.onError();
                }
                Log.d(TAG, "The rewarded interstitial ad wasn't ready yet.");
                return;
            }
            interstitialAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when ad is shown.
                            if (callback != null) {
                                callback.onShow();
                            }
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            Log.d(TAG, "onAdDismissedFullScreenContent");
                            // The unit ID is read before the field is cleared, because the same ID
                            // is reused for the background preload.
                            String adUnitId = interstitialAd.getAdUnitId();
                            preLoadInterstitial(context, adUnitId, true);

                            interstitialAd = null;
                            if (callback != null) {
                                callback.onClose();
                            }
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            Log.d(TAG, "onAdFailedToShowFullScreenContent: " + adError.getMessage());
                            // A show failure also starts a preload with the same unit ID before
                            // reporting onError.
                            String adUnitId = interstitialAd.getAdUnitId();
                            preLoadInterstitial(context, adUnitId, true);

                            interstitialAd = null;
                            if (callback != null) {
                                callback.onError();
                            }
                        }
                    });

            Activity activity = (Activity) context;
            interstitialAd.show(activity);
        } catch (Exception e) {
            Log.d(TAG, "Exception: " + e.getMessage());
        }
    }

    /**
     * Needs an Activity context, as showInterstitial does. onReword arrives through the reward
     * listener, separately from onClose, so callers grant the reward on onReword rather than on
     * close.
     */
    public void showRewardedVideo(final Context context, final AdCallBack callback) {
        try {
            // Returns silently when no rewarded ad is cached.
            if (rewardedAd == null) {
                Log.d("TAG", "The rewarded ad wasn't ready yet.");
                return;
            }
            rewardedAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            Log.d(TAG, "onAdDismissedFullScreenContent");

                            String adUnitId = rewardedAd.getAdUnitId();
                            // Clearing the field first is required because preLoadRewardedAd only
                            // issues a request while rewardedAd is null. Otherwise the preload
                            // would see the shown ad and do nothing.
                            rewardedAd = null;
                            preLoadRewardedAd(context, adUnitId, true);

                            if (callback != null) {
                                callback.onClose();
                            }
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            Log.d(TAG, "onAdFailedToShowFullScreenContent");
                            String adUnitId = rewardedAd.getAdUnitId();
                            // Same ordering as on dismiss: null first so that the preload actually
                            // loads.
                            rewardedAd = null;
                            preLoadRewardedAd(context, adUnitId, true);

                            rewardedAd = null;
                            if (callback != null) {
                                callback.onError();
                            }
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            Log.d(TAG, "onAdShowedFullScreenContent");
                        }
                    });

            Activity activity = (Activity) context;
            rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    Log.d(TAG, "onUserEarnedReward");

                    if (callback != null) {
                        callback.onReword();
                    }
                }
            });
        } catch (Exception e) {
            Log.d(TAG, "Exception: " + e.getMessage());
        }
    }

}
