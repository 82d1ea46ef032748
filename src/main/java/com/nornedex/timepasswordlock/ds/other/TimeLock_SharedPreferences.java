package com.nornedex.timepasswordlock.ds.other;

import android.content.Context;
import android.content.SharedPreferences;

public class TimeLock_SharedPreferences
{
    // Own store, kept apart from the other lock types (the same keys mean different things there).
    private static SharedPreferences mPref;
    private static final String NAME = "TIMELOCKSCREEN";

    public static void init(Context context){
        // Only the first Context is used; later calls keep the existing store.
        if (mPref==null){
            mPref = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        }
    }

    public static void setBoolean(String key,boolean value) {
        setBoolean(mPref, key, value);
    }

    public static boolean get(String key) {
        return get(mPref, key);
    }

    // Shared with PatternLock_SharedPreferences and GestureLock_SharedPreferences, each passing its own store.
    static void setBoolean(SharedPreferences pref, String key, boolean value) {
        if (pref==null||key==null){
            throw new IllegalStateException(
                    "SharedPreferences not initialized. Call init() first.");
        }

        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    static boolean get(SharedPreferences pref, String key) {
        if (pref==null){
            throw new IllegalStateException(
                    "SharedPreferences not initialized. Call init() first.");
        }

        // An unknown key is stored as false on its first read.
        if (!pref.contains(key)) {
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean(key, false);
            editor.apply();
        }
        return pref.getBoolean(key,false);
    }

}
