/*
 * Throttles ad requests for each ad type. Every call is appended to a static list kept per type,
 * and entries are never removed, so a list's size counts every call since the process started.
 * Once a list holds more than 30 entries, only the calls from the last five minutes are counted.
 * More than 30 recent calls sets a static violation flag, and from then on every request of any
 * type is refused.
 */
package com.cocos.game.adutils;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShowTimesUtils {
    private static final int MAX_TIMES = 30;
    private static Map<String, List<AdRequestInfo>> adTimes = new HashMap<>();
    /**
     * Five minutes in milliseconds: 5 × 60 × 1000 = 300000.
     */
    private static final long MAX_MINUTE = 5 * 60 * 1000L;
    private static boolean violation = false;

    /**
     * The current request is added before counting, so it counts itself. Example: the 31st call of
     * a type within five minutes gives a list size of 31 and a recent count of 31, which exceeds
     * 30 and trips the flag. If 40 calls are stored but only 20 are recent, the call passes.
     */
    public static boolean adCanShow(AdRequestInfo adRequestInfo) {
        if (violation) {
            return false;
        }
        if (adTimes.get(adRequestInfo.getAdType()) == null) {
            List<AdRequestInfo> adRequestInfos = new ArrayList<>();
            adRequestInfos.add(adRequestInfo);
            adTimes.put(adRequestInfo.getAdType(), adRequestInfos);
            return true;
        } else {
            List<AdRequestInfo> adRequestInfos = adTimes.get(adRequestInfo.getAdType());
            adRequestInfos.add(adRequestInfo);

            Log.d("ShowTimesUtils", "adCanShow:adRequestInfos.size " + adRequestInfos.size());
            if (adRequestInfos.size() > MAX_TIMES) {
                long time = System.currentTimeMillis() - MAX_MINUTE;
                int timeCount = 0;
                for (AdRequestInfo adRequestInfo1 : adRequestInfos) {
                    if (adRequestInfo1.getTime() >= time) {
                        timeCount++;
                    }
                }

                Log.d("ShowTimesUtils", "adCanShow:adRequestInfo.getAdType()：time " + timeCount);

                if (timeCount > MAX_TIMES) {
                    violation=true;
                    return false;
                } else {
                    return true;
                }

            } else {
                return true;
            }
        }
    }
}
