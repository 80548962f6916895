/*
 * Chooses ad unit IDs for each ad format by checking whether the UMENG_CHANNEL value contains
 * "test". Each branch asks FirebaseConfigUtils for a format-specific key and passes the matching
 * AdConstant ID as the second argument. AdUtils calls getInsertIds and getRewardIds("1") when it
 * retries a failed load.
 */
package com.cocos.game.adutils;

import java.util.ArrayList;
import java.util.List;

public class AdUnitIdUtils {


    /**
     * 获取banner广告id，按渠道包区分测试版本和正式版本。
     * @return List<String>
     * */
    public static List<String> getBannerIds(){

        // The list always holds exactly one ID, chosen by the channel branch below.
        List<String> adIds = new ArrayList<>();

        String channel = SwitchUtils.getMetaValue("UMENG_CHANNEL");
        // A plain substring match, so any channel containing "test" takes the test branch.
        if(channel.contains("test")){
            //测试版本
            adIds.add(FirebaseConfigUtils.getInstance().getFirebaseConfig("admob_banner_ad", AdConstant.TEST_BANNER_ID));

        }else{
            //正式版本
            adIds.add(FirebaseConfigUtils.getInstance().getFirebaseConfig("admob_banner_ad_two", AdConstant.ADMOB_BANNER));


        }

        return adIds;
    }



    public static String getInsertIds(){

        String channel = SwitchUtils.getMetaValue("UMENG_CHANNEL");
        if(channel.contains("test")){
            //测试版本
            return FirebaseConfigUtils.getInstance().getFirebaseConfig("admob_insert_ad_one", AdConstant.TEST_INSERT_ID);
        }else {
            //正式版本
            return FirebaseConfigUtils.getInstance().getFirebaseConfig("admob_insert_ad_two", AdConstant.AL_INTER);

        }

    }


    /**
     * source must be non-null. "4" returns AL_REWARD_FOUR directly, skipping both the channel
     * check and the config lookup. Any other value, such as "1", goes through the channel branch.
     */
    public static String getRewardIds(String source){

        if (source.equals("4")){
            return AdConstant.AL_REWARD_FOUR;
        }


        String channel = SwitchUtils.getMetaValue("UMENG_CHANNEL");
        if(channel.contains("test")){
            //测试版本
            return FirebaseConfigUtils.getInstance().getFirebaseConfig("admob_video_ad_one", AdConstant.TEST_REWARD_ID);
        }else {
            //正式版本
            return FirebaseConfigUtils.getInstance().getFirebaseConfig("admob_video_ad_two", AdConstant.AL_REWARD);
        }
    }


}
