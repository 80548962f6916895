/*
 * Mutable holder pairing a long time with an ad type string. The constructor sets both fields, and
 * each has a getter and a setter.
 */
package com.cocos.game.adutils;

public class AdRequestInfo {
    private long time;
    private String adType;

    public AdRequestInfo(long time, String adType) {
        this.time = time;
        this.adType = adType;
    }

    public String getAdType() {
        return adType;
    }

    public long getTime() {
        return time;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
