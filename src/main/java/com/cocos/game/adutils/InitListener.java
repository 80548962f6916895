/*
 * Callback that AppLAdFactory.init runs once the AppLovin SDK has initialised.
 */
package com.cocos.game.adutils;

public interface InitListener {
    public void onFinish();


}
