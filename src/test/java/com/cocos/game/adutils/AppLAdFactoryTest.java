/*
 * Tests the AppLovin factory after an init that runs before every test and must report onFinish
 * exactly once. Interstitials load, show and hide. A placeholder id fails its load. The banner
 * view moves to whichever container is shown last, and a rewarded ad that is not ready shows a
 * toast and then plays in full.
 */
package com.cocos.game.adutils;

import static com.cocos.game.TestSupport.idle;
import static com.cocos.game.TestSupport.recorder;
import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.ixmebex.validate.CantPlayDialogActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppLAdFactoryTest {

    /**
     * An id that these tests expect to load, unlike the AdConstant placeholders.
     */
    private static final String AD_UNIT = "0123456789abcdef";

    private final List<String> calls = new ArrayList<>();
    private final Activity activity = Robolectric.setupActivity(CantPlayDialogActivity.class);

    @Before
    public void init() {
        AppLAdFactory.getInstance().init(activity, recorder(InitListener.class, calls));
        idle();
        assertEquals(Collections.singletonList("onFinish"), calls);
        calls.clear();
    }

    @Test
    public void interstitialAndBannerLoadAndShowAndAPlaceholderFails() {
        AppLAdFactory.getInstance().showInterstitialAd(activity, AD_UNIT, recorder(MaxAdListener.class, calls));
        idle();
        assertEquals(Arrays.asList("onAdLoaded", "onAdDisplayed", "onAdHidden"), calls);

        List<String> loads = new ArrayList<>();
        // The placeholder AL_INTER fails, and the failure reports that same id.
        AppLAdFactory.getInstance().loadInterstitial(activity, AdConstant.AL_INTER, recorder(AppAdLoadListener.class, loads));
        idle();
        assertEquals(Collections.singletonList("onAdLoadFailed:" + AdConstant.AL_INTER), loads);

        FrameLayout container = new FrameLayout(activity);
        // A null listener is accepted for the banner.
        AppLAdFactory.getInstance().showBanner(activity, AD_UNIT, container, null);
        idle();
        assertTrue(container.getChildAt(0) instanceof MaxAdView);

        // A recreated activity shows the banner in its new container, and later loads leave it there.
        FrameLayout recreated = new FrameLayout(activity);
        // A view can have only one parent, so the banner leaving the first container leaves that
        // container with no children.
        AppLAdFactory.getInstance().showBanner(activity, AD_UNIT, recreated, null);
        AppLAdFactory.getInstance().loadBnner(activity, AD_UNIT, null);
        idle();
        assertTrue(recreated.getChildAt(0) instanceof MaxAdView);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void rewardNotReadyShowsTheToastThenLoadsAndShowsTheAd() {
        AppLAdFactory.getInstance().showRewardAd(activity, AD_UNIT, recorder(MaxRewardedAdListener.class, calls));
        // The toast is shown at once, before the looper runs. The load and the six rewarded events
        // follow only after the idle.
        assertEquals("Ad not found yet", ShadowToast.getTextOfLatestToast());
        idle();
        assertEquals(Arrays.asList("onAdLoaded", "onAdDisplayed", "onRewardedVideoStarted",
                "onRewardedVideoCompleted", "onUserRewarded", "onAdHidden"), calls);
    }
}
