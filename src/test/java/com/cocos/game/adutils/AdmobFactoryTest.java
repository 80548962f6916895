/*
 * Tests the AdMob factory's guard against use before init, its banner id fallback, its
 * interstitial spacing and its rewarded callbacks. Each test after the first calls init() itself
 * and checks that exactly one onFinish is reported before going on.
 */
package com.cocos.game.adutils;

import static com.cocos.game.TestSupport.idle;
import static com.cocos.game.TestSupport.recorder;
import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.ixmebex.validate.CantPlayDialogActivity;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Runs in name order: the first test comes before the factory's init, the others after it.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AdmobFactoryTest {

    private static final String AD_UNIT = "ca-app-pub-3940256099942544/1033173712";
    /**
     * The banner constant, used here as an id that fails when loaded as a banner or as a rewarded
     * ad.
     */
    private static final String BAD = AdConstant.ADMOB_BANNER;

    private final List<String> calls = new ArrayList<>();
    /**
     * A new can't-play screen for each test, serving only as a host activity.
     */
    private final Activity activity = Robolectric.setupActivity(CantPlayDialogActivity.class);

    private void init() {
        AdmobFactory.getInstance().init(activity, recorder(InitListener.class, calls));
        idle();
        assertEquals(Collections.singletonList("onFinish"), calls);
        calls.clear();
    }

    @Test
    public void aLoadsAndShowsAreRefusedBeforeInit() {
        AdmobFactory.getInstance().loadInterstitialAds(activity, AD_UNIT, recorder(LoadAdListener.class, calls));
        AdmobFactory.getInstance().showRewarded(activity, AD_UNIT, recorder(ShowAdListener.class, calls), "1");
        idle();
        // Both refusals arrive with code -2 and the SDK message, whether for a load or a show.
        assertEquals(Arrays.asList("onLoadError:-2:sdk未初始化完成", "onAdFailShow:-2:sdk未初始化完成"), calls);
    }

    @Test
    public void bannerMovesToTheNextIdForThreeTriesAtMost() {
        init();
        FrameLayout container = new FrameLayout(activity);
        // The list must be mutable because showBanner removes each id it tries. Three BAD ids fail
        // and are removed, then the factory stops, and AD_UNIT is left unused.
        List<String> ids = new ArrayList<>(Arrays.asList(BAD, BAD, BAD, AD_UNIT));
        AdmobFactory.getInstance().showBanner(activity, container, ids);
        idle();
        assertEquals(Collections.singletonList(AD_UNIT), ids);

        // With [BAD, AD_UNIT], BAD fails and AD_UNIT loads, so both are removed. The container
        // then holds exactly one AdView.
        AdmobFactory.getInstance().showBanner(activity, container, ids = new ArrayList<>(Arrays.asList(BAD, AD_UNIT)));
        idle();
        assertTrue(ids.isEmpty());
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof AdView);
    }

    @Test
    public void interstitialShowsThenWaitsThirtySeconds() {
        init();
        AdmobFactory.getInstance().showInterstitial(activity, AD_UNIT, recorder(ShowAdListener.class, calls));
        idle();
        assertEquals(Arrays.asList("onAdShow", "onAdClose"), calls);

        // A second show right after the first records nothing new, because the next interstitial
        // is held back for thirty seconds.
        AdmobFactory.getInstance().showInterstitial(activity, AD_UNIT, recorder(ShowAdListener.class, calls));
        idle();
        assertEquals(Arrays.asList("onAdShow", "onAdClose"), calls);
    }

    @Test
    public void rewardedAdShowsAndRewards() {
        init();
        AdmobFactory.getInstance().showRewarded(activity, AD_UNIT, recorder(ShowAdListener.class, calls), "1");
        idle();
        assertEquals(Arrays.asList("onAdShow", "onAdReward", "onAdClose"), calls);

        // Index 3 follows the three rewarded events above. The load error text starts with the ads
        // package name.
        AdmobFactory.getInstance().loadRewardAdAds(activity, BAD, recorder(LoadAdListener.class, calls));
        idle();
        assertTrue(calls.get(3).startsWith("onLoadError:com.google.android.gms.ads:"));

        // Showing with an id that does not load reports onAdFailShow, again with the
        // package-prefixed error at index 4.
        AdmobFactory.getInstance().showRewarded(activity, BAD, recorder(ShowAdListener.class, calls), "2");
        idle();
        assertTrue(calls.get(4).startsWith("onAdFailShow:com.google.android.gms.ads:"));
    }
}
