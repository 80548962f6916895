/*
 * Exercises AdUtils on top of a started game: interstitial loads that fail and retry, loads that
 * succeed, and the ad that is preloaded after one closes. Callbacks are recorded by method name in
 * one shared list, so each assertion covers the order across all earlier calls in the test.
 */
package com.cocos.game.adutils;

import static com.cocos.game.TestSupport.idle;
import static com.cocos.game.TestSupport.recorder;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.cocos.game.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdUtilsTest {

    /**
     * An ad unit that these tests expect to load and show.
     */
    private static final String AD_UNIT = "ca-app-pub-3940256099942544/1033173712";

    private final List<String> calls = new ArrayList<>();

    @Test
    public void interstitialFailsAfterOneRetryShowsAndPreloadsTheNext() {
        Activity game = Robolectric.setupActivity(AppActivity.class);
        AdUtils ads = AdUtils.getInstance();
        // Both this show with nothing loaded and the failing test-id load with retry feed the same
        // list. The result is exactly two onError entries.
        ads.showInterstitial(game, recorder(AdCallBack.class, calls));
        ads.loadInterstitialAd(game, AdConstant.TEST_INSERT_ID, recorder(AdCallBack.class, calls), true);
        idle();
        assertEquals(Arrays.asList("onError", "onError"), calls);

        calls.clear();
        ads.loadInterstitialAd(game, AD_UNIT, recorder(AdCallBack.class, calls), true);
        idle();
        assertEquals(Arrays.asList("onShow", "onClose"), calls);

        // Nothing is recorded synchronously. Only after the looper idles does a second onShow and
        // onClose arrive, even though this is the test id that failed above.
        ads.loadInterstitialAd(game, AdConstant.TEST_INSERT_ID, recorder(AdCallBack.class, calls), false);
        assertEquals(Arrays.asList("onShow", "onClose"), calls);
        idle();
        assertEquals(Arrays.asList("onShow", "onClose", "onShow", "onClose"), calls);
    }

    @Test
    public void rewardedAdRewardsClosesAndPreloadsTheNext() {
        Activity game = Robolectric.setupActivity(AppActivity.class);
        // With retry true, a rewarded load records the reward and then the close.
        AdUtils.getInstance().loadRewardedAd(game, AD_UNIT, recorder(AdCallBack.class, calls), true);
        idle();
        assertEquals(Arrays.asList("onReword", "onClose"), calls);

        calls.clear();
        // The test reward id now shows and rewards too, after the previous rewarded ad closed.
        AdUtils.getInstance().loadRewardedAd(game, AdConstant.TEST_REWARD_ID, recorder(AdCallBack.class, calls), false);
        idle();
        assertEquals(Arrays.asList("onReword", "onClose"), calls);
    }
}
