/*
 * A progress dialog that the user cannot cancel, and that can show a message supplied by the
 * caller.
 */
package com.ixmebex.validate;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

public class ThoneLoadingDialog extends Dialog {
    private TextView textView;

    public ThoneLoadingDialog(Context context) {
        super(context, R.style.a);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.k);
        // Neither the back key nor an outside touch can close it, so a caller must call dismiss(),
        // as both result paths in CertifyDialogActivity do.
        setCancelable(false);
        textView =  findViewById(R.id.n);
    }

    public void show(String content){
        // onCreate runs during the first show, so textView exists only after this call. A null or
        // empty content keeps the layout's own text.
        super.show();
        if (textView != null && !TextUtils.isEmpty(content)){
            textView.setText(content);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
