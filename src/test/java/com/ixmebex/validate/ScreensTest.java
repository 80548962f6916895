/*
 * Tests the can't-play and time-over screens directly from their intents. Both screens swallow the
 * back key. Each one's button finishes it, and only in the not-playable case is the time-out
 * broadcast sent.
 */
package com.ixmebex.validate;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The can't-play and time-over screens on their own; AppActivityTest shows the game closing on
 * them.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * dispatchKeyEvent returning true means the back key was consumed, and the screen must not
     * start finishing because of it.
     */
    private static void assertBackIsSwallowed(Activity screen) {
        assertTrue(screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void cantPlayWithoutACallbackSendsTheTimeOutBroadcast() {
        // Started with no callback, this screen's button falls back to broadcasting the time-out
        // action.
        Activity cantPlay = Robolectric.setupActivity(CantPlayDialogActivity.class);
        assertBackIsSwallowed(cantPlay);
        cantPlay.findViewById(R.id.p).performClick();
        assertTrue(cantPlay.isFinishing());
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // This is the action that AppActivity's receiver listens for, which is how the game
        // closes.
        assertEquals(TimeOverDialogActivity.ACTION_INTENT_TIME_OUT, broadcasts.get(0).getAction());
    }

    @Test
    public void timeOverWhilePlayableJustCloses() {
        // With can_play true the button only finishes the screen, and the broadcast list stays
        // empty.
        Activity timeOver = Robolectric.buildActivity(TimeOverDialogActivity.class,
                TimeOverDialogActivity.newIntent(RuntimeEnvironment.getApplication(), true)).setup().get();
        assertBackIsSwallowed(timeOver);
        timeOver.findViewById(R.id.p).performClick();
        assertTrue(timeOver.isFinishing());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
    }
}
