package com.nornedex.timepasswordlock.ds.other;

import android.content.Context;
import android.content.SharedPreferences;

public class GestureLock_SharedPreferences
{
    // Own store, kept apart from the other lock types (the same keys mean different things there).
    private static SharedPreferences mPref;
    private static final String NAME = "GESTURELOCKSCREEN";

    public static void init(Context context){
        // Only the first Context is used; later calls keep the existing store.
        if (mPref==null){
            mPref = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        }
    }

    public static void setBoolean(String key,boolean value) {
        TimeLock_SharedPreferences.setBoolean(mPref, key, value);
    }

    public static boolean get(String key) {
        return TimeLock_SharedPreferences.get(mPref, key);
    }

}
