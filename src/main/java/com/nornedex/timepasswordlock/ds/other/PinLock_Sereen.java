/*
 * Holds one process-wide instance bound to the Context of the first getInstance call, and starts
 * or stops LockService through that Context. Later calls return the same instance and ignore their
 * Context. A null first Context leaves the instance without one for the rest of the process.
 */
package com.nornedex.timepasswordlock.ds.other;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.nornedex.timepasswordlock.ds.PinLock.Service.LockService;

public class PinLock_Sereen
{
    private Context mContext;
    private static PinLock_Sereen pinLockscreen;

    public static PinLock_Sereen getInstance(Context context)
    {
        if (pinLockscreen == null)
        {
            if  (context  !=  null)
                pinLockscreen = new PinLock_Sereen(context);
            else
                pinLockscreen = new PinLock_Sereen();
        }
        return pinLockscreen;
    }

    private PinLock_Sereen()
    {
        mContext = null;
    }

    private PinLock_Sereen(Context ctx)  { mContext = ctx; }

    public void startLockscreenService(){
        // Sets up the PIN store before LockService starts; init does nothing once the store
        // exists.
        PinLock_SharedPreferences.init(mContext);

        mContext.startService(new Intent(mContext, LockService.class));
    }

    // The int only tells which caller stopped the service.
    public void stopLockscreenService(int from){
        Log.d("PinLock_Sereen", "stopLockscreenService: " + from);
        mContext.stopService(new Intent(mContext, LockService.class));
    }

}
