/*
 * Keeps a static handle to the Application once onCreate runs and registers activity lifecycle
 * callbacks that record when any activity last stopped and whether AndroidUtils.isBackground() was
 * true at that moment. The fields stay null, zero or false until the first matching event.
 */
package com.cocos.game;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.cocos.game.adutils.AndroidUtils;

public class MyApplication extends Application {

	private static final String TAG = "Myapplication";

	/**
	 * Set in onCreate, so it stays null if read before the Application is created.
	 */
	public static MyApplication myApplication;

	/**
	 * Wall-clock milliseconds of the most recent onActivityStopped across all activities, shared
	 * statically.
	 */
	public static long stopTime;

	/**
	 * Cleared on every activity resume and reassigned on every stop, so it reflects only the
	 * latest of those two events.
	 */
	public boolean lifeStop = false;


	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
	}

	@Override
	public void onCreate() {
		super.onCreate();

		myApplication = this;

		registerActivityLifecycleCallback();
	}


	private void registerActivityLifecycleCallback() {
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				Log.i(TAG, "onActivityCreated---> " + activity.getClass().getSimpleName());

			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
				lifeStop = false;
				Log.d("MyApplication", "::onActivityResumed---> " + activity.getClass().getSimpleName());
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
				// Recorded before the background check, so stopTime updates on every stop whatever
				// isBackground() returns.
				stopTime = System.currentTimeMillis();
				lifeStop = AndroidUtils.isBackground();
				Log.i("MyApplication", "::onActivityStopped---> " + lifeStop);
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

			}

			@Override
			public void onActivityDestroyed(Activity activity) {

			}
		});
	}

}
