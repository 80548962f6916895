package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for AppLovin MAX, which needs the ad network's servers: the SDK, whose initialization is reported later on the
 * main thread.
 */
public class AppLovinSdk {

    private static AppLovinSdk instance;
    private String mediationProvider;

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public void setMediationProvider(String mediationProvider) {
        this.mediationProvider = mediationProvider;
    }

    /**
     * Unlike the real SDK, the context is ignored and nothing is initialized; only the callback is
     * posted.
     */
    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onSdkInitialized(new Configuration()));
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(Configuration configuration);
    }

    public static class Configuration {
        @Override
        public String toString() {
            return "AppLovinSdkConfiguration{mediationProvider=" + instance.mediationProvider + "}";
        }
    }
}
