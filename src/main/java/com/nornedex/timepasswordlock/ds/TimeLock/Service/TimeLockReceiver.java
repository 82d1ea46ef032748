/*
 * Starts Second_TimeLockscreen_Service when a broadcast arrives while the TimeLock service
 * preference is on, at most once while the static checks flag stays true.
 */
package com.nornedex.timepasswordlock.ds.TimeLock.Service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.nornedex.timepasswordlock.ds.PinLock.Utils.MySharedPreference;

public class TimeLockReceiver extends BroadcastReceiver {

    MySharedPreference mySharedPreference;
    /**
     * Static, so it is shared by every receiver instance and blocks further starts while it stays
     * true.
     */
    public static boolean checks = false;

    public void lock(Context context) {

        context.startService(new Intent(context, Second_TimeLockscreen_Service.class));
        Log.d("CHEDDDD:","Every time timelock screen onnn");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("checkreceivecalllll:","Every time call receive");

        mySharedPreference = MySharedPreference.getPreferences(context);

        Log.d("ShareValue:", "" + mySharedPreference.get_service_TimeLock());
        Log.d("ShareValue:", "" + mySharedPreference.get_service_TimeLock());
            // Setting checks after lock means repeated broadcasts do not start the service again.
            if (mySharedPreference.get_service_TimeLock() && !checks) {
                Log.i("checkitent", "Screen went SCREEN_ON" + checks);
                lock(context);
                checks = true;
            }
        }
}
