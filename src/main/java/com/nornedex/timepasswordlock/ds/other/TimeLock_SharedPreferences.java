package com.nornedex.timepasswordlock.ds.other;

import android.content.Context;
import android.content.SharedPreferences;

public class TimeLock_SharedPreferences
{
    // Own store, kept apart from the other lock types (the same keys mean different things there).
    private static SharedPreferences mPref;
    private static final String NAME = "TIMELOCKSCREEN";

    public enum Cmd{
            INIT("null");
        private String mDefault;

        Cmd(String str) {
            mDefault  =  str;
        }

        public String getDefault(){
            return mDefault;
        }

    }

    public static void init(Context context){
        // Only the first Context is used; later calls keep the existing store.
        if (mPref==null){
            mPref = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        }
    }

    public static void setBoolean(String key,boolean value) {
        if (mPref==null||key==null){
            throw new IllegalStateException(
                    "SharedPreferences not initialized. Call init() first.");
        }

        SharedPreferences.Editor editor = mPref.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static boolean get(String key) {
        if (mPref==null){
            throw new IllegalStateException(
                    "SharedPreferences not initialized. Call init() first.");
        }

        // An unknown key is stored as false on its first read.
        if (!mPref.contains(key)) {
            SharedPreferences.Editor editor = mPref.edit();
            editor.putBoolean(key, false);
            editor.apply();
        }
        return mPref.getBoolean(key,false);
    }

}
