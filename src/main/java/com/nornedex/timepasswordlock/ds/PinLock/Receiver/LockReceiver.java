/*
 * Opens SetVoiceLockActivity when a broadcast arrives, but only if the pin-lock service flag is
 * on, checkPin in "MyPref" is 0 and the static checks flag is still false. After one launch it
 * sets checks, so later broadcasts open nothing until checks is cleared again.
 */
package com.nornedex.timepasswordlock.ds.PinLock.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.nornedex.timepasswordlock.ds.PinLock.Activity.SetVoiceLockActivity;
import com.nornedex.timepasswordlock.ds.PinLock.Utils.MySharedPreference;

public class LockReceiver extends BroadcastReceiver {
    private static final String TAG = "LockReceiver";
    public static boolean checks = false;
    MySharedPreference mySharedPreference;

    public void lock(Context context) {
        Intent i = new Intent(context, SetVoiceLockActivity.class);
        // The receiver's context is not an Activity, so starting an activity from it needs a new
        // task.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // A missing checkPin counts as 0, which lets the launch happen.
        int checkPin = sharedPreferences.getInt("checkPin", 0);
        mySharedPreference = MySharedPreference.getPreferences(context);
        if (mySharedPreference.get_service_PinLock() && !checks) {
            Log.i("checkitent", "Screen went SCREEN_ON" + checks);

            if (checkPin == 0) {
                lock(context);
                Log.i("Check", "Screen went ON");
                checks = true;
            }
        }
    }
}
