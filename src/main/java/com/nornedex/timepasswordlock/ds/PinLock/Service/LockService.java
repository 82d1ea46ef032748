/*
 * Keeps the pin lock running as a foreground service. Each start, if the PINISLOCK preference is
 * true, posts a quiet notification that opens SplashActivity and, once per instance, registers a
 * LockReceiver for screen on and off broadcasts. onCreate must run first, since it stores the
 * service in the static context and initialises the PinLock_SharedPreferences that
 * isLockScreenAble reads. START_STICKY and onTaskRemoved both bring the service back after it is
 * killed or its task is swiped away, and onDestroy unregisters the receiver.
 */
package com.nornedex.timepasswordlock.ds.PinLock.Service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.graphics.Color;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.nornedex.timepasswordlock.ds.PinLock.Receiver.LockReceiver;
import com.nornedex.timepasswordlock.ds.R;
import com.nornedex.timepasswordlock.ds.SplashActivity;
import com.nornedex.timepasswordlock.ds.other.PinLock_SharedPreferences;

public class LockService extends Service {
    /**
     * Set to this service in onCreate; onStartCommand builds the PendingIntent and fetches
     * NotificationManager through it.
     */
    static private Context context;

    Binder binder = new ViewServiceBinder();

    LockReceiver receiver;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("Service:", "Service started");
        context = this;
        PinLock_SharedPreferences.init(this);
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With the lock preference off, no notification is posted, no receiver is registered and
        // the system is told not to recreate the service.
        if (!isLockScreenAble())
            return START_NOT_STICKY;
        // The system passes a null intent when it restarts a sticky service; such a restart sets
        // everything up again as a plain start does.
        if (intent == null) {
            intent = new Intent(context, LockService.class);
        }
        if (intent != null) {
            // Tapping the notification opens the app. FLAG_IMMUTABLE exists only from API 23.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE :
                    PendingIntent.FLAG_UPDATE_CURRENT);
            // The builder and the channel created below share this id; on API 26 and above the
            // notification is shown under the channel with that id.
            String Channel_id = "default";
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);

            NotificationCompat.Builder b = new
                    NotificationCompat.Builder(this, Channel_id)
                    .setContentTitle("Pin Lock Service Running...")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setWhen(System.currentTimeMillis());

            Notification notification = b.build();
            // Notification channels exist only from API 26; sound and vibration are turned off so
            // the ongoing notification stays silent, and creating a channel whose id already
            // exists does not add a second one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel
                        (Channel_id, "Pin Lock Service Running...", NotificationManager.IMPORTANCE_DEFAULT);

                notificationChannel.setSound(null, null);
                notificationChannel.enableLights(false);
                notificationChannel.setLightColor(Color.BLUE);
                notificationChannel.enableVibration(false);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            // Notification id 1 is reused on each start, so repeated starts update the same
            // notification; from API 33 the call also names the special-use service type.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                startForeground(1, notification);
            } else {
                startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
            }

            // SCREEN_ON and SCREEN_OFF reach only receivers registered at runtime, so the receiver
            // lives with this service. The first start registers it into this field, and
            // onDestroy unregisters it.
            if (receiver == null) {
                receiver = new LockReceiver();

                final IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_SCREEN_ON);
                filter.addAction(Intent.ACTION_SCREEN_OFF);
                registerReceiver(receiver, filter);
            }

            // A missing "screen_state" extra reads as false, so the rebuilt restart intent logs
            // SCREEN OFF; the value is only logged.
            boolean screenOn = intent.getBooleanExtra("screen_state", false);
            Log.d("ValueCheckOn", "ValueCheckOn" + screenOn);
            if (!screenOn) {
                System.out.println("SCREEN OFF");
            } else {
                System.out.println("SCREEN ON");
            }

        }
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("checkService", "dis");
        // receiver stays null when every start returned early, and unregistering a receiver that
        // was never registered throws.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    public class ViewServiceBinder extends Binder {
        public LockService getService() {
            return LockService.this;
        }
    }

    private boolean isLockScreenAble() {
        return PinLock_SharedPreferences.get("PINISLOCK");
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Log.e("checkService", "distask");
        // Swiping the app out of recents removes its task; starting the service again keeps the
        // lock running, and a running instance whose receiver field is already set does not
        // register it twice.
        Intent intent = new Intent(this, LockService.class);
        startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

}
