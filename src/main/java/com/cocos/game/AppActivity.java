/*
 * Sets up the screen as a bare FrameLayout that doubles as the banner container. It then starts
 * Remote Config and the AdMob factory, and only when the factory reports its init finished does it
 * show a banner from the banner id list in that layout. It also registers a receiver for the
 * time-out broadcast and starts the real-name check, and both paths end the game. The receiver is
 * registered in onCreate and unregistered in onDestroy, so those two calls must stay paired.
 */
package com.cocos.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.cocos.game.adutils.AdUnitIdUtils;
import com.cocos.game.adutils.AdmobFactory;
import com.cocos.game.adutils.FirebaseConfigUtils;
import com.common.theone.interfaces.common.model.ValidateBean;
import com.ixmebex.validate.CertifyCallBack;
import com.ixmebex.validate.CertifyFactory;
import com.ixmebex.validate.TimeOverDialogActivity;

/**
 * Launcher: starts Remote Config, the ads with their banner, and the real-name check. The game
 * closes when the check says so or when the time-out broadcast arrives.
 */
public class AppActivity extends AppCompatActivity {

    /**
     * Kept as a field so the same instance that is registered in onCreate can be unregistered in
     * onDestroy.
     */
    private final BroadcastReceiver timeOutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Removes the whole task rather than just this screen, so the game does not come back
            // from recents after a time-out.
            finishAndRemoveTask();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // AppActivityTest expects the AdView to be the first child of this layout, which is the
        // first child of android.R.id.content.
        FrameLayout bannerContainer = new FrameLayout(this);
        setContentView(bannerContainer);

        FirebaseConfigUtils.getInstance().init(this);
        // The banner is shown from the init callback, so no banner request is made before the ad
        // SDK finishes starting.
        AdmobFactory.getInstance().init(this, () ->
                AdmobFactory.getInstance().showBanner(this, bannerContainer, AdUnitIdUtils.getBannerIds()));
        registerReceiver(timeOutReceiver, new IntentFilter(TimeOverDialogActivity.ACTION_INTENT_TIME_OUT));

        // A passing check needs no action: onSuccess leaves the running game as it is.
        CertifyFactory.getInstance().validateGame(this, new CertifyCallBack() {
            @Override
            public void onSuccess(ValidateBean validateBean) {
            }

            @Override
            public void onAppClose() {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy keeps a destroyed activity from receiving a late
        // time-out broadcast.
        unregisterReceiver(timeOutReceiver);
        super.onDestroy();
    }
}
