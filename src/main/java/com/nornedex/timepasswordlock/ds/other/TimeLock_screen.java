/*
 * Singleton that starts and stops the time lock service, Second_TimeLockscreen_Service, through
 * one stored Context. getInstance builds the instance on its first call and keeps that Context for
 * later calls. startLockscreenService calls TimeLock_SharedPreferences.init before it starts the
 * service.
 */
package com.nornedex.timepasswordlock.ds.other;

import android.content.Context;
import android.content.Intent;

import com.nornedex.timepasswordlock.ds.TimeLock.Service.Second_TimeLockscreen_Service;

public class TimeLock_screen
{
    public static final String ISLOCK = "DIALERISLOCK";

    public static final String ISSOFTKEY = "DIALERISSOFTKEY";

    private Context mContext;
    private static TimeLock_screen timeLockscreen;

    public static TimeLock_screen getInstance(Context context)
    {
        // Contexts passed after the first call are ignored.
        if (timeLockscreen == null)
        {
            // The start and stop methods use mContext directly, so the first call must pass a
            // non-null Context.
            if  (context  !=  null)
                timeLockscreen = new TimeLock_screen(context);
            else
                timeLockscreen = new TimeLock_screen();
        }
        return timeLockscreen;
    }
    
    // 空構造
    private TimeLock_screen()
    {
        mContext = null;
    }

    //  初期化(Context取得)
    private TimeLock_screen(Context ctx)  { mContext = ctx; }

    // サービスを起動
    public void startLockscreenService(){
        // Preferenceの初期化
        TimeLock_SharedPreferences.init(mContext);

        // Runs after the preferences are initialised, so they are ready when the service starts.
        mContext.startService(new Intent(mContext, Second_TimeLockscreen_Service.class));
    }

    // サービス終了
    public void stopLockscreenService(){
        mContext.stopService(new Intent(mContext, Second_TimeLockscreen_Service.class));
    }
    
}
