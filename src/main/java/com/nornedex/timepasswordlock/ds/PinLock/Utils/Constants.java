/*
 * Preference file and key names kept in one place, so the code that writes a setting and the code
 * that reads it use identical strings.
 */
package com.nornedex.timepasswordlock.ds.PinLock.Utils;

public class Constants {

    public static final String MY_SHARED_PREFERENCE = "MySharedPreference";
    public static final String SECURITY_CHECK_CLICK = "SecurityCheckClick";
    public static final String SECURITY_CHECK_CLICK_HOME = "SecurityCheckClickHome";
    public static final String DEFULT_CHECK_SCRREN = "DefultCheckScreen";
    public static final String INFORMATIONDIALOG = "InformationDialog";
    public static final String NEWADDPERMISSION = "NewAddPermission";
    public static final String RECOVERYCLICK = "RecoveryClick";
    public static final String SAVE_PINLOCK_DATA = "SavePinLockData";
}
