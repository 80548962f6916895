/*
 * Runs the launcher under Robolectric. Each test idles the main looper after every step, so queued
 * callbacks have run before anything is asserted. The tests cover the banner and the real-name
 * form at first start, a second start that needs no form, the stop and resume bookkeeping, and the
 * two screens that close the game.
 */
package com.cocos.game;

import static com.cocos.game.TestSupport.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.android.gms.ads.AdView;
import com.ixmebex.validate.CantPlayDialogActivity;
import com.ixmebex.validate.CertifyDialogActivity;
import com.ixmebex.validate.R;
import com.ixmebex.validate.TimeOverDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void startOpensTheFormShowsTheBannerAndAfterAnAdultGoesStraightOn() {
        // Real-name requests then run on the test thread, so a single idle is enough for their
        // callbacks to arrive.
        TestSupport.runRequestsOnThisThread();
        AppActivity game = Robolectric.setupActivity(AppActivity.class);
        // The banner appears only after the ad factory's init callback runs on the main looper.
        idle();
        ViewGroup content = game.findViewById(android.R.id.content);
        assertTrue(((ViewGroup) content.getChildAt(0)).getChildAt(0) instanceof AdView);

        // The check opens the form as the next started activity, and the test takes it from the
        // game's shadow.
        Intent form = shadowOf(game).getNextStartedActivity();
        assertEquals(CertifyDialogActivity.class.getName(), form.getComponent().getClassName());
        // The form is built from the very intent the game sent, so it carries whatever extras the
        // check put on it.
        CertifyDialogActivity certify = Robolectric.buildActivity(CertifyDialogActivity.class, form).setup().get();
        ((EditText) certify.findViewById(R.id.c)).setText("张三");
        ((EditText) certify.findViewById(R.id.b)).setText("110105199003071239");
        // The submit button is R.id.p, and the two EditTexts c and b hold the name and the id
        // number.
        certify.findViewById(R.id.p).performClick();
        idle();
        assertTrue(certify.isFinishing());

        // The earlier pass carries over to this new instance, so no form is started and the game
        // is not finishing.
        AppActivity later = Robolectric.setupActivity(AppActivity.class);
        idle();
        assertNull(shadowOf(later).getNextStartedActivity());
        assertFalse(later.isFinishing());
    }

    @Test
    public void stopRecordsTheTimeAndResumeClearsLifeStop() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        long before = System.currentTimeMillis();
        // Stopping stamps MyApplication.stopTime between the two clock readings and sets lifeStop;
        // resuming clears lifeStop again.
        controller.pause().stop();
        assertTrue(MyApplication.stopTime >= before && MyApplication.stopTime <= System.currentTimeMillis());
        assertTrue(MyApplication.myApplication.lifeStop);
        controller.restart().start().resume();
        assertFalse(MyApplication.myApplication.lifeStop);
    }

    @Test
    public void cantPlayAndTimeOverScreensCloseTheGame() {
        AppActivity game = Robolectric.setupActivity(AppActivity.class);
        // The can't-play screen is opened without any callback, yet its button still closes the
        // game. It does this through the time-out broadcast caught by the game's receiver.
        Robolectric.setupActivity(CantPlayDialogActivity.class).findViewById(R.id.p).performClick();
        assertTrue(game.isFinishing());

        AppActivity again = Robolectric.setupActivity(AppActivity.class);
        // A time-over screen with can_play false also ends the game. The idle after the click lets
        // the broadcast be delivered.
        Activity timeOver = Robolectric.buildActivity(TimeOverDialogActivity.class,
                TimeOverDialogActivity.newIntent(again, false)).setup().get();
        timeOver.findViewById(R.id.p).performClick();
        idle();
        assertTrue(again.isFinishing());
    }
}
