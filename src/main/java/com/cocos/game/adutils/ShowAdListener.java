/*
 * Callbacks for an ad's life cycle: load, show, click, reward, close and failure to show.
 */
package com.cocos.game.adutils;

public interface ShowAdListener {
    public void onLoadError();
    public void onAdLoad();
    public void onAdShow();
    public void onAdClose();
    public void onAdClick();
    public void onAdReward();
    public void onAdFailShow(String errorCode, String errorMsg);
}
