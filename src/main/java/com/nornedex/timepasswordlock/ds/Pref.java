/*
 * Wraps one private SharedPreferences file, named by APP_SETTINGS, behind static get/set pairs for
 * strings, ints, floats and booleans. Every call fetches the file again from the given Context, so
 * the class holds no state of its own. Setters write through apply(), which updates the in-memory
 * copy at once and writes to disk in the background, so a get right after a set already sees the
 * new value.
 */
package com.nornedex.timepasswordlock.ds;

import android.content.Context;
import android.content.SharedPreferences;

public class Pref {

    /**
     * File name shared by every accessor; changing it leaves values saved under the old name
     * unread.
     */
    static String APP_SETTINGS = "APP_SETTINGS";

    public static SharedPreferences getSharedPreferences(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        return context.getSharedPreferences(APP_SETTINGS, Context.MODE_PRIVATE);
    }

    //For Save Single Strings
    public static String getStringValue(Context context, String key) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        // A key never set returns this fixed fallback string rather than null, so a missing key
        // cannot be told apart from one saved with that same value.
        String value = sharedPreferences.getString(key, "#FF000000");
        return value;
    }

    public static void setStringValue(Context context, String key, String value) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }
    //End For Save Single Strings

    //For Save Single Int
    public static int getIntValue(Context context, String key) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        // A missing key reads as 0 here, just as the float and boolean getters give 0.0f and
        // false. Reading a key stored under another type throws ClassCastException, so each key
        // must keep one type across these methods.
        int value = sharedPreferences.getInt(key, 0);
        return value;
    }

    public static void setIntValue(Context context, String key, int value) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }
    //End For Save Single Int

    //For Save Single Float
    public static float getFloatValue(Context context, String key) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        float value = sharedPreferences.getFloat(key, 0.0f);
        return value;
    }

    public static void setFloatValue(Context context, String key, float value) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putFloat(key, value);
        editor.apply();
    }
    //End For Save Single Float

    //For Save Single Boolean
    public static boolean getBooleanValue(Context context, String key) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        boolean value = sharedPreferences.getBoolean(key, false);
        return value;
    }

    public static void setBooleanValue(Context context, String key, boolean value) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
    //End For Save Single Boolean
}
