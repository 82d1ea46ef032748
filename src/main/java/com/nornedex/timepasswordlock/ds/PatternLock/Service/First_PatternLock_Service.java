/*
 * Runs as a foreground service that, on each start with an intent, posts a notification that opens
 * SplashActivity. It then registers a PatternLockReceiver for screen on and off once per service
 * instance. Next it disables or re-enables the system keyguard according to PatternLock_Util's
 * isStandardKeyguardState. One KeyguardLock is kept across starts so that a re-enable undoes an
 * earlier disable, and onDestroy unregisters the receiver and re-enables the keyguard.
 * START_NOT_STICKY means the system does not restart the service after killing it.
 */
package com.nornedex.timepasswordlock.ds.PatternLock.Service;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.nornedex.timepasswordlock.ds.PatternLock.Activity.PatternLockscreenActivity;
import com.nornedex.timepasswordlock.ds.R;
import com.nornedex.timepasswordlock.ds.SplashActivity;
import com.nornedex.timepasswordlock.ds.other.PatternLock_Util;

public class First_PatternLock_Service extends Service {

    /**
     * Set in onCreate, so it is null until the service is created.
     */
    public Context mContext = null;

    /**
     * Created once and reused, because disableKeyguard and reenableKeyguard act on the same lock
     * object.
     */
    private android.app.KeyguardManager.KeyguardLock key_Lock = null;
    private KeyguardManager patttern_keymanager = null;

    /**
     * A non-null value means the receiver is registered, which keeps repeated starts from
     * registering it twice.
     */
    PatternLockReceiver receiver;


    private BroadcastReceiver mLockscreenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (context == null) {
                return;
            }

            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            }
        }
    };

    /**
     * True registers mLockscreenReceiver for ACTION_SCREEN_OFF, and false unregisters it.
     * Unregistering a receiver that was never registered throws IllegalArgumentException.
     */
    private void stateRecever(boolean register) {




        if (register) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);

            registerReceiver(mLockscreenReceiver, intentFilter);
        } else {
            if (mLockscreenReceiver != null) {


                unregisterReceiver(mLockscreenReceiver);
            }
        }


    }






    private int mServiceStartId = 0;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service only works when started.
        return null;
    }

    @Override
    public void onCreate() {


        super.onCreate();
        mContext = this;


    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {


        // A null intent skips the notification, the receiver and the keyguard steps entirely.
        if (intent != null) {

            // FLAG_IMMUTABLE is added from API 23 on; apps targeting API 31 and later must state
            // mutability for every PendingIntent.
            int flags1 = PendingIntent.FLAG_UPDATE_CURRENT;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                flags1 |= PendingIntent.FLAG_IMMUTABLE;

            }
            // With request code 545 and FLAG_UPDATE_CURRENT, a later start updates the same
            // PendingIntent instead of creating a second one.
            PendingIntent pi = PendingIntent.getActivity(mContext, 545, new Intent(mContext, SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), flags1);

            String CHANNEL_ID = "default";

            NotificationManager mNotifyManager = (NotificationManager) mContext.getSystemService(NOTIFICATION_SERVICE);


            Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setContentTitle("Pattern Lock Service Running...")

                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setAutoCancel(true)
                    .setContentIntent(pi)

                    .setWhen(System.currentTimeMillis())
                    .build();


            // From API 26 a notification needs its channel to exist when posted, so the "default"
            // channel is created before startForeground; creating it again on later starts keeps
            // the existing channel.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, "Pattern Lock Service Running...", importance);
                mChannel.setSound(null, null);
                mChannel.enableLights(false);
                mChannel.setLightColor(Color.BLUE);
                mChannel.enableVibration(false);
                mNotifyManager.createNotificationChannel(mChannel);
            }


            // Each start with an intent calls this with the same id 8319, so the notification is
            // replaced rather than duplicated.
            startForeground(8319, notification);


            if (receiver == null) {
                receiver = new PatternLockReceiver();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(Intent.ACTION_SCREEN_ON);
                intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
                registerReceiver(receiver, intentFilter);
            }

            // The "screen_state" extra is only logged and defaults to false, so an intent without
            // it prints "SCREEN OFF".
            boolean screenOn = intent.getBooleanExtra("screen_state", false);
            if (!screenOn) {
                System.out.println("SCREEN OFF");

            } else {
                System.out.println("SCREEN ON");

            }

            setLockGuard();

        }


        return Service.START_NOT_STICKY;


    }


    /**
     * If the flag is false the keyguard is disabled, and if it is true it is re-enabled.
     */
    private void setLockGuard() {
        initKeyguardService();

        boolean state = PatternLock_Util.getInstance(mContext).isStandardKeyguardState();

        if (!state) {
            setStandardKeyguardState(false);
        } else {
            setStandardKeyguardState(true);
        }


    }

    /**
     * Fetches a fresh KeyguardManager on every call and keeps the one KeyguardLock tagged
     * "keyguard", so a later start re-enables what an earlier one disabled.
     */
    private void initKeyguardService() {

        if (patttern_keymanager != null) {
            patttern_keymanager = null;
        }
        // If getSystemService returns null, key_Lock stays as it was from an earlier start.
        patttern_keymanager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);

        if (patttern_keymanager != null) {
            if (key_Lock == null) {
                key_Lock = patttern_keymanager.newKeyguardLock("keyguard");
            }
        }


    }


    /**
     * Called after initKeyguardService has run, or from onDestroy with true; with true it does
     * nothing if no lock was ever created.
     */
    private void setStandardKeyguardState(boolean state) {

        if (state) {
            if (key_Lock != null)
                key_Lock.reenableKeyguard();
        } else {
            if (patttern_keymanager != null)
                key_Lock.disableKeyguard();
        }

    }

    @Override
    public void onDestroy() {

        // Unregisters only when a start registered the receiver.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }

        // Re-enables the keyguard when the service stops, so an earlier disable does not outlive
        // the service.
        setStandardKeyguardState(true);

    }

    public void startLockscreenActivity() {

        Intent intent1 = new Intent(mContext, PatternLockscreenActivity.class);
        // Starting an activity from a Service context needs FLAG_ACTIVITY_NEW_TASK, since there is
        // no calling task.
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent1);

    }

}
