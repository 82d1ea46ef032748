/*
 * Foreground service that, when the pattern lock flag is set, adds a full-screen overlay window
 * holding a clock, a wallpaper and the pattern grid. onStartCommand posts the notification, then
 * rebuilds the overlay through initState, initView and attachLockScreenView in that order, and
 * registers a screen-off receiver once. A correct pattern removes the overlay but leaves the
 * service running. The recovery overlay compares the chosen question and the typed answer with
 * those stored in mypref. onDestroy removes both overlays, the receiver and any pending handler
 * posts.
 */
package com.nornedex.timepasswordlock.ds.PatternLock.Service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ServiceInfo;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.nornedex.timepasswordlock.ds.Activity.desgin_LockView;
import com.nornedex.timepasswordlock.ds.ClockCustomClass.ClockView;
import com.nornedex.timepasswordlock.ds.PatternLock.Activity.Cerate_PatternActivity;
import com.nornedex.timepasswordlock.ds.PatternLock.Activity.PatternLock_Clock_Actvitiy;
import com.nornedex.timepasswordlock.ds.Pref;
import com.nornedex.timepasswordlock.ds.R;
import com.nornedex.timepasswordlock.ds.other.PatternLock_SharedPreferences;
import com.vdx.designertoast.DesignerToast;

import java.util.List;

/**
 * Foreground service that shows the pattern lock screen as an overlay window. The drawn pattern
 * is checked against sp/spPass; "Forgot Password?" opens the security-question overlay, which on
 * a correct answer leads to Cerate_PatternActivity for a new pattern.
 */
public class Second_PatternLock_Service extends Service {

    public ClockView mClockView;
    TextView ForgetPassword_pattern;
    /**
     * The spinner entries. The stored qindex selects which of these strings the chosen question
     * must equal.
     */
    String[] question = new String[]{
            "Where were you born?",
            "What is the name of your BFF?",
            "What is name of your first school?",
            "What was your childhood nickname?"
    };
    /**
     * State of the recovery overlay, created anew by each showForgotView. removeForgotView needs
     * windowManagerForgot and viewForgot.
     */
    WindowManager.LayoutParams layoutParamsForgot;
    EditText editPassword;
    Spinner RecoveryPasscode;
    LinearLayout Save;
    String savedAnswer;
    /**
     * Set by the spinner listener. While it is null, Save reports a question mismatch, because
     * equalsIgnoreCase(null) is false.
     */
    public String selectedQuestion;
    int forgotWindowType;
    private WindowManager windowManagerForgot;
    View viewForgot;

    /**
     * Overlay objects. onStartCommand nulls them before each rebuild, and the null checks in
     * initState, initView and addLockScreenView rely on that order.
     */
    private Context mContext = null;
    private LayoutInflater mInflater = null;
    private View mLockscreenView = null;
    private WindowManager mWindowManager = null;
    private WindowManager.LayoutParams mParams = null;
    private Handler mMainHandler = null;
    /**
     * Registered once and kept across starts; onDestroy unregisters it.
     */
    PatternLockReceiver receiver;

    // Wallpaper chooser position 0..19 -> wallpaper_1..20.
    private static final int[] WALLPAPERS = {
            R.drawable.wallpaper_1, R.drawable.wallpaper_2, R.drawable.wallpaper_3, R.drawable.wallpaper_4,
            R.drawable.wallpaper_5, R.drawable.wallpaper_6, R.drawable.wallpaper_7, R.drawable.wallpaper_8,
            R.drawable.wallpaper_9, R.drawable.wallpaper_10, R.drawable.wallpaper_11, R.drawable.wallpaper_12,
            R.drawable.wallpaper_13, R.drawable.wallpaper_14, R.drawable.wallpaper_15, R.drawable.wallpaper_16,
            R.drawable.wallpaper_17, R.drawable.wallpaper_18, R.drawable.wallpaper_19, R.drawable.wallpaper_20
    };

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        // Main-thread handler, so the delayed grid clear runs on the UI thread and onDestroy can
        // cancel it.
        mMainHandler = new Handler(Looper.getMainLooper());
        PatternLock_SharedPreferences.init(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is built first. On API 26 and later its channel "default" is created
        // below, before startForeground posts it.
        Notification notification = new NotificationCompat.Builder(this, "default")
                .setContentTitle("Pattern Lock Service Running...")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setWhen(System.currentTimeMillis())
                .build();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("default",
                    "Pattern Lock Service Running...",
                    NotificationManager.IMPORTANCE_DEFAULT);
            // The channel is silent, so posting the notification on each start makes no sound or
            // vibration.
            channel.setSound(null, null);
            channel.enableLights(false);
            channel.setLightColor(Color.BLUE);
            channel.enableVibration(false);
            manager.createNotificationChannel(channel);
        }

