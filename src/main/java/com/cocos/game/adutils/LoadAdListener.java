/*
 * Result of a banner load; on failure, loadBnner passes the error text as errorCode and the ad
 * unit as errorMsg.
 */
package com.cocos.game.adutils;

public interface LoadAdListener {
    public void onLoadSuccess();
    public void onLoadError(String errorCode, String errorMsg);
}
