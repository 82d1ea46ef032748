/*
 * Static helper around one private SharedPreferences file named PINLOCKSCREEN. It stores strings
 * under Cmd names and booleans under any key. init must run before the other methods, which throw
 * IllegalStateException while mPref is null. A read of a missing key also writes that key's
 * default, so reading creates the entry.
 */
package com.nornedex.timepasswordlock.ds.other;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences Util 集
 */
public class PinLock_SharedPreferences
{
    /**
     * Set once by init and shared by every static method.
     */
    private static SharedPreferences mPref;
    private static final String NAME = "PINLOCKSCREEN";

    public enum Cmd{
            /**
             * The default is the four-letter string "null", not a null reference.
             */
            INIT("null");
        private String mDefault;

        Cmd(String defaultValue) {
            mDefault  =  defaultValue;
        }

        public String getDefault(){
            return mDefault;
        }

    }

    /**
     * 静的な初期化
     * @param context
     */
    public static void init(Context context){
        // Only the first Context is used, and later calls keep the existing preferences.
        if (mPref==null){
            mPref = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        }
    }

    // 標準get
    public static String get(Cmd cmd) {
        if (mPref==null){
            throw new IllegalStateException(
                    "SharedPreferences not initialized. Call init() first.");
        }

        // name() and toString() give the same key here, because Cmd does not override toString.
        if (mPref==null||!mPref.contains(cmd.name())) {
            SharedPreferences.Editor editor = mPref.edit();
            editor.putString(cmd.toString(), cmd.getDefault());
            // apply updates the in-memory values at once, so the getString below already sees the
            // default.
            editor.apply();
        }
        // A first read of INIT stores "null" and then returns "null".
        return mPref.getString(cmd.toString(), "null");
    }
    //  標準set
    public static void set(Cmd cmd,String value) {
        if (mPref==null){
            throw new IllegalStateException(
                    "SharedPreferences not initialized. Call init() first.");
        }

        if (mPref!=null) {
            SharedPreferences.Editor editor = mPref.edit();
            editor.putString(cmd.toString(), value);
            editor.apply();
        }
    }
    //　key, 任意のboolean型のset
    public static void setBoolean(String key,boolean value) {
        // A null key also throws IllegalStateException, with the same message as an uninitialised
        // file.
        if (mPref==null||key==null){
            throw new IllegalStateException(
                    "SharedPreferences not initialized. Call init() first.");
        }

        if (key!=null&&mPref!=null) {
            SharedPreferences.Editor editor = mPref.edit();
            editor.putBoolean(key, value);
            editor.apply();
        }
    }
    //　GET
    public static boolean get(String key) {
        if (mPref==null){
            throw new IllegalStateException(
                    "SharedPreferences not initialized. Call init() first.");
        }

        // A missing key is stored as false, so get("x") on a fresh file saves x=false and returns
        // false.
        if (mPref==null||!mPref.contains(key)) {
            SharedPreferences.Editor editor = mPref.edit();
            editor.putBoolean(key, false);
            editor.apply();
        }
        return mPref.getBoolean(key,false);
    }

}
