/*
 * Reports whether the app may draw over other apps; below API 23 that permission is granted at
 * install, so it returns true.
 */
package com.nornedex.timepasswordlock.ds.PinLock.Utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class demo_Utitls {

    public static Boolean setting_Overlay(Activity activity) {
        Context ctx = activity.getApplicationContext();
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(ctx);
        }
        return result;
    }
}
