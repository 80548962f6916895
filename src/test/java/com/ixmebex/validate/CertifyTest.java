/*
 * Runs the real-name check end to end with requests on the test thread and the service clock fixed
 * at 20:50:00. setUp makes one check so the form is opened, then clears started activities and
 * recorded calls, so each test sees only what its own submission causes. The form's submit state,
 * an adult's pass and later token pass, a rejected id, and the three minor outcomes are covered.
 */
package com.ixmebex.validate;

import static com.cocos.game.TestSupport.idle;
import static com.cocos.game.TestSupport.recorder;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cocos.game.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The real-name form and the outcomes of a check, through the form and through the token.
 */
@RunWith(RobolectricTestRunner.class)
public class CertifyTest {

    private static final String ADULT = "110105199003071239";
    private static final String MINOR = "110105201501011239";

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> calls = new ArrayList<>();
    private Activity game;

    @Before
    public void setUp() {
        TestSupport.runRequestsOnThisThread();
        TestSupport.serviceTimeIsFriday(20, 50, 0);
        game = Robolectric.setupActivity(Activity.class);
        // This first check opens the form, and the start is cleared below so nextScreen() returns
        // only later screens.
        CertifyFactory.getInstance().validateGame(game, recorder(CertifyCallBack.class, calls));
        idle();
        shadowOf(app).clearNextStartedActivities();
        calls.clear();
    }

    /**
     * childPlay is passed into the form's intent and decides whether a minor gets the time-over
     * path or the can't-play path.
     */
    private CertifyDialogActivity form(boolean childPlay, String name, String idCard) {
        CertifyDialogActivity form = Robolectric.buildActivity(CertifyDialogActivity.class,
                CertifyDialogActivity.newIntent(app, childPlay)).setup().get();
        ((EditText) form.findViewById(R.id.c)).setText(name);
        ((EditText) form.findViewById(R.id.b)).setText(idCard);
        return form;
    }

    /**
     * Clicks submit and idles, so any request, dialog or started screen has happened before the
     * caller asserts.
     */
    private CertifyDialogActivity submit(boolean childPlay, String idCard) {
        CertifyDialogActivity form = form(childPlay, "张三", idCard);
        form.findViewById(R.id.p).performClick();
        idle();
        return form;
    }

    private Intent nextScreen() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * The fallback for a missing extra is !canPlay, so an intent without can_play fails the check.
     */
    private static void assertTimeOver(Intent intent, boolean canPlay) {
        assertEquals(TimeOverDialogActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(canPlay, intent.getBooleanExtra("can_play", !canPlay));
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void submitIsEnabledOnlyWithBothFieldsFilled() {
        // A name made only of spaces counts as empty. Submit is not selected, uses colour c, and a
        // click opens no dialog.
        CertifyDialogActivity form = form(false, "  ", ADULT);
        TextView submit = form.findViewById(R.id.p);
        assertFalse(submit.isSelected());
        assertEquals(ContextCompat.getColor(form, R.color.c), submit.getCurrentTextColor());
        submit.performClick();
        assertNull(ShadowDialog.getLatestDialog());

        ((EditText) form.findViewById(R.id.c)).setText("张三");
        // Filling the name switches submit to selected with colour b, with no other action needed.
        assertTrue(submit.isSelected());
        assertEquals(ContextCompat.getColor(form, R.color.b), submit.getCurrentTextColor());
    }

    @Test
    public void adultClosesTheFormAndLaterPassesByToken() {
        assertTrue(submit(false, ADULT).isFinishing());
        assertEquals(Collections.singletonList("onSuccess"), calls);

        // A second check passes on the token. It calls onSuccess again and starts no form.
        CertifyFactory.getInstance().validateGame(game, recorder(CertifyCallBack.class, calls));
        idle();
        assertEquals(Arrays.asList("onSuccess", "onSuccess"), calls);
        assertNull(nextScreen());
    }

    @Test
    public void rejectedIdShowsTheFailureTipForThreeSeconds() {
        // This id differs from ADULT only in its last character and is rejected. The form stays
        // open and no callback runs.
        CertifyDialogActivity form = submit(false, "110105199003071230");
        assertFalse(form.isFinishing());
        ThoneTipDialog tip = (ThoneTipDialog) ShadowDialog.getLatestDialog();
        assertEquals("认证失败", ((TextView) tip.findViewById(R.id.s)).getText().toString());
        // The tip closes by itself after three seconds of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(tip.isShowing());
        assertTrue(calls.isEmpty());
    }

    @Test
    public void minorWhoMayNotPlayGetsTheCantPlayScreen() {
        // Without childPlay a minor's form closes and the can't-play screen opens. A later check
        // goes straight back to that screen without calling either callback.
        assertTrue(submit(false, MINOR).isFinishing());
        assertEquals(CantPlayDialogActivity.class.getName(), nextScreen().getComponent().getClassName());

        CertifyFactory.getInstance().validateGame(game, recorder(CertifyCallBack.class, calls));
        idle();
        assertEquals(CantPlayDialogActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertTrue(calls.isEmpty());
    }

    @Test
    public void minorWithTenSecondsOrLessGetsTheTimeOverScreen() {
        // At 20:50:00 the alarm is set 600,000 ms ahead, which puts the limit at 21:00:00. At
        // 20:59:50 only ten seconds remain, so the time-over screen opens with can_play false, no
        // alarm is set and no callback runs.
        TestSupport.serviceTimeIsFriday(20, 59, 50);
        submit(true, MINOR);
        assertTimeOver(nextScreen(), false);
        assertNull(alarms().peekNextScheduledAlarm());
        assertTrue(calls.isEmpty());
    }

    @Test
    public void minorWithTimeLeftPlaysUntilTheAlarm() {
        long now = System.currentTimeMillis();
        submit(true, MINOR);
        assertTimeOver(nextScreen(), true);
        assertEquals(Collections.singletonList("onSuccess"), calls);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        // now is read before submitting, so the trigger is compared against 600,000 ms with one
        // second of tolerance.
        assertEquals(600_000, alarm.getTriggerAtMs() - now, 1000);
        // When the alarm fires it opens the time-over screen, this time with can_play false.
        assertTimeOver(shadowOf(alarm.operation).getSavedIntent(), false);

        // The three-argument check with true shows the playable time-over screen again, calls
        // onSuccess, and leaves an alarm scheduled.
        CertifyFactory.getInstance().validateGame(game, recorder(CertifyCallBack.class, calls), true);
        idle();
        assertTimeOver(nextScreen(), true);
        assertEquals(Arrays.asList("onSuccess", "onSuccess"), calls);
        assertNotNull(alarms().getNextScheduledAlarm());
    }
}
