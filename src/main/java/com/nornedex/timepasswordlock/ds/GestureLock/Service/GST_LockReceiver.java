/*
 * Starts the gesture-lock service on a received broadcast, but only when the gesture-lock
 * preference is on and the static checks flag is still false. The flag is then set, so later
 * broadcasts start nothing until other code clears it.
 */
package com.nornedex.timepasswordlock.ds.GestureLock.Service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.nornedex.timepasswordlock.ds.PinLock.Utils.MySharedPreference;

public class GST_LockReceiver extends BroadcastReceiver {
	/**
	 * Static, so the value outlives any single receiver instance.
	 */
	public static boolean checks;

	MySharedPreference mySharedPreference;

	public void lock(Context context) {
		context.startService(new Intent(context, GST_Second_Service.class));
	}

	@Override
	public void onReceive(final Context context, Intent intent) {

		mySharedPreference = MySharedPreference.getPreferences(context);

		Log.d("ShareValue:", mySharedPreference.get_service_GestureLock() + "");
		Log.d("ShareValue:", mySharedPreference.get_service_GestureLock() + "");

		if (mySharedPreference.get_service_GestureLock()) {
			if (!checks) {
				Log.i("checkitent", "Screen went SCREEN_ON" + checks);
				lock(context);
				checks = true;
			}
		}
	}
}
