/*
 * Checks which ad unit ids the util returns and which Remote Config keys they come from, based on
 * the UMENG_CHANNEL meta-data. The default channel reads the "_one" key, or gives the test reward
 * id for source "1". The "google" channel reads the "_two" keys and returns the fixed banner list.
 * Reward source "4" gives AL_REWARD_FOUR on both channels.
 */
package com.cocos.game.adutils;

import static com.cocos.game.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.cocos.game.AppActivity;
import com.cocos.game.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdUnitIdUtilsTest {

    /**
     * Remote Config has both insert keys but only the "_two" video key.
     */
    private static final String SERVER = "admob_insert_ad_one=ca-app-pub-1/1\nadmob_insert_ad_two=ca-app-pub-2/2\n"
            + "admob_video_ad_two=ca-app-pub-2/3\n";

    @Test
    public void channelPicksTheTestOrLiveKeyAndSourceFourItsOwnId() throws Exception {
        TestSupport.remoteConfig(SERVER);
        // Starting the game runs the Remote Config init, and the idle lets the server values
        // arrive before anything is read.
        Activity game = Robolectric.setupActivity(AppActivity.class);
        idle();
        assertEquals("ca-app-pub-1/1", AdUnitIdUtils.getInsertIds());
        assertEquals(AdConstant.TEST_REWARD_ID, AdUnitIdUtils.getRewardIds("1"));
        assertEquals(AdConstant.AL_REWARD_FOUR, AdUnitIdUtils.getRewardIds("4"));

        // The meta-data is changed on the live package info, and the calls after it already see
        // "google". So the channel is read on each call, not cached at init.
        shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName())
                .applicationInfo.metaData.putString("UMENG_CHANNEL", "google");
        assertEquals("ca-app-pub-2/2", AdUnitIdUtils.getInsertIds());
        assertEquals("ca-app-pub-2/3", AdUnitIdUtils.getRewardIds("1"));
        assertEquals(Collections.singletonList(AdConstant.ADMOB_BANNER), AdUnitIdUtils.getBannerIds());
        assertEquals(AdConstant.AL_REWARD_FOUR, AdUnitIdUtils.getRewardIds("4"));
    }

    @Test
    public void adUtilsRetriesAFailedLoadWithTheChannelsId() throws Exception {
        TestSupport.remoteConfig(SERVER);
        Activity game = Robolectric.setupActivity(AppActivity.class);
        idle();
        List<String> calls = new ArrayList<>();
        // Loading TEST_INSERT_ID with retry shows and closes here because Remote Config supplies
        // the channel's own id. In AdUtilsTest, with no config, the same call fails.
        AdUtils.getInstance().loadInterstitialAd(game, AdConstant.TEST_INSERT_ID,
                TestSupport.recorder(AdCallBack.class, calls), true);
        idle();
        assertEquals(Arrays.asList("onShow", "onClose"), calls);
    }
}
