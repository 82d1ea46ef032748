package com.nornedex.timepasswordlock.ds.other;

import android.app.KeyguardManager;
import android.content.Context;

/**
 * Tells whether the system ("standard") keyguard is in force. PatternLock_Util and
 * GestureLock_screen reuse this through their own getInstance.
 */
public class TimeLock_Util
{
    private Context mContext;
    private static TimeLock_Util timeLockUtil;

    public static TimeLock_Util getInstance(Context context)
    {
        if (timeLockUtil == null)
        {
            timeLockUtil = new TimeLock_Util(context);
        }
        return timeLockUtil;
    }

    protected TimeLock_Util(Context ctx)  { mContext = ctx; }

    // True when a secure keyguard (PIN, pattern, password) is set or the keyguard is showing now.
    public boolean isStandardKeyguardState(){
        KeyguardManager keyguardManager = (KeyguardManager) mContext.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager.isKeyguardSecure() || keyguardManager.isKeyguardLocked();
    }

}
