package com.nornedex.timepasswordlock.ds;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * Robolectric gives every test a new Application but keeps the static fields of the app's classes. The app holds its
 * stores, singletons and latches in statics bound to the first Context, so each test starts from a clean process.
 */
public final class AppState {

    private static final String[][] STATICS = {
            {"PinLock.Utils.MySharedPreference", "myPreferences"},
            {"other.PinLock_SharedPreferences", "mPref"},
            {"other.TimeLock_SharedPreferences", "mPref"},
            {"other.PatternLock_SharedPreferences", "mPref"},
            {"other.GestureLock_SharedPreferences", "mPref"},
            {"other.TimeLock_screen", "timeLockscreen"},
            {"other.PatternLock_screen", "patternLockscreen"},
            {"other.PinLock_Sereen", "pinLockscreen"},
            {"other.TimeLock_Util", "timeLockUtil"},
            {"other.PatternLock_Util", "patternLock_Util"},
            {"other.GestureLock_screen", "gestureLock_screen"},
            {"GestureLock.GST_Lock", "GSTLock"},
            {"TimeLock.Service.TimeLockReceiver", "checks"},
            {"PinLock.Receiver.LockReceiver", "checks"},
            {"PatternLock.Service.PatternLockReceiver", "checks"},
            {"GestureLock.Service.GST_LockReceiver", "checks"},
            {"ClockCustomClass.ClockView", "color_type"},
    };

    private AppState() {
    }

    /** Clears the statics listed above (to null, false or "") and sets the lock stores up on this test's app. */
    public static void reset() throws Exception {
        for (String[] entry : STATICS) {
            Field field = Class.forName("com.nornedex.timepasswordlock.ds." + entry[0]).getDeclaredField(entry[1]);
            field.setAccessible(true);
            Class<?> type = field.getType();
            field.set(null, type == boolean.class ? Boolean.FALSE : type == String.class ? "" : null);
        }
        Context app = RuntimeEnvironment.getApplication();
        for (String store : new String[]{"PinLock", "TimeLock", "PatternLock", "GestureLock"}) {
            Class.forName("com.nornedex.timepasswordlock.ds.other." + store + "_SharedPreferences")
                    .getMethod("init", Context.class).invoke(null, app);
        }
    }
}
