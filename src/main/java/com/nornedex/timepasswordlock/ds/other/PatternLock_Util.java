/*
 * Keeps one process-wide instance that inherits the keyguard check. Only the first call's Context
 * is kept; later Contexts are ignored.
 */
package com.nornedex.timepasswordlock.ds.other;

import android.content.Context;

public class PatternLock_Util extends TimeLock_Util
{
    private static PatternLock_Util patternLock_Util;

    public static PatternLock_Util getInstance(Context context)
    {
        if (patternLock_Util == null)
        {
            patternLock_Util = new PatternLock_Util(context);
        }
        return patternLock_Util;
    }

    private PatternLock_Util(Context ctx)  { super(ctx); }

}
