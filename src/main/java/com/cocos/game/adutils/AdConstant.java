/*
 * Ad unit ID constants for test and release banner, interstitial and rewarded ads. AdUnitIdUtils
 * picks one by channel and passes it with a config key.
 */
package com.cocos.game.adutils;

public class AdConstant {


    //测试id
    public static final String TEST_BANNER_ID = "ca-app-pub-3940256099942544/2934735716";

    public static final String ADMOB_BANNER = "YOUR_ADMOB_BANNER_AD_UNIT_ID";

    //插屏广告ID
    public static final String TEST_INSERT_ID = "YOUR_TEST_INTERSTITIAL_AD_UNIT_ID";

    //播放激励视频
    public static final String TEST_REWARD_ID = "YOUR_TEST_REWARDED_AD_UNIT_ID";

    public static final String AL_INTER = "YOUR_INTERSTITIAL_AD_UNIT_ID";//实际ID

    public static final String AL_REWARD = "YOUR_REWARDED_AD_UNIT_ID";//实际ID

    public static final String AL_REWARD_FOUR = "YOUR_REWARDED_AD_UNIT_ID_FOUR";


}
