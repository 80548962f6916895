/*
 * Reports whether the app is out of the user's sight, using MyApplication.myApplication as
 * context. It returns true when the top task belongs to another package. Otherwise it finds the
 * process named after the package and returns true unless its importance is FOREGROUND or VISIBLE,
 * or if the keyguard is in restricted input mode. If no process matches it returns false.
 */
package com.cocos.game.adutils;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

import com.cocos.game.MyApplication;

import java.util.List;

public class AndroidUtils {

    public static boolean isBackground() {
        try {
            final ActivityManager activityManager = (ActivityManager) MyApplication.myApplication.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
            // An empty or null task list is treated as background.
            if (tasks == null || tasks.isEmpty()) return true;
            ComponentName componentInfo = tasks.get(0).topActivity;
            if (!MyApplication.myApplication.getApplicationContext().getPackageName().equals(componentInfo.getPackageName()))
                return true;
            KeyguardManager km = (KeyguardManager) MyApplication.myApplication.getSystemService(Context.KEYGUARD_SERVICE);
            boolean result = false;
            for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
                if (!TextUtils.equals(appProcess.processName, MyApplication.myApplication.getPackageName()))
                    continue;
                int importance = appProcess.importance;
                boolean isBackground = importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                        importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
                result = isBackground || km.inKeyguardRestrictedInputMode();
                break;
            }
            return result;
        } catch (Exception e) {
            // Any exception makes the app count as in the foreground.
            return false;
        }
    }

}
