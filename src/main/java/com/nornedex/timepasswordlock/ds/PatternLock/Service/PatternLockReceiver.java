/*
 * Starts Second_PatternLock_Service on a received broadcast when the pattern lock service setting
 * is on. The static checks flag lets this happen only once until some other code resets it.
 */
package com.nornedex.timepasswordlock.ds.PatternLock.Service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.nornedex.timepasswordlock.ds.PinLock.Utils.MySharedPreference;

public class PatternLockReceiver extends BroadcastReceiver {

    /**
     * Shared by every instance in the process; once true, later broadcasts start nothing, and
     * nothing in this class sets it back.
     */
    public static  boolean checks=false;

    MySharedPreference mySharedPreference;

    public void lock(Context context)
    {
        context.startService(new Intent(context, Second_PatternLock_Service.class));
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // The preference is read on each broadcast, so the current setting decides.
        mySharedPreference= MySharedPreference.getPreferences(context);

        Log.d("ShareValue:",""+mySharedPreference.get_service_PatternLock());




        // The intent's action is not checked, so screen-on and screen-off broadcasts qualify
        // equally, whatever the log text says.
        if (mySharedPreference.get_service_PatternLock()  && !checks) {

            Log.i("checkitent","Screen went SCREEN_ON"+checks);
            lock(context);
            // Set only after the service start is requested, so later broadcasts skip lock().
            checks=true;

        }
    }


}
