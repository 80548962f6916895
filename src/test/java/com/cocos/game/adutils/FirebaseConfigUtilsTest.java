/*
 * Checks that Remote Config returns the caller's default before the game has started it. After the
 * game starts it and the looper idles, server values come back, but an empty server value still
 * falls back to the default.
 */
package com.cocos.game.adutils;

import static org.junit.Assert.assertEquals;

import com.cocos.game.AppActivity;
import com.cocos.game.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirebaseConfigUtilsTest {

    @Test
    public void givesTheRemoteValueAfterInitAndTheDefaultBeforeItOrForAnEmptyValue() throws Exception {
        FirebaseConfigUtils config = FirebaseConfigUtils.getInstance();
        // No activity has run the init yet, so the default comes back.
        assertEquals("default", config.getFirebaseConfig("admob_insert_ad_one", "default"));

        TestSupport.remoteConfig("admob_insert_ad_one=ca-app-pub-1/2\nadmob_banner_ad=\n");
        Robolectric.setupActivity(AppActivity.class);
        TestSupport.idle();
        assertEquals("ca-app-pub-1/2", config.getFirebaseConfig("admob_insert_ad_one", "default"));
        // The server sets admob_banner_ad to an empty string, and the default is returned in its
        // place.
        assertEquals("default", config.getFirebaseConfig("admob_banner_ad", "default"));
    }
}
