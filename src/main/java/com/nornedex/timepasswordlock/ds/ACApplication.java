package com.nornedex.timepasswordlock.ds;

import android.app.Application;

import com.appizona.yehiahd.fastsave.FastSave;
import com.nornedex.timepasswordlock.ds.other.GestureLock_SharedPreferences;
import com.nornedex.timepasswordlock.ds.other.PatternLock_SharedPreferences;
import com.nornedex.timepasswordlock.ds.other.PinLock_SharedPreferences;
import com.nornedex.timepasswordlock.ds.other.TimeLock_SharedPreferences;

public class ACApplication extends Application {

    // Kept so the static checks below can reach the PackageManager.
    private static ACApplication application;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        // FastSave is read from SplashActivity onward.
        FastSave.init(getApplicationContext());
        // The lock stores are written from many screens, some before their lock's own helper
        // has been created, so they are set up here for the whole process.
        PinLock_SharedPreferences.init(this);
        TimeLock_SharedPreferences.init(this);
        PatternLock_SharedPreferences.init(this);
        GestureLock_SharedPreferences.init(this);
    }

    // Written by the in-app purchase code in HomePage_Actitivty.
    public static boolean IsAdPurchased() {
        return FastSave.getInstance().getBoolean("REMOVE_ADS", false);
    }

    // True only when this app was installed from the Google Play Store.
    public static boolean IsGooglePlayUser() {
        String installer = application.getPackageManager().getInstallerPackageName(application.getPackageName());
        return "com.android.vending".equals(installer);
    }
}
