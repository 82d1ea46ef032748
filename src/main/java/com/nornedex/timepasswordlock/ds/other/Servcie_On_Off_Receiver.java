package com.nornedex.timepasswordlock.ds.other;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nornedex.timepasswordlock.ds.GestureLock.GST_Lock;

public class Servcie_On_Off_Receiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        // Each flag lives in its own preference file under a key equal to the file name. A missing
        // flag counts as false.
        boolean isLockPattern = context.getSharedPreferences("spPat", Context.MODE_PRIVATE)
                .getBoolean("spPat", false);
        boolean isLockSignature = context.getSharedPreferences("spSig",Context.MODE_PRIVATE)
                .getBoolean("spSig", false);
        boolean isLockPin = context.getSharedPreferences("spPin",Context.MODE_PRIVATE)
                .getBoolean("spPin", false);

        // The checks are independent, so one broadcast can start several lock services.
        if(isLockPattern) {
            PatternLock_screen patternLockscreen = PatternLock_screen.getInstance(context);
                    patternLockscreen.startLockscreenService();
        }
        if(isLockSignature){
            GST_Lock signature_lockscreen = GST_Lock.getInstance(context);
            signature_lockscreen.startLockscreenService();
        }
        if(isLockPin){
            TimeLock_screen dialer_lockScreen = TimeLock_screen.getInstance(context);
            dialer_lockScreen.startLockscreenService();
        }
    }
}
