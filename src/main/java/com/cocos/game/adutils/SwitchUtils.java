/*
 * Returns the string stored under metaKey in the application's manifest meta-data, found through
 * MyApplication.myApplication. It returns null when the meta-data bundle is absent, the key is
 * missing, the value is not a string, or the package lookup fails; in the last case the stack
 * trace is printed.
 */
package com.cocos.game.adutils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.cocos.game.MyApplication;

public class SwitchUtils {
    public static String getMetaValue(String metaKey) {
        Bundle metaData = null;
        String apiKey = null;
        try {
            ApplicationInfo ai = MyApplication.myApplication.getPackageManager()
                    .getApplicationInfo(MyApplication.myApplication.getPackageName(), PackageManager.GET_META_DATA);
            if (null != ai) {
                metaData = ai.metaData;
            }
            if (null != metaData) {
                apiKey = metaData.getString(metaKey);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return apiKey;
    }
}