        // The special-use type exists from API 34.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // Runs on every start, before the lock-flag check, so the service enters the
            // foreground even when no overlay is shown.
            startForeground(8319, notification);
        } else {
            startForeground(8319, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
        }

        // With the flag off, the service stays in the foreground but adds no overlay.
        if (!isLockScreenAble()) {
            return START_NOT_STICKY;
        }

        // A second start (screen off, preview) replaces the overlay that is still up.
        if (mWindowManager != null && mLockscreenView != null && mLockscreenView.isAttachedToWindow()) {
            try {
                mWindowManager.removeView(mLockscreenView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Clearing these makes initState build new params and initView inflate a new view, so each
        // start picks up the current clock and wallpaper settings.
        mWindowManager = null;
        mParams = null;
        mInflater = null;
        mLockscreenView = null;

        initState();
        initView();
        attachLockScreenView();

        // The guard stops repeated starts from registering the receiver twice.
        if (receiver == null) {
            receiver = new PatternLockReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            registerReceiver(receiver, intentFilter);
        }

        // If the system kills the service, it is not recreated until something starts it again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Each helper checks isAttachedToWindow first, so nothing happens when the overlays are
        // already gone.
        dettachLockScreenView();
        removeForgotView();
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        // Drops a pending clearPattern so it cannot touch the grid after the service is destroyed.
        mMainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private boolean isLockScreenAble() {
        return PatternLock_SharedPreferences.get("PATTERNISLOCK");
    }

    private void initState() {
        // Full-screen window whose type depends on the API level: TYPE_APPLICATION_OVERLAY from
        // API 26 and TYPE_PHONE before. FLAG_NOT_FOCUSABLE is not set, so the overlay takes input.
        mParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                PixelFormat.TRANSLUCENT);

        if (mWindowManager == null) {
            mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        }
    }

    private void initView() {
        if (mInflater == null) {
            mInflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        if (mLockscreenView == null) {
            // Inflated with no parent because it becomes the root of its own window.
            mLockscreenView = mInflater.inflate(R.layout.view_locokscreen_pattern, null);
        }
    }

    private void attachLockScreenView() {
        // Below API 23 no runtime overlay permission is needed. From API 23 the view is added only
        // if drawing over other apps is allowed; otherwise this start shows nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            addLockScreenView();
        } else if (Settings.canDrawOverlays(mContext)) {
            addLockScreenView();
        }
    }

    public void addLockScreenView() {
        if (mWindowManager != null && mLockscreenView != null && mParams != null) {
            // settingLockView runs after addView, so the clock, wallpaper and listeners are set on
            // each newly inflated view.
            mWindowManager.addView(mLockscreenView, mParams);
            settingLockView();
        }
    }

    /**
     * Takes the lock screen off the window. The service keeps running so that its receiver can
     * bring the lock back at the next screen off.
     */
    public boolean dettachLockScreenView() {
        // Returns false when the view is already detached, for example on a call from onDestroy
        // after an unlock.
        if (mWindowManager != null && mLockscreenView != null && mLockscreenView.isAttachedToWindow()) {
            mWindowManager.removeView(mLockscreenView);
            return true;
        } else {
            return false;
        }
    }

    private void removeForgotView() {
        // Back, Save and onDestroy can each reach this, so attachment is checked before removal.
        if (windowManagerForgot != null && viewForgot != null && viewForgot.isAttachedToWindow()) {
            try {
                windowManagerForgot.removeView(viewForgot);
            } catch (IllegalArgumentException e) {
                Log.d("exp:", "" + e.toString());
            }
        }
    }

    private void settingLockView() {
        mClockView = ClockView.clockView(mContext, PatternLock_Clock_Actvitiy.layout_array[Pref.getIntValue(mContext, "patternlock_clock_position")], "time_pattern");
        FrameLayout frame_Clock = mLockscreenView.findViewById(R.id.frame_Clock);
        frame_Clock.addView(mClockView);
        if (mClockView != null) {
            mClockView.set_Clock();
        }

        setThemePos();

        final desgin_LockView lockView = mLockscreenView.findViewById(R.id.pattern);
        lockView.setOnPatternListener(new desgin_LockView.OnPatternListener() {
            @Override
            public void onPatternDetected(List<desgin_LockView.Cell> pattern, String SimplePattern) {
                SharedPreferences sharedPref = getSharedPreferences("sp", MODE_PRIVATE);
                // Read on every attempt, so a newly saved pattern applies without restarting the
                // service.
                String savedPattern = sharedPref.getString("spPass", "9999");
                if (savedPattern.equals(SimplePattern)) {
                    lockView.setDisplayMode(desgin_LockView.DisplayMode.Correct);
                    Vibratoron();
                    // Only the overlay is removed; the service and its receiver stay.
                    dettachLockScreenView();
                    PatternLockReceiver.checks = false;
                } else {
                    lockView.setDisplayMode(desgin_LockView.DisplayMode.Wrong);
                    DesignerToast.Error(getApplicationContext(), "Wrong Pattern", 8, Toast.LENGTH_SHORT);
                    // The red pattern stays a moment before it is cleared.
                    mMainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lockView.clearPattern();
                        }
                    }, 500);
                }
            }
        });

        ForgetPassword_pattern = mLockscreenView.findViewById(R.id.ForgetPassword_pattern);
        ForgetPassword_pattern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showForgotView();
            }
        });
    }

    private void showForgotView() {
        // The same API split as the lock overlay window.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            forgotWindowType = WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            forgotWindowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }

        windowManagerForgot = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        layoutParamsForgot = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                forgotWindowType,
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                PixelFormat.TRANSLUCENT
        );

        // Added after the lock overlay, which stays attached underneath until an answer matches.
        viewForgot = LayoutInflater.from(mContext).inflate(R.layout.activity_forget_password, null);
        windowManagerForgot.addView(viewForgot, layoutParamsForgot);
        editPassword = viewForgot.findViewById(R.id.editPassword);
        Save = viewForgot.findViewById(R.id.save);
        ImageView back = viewForgot.findViewById(R.id.back);
        RecoveryPasscode = viewForgot.findViewById(R.id.RecoveryPassword);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_spinner_item, question);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        RecoveryPasscode.setAdapter(adapter);

        Save.setOnClickListener(v -> {
            String str_editp = editPassword.getText().toString();
            SharedPreferences sp = getSharedPreferences("mypref", MODE_PRIVATE);
            savedAnswer = sp.getString("password", "");
            // When nothing was saved, qindex defaults to 0, the first question.
            int questionIndex = sp.getInt("qindex", 0);

            // Both checks must pass. The spinner choice must equal the stored question with case
            // ignored, and then the typed answer must equal the stored one exactly, case included.
            if (question[questionIndex].equalsIgnoreCase(selectedQuestion)) {
                if (savedAnswer.equals(str_editp)) {
                    // Without title_Set, Cerate_PatternActivity goes straight to drawing a new
                    // pattern instead of asking for the forgotten one.
                    SharedPreferences.Editor editor = getSharedPreferences("sp", MODE_PRIVATE).edit();
                    editor.putBoolean("title_Set", false);
                    editor.apply();

                    Intent i = new Intent(mContext, Cerate_PatternActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);

                    // Both overlays come off after the activity starts, so the activity is no
                    // longer covered.
                    removeForgotView();
                    dettachLockScreenView();
                    PatternLockReceiver.checks = false;

                    DesignerToast.Info(getApplicationContext(), "Password Match", 8, Toast.LENGTH_SHORT);
                } else {
                    editPassword.setError("No Match Found");
                    Toast.makeText(getApplicationContext(), "No Match Found", Toast.LENGTH_SHORT).show();
                }
            } else {
                editPassword.setError("Question No Match,Please select valid question");
                Toast.makeText(getApplicationContext(), "Question No Match,Please select valid question", Toast.LENGTH_SHORT).show();
            }
        });

        RecoveryPasscode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                ((TextView) adapterView.getChildAt(0)).setTextColor(Color.WHITE);
                ((TextView) adapterView.getChildAt(0)).setTextSize(12);
                // The position indexes question directly, so selectedQuestion always holds one of
                // its four strings.
                selectedQuestion = question[i];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeForgotView();
            }
        });
    }

    public void setThemePos() {
        int pos = Pref.getIntValue(mContext, "patternlock_Wallpaper_position");
        RelativeLayout rlMain = mLockscreenView.findViewById(R.id.rlMain);
        // Positions outside 0..19 leave the layout's own background. For example, a stored 4 shows
        // wallpaper_5.
        if (pos >= 0 && pos < WALLPAPERS.length) {
            rlMain.setBackgroundResource(WALLPAPERS[pos]);
        }
    }

    public void Vibratoron() {
        // Vibrates for 200 ms only when the vibration setting is on. API 26 and later take a
        // VibrationEffect; older versions take the duration directly.
        if (Pref.getBooleanValue(mContext, "Patternlock_CheckBox_Virbration")) {
            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                v.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                v.vibrate(200);
            }
        }
    }
}
