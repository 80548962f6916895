/*
 * Checks the ad request throttle: each request is counted per type within a five-minute window,
 * and going past thirty for any one type blocks ads of every type.
 */
package com.cocos.game.adutils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShowTimesUtilsTest {

    private static boolean request(long time, String adType) {
        return ShowTimesUtils.adCanShow(new AdRequestInfo(time, adType));
    }

    @Test
    public void moreThanThirtyRequestsOfOneTypeInFiveMinutesStopAllAds() {
        long now = System.currentTimeMillis();
        for (int i = 0; i < 30; i++) {
            // These requests are six minutes old, outside the five-minute window, so a 31st
            // interstitial at now is still allowed.
            assertTrue(request(now - 6 * 60 * 1000L, "interstitial"));
        }
        assertTrue(request(now, "interstitial"));

        for (int i = 0; i < 30; i++) {
            assertTrue(request(now, "reward1"));
        }
        // Thirty reward1 requests at now pass and the 31st is refused. After that, even an
        // interstitial is refused, so the block is not limited to one type.
        assertFalse(request(now, "reward1"));
        assertFalse(request(now, "interstitial"));
    }
}
