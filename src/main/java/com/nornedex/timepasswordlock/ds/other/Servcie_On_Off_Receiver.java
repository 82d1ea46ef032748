/*
 * Reads four lock-service flags from MySharedPreference when any broadcast it receives arrives. It
 * then starts the service of each lock whose flag is true: pattern, gesture, time and PIN, in that
 * order. Each lock goes through its own singleton.
 */
package com.nornedex.timepasswordlock.ds.other;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nornedex.timepasswordlock.ds.GestureLock.GST_Lock;
import com.nornedex.timepasswordlock.ds.PinLock.Utils.MySharedPreference;

public class Servcie_On_Off_Receiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        // Each flag is the boot flag that the lock's switch writes in MySharedPreference. A missing
        // flag counts as false.
        MySharedPreference mySharedPreference = MySharedPreference.getPreferences(context);
        boolean isLockPattern = mySharedPreference.get_service_PatternLock();
        boolean isLockSignature = mySharedPreference.get_service_GestureLock();
        boolean isLockTime = mySharedPreference.get_service_TimeLock();
        boolean isLockPinCode = mySharedPreference.get_service_PinLock();

        // Each flag is checked on its own, so any combination of the four services can start.
        if(isLockPattern) {
            // If this is the singleton's first use, the receiver's Context becomes its stored
            // Context.
            PatternLock_screen.getInstance(context).startLockscreenService();
        }
        if(isLockSignature){
            GST_Lock.getInstance(context).startLockscreenService();
        }
        if(isLockTime){
            TimeLock_screen.getInstance(context).startLockscreenService();
        }
        if(isLockPinCode){
            PinLock_Sereen.getInstance(context).startLockscreenService();
        }
    }
}
