/*
 * Blocks play with a dialog that the back key cannot close. Its one button finishes the screen and
 * then ends the session: through the callback registered on CertifyFactory when one is set, or
 * else by broadcasting TimeOverDialogActivity's time-out action.
 */
package com.ixmebex.validate;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class CantPlayDialogActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView tv_submit;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both the down and up events of the back key are consumed, so the button is the only way
        // out.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) { //过滤返回事件
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View v) {
        finish();
        if (CertifyFactory.getInstance().getCertifyCallBack() != null){
            //不允许游戏
            CertifyFactory.getInstance().getCertifyCallBack().onAppClose();
        } else {
            Intent finishAppIntent = new Intent();
            finishAppIntent.setAction(TimeOverDialogActivity.ACTION_INTENT_TIME_OUT);
            sendBroadcast(finishAppIntent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.c);
        tv_submit = findViewById(R.id.p);

        tv_submit.setOnClickListener(this);
    }
}
