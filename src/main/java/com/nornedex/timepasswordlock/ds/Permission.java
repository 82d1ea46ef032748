package com.nornedex.timepasswordlock.ds;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class Permission {

    // Remembers which runtime permissions have been asked for once.
    private static final String PREFERENCES = "PermissionStatus";

    // True when every permission is granted (an empty list is true).
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void setShouldShowStatus(Context context, String... permissions) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit();
        for (String permission : permissions) {
            editor.putBoolean(permission, true);
        }
        editor.apply();
    }

    /**
     * True when a permission was asked for before and the system no longer wants a rationale
     * shown, i.e. the user chose "don't ask again" (callers ask only while not all are granted).
     */
    public static boolean neverAskAgainSelected(Activity activity, String... permissions) {
        SharedPreferences preferences = activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        for (String permission : permissions) {
            if (preferences.getBoolean(permission, false)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }
}
