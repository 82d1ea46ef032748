/*
 * Singleton that starts and stops the pattern lock service, Second_PatternLock_Service, through
 * one stored Context. getInstance builds the instance on its first call and keeps that call's
 * Context for the life of the process. startLockscreenService calls
 * PatternLock_SharedPreferences.init with that Context before it starts the service.
 */
package com.nornedex.timepasswordlock.ds.other;

import android.content.Context;
import android.content.Intent;

import com.nornedex.timepasswordlock.ds.PatternLock.Service.Second_PatternLock_Service;

public class PatternLock_screen
{
    public static final String ISLOCK = "PATTERNISLOCK";

    public static final String ISSOFTKEY = "PATTERNISSOFTKEY";

    private Context mContext;
    private static PatternLock_screen patternLockscreen;

    public static PatternLock_screen getInstance(Context context)
    {
        // Contexts passed after the first call are ignored, because the instance already exists.
        if (patternLockscreen == null)
        {
            // The start and stop methods use mContext directly, so the first caller must pass a
            // non-null Context.
            if  (context  !=  null)
                patternLockscreen = new PatternLock_screen(context);
            else
                patternLockscreen = new PatternLock_screen();
        }
        return patternLockscreen;
    }
    
    // 空構造
    private PatternLock_screen()
    {
        mContext = null;
    }

    //  初期化(Context取得)
    private PatternLock_screen(Context ctx)  { mContext = ctx; }

    // サービスを起動
    public void startLockscreenService(){
        // Preferenceの初期化
        PatternLock_SharedPreferences.init(mContext);

        // The preferences are initialised first, so they are ready before the service starts.
        mContext.startService(new Intent(mContext, Second_PatternLock_Service.class));
    }

    // サービス終了
    public void stopLockscreenService(){
        mContext.stopService(new Intent(mContext, Second_PatternLock_Service.class));
    }
    
}
