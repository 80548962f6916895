/*
 * Shows a short message that closes itself three seconds after it appears.
 */
package com.ixmebex.validate;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

public class ThoneTipDialog extends Dialog {

    private TextView textView;
    private Handler handler;

    public ThoneTipDialog(Context context) {
        super(context, R.style.b);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, so it uses the looper of the thread that first shows the dialog.
        handler = new Handler();
        setContentView(R.layout.l);
        textView =  findViewById(R.id.s);
    }

    public void show(String content){
        // This call must come first: onCreate runs during the first show and creates both textView
        // and handler, which would still be null before it.
        super.show();
        if (textView != null && !TextUtils.isEmpty(content)){
            textView.setText(content);
        }
        if (handler != null){
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            },3000);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (handler != null){
            // Removing every pending callback means a dialog closed early does not leave its
            // delayed dismiss queued.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
