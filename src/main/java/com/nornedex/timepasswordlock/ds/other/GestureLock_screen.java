/*
 * Keeps one process-wide instance that inherits the keyguard check. Only the Context from the
 * first call is stored; Contexts passed later are ignored.
 */
package com.nornedex.timepasswordlock.ds.other;

import android.content.Context;

public class GestureLock_screen extends TimeLock_Util
{
    private static GestureLock_screen gestureLock_screen;

    public static GestureLock_screen getInstance(Context context)
    {
        if (gestureLock_screen == null)
        {
            gestureLock_screen = new GestureLock_screen(context);
        }
        return gestureLock_screen;
    }

    private GestureLock_screen(Context ctx)  { super(ctx); }

}
