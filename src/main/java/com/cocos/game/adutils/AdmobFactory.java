/*
 * Wraps the Google Mobile Ads SDK behind one shared instance whose fields hold the SDK state and
 * the loaded ads. init starts the SDK and sets isInit, which every load, show and banner path
 * checks first. Interstitial and rewarded ads are loaded into the interstitialAd and rewardedAd
 * fields. The public show methods load on demand when the field is null, then hand off to private
 * show overloads that attach full-screen callbacks and clear the field once the ad closes or
 * fails. Banners take unit ids off the front of a list, and a failed load tries the next id, up to
 * the cap held in the static index counter.
 */
package com.cocos.game.adutils;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.List;

public class AdmobFactory {
    private Activity activity;
    private static final String TAG = "AdmobFactory";
    /**
     * Counts showBanner attempts across all containers, because it is static; showBanner stops at
     * 3, and every getInstance call resets it to 0.
     */
    private static int index = 0;
    /**
     * Set true once an interstitial attempt passes the gates, and set false again on load error,
     * on exception, or when the private show overload starts.
     */
    private boolean isShowInsert = false;
    /**
     * Time in milliseconds of the last interstitial attempt that passed the gates; starting at 0
     * lets the first call through the 30-second throttle.
     */
    private long insertShowTime = 0;
    /**
     * Becomes true only in the SDK initialization callback; until then loads and shows report code
     * "-2" and banners are skipped.
     */
    private boolean isInit = false;
    private int displayWidth = 0;
    /**
     * Holder idiom: the instance is built when Holder is first touched, on the first getInstance
     * call, and JVM class initialization guarantees it is built once.
     */
    private static class Holder{
        private static AdmobFactory instance = new AdmobFactory();
    }

    /**
     * At most one loaded ad of each kind is kept; null means nothing is ready, and the public show
     * methods then load before showing.
     */
    private InterstitialAd interstitialAd;
    private RewardedAd rewardedAd;


    private  AdmobFactory(){
    }

    /**
     * Resetting index here means any caller that fetches the instance re-enables three more banner
     * attempts.
     */
    public static AdmobFactory getInstance() {
        index = 0;
        return Holder.instance;
    }

    /**
     * Converts the display width from pixels to dp for the adaptive banner, e.g. 1080 px at
     * density 3.0 gives 360 dp, anchored to the current orientation.
     */
    private AdSize getAdSize(Activity activity) {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        // The cast truncates, e.g. 1080 / 2.625 = 411.43 becomes 411 dp.
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    /**
     * Exceptions thrown while starting the load are logged and swallowed, so in that case the
     * callback never fires and the caller gets no result.
     */
    private void loadInterstitialAd(Activity activity, String adUnitId, InterstitialAdLoadCallback callback){
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(activity,adUnitId, adRequest, callback);
        }catch (Exception e){
            Log.d(TAG, "Exception: "+e.getMessage());
        }

    }

