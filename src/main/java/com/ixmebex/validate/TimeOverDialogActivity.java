/*
 * Shows the allowed play hours in a dialog that ignores the back key. When canPlay is true, its
 * button just closes the dialog. When false, the button broadcasts the time-out action and the
 * dialog stays on screen. CertifyFactory and CertifyDialogActivity open it in both modes, and a
 * scheduled alarm opens the unplayable one.
 */
package com.ixmebex.validate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class TimeOverDialogActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String CAN_PLAY = "can_play";
    private TextView tv_content,tv_submit,tv_tip;
    /**
     * Overwritten from the CAN_PLAY extra in onCreate.
     */
    private boolean canPlay = true;

    /**
     * A missing extra counts as playable.
     */
    public static Intent newIntent(Context context, boolean canPlay){
        Intent intent = new Intent(context,TimeOverDialogActivity.class);
        intent.putExtra(CAN_PLAY,canPlay);
        return intent;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) { //过滤返回事件
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View v) {
        // The activity does not finish here: the unplayable screen stays up after the broadcast.
        if (!canPlay){
            Intent finishAppIntent = new Intent();
            finishAppIntent.setAction(ACTION_INTENT_TIME_OUT);
            sendBroadcast(finishAppIntent);
        } else {
            finish();
        }
    }

    /**
     * CantPlayDialogActivity also sends this action when no callback is registered.
     */
    public static final String ACTION_INTENT_TIME_OUT = "com.ixmebex.certify.time.out";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.e);
        tv_content = findViewById(R.id.l);
        // The HTML colors the sentence on allowed login hours in orange: Fridays, Saturdays,
        // Sundays and statutory holidays, from 20:00 to 21:00.
        tv_content.setText(Html.fromHtml("仅能<font color=\"#F18C08\">在周五、周六、周日和法定节假日每日20时至21时登录游戏。</font>"));
        tv_tip = findViewById(R.id.r);
        tv_submit = findViewById(R.id.p);
        tv_submit.setOnClickListener(this);
        canPlay = getIntent().getBooleanExtra(CAN_PLAY,true);
    }
}
