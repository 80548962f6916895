/*
 * Events that the ad helpers report back to the caller for one ad.
 */
package com.cocos.game.adutils;

public interface AdCallBack {

    void onShow();

    void onClose();

    void onError();

    void onReword();
}