    /**
     * Same pattern as loadInterstitialAd: a synchronous exception is logged and the callback is
     * never invoked.
     */
    private void loadRewardAd(Activity activity, String adUnitId, RewardedAdLoadCallback callback){
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            RewardedAd.load(activity,adUnitId, adRequest, callback);
        }catch (Exception e){
            Log.d(TAG, "loadRewardAd Exception: "+e.getMessage());
        }

    }

    /**
     * Reports code "-1" when no rewarded ad is loaded; otherwise wires the listener to the ad's
     * events and shows it.
     */
    private void showRewarded(Activity activity,final ShowAdListener adListener,String placement){
        try {
            if (rewardedAd == null){
                if (adListener!=null){
                    adListener.onAdFailShow("-1","所有广告加载异常");
                }
                return;
            }
            // The callback is attached before show so that show, click and dismiss events during
            // display reach the listener.
            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                @Override
                public void onAdClicked() {
                    // Called when a click is recorded for an ad.

                    if (adListener !=null){
                        adListener.onAdClick();
                    }
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when ad is dismissed.
                    Log.d(TAG, "showRewarded onAdDismissedFullScreenContent");
                    // Set the ad reference to null so you don't show the ad a second time.
                    rewardedAd = null;
                    if (adListener !=null){
                        adListener.onAdClose();
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when ad fails to show.
                    Log.d(TAG, "showRewarded onAdFailedToShowFullScreenContent");
                    // Set the ad reference to null so you don't show the ad a second time.
                    rewardedAd = null;
                    if (adListener !=null){
                        adListener.onAdFailShow(adError.getDomain(),adError.getMessage());
                    }
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when ad is shown.
                    Log.d(TAG, "showRewarded onAdShowedFullScreenContent");

                    if (adListener !=null){
                        adListener.onAdShow();
                    }

                }
            });
            // The reward handler also clears rewardedAd, so a listener can see onAdReward followed
            // by onAdClose, and either clears the field.
            rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    Log.d(TAG, "showRewarded onUserEarnedReward");
                    // Handle the reward.
                    rewardedAd = null;
                    if (adListener !=null){
                        adListener.onAdReward();
                    }
                }
            });
        }catch (Exception e){
            Log.d(TAG, "showRewarded Exception: "+e.getMessage());
        }
    }

    /**
     * Initialization is asynchronous, so callers must wait for onFinish before loading or showing;
     * earlier calls fail with code "-2".
     */
    public void init(Activity activity, InitListener initListener){
        this.activity = activity;
                Log.d(TAG, "init: "+System.currentTimeMillis());
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                isInit = true;
                Log.d(TAG, "onInitializationComplete: "+System.currentTimeMillis());
                if (initListener != null){
                    initListener.onFinish();
                }
            }
        });
        Log.d(TAG, "initssssssssssssssssss: "+System.currentTimeMillis());
    }


    /**
     * Loads an interstitial into interstitialAd and reports the outcome to loadListener.
     */
    public void loadInterstitialAds(Activity activity,String adUnitId,LoadAdListener loadListener){
        if (!isInit){
            if (loadListener != null){
                loadListener.onLoadError("-2","sdk未初始化完成");
            }
            return;
        }
        // A null unit id returns without calling the listener at all.
        if (adUnitId == null){
            return;
        }
        try {
            loadInterstitialAd(activity,adUnitId, new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // Handle the error
                    Log.d(TAG, "loadInterstitialAd onAdFailedToLoad: "+loadAdError.toString());
                    // Clearing the field on failure keeps an older ad from being shown through
                    // this path.
                    interstitialAd = null;
                    if (loadListener != null){
                        loadListener.onLoadError(loadAdError.getDomain(), loadAdError.getMessage());
                    }else {
                        // With no listener, a failed load calls this method again at once with the
                        // same arguments, with no delay or count, until a load succeeds.
                        loadInterstitialAds(activity, adUnitId, loadListener);
                    }

                }

                @Override
                public void onAdLoaded(InterstitialAd ad) {
                    Log.d(TAG, "loadInterstitialAd  onAdLoaded");
                    interstitialAd = ad;
                    if (loadListener != null){
                        loadListener.onLoadSuccess();
                    }
                }
            });
        }catch (Exception e){
            Log.d(TAG, "Exception: "+e.getMessage());
        }


    }

    /**
     * Loads a rewarded ad into rewardedAd and reports the outcome to loadListener. A load failure
     * with a null listener retries immediately without limit. The init check sits inside the try
     * block here.
     */
    public void loadRewardAdAds(Activity activity,String adUnitId,LoadAdListener loadListener){
        try {
            if (!isInit){
                if (loadListener != null){
                    loadListener.onLoadError("-2","sdk未初始化完成");
                }
                return;
            }
            if (adUnitId == null){
                return;
            }
            loadRewardAd(activity,adUnitId, new RewardedAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // Handle the error
                    Log.d(TAG, "loadRewardAdAds onAdFailedToLoad: "+loadAdError.toString());
                    rewardedAd = null;
                    if (loadListener != null){
                        loadListener.onLoadError(loadAdError.getDomain(), loadAdError.getMessage());

                    }else {
                        loadRewardAdAds(activity, adUnitId, loadListener);
                    }
                }

                @Override
                public void onAdLoaded(RewardedAd ad) {
                    Log.d(TAG, "loadRewardAdAds onAdLoaded");
                    rewardedAd = ad;
                    if (loadListener != null){
                        loadListener.onLoadSuccess();
                    }
                }
            });
        }catch (Exception e){
            Log.d(TAG, "loadRewardAdAds Exception: "+e.getMessage());
        }


    }



    /**
     * Loads one banner into the container from the next id in adUnitIds. The list is consumed:
     * each attempt removes its id, so the list must be mutable. An immutable list throws
     * UnsupportedOperationException at remove.
     */
    public void showBanner(Activity activity, FrameLayout container, List<String> adUnitIds) {
        if (adUnitIds==null||adUnitIds.size()==0){
            return;
        }
        // Caps attempts, e.g. with ids [a, b, c, d] all failing, a, b and c are tried and the
        // fourth call returns here.
        if (index==3){
            return;
        }
        // The counter rises before the init check, so calls made before initialization still use
        // up attempts.
        index++;
        if (!isInit){
            Log.d(TAG, "showBanner sdk未初始化完成");
            return;
        }
        // A fresh AdView is built for every attempt, including retries after a failure.
        AdView mAdView = new AdView(activity);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                // Code to be executed when the user clicks on an ad.
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                Log.d(TAG, "loadBanner onAdFailedToLoad: "+adError.toString());
                // A failed load retries with the next id in the same list, stopping once the list
                // is empty or index reaches 3.
                showBanner(activity,container,adUnitIds);
                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                Log.d(TAG, "loadBanner onAdImpression");
                // Code to be executed when an impression is recorded
                // for an ad.
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.d(TAG, "loadBanner onAdLoaded");
                // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Log.d(TAG, "loadBanner onAdOpened");
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }
        });
        // Size and unit id must be set before loadAd is called.
        mAdView.setAdSize(getAdSize(activity));
        String unitId = adUnitIds.remove(0);
        mAdView.setAdUnitId(unitId);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Clears any previous banner, including a failed attempt's view, so the container holds
        // only the current one.
        container.removeAllViews();
        container.addView(mAdView);
        mAdView.loadAd(adRequest);
    }


    /**
     * Gates run in order: init, a 30-second throttle, then ShowTimesUtils.adCanShow. Only the init
     * gate calls the listener; the other two return silently. Example: a call at t=0 passes, one
     * at t=20000 returns, and one at t=30000 passes because 30000 < 0+30000 is false.
     */
    public void showInterstitial(Activity activity, String adUnitId, ShowAdListener showListener) {
        if (!isInit){
        if (showListener!=null){
            showListener.onAdFailShow("-2","sdk未初始化完成");
        }
            return;
        }
        if (System.currentTimeMillis()<insertShowTime+30000){
            return;
        }
        boolean canShow = ShowTimesUtils.adCanShow(new AdRequestInfo(System.currentTimeMillis(),"interstitial"));
        if (!canShow){
            return;
        }
        // The time is recorded as soon as the gates pass, so a later load or show failure still
        // starts a new 30-second wait.
        insertShowTime = System.currentTimeMillis();
        isShowInsert = true;
        try {
            if (interstitialAd == null){
                loadInterstitialAds(activity,adUnitId, new LoadAdListener() {
                    @Override
                    public void onLoadSuccess() {
                        // Calls the private overload, whose argument order is activity, listener,
                        // then the unit id as placement.
                        showInterstitial(activity, showListener,adUnitId);
                    }

                    @Override
                    public void onLoadError(String code, String msg) {
                        Log.e(TAG, "loadInterstitialAds onLoadError: code:"+code+" ---- msg: "+msg);
                        isShowInsert = false;
                        if (showListener!=null){
                            showListener.onAdFailShow(code,msg);
                        }
                    }
                });
            }else {
                showInterstitial(activity, showListener,adUnitId);
            }

        }catch (Exception e){
            isShowInsert = false;
            Log.e(TAG, "showInterstitial Exception: "+e.getMessage());
        }
    }

    /**
     * Unlike interstitials, rewarded ads have no time throttle; the only gate after init is
     * adCanShow, keyed by "reward" plus tag, and it returns silently when refused.
     */
    public void showRewarded(Activity activity,String adUnitId, ShowAdListener listener,String tag) {
        Log.d(TAG, "showRewarded: ========="+isInit);
        if (!isInit){
            if (listener!=null){
                listener.onAdFailShow("-2","sdk未初始化完成");
            }
            return;
        }
        boolean canShow = ShowTimesUtils.adCanShow(new AdRequestInfo(System.currentTimeMillis(),"reward"+tag));
        if (!canShow){
            return;
        }

        try {
            if (rewardedAd == null){
                // When no rewarded ad is held, it loads one and shows it on success; load errors
                // go to the listener as onAdFailShow.
                loadRewardAdAds(activity,adUnitId, new LoadAdListener() {
                    @Override
                    public void onLoadSuccess() {
                        showRewarded(activity, listener,adUnitId);
                    }

                    @Override
                    public void onLoadError(String code, String msg) {
                        Log.d(TAG, "loadRewardAdAds onLoadError: "+msg);
                        if (listener!=null){
                            listener.onAdFailShow(code,msg);
                        }
                    }
                });
            }else {
                showRewarded(activity, listener, adUnitId);
            }
        }catch (Exception e){
            Log.d(TAG, "showRewarded Exception: "+e.getMessage());
        }
    }

    /**
     * Reports code "-1" when no interstitial is loaded; otherwise attaches the callbacks and shows
     * it. Dismissal and show failure both null interstitialAd, so the next public call loads a
     * fresh ad.
     */
    private void showInterstitial(Activity activity,final ShowAdListener adListener,String placement){
        try {
            isShowInsert = false;
            if (interstitialAd == null){
                if (adListener!=null){
                    adListener.onAdFailShow("-1","所有广告加载异常");
                }
                return;
            }
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                @Override
                public void onAdClicked() {
                    // Called when a click is recorded for an ad.

                    if (adListener !=null){
                        adListener.onAdClick();
                    }
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when ad is dismissed.
                    Log.d(TAG, "showInterstitial onAdDismissedFullScreenContent:");
                    // Set the ad reference to null so you don't show the ad a second time.
                    interstitialAd = null;
                    if (adListener !=null){
                        adListener.onAdClose();
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when ad fails to show.
                    Log.d(TAG, "showInterstitial onAdFailedToShowFullScreenContent:");
                    // Set the ad reference to null so you don't show the ad a second time.
                    interstitialAd = null;
                    if (adListener !=null){
                        adListener.onAdFailShow(adError.getDomain(),adError.getMessage());
                    }
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when ad is shown.
                    Log.d(TAG, "showInterstitial onAdShowedFullScreenContent:");

                    if (adListener !=null){
                        adListener.onAdShow();
                    }

                }
            });
            interstitialAd.show(activity);
        }catch (Exception e){
            Log.d(TAG, "Exception: "+e.getMessage());
        }
    }

}
