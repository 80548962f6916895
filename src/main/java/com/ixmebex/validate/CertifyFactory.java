/*
 * Holds the one shared entry point to the verification flow and the callback that the dialog
 * activities read back. validateGame first asks the backend whether the current token is already
 * verified. A passing result follows the same minor and remaining-time rules as
 * CertifyDialogActivity. An error, a non-zero code, an empty body or a failed check opens
 * CertifyDialogActivity to collect the user's details.
 */
package com.ixmebex.validate;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.common.theone.https.entity.ResultBean;
import com.common.theone.https.rx.SimpleSubscriber;
import com.common.theone.interfaces.common.factory.BaseFactory;
import com.common.theone.interfaces.common.model.ValidateBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CertifyFactory {

    /**
     * Replaced on every validateGame call and never cleared, so the activities always see the
     * callback from the latest call, which may be null.
     */
    private CertifyCallBack certifyCallBack;
    private AlarmManager alarm;


    private CertifyFactory() {
    }

    //内部类
    private static class SingletonInner {
        private static CertifyFactory singletonStaticInner = new CertifyFactory();
    }

    /**
     * 获得单例
     */
    public static CertifyFactory getInstance() {
        return SingletonInner.singletonStaticInner;
    }

    public void validateGame(Context context, CertifyCallBack certifyCallBack) {
        // Child play defaults to off, so a verified minor is sent straight to
        // CantPlayDialogActivity.
        validateGame(context,certifyCallBack ,false);
    }

    public CertifyCallBack getCertifyCallBack() {
        return certifyCallBack;
    }

    /**
     * 调用上传实名方法
     * @param isChildPlay 是否可以进行游戏
     */
    public void validateGame(Context context,CertifyCallBack certifyCallBack ,boolean isChildPlay){
        this.certifyCallBack = certifyCallBack;
        // The check runs on the IO scheduler and its answer arrives on the main thread, where
        // activities are started from the given context.
        BaseFactory.getInstance().checkToken().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<ResultBean<ValidateBean>>(){
           @Override
           public void onError(Throwable e) {
               super.onError(e);
               // A failed request falls back to manual entry rather than refusing play.
               goCertify(context, isChildPlay);
           }

           @Override
           public void onNext(ResultBean<ValidateBean> resultBean) {
               if (resultBean.getCode() == 0 && resultBean.getData() != null){
                   ValidateBean validateBean = resultBean.getData();
                   if (validateBean.isCheckResult()){
                       if (validateBean.isChildFlag()){
                           if (!isChildPlay){
                               Intent intent = new Intent(context,CantPlayDialogActivity.class);
                               context.startActivity(intent);
                           } else {
                               // Remaining time is in seconds. At 10 or less, the minor gets the
                               // unplayable screen at once and onSuccess is not called.
                               if (validateBean.getRemainingTime()<=10){//剩余时间不超过10秒
                                   context.startActivity(TimeOverDialogActivity.newIntent(context,false));
                               } else {
                                   // Here success is reported before the playable time-over screen
                                   // opens, the reverse of the order used in
                                   // CertifyDialogActivity.
                                   if (certifyCallBack!=null) {
                                       certifyCallBack.onSuccess(validateBean);
                                   }
                                   context.startActivity(TimeOverDialogActivity.newIntent(context,true));
                                   // Converts seconds to milliseconds. For example, 1800 remaining
                                   // schedules the unplayable screen 1800000 ms, or half an hour,
                                   // ahead.
                                   sendArm(context,validateBean.getRemainingTime()*1000);
                               }
                           }
                       } else {
                           if (certifyCallBack!=null){
                               certifyCallBack.onSuccess(validateBean);
                           }
                       }
                   } else {
                       goCertify(context, isChildPlay);
                   }
               } else {
                   goCertify(context, isChildPlay);
               }
           }

        });
    }

    private void goCertify(Context context,boolean isChildPlay){
        Intent intent = CertifyDialogActivity.newIntent(context, isChildPlay);
        context.startActivity(intent);
    }


    /**
     * Same scheduling as CertifyDialogActivity.sendArm, but the AlarmManager is kept in this
     * singleton's field.
     */
    private void sendArm(Context context, long arm) {
        Intent intent = TimeOverDialogActivity.newIntent(context, false);
        PendingIntent pIntent = PendingIntent.getActivity(context.getApplicationContext(), 0, intent, PendingIntent.FLAG_ONE_SHOT);
        alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarm.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + arm, pIntent);
    }
}
