/*
 * A process-wide singleton that starts and stops GST_Second_Service, using the context captured on
 * the first getInstance call. Later calls return the same instance and ignore the context they
 * pass.
 */
package com.nornedex.timepasswordlock.ds.GestureLock;

import android.content.Context;
import android.content.Intent;

import com.nornedex.timepasswordlock.ds.GestureLock.Service.GST_Second_Service;
import com.nornedex.timepasswordlock.ds.other.GestureLock_SharedPreferences;

public class GST_Lock {
    private Context mContext;
    private static GST_Lock GSTLock;
    public static final String ISLOCK = "SIGISLOCK";
    public static final String ISSOFTKEY = "SIGISSOFTKEY";

    /**
     * Not synchronized. If the first call passes null, the instance has no context, and both
     * service methods then throw NullPointerException.
     */
    public static GST_Lock getInstance(final Context mContext) {
        if (GSTLock == null) {
            if (mContext != null) {
                GSTLock = new GST_Lock(mContext);
            } else {
                GSTLock = new GST_Lock();
            }
        }
        return GSTLock;
    }

    private GST_Lock() {
        this.mContext = null;
    }

    private GST_Lock(Context mContext) {
        this.mContext = mContext;
    }

    public void startLockscreenService() {
        // Initialises the gesture-lock preferences with the same context before the service start
        // is requested.
        GestureLock_SharedPreferences.init(mContext);
        mContext.startService(new Intent(mContext, GST_Second_Service.class));
    }

    public void stopLockscreenService() {
        mContext.stopService(new Intent(mContext, GST_Second_Service.class));
    }

}
