/*
 * Collects a name and an ID card number, encrypts them and asks the backend to verify them, then
 * routes the result. Text watchers on both fields keep the submit view's selected state in step
 * with whether both fields are filled, and validate() sends nothing unless that view is selected.
 * A passing adult result closes the dialog and reports success to the callback held by
 * CertifyFactory. A passing minor goes to CantPlayDialogActivity when child play is off; otherwise
 * the minor goes to TimeOverDialogActivity, with an alarm that reopens it as unplayable when the
 * remaining time runs out. Any failure keeps the dialog open and shows a tip.
 */
package com.ixmebex.validate;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.common.theone.https.entity.ResultBean;
import com.common.theone.https.rx.SimpleSubscriber;
import com.common.theone.interfaces.common.factory.BaseFactory;
import com.common.theone.interfaces.common.model.ValidateBean;
import com.common.theone.utils.encrypt.RsaEncryptUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CertifyDialogActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText etName,etIdcard;
    private TextView tvSubmit;
    /**
     * Read from the CHILD_PLAY extra in onCreate, defaulting to false; it decides whether a
     * verified minor may play at all.
     */
    private boolean childPlay;
    private ThoneLoadingDialog thoneLoadingDialog;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consuming every back-key event keeps the user here until a verification result moves
        // them on.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public static final String CHILD_PLAY = "child_play";

    public static Intent newIntent(Context context,boolean isChildPlay){
        Intent intent = new Intent(context,CertifyDialogActivity.class);
        intent.putExtra(CHILD_PLAY,isChildPlay);
        return intent;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.p) {
            validate();
        }
    }

    /**
     * Runs on every text change in either field. The selected state doubles as the enable flag
     * that validate() checks, and the two colors show it. Input made only of spaces counts as
     * empty because of the trim.
     */
    private void listenTxt(){
        String name = etName.getEditableText().toString().trim();
        String idCard = etIdcard.getEditableText().toString().trim();
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(idCard)){
            tvSubmit.setSelected(true);
            tvSubmit.setTextColor(ContextCompat.getColor(CertifyDialogActivity.this, R.color.b));
        } else {
            tvSubmit.setSelected(false);
            tvSubmit.setTextColor(ContextCompat.getColor(CertifyDialogActivity.this, R.color.c));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d);
        etName = findViewById(R.id.c);
        etIdcard = findViewById(R.id.b);
        tvSubmit = findViewById(R.id.p);
        tvSubmit.setOnClickListener(this);
        childPlay = getIntent().getBooleanExtra(CHILD_PLAY,false);
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                listenTxt();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etIdcard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                listenTxt();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private AlarmManager alarm;

    /**
     * Schedules TimeOverDialogActivity with canPlay false to open arm milliseconds from now, by
     * wall-clock time, waking the device if needed. FLAG_ONE_SHOT lets the PendingIntent be used
     * only once.
     */
    private void sendArm(Context context,long arm) {
        Intent intent = TimeOverDialogActivity.newIntent(context, false);
        PendingIntent pIntent = PendingIntent.getActivity(context.getApplicationContext(), 0, intent, PendingIntent.FLAG_ONE_SHOT);
        alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarm.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + arm, pIntent);
    }

    /**
     * Finishes with no exit animation, so the next screen appears to replace this one directly.
     */
    private void onDismiss() {
        finish();
        overridePendingTransition(0,0);
    }

    private void validate(){
        String mName = etName.getEditableText().toString().trim();
        String idCard = etIdcard.getEditableText().toString().trim();
        // Returns silently, showing no tip, unless the submit view is selected and both trimmed
        // fields are non-empty.
        if(!tvSubmit.isSelected() || TextUtils.isEmpty(mName) || TextUtils.isEmpty(idCard)) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("name",mName);
        jsonObject.put("idCardNo",idCard);
        // Both fields go into one JSON object with the keys name and idCardNo, which
        // RsaEncryptUtils encrypts with a public key. Only that ciphertext is sent.
        String rsaEncryptByPublicKey = RsaEncryptUtils.rsaEncryptByPublicKey(jsonObject.toJSONString());
        thoneLoadingDialog = new ThoneLoadingDialog(this);
        thoneLoadingDialog.show();
        // The request runs on the IO scheduler and its result arrives on the main thread, so both
        // handlers may touch views and start activities. Each handler dismisses the loading dialog
        // first.
        BaseFactory.getInstance().checkIdCard(rsaEncryptByPublicKey).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<ResultBean<ValidateBean>>(){
           @Override
           public void onError(Throwable e) {
               super.onError(e);
               thoneLoadingDialog.dismiss();
               Log.d("CertifyDialogActivity", "onError: "+e.getMessage());
               ThoneTipDialog thoneTipDialog = new ThoneTipDialog(CertifyDialogActivity.this);
               thoneTipDialog.show("认证失败");
           }

           @Override
           public void onNext(ResultBean<ValidateBean> resultBean) {
               thoneLoadingDialog.dismiss();
               Log.d("validate", "resultBean.getMsg(): "+resultBean.getMsg());
               ThoneTipDialog thoneTipDialog;
               // Only code 0 with a data body is examined. Any other code, or a null body, gets
               // the same failure tip as a failed check.
               if (resultBean.getCode() == 0 && resultBean.getData() != null){
                   ValidateBean validateBean = resultBean.getData();
                   Log.d("validate", "validateBean: "+validateBean.toString());
                   if (validateBean.isCheckResult()){
                       // The user is a verified minor. With child play off, the session is refused
                       // outright, and this dialog closes before CantPlayDialogActivity starts.
                       if (validateBean.isChildFlag()){
                           if (!childPlay){
                               onDismiss();
                               overridePendingTransition(0,0);
                               Intent intent = new Intent(CertifyDialogActivity.this,CantPlayDialogActivity.class);
                               CertifyDialogActivity.this.startActivity(intent);
                           } else {
                               // Remaining time is counted in seconds. At 10 or less, the
                               // time-over screen opens already unplayable and success is never
                               // reported.
                               if (validateBean.getRemainingTime()<=10){//剩余时间不超过10秒
                                   onDismiss();
                                   startActivity(TimeOverDialogActivity.newIntent(CertifyDialogActivity.this,false));
                               } else {
                                   onDismiss();
                                   startActivity(TimeOverDialogActivity.newIntent(CertifyDialogActivity.this,true));
                                   // Seconds become milliseconds for the alarm. For example, 600
                                   // remaining gives 600000 ms, so the unplayable screen opens ten
                                   // minutes later. The playable copy started just above can be
                                   // closed with its button.
                                   sendArm(CertifyDialogActivity.this,validateBean.getRemainingTime()*1000);
                                   if (CertifyFactory.getInstance().getCertifyCallBack()!=null){
                                       CertifyFactory.getInstance().getCertifyCallBack().onSuccess(validateBean);
                                   }
                               }
                           }
                       } else {
                           // Adults have no time limit: the dialog just closes and success is
                           // reported.
                           onDismiss();
                           if (CertifyFactory.getInstance().getCertifyCallBack()!=null){
                               CertifyFactory.getInstance().getCertifyCallBack().onSuccess(validateBean);
                           }
                       }
                   } else {
                       // The tip closes itself after three seconds and the form stays open for
                       // another attempt.
                       thoneTipDialog = new ThoneTipDialog(CertifyDialogActivity.this);
                       thoneTipDialog.show("认证失败");
                   }
               } else {
                   thoneTipDialog = new ThoneTipDialog(CertifyDialogActivity.this);
                   thoneTipDialog.show("认证失败");
               }
           }
        });
    }
}
