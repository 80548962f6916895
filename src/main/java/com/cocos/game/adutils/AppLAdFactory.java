/*
 * Wraps the AppLovin MAX SDK behind one shared instance that initialises the SDK and loads and
 * shows interstitial, rewarded and banner ads. Each format keeps one ad object in a field. A show
 * call shows that object if it is ready; otherwise it starts a load whose callback shows the ad
 * once it arrives. Show calls store their listener in a field, and every interstitial or rewarded
 * SDK callback is forwarded to whichever listener was stored last, so a later show call also takes
 * over the events of an ad already on screen. init is meant to run first: it initialises the SDK
 * and stores the activity used for the "not found" toast.
 */
package com.cocos.game.adutils;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;

public class AppLAdFactory {
    private static final String TAG = "AppLAdFactory";

    private Activity activity;

    /**
     * The instance is built when SingletonHolder is first touched, which happens on the first call
     * here; JVM class initialisation guarantees that only one instance is ever created.
     */
    public static AppLAdFactory getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final AppLAdFactory instance = new AppLAdFactory();
    }


    /**
     * Sets the mediation provider before initializeSdk starts. initListener is called later from
     * the SDK's completion callback, not before this method returns, and a null listener would
     * throw there.
     */
    public void init(Activity activity, InitListener initListener) {
        this.activity = activity;
        Log.d(TAG, "init: " + System.currentTimeMillis());
        AppLovinSdk.getInstance(activity).setMediationProvider("max");
        AppLovinSdk.initializeSdk(activity, configuration -> {
            initListener.onFinish();
            Log.d(TAG, "onSdkInitialized: " + configuration.toString());
        });
    }

    /**
     * Replaced by a new object on every loadInterstitial call, so the show methods always use the
     * most recently loaded interstitial.
     */
    private MaxInterstitialAd interstitialAd;

    /**
     * Builds a fresh interstitial for adUnit and starts loading it. appAdLoadListener receives
     * only the load success or failure and must not be null. Every callback is also passed to
     * maxAdListener as it stands when the event fires, so display, hide and click events reach
     * whoever called showInterstitialAd last.
     */
    public void loadInterstitial(Activity activity, String adUnit, AppAdLoadListener appAdLoadListener) {
        interstitialAd = new MaxInterstitialAd(adUnit, activity);
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                appAdLoadListener.onAdLoaded(ad);
                Log.d(TAG, "onAdLoaded:    ==loadInterstitial");
                if (maxAdListener != null) {
                    maxAdListener.onAdLoaded(ad);
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                appAdLoadListener.onAdLoadFailed(adUnitId, error);
                Log.d(TAG, "onAdLoadFailed: " + adUnitId + error.toString());
                if (maxAdListener != null) {
                    maxAdListener.onAdLoadFailed(adUnitId, error);
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                if (maxAdListener != null) {
                    maxAdListener.onAdDisplayed(ad);
                }
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                if (maxAdListener != null) {
                    maxAdListener.onAdHidden(ad);
                }
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                if (maxAdListener != null) {
                    maxAdListener.onAdClicked(ad);
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                if (maxAdListener != null) {
                    maxAdListener.onAdDisplayFailed(ad, error);
                }
            }
        });
        interstitialAd.loadAd();
    }


    /**
     * Null until the first showInterstitialAd call, which is why each forwarding callback checks
     * it first.
     */
    private MaxAdListener maxAdListener;

    /**
     * Set by showRewardAd and read by every rewarded callback when it fires, including
     * onUserRewarded, which delivers the reward.
     */
    private MaxRewardedAdListener maxRewardedAdListener;
    private MaxRewardedAd rewardedAd;
    private int retryAttempt;

    /**
     * Sets a new listener and starts a load on each call. The appAdLoadListener from the latest
     * call receives the load result, and all callbacks are also forwarded to maxRewardedAdListener
     * when it is set.
     */
    public void loadReward(Activity activity, String adUnit, AppAdLoadListener appAdLoadListener) {
        rewardedAd = MaxRewardedAd.getInstance(adUnit, activity);
        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onRewardedVideoStarted(MaxAd ad) {
                if (maxRewardedAdListener != null) {
                    maxRewardedAdListener.onRewardedVideoStarted(ad);
                }
                Log.d(TAG, "onRewardedVideoStarted: ");
            }

            @Override
            public void onRewardedVideoCompleted(MaxAd ad) {
                if (maxRewardedAdListener != null) {
                    maxRewardedAdListener.onRewardedVideoCompleted(ad);
                }
                Log.d(TAG, "onRewardedVideoCompleted: ");
            }

            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                if(maxRewardedAdListener!=null){
                    maxRewardedAdListener.onUserRewarded(ad, reward);
                }
                Log.d(TAG, "onUserRewarded: ");
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                Log.d(TAG, "onAdLoaded:    ==loadReward");
                appAdLoadListener.onAdLoaded(ad);
                if (maxRewardedAdListener != null) {
                    maxRewardedAdListener.onAdLoaded(ad);
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                appAdLoadListener.onAdLoadFailed(adUnitId, error);
                if (maxRewardedAdListener != null) {
                    maxRewardedAdListener.onAdLoadFailed(adUnitId, error);
                }
                Log.d(TAG, "onAdLoadFailed: " + adUnitId + error.toString());
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                Log.d(TAG, "onAdDisplayed: ");
                if (maxRewardedAdListener != null) {
                    maxRewardedAdListener.onAdDisplayed(ad);
                }
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                Log.d(TAG, "onAdHidden: ");
                if (maxRewardedAdListener != null) {
                    maxRewardedAdListener.onAdHidden(ad);
                }
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                Log.d(TAG, "onAdClicked: ");
                if (maxRewardedAdListener != null) {
                    maxRewardedAdListener.onAdClicked(ad);
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                if (maxRewardedAdListener != null) {
                    maxRewardedAdListener.onAdDisplayFailed(ad, error);
                }
                Log.d(TAG, "onAdDisplayFailed: " + error.toString());
            }
        });
        rewardedAd.loadAd();
    }

    /**
     * A single banner view shared by loadBnner and showBanner; once created it is never replaced.
     */
    private MaxAdView adView;

    /**
     * The view and its listener are created only on the first call, so the adUnit and listener
     * passed on later calls are ignored; those calls just reload the existing view. The height is
     * the SDK's adaptive banner height converted from dp to px, for example 50 dp at density 2
     * gives 100 px, and the width fills the parent. The layout params are FrameLayout params,
     * which suit the FrameLayout container used by showBanner.
     */
    public void loadBnner(Activity activity, String adUnit, LoadAdListener listener) {
        if (adView == null) {
            adView = new MaxAdView(adUnit, activity);
            adView.setListener(new MaxAdViewAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {

                    listener.onLoadSuccess();
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    listener.onLoadError(error.toString(), adUnitId);
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {

                }

                @Override
                public void onAdHidden(MaxAd ad) {

                }

                @Override
                public void onAdClicked(MaxAd ad) {

                }

                @Override
                public void onAdExpanded(MaxAd ad) {

                }

                @Override
                public void onAdCollapsed(MaxAd ad) {

                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {

                }
            });
        }
        adView.loadAd();
        int adaptiveHeight = MaxAdFormat.BANNER.getAdaptiveSize(activity).getHeight();
        int heightPx = AppLovinSdkUtils.dpToPx(activity, adaptiveHeight);
        adView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightPx));
    }

    /**
     * If the view already exists, it is attached and refreshed at once, whether or not an ad has
     * loaded yet. Otherwise the first load is started and the view is attached only after that
     * load succeeds. adUnit matters only when the view does not exist yet.
     */
    public void showBanner(Activity activity, String adUnit, FrameLayout container, ShowAdListener showAdListener) {
        if (adView != null) {
            adView.setVisibility(View.VISIBLE);
            adView.startAutoRefresh();
            // The banner leaves any earlier container, such as that of a recreated activity, and
            // clearing this one makes the banner its only child.
            if (adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            container.removeAllViews();

            container.addView(adView);
        } else {
            // The view is created inside loadBnner, so it is attached from the success callback
            // rather than here.
            loadBnner(activity, adUnit, new LoadAdListener() {
                @Override
                public void onLoadSuccess() {
                    // Later loads leave the banner where the latest showBanner put it.
                    if (adView.getParent() != null) {
                        return;
                    }
                    adView.setVisibility(View.VISIBLE);
                    adView.startAutoRefresh();
                    container.removeAllViews();

                    container.addView(adView);
                }

                @Override
                public void onLoadError(String code, String msg) {

                }
            });
        }
    }

    /**
     * The listener is stored before anything else, so events from the ad shown now, or from the
     * one loaded below, reach this caller.
     */
    public void showInterstitialAd(Activity activity, String adUnit, MaxAdListener maxAdListener) {
        this.maxAdListener = maxAdListener;
        if (interstitialAd != null && interstitialAd.isReady()) {
            interstitialAd.showAd(adUnit);
        } else {
            // loadInterstitial replaces interstitialAd. A failed load does nothing more here, but
            // it is still forwarded to maxAdListener's onAdLoadFailed.
            loadInterstitial(activity, adUnit, new AppAdLoadListener() {
                @Override
                public void onAdLoaded(MaxAd maxAd) {
                    Log.d(TAG, "showInterstitialAd  onAdLoaded: ");
                    // The ready state is checked again before showing, because it is read from the
                    // newly loaded object.
                    if (interstitialAd.isReady()) {
                        Log.d(TAG, "showInterstitialAd  showAd: ");
                        interstitialAd.showAd();

                    }
                }

                @Override
                public void onAdLoadFailed(String s, MaxError adError) {

                }
            });
        }
    }

    /**
     * As with interstitials, the listener is stored first, and an ad that is not ready is loaded
     * and then shown as soon as it arrives.
     */
    public void showRewardAd(Activity activity, String adUnit, MaxRewardedAdListener maxRewardedAdListener) {
        this.maxRewardedAdListener = maxRewardedAdListener;
        if (rewardedAd != null && rewardedAd.isReady()) {
            rewardedAd.showAd(adUnit);
        } else {
            // this.activity is set only by init, so no toast appears if init has not run.
            if (this.activity != null) {
                Toast.makeText(this.activity, "Ad not found yet", Toast.LENGTH_SHORT).show();
            }
            loadReward(activity, adUnit, new AppAdLoadListener() {
                @Override
                public void onAdLoaded(MaxAd maxAd) {
                    Log.d(TAG, "loadReward  onAdLoaded: ");
                    if (rewardedAd.isReady()) {
                        rewardedAd.showAd();

                    }
                }

                @Override
                public void onAdLoadFailed(String s, MaxError error) {
                    Log.d(TAG, "loadReward  onAdLoadFailed: " + s);
                }
            });
        }
    }

}
