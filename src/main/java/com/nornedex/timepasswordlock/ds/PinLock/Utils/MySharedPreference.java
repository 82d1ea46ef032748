/*
 * Gives the app one process-wide object for reading and writing its lock settings in a single
 * SharedPreferences file. getPreferences creates it on the first call and every later call returns
 * that same object, whatever context it is given; the file and one shared editor live in static
 * fields. Getters return a default of false, "" or 1 when a key is unset, and setters write
 * through the shared editor and commit before returning, except PinClear, which applies. The keys
 * cover per-lock on/off switches, vibrate checkboxes, boot service flags, dialog and click flags,
 * and the stored pin.
 */
package com.nornedex.timepasswordlock.ds.PinLock.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.nornedex.timepasswordlock.ds.PinLock.Activity.Utils;

public class MySharedPreference {
    /**
     * Static, so the single instance, the file and the editor outlive any one caller and are
     * shared by all of them.
     */
    private static MySharedPreference myPreferences;
    private static SharedPreferences sharedPreferences;
    private static SharedPreferences.Editor editor;

    private MySharedPreference(Context context) {

        sharedPreferences = context.getSharedPreferences(Constants.MY_SHARED_PREFERENCE, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // The editor has no changes yet here, so apply writes nothing; this same editor object is
        // reused by every setter.
        editor.apply();
    }

    public static MySharedPreference getPreferences(Context context1) {
        // Only the first context is used, to open the file; later contexts are ignored, and none
        // is kept.
        if (myPreferences == null) {
            myPreferences = new MySharedPreference(context1);
        }
        return myPreferences;
    }

    public boolean getSecurityCheckClick() {
        return sharedPreferences.getBoolean(Constants.SECURITY_CHECK_CLICK, false);
    }

    public void setSecurityCheckClick(boolean b) {
        editor.putBoolean(Constants.SECURITY_CHECK_CLICK, b);
        // commit writes synchronously, so the value is on disk when the setter returns.
        editor.commit();
    }
    public boolean getSecurityCheckClick_home() {
        return sharedPreferences.getBoolean(Constants.SECURITY_CHECK_CLICK_HOME, false);
    }

    public void setSecurityCheckClick_home(boolean b) {
        editor.putBoolean(Constants.SECURITY_CHECK_CLICK_HOME, b);
        editor.commit();
    }
public boolean getDefuActitivtyCheckClick() {
        return sharedPreferences.getBoolean(Constants.DEFULT_CHECK_SCRREN, false);
    }

    public void setDefuActitivtyCheckClick(boolean b) {
        editor.putBoolean(Constants.DEFULT_CHECK_SCRREN, b);
        editor.commit();
    }
    public boolean getInformationDialogCheckClick() {
        return sharedPreferences.getBoolean(Constants.INFORMATIONDIALOG, false);
    }
    public boolean getNewAddCheckClick() {
        return sharedPreferences.getBoolean(Constants.NEWADDPERMISSION, false);
    }

    public void setNewAddCheckClick(boolean c) {
        editor.putBoolean(Constants.NEWADDPERMISSION, c);
        editor.commit();
    }

    public void setInformationDialogCheckClick(boolean c) {
        editor.putBoolean(Constants.INFORMATIONDIALOG, c);
        editor.commit();
    }

    public String getSecurityQuestionData() {
        // Returns "" when nothing has been stored under the recovery key.
        return sharedPreferences.getString(Constants.RECOVERYCLICK, "");
    }


    public void setPinLockData( String pin) {
        // Stores the value Utils.sha256 returns for the pin, not the pin itself, so getPinLockData
        // returns that stored form and any check must compare against it the same way.
        editor.putString(Constants.SAVE_PINLOCK_DATA,
                Utils.sha256(pin));
        editor.commit();
    }
    public void PinClear() {
        // Writes "" instead of removing the key, so getPinLockData gives "" whether the pin was
        // cleared or never set; apply updates memory at once and writes to disk later.
        editor.putString(Constants.SAVE_PINLOCK_DATA,
                "");
        editor.apply();

    }
    public String getPinLockData() {
       return sharedPreferences.getString(Constants.SAVE_PINLOCK_DATA, "");
    }

    public boolean get_active_time_onoff() {
        return sharedPreferences.getBoolean("on_off", false);
    }
    public void set_active_time_onoff(boolean active_time_onoff) {
        editor.putBoolean("on_off", active_time_onoff);
        editor.commit();
    }

    public boolean get_TimeLock_checkbox_vibrate_onoff() {
        return sharedPreferences.getBoolean("time_on_off", false);
    }
    public void set_TimeLock_checkbox_vibrate_onoff(boolean TimeLock_checkbox_vibrate_onoff) {
        editor.putBoolean("time_on_off", TimeLock_checkbox_vibrate_onoff);
        editor.commit();
    }
    public boolean get_Pattern_active_onoff() {
        // Keys are case-sensitive: "Pattern_on_off" here and "pattern_on_off" below are two
        // separate settings, as are "Gesture_on_off" and "gesture_on_off".
        return sharedPreferences.getBoolean("Pattern_on_off", false);
    }
    public void set_Pattern_active_onoff(boolean Pattern_active_onoff) {
        editor.putBoolean("Pattern_on_off", Pattern_active_onoff);
        editor.commit();
    }
    public boolean get_Pattern_checkbox_vibrate_onoff() {
        return sharedPreferences.getBoolean("pattern_on_off", false);
    }
    public void set_Pattern_checkbox_vibrate_onoff(boolean Pattern_checkbox_vibrate_onoff) {
        editor.putBoolean("pattern_on_off", Pattern_checkbox_vibrate_onoff);
        editor.commit();
    }

    public boolean get_active_Pin_onoff() {
        return sharedPreferences.getBoolean("PinCheckCondition", false);
    }
    public void set_active_Pin_onoff(boolean active_Pin_onoff) {
        editor.putBoolean("PinCheckCondition", active_Pin_onoff);
        editor.commit();
    }

    public boolean get_Pin_checkbox_vibrate_onoff() {
        return sharedPreferences.getBoolean("pin_on_off", false);
    }
    public void set_Pin_checkbox_vibrate_onoff(boolean Pin_checkbox_vibrate_onoff) {
        editor.putBoolean("pin_on_off", Pin_checkbox_vibrate_onoff);
        editor.commit();
    }
    public boolean get_Switch_Gesture_onoff() {
        return sharedPreferences.getBoolean("Gesture_on_off", false);
    }
    public void set_Switch_Gesture_onoff(boolean Switch_Gesture_onoff) {
        editor.putBoolean("Gesture_on_off", Switch_Gesture_onoff);
        editor.commit();
    }
    public boolean get_Gesture_checkbox_vibrate_onoff() {
        return sharedPreferences.getBoolean("gesture_on_off", false);
    }
    public void set_Gesture_checkbox_vibrate_onoff(boolean Gesture_checkbox_vibrate_onoff) {
        editor.putBoolean("gesture_on_off", Gesture_checkbox_vibrate_onoff);
        editor.commit();
    }


    public boolean get_service_TimeLock() {
        return sharedPreferences.getBoolean("TimeLock_boot", false);
    }

    public void set_service_TimeLock(boolean service_on) {
        editor.putBoolean("TimeLock_boot", service_on);
        editor.commit();
    }
    public boolean get_service_PatternLock() {
        return sharedPreferences.getBoolean("PatternLock_boot", false);
    }

    public void set_service_PatternLock(boolean service_on) {
        editor.putBoolean("PatternLock_boot", service_on);
        editor.commit();
    }
    public boolean get_service_PinLock() {
        // LockReceiver reads this flag on each broadcast and launches its activity only while it
        // is true.
        return sharedPreferences.getBoolean("PinLock_boot", false);
    }

    public void set_service_PinLock(boolean service_on) {
        editor.putBoolean("PinLock_boot", service_on);
        editor.commit();
    }
    public boolean get_service_GestureLock() {
        return sharedPreferences.getBoolean("GestureLock_boot", false);
    }

    public void set_service_GestureLock(boolean service_on) {
        editor.putBoolean("GestureLock_boot", service_on);
        editor.commit();
    }
    public int get_service_Click() {
        // Unlike the boolean flags, this one defaults to 1 when never set.
        return sharedPreferences.getInt("service_click", 1);
    }

    public void set_service_Click(int service_click) {
        editor.putInt("service_click", service_click);
        editor.commit();
    }





}
