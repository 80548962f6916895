package com.common.theone.https.rx;

import android.util.Log;

import rx.Subscriber;

/**
 * Stand-in for the real-name service client: a Subscriber that logs errors and needs no
 * onCompleted.
 */
public abstract class SimpleSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Log.e("SimpleSubscriber", "onError", e);
    }
}
