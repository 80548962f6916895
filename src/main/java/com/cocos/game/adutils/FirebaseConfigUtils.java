/*
 * Reads string values from Firebase Remote Config and falls back to a default the caller supplies.
 * init gets the Remote Config instance into a static field, sets a minimum fetch interval of 300
 * seconds (five minutes) and starts fetchAndActivate, logging every key and value when the fetch
 * succeeds. Before init, getFirebaseConfig always returns the default. After init, it returns
 * whatever values are active in the instance at that moment, so reads made before the fetch
 * finishes may not yet see the fetched values.
 */
package com.cocos.game.adutils;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

import java.util.Map;

public class FirebaseConfigUtils {
    private static volatile FirebaseConfigUtils instance;
    private static FirebaseRemoteConfig mFirebaseRemoteConfig;

    private FirebaseConfigUtils() {

    }

    public static FirebaseConfigUtils getInstance() {
        if (instance == null) {
            instance = new FirebaseConfigUtils();
        }
        return instance;
    }

    /**
     * An empty stored value is treated as absent, so a key set to an empty string also yields
     * defaultValue.
     */
    public String getFirebaseConfig(String node, String defaultValue) {
        String value = defaultValue;
        if (mFirebaseRemoteConfig != null) {
            value = mFirebaseRemoteConfig.getString(node);
            Log.d("FirebaseConfigUtils", "getFirebaseConfig: " + node + "  value:" + value);
            if (TextUtils.isEmpty(value)) {
                value = defaultValue;
            }
        }
        return value;
    }

    /**
     * The settings call is not awaited before the fetch starts. Binding the completion listener to
     * the activity scopes it to that activity's lifecycle.
     */
    public void init(Activity activity) {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(300)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);

        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(activity, new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {
                        // A failed fetch is ignored: the values that were already active stay in
                        // effect, and reads fall back to defaults for empty ones.
                        if (task.isSuccessful()) {
                            boolean updated = task.getResult();
                            Log.d("FirebaseConfigUtils", "Config params updated: " + updated);

                            Map<String, FirebaseRemoteConfigValue> configValueMap = mFirebaseRemoteConfig.getAll();
                            for (String key : configValueMap.keySet()) {
                                Log.d("FirebaseConfigUtils", "key: " + key + "    value:" + configValueMap.get(key).asString());
                            }
                        }

                    }
                });

    }
}
