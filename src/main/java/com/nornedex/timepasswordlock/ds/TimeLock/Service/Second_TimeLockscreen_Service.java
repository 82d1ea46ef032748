/*
 * Runs as a foreground service that draws a full-screen PIN lock over other apps through
 * WindowManager, and unlocks when the four typed digits match a PIN built from the current clock.
 * onStartCommand posts the notification and returns early unless the stored lock flag is on. It
 * then removes any earlier overlay and calls check_service, open_view and attachLockScreenView in
 * that order. settingLockView wires the clock, wallpaper, numpad, swipe listener and
 * forgot-password window. Digit presses go through onClick into arraylistPassword and noOfDigits,
 * and at the fourth digit attemptUnlock rebuilds the expected PIN in the 12-hour, 24-hour or
 * day-month form chosen in preferences and compares it. The forgot window instead checks a stored
 * recovery question and answer, then opens TimeLock_Activity.
 */
package com.nornedex.timepasswordlock.ds.TimeLock.Service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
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
import android.os.Message;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.nornedex.timepasswordlock.ds.ClockCustomClass.ClockView;
import com.nornedex.timepasswordlock.ds.Pref;
import com.nornedex.timepasswordlock.ds.R;
import com.nornedex.timepasswordlock.ds.SplashActivity;
import com.nornedex.timepasswordlock.ds.TimeLock.Activity.TimeLock_Activity;
import com.nornedex.timepasswordlock.ds.TimeLock.Activity.TimeLock_ClockSet_Activity;
import com.nornedex.timepasswordlock.ds.other.TimeLock_SharedPreferences;
import com.nornedex.timepasswordlock.ds.other.TimeLock_Util;
import com.vdx.designertoast.DesignerToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class Second_TimeLockscreen_Service extends Service implements View.OnClickListener {
    /**
     * Layout params for the forgot-password overlay; rebuilt on every tap of the forgot link, with
     * flags holding only FLAG_FULLSCREEN so the window can take keyboard focus for its EditText.
     */
    WindowManager.LayoutParams layoutParamsForgot;
    /**
     * Static, so other classes see the value that settingLockView loads from the "idValue"
     * preference file, which defaults to "1234" when the key is absent.
     */
    public static String lock_keypaid = "";
    private static final String TAG = "Second_TimeLockscreen_S";
    public ClockView mClockView;
    EditText editPassword;
    Spinner RecoveryPasscode;
    LinearLayout Save;
    private RelativeLayout rl;
    /**
     * Digits typed in the current attempt, kept in 0..4; onClick accepts a press only while it is
     * 0..3, and attemptUnlock resets it to 0 at the fourth digit.
     */
    public int noOfDigits;
    /**
     * Created in settingLockView and used by both animation listeners to clear the dots 150 ms
     * later, so those listeners depend on settingLockView having run first.
     */
    public Handler handler;
    private ImageView img_dot_1, img_dot_2, img_dot_3, img_dot_4;
    private Button paid_number_0, paid_number_1, paid_number_2, paid_number_3, paid_number_4, paid_number_5,
            paid_number_6, paid_number_7, paid_number_8, paid_number_9, btn_back;
    private WindowManager windowManagerForgot;

    /**
     * Three separate preference files, each holding one boolean under the same name as the file,
     * that pick which clock format becomes the PIN.
     */
    SharedPreferences sp12, sp24, spDate;
    /**
     * Current time or date as formatted digits with the colons removed, refreshed in
     * settingLockView and again on every fourth digit.
     */
    String s12, s24, sDate;
    View view;
    // for hide forgot window
    View viewForgot;
    /**
     * Stepped on each successful unlock animation: 0 up to 6, then back to 0.
     */
    int count = 0;

    private RelativeLayout rlMain;

    // Hide forgot for initial condtion
    int forgotWindowType;
    /**
     * Recovery answer read from "mypref" under "password", defaulting to an empty string; Save
     * reads it again on each press.
     */
    String savedAnswer;
    private TextView nameTextView;
    /**
     * Checked in the order hour_12, hour_24, then hour_date_pin, so if several are true the first
     * one decides the PIN format.
     */
    boolean hour_12, hour_24, hour_date_pin;
    private RelativeLayout mBackgroundInLayout = null, mBackgroundLayout = null;
    public ImageView mBackgroundLockImageView = null;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mParams;
    /**
     * Set to the service itself in onCreate; used for the window, inflater, preferences and
     * intents.
     */
    private Context mContext = null;
    private RelativeLayout mStatusBackgruondDummyView;

    /**
     * Screen width in pixels, read in settingLockView; mDevideDeviceWidth holds half of it.
     */
    private int mDeviceWidth = 0;
    public int mDevideDeviceWidth = 0;

    public RelativeLayout mForgroundLayout = null;
    private LayoutInflater mInflater = null;

    /**
     * Stored by check_service from TimeLock_Util's keyguard check, and read later by
     * setBackGroundLockView to choose a tinted background or a transparent one.
     */
    private boolean mIsLockEnable = false;
    /**
     * Not assigned in this class, so it keeps false and check_service takes the
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS branch.
     */
    private boolean mIsSoftkeyEnable = false;
    /**
     * Passed to backGroundLockView whenever SendMassgeHandler handles a message.
     */
    public float mLastLayoutX = 0;
    /**
     * Root of the overlay; null means it is not inflated yet, and it is set back to null when the
     * overlay is removed on restart or detach.
     */
    public View mLockscreenView = null;

    /**
     * Recreated on every start command; onDestroy clears only the queue of the most recent
     * instance.
     */
    private SendMassgeHandler mMainHandler = null;

    /**
     * Passed to stopSelf(int) when dettachLockScreenView removes the overlay.
     */
    private int mServiceStartId = 0;
    private RelativeLayout mStatusForgruondDummyView = null;//상단바더미뷰
    /**
     * Registered for ACTION_SCREEN_OFF on the first start only; the null check keeps repeated
     * start commands from registering it twice.
     */
    TimeLockReceiver receiver;

    @Override
    public void onCreate() {
        super.onCreate();

        mContext = this;
        // Must run before isLockScreenAble, which reads through TimeLock_SharedPreferences.
        TimeLock_SharedPreferences.init(this);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mMainHandler = new SendMassgeHandler();

        // Tapping the notification opens SplashActivity in a new task; FLAG_IMMUTABLE is added
        // from M on because newer Android releases require a mutability flag on every
        // PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 545, new Intent(mContext, SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager mManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Built on channel "default"; from O on, that channel is created just below, before
        // startForeground posts the notification.
        Notification noti = new NotificationCompat.Builder(this, "default").setContentTitle("Live Time Lock Service Running...").setSmallIcon(R.mipmap.ic_launcher).setAutoCancel(true).setContentIntent(pendingIntent).setWhen(System.currentTimeMillis()).build();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // The channel is silent, with no lights and no vibration, so the persistent
            // notification does not disturb the user.
            NotificationChannel notificationChannel = new NotificationChannel("default", "Live Time Lock Service Running...", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setSound(null, null);
            notificationChannel.enableLights(false);
            notificationChannel.setLightColor(Color.BLUE);
            notificationChannel.enableVibration(false);

            mManager.createNotificationChannel(notificationChannel);
        }
        // Both branches post notification id 7319; from TIRAMISU on, the three-argument form also
        // passes the special-use foreground service type.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            startForeground(7319, noti);
        } else {
            startForeground(7319, noti, ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
        }

        // The service has already gone to the foreground before this check, so even when the lock
        // flag is off it keeps running with its notification but shows no overlay.
        if (!isLockScreenAble()) {
            return Service.START_NOT_STICKY;
        }
        // On a repeated start, the previous overlay is removed and all window references are
        // cleared, so the following steps build a fresh window; a view that was not attached only
        // logs the exception.
        if (mWindowManager != null) {
            if (mWindowManager != null) {
                try {
                    mWindowManager.removeView(mLockscreenView);
                } catch (Exception e) {
                    Log.d("exceppation:", e + "");
                    e.printStackTrace();
                }
            }

            mWindowManager = null;
            mParams = null;
            mInflater = null;
            mLockscreenView = null;
        }

        // Order matters: check_service sets mParams and mWindowManager, open_view inflates
        // mLockscreenView, and addLockScreenView does nothing unless all three are non-null.
        check_service();
        open_view();
        attachLockScreenView();

        if (receiver == null) {
            receiver = new TimeLockReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);

            registerReceiver(receiver, intentFilter);
        }

        // START_NOT_STICKY: if the process is killed, the system does not recreate the service
        // until something starts it again.
        return START_NOT_STICKY;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the overlay if it is still attached, which also calls stopSelf.
        dettachLockScreenView();

        Log.d(TAG, "onDestroy: onDestroy");
        // Balances the single registration made in onStartCommand.
        if (receiver != null) unregisterReceiver(receiver);
        if (mMainHandler != null) {
            mMainHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Builds the overlay's layout params: full screen, TYPE_APPLICATION_OVERLAY from O on and
     * TYPE_PHONE before it, with a translucent pixel format.
     */
    private void check_service() {
        // The assignment inside the condition stores the keyguard result in mIsLockEnable, which
        // the lines below and setBackGroundLockView read; both branches build identical params.
        if (mIsLockEnable = TimeLock_Util.getInstance(mContext).isStandardKeyguardState()) {
            mParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT, Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        } else {
            mParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT, Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        }

        // Assigning flags replaces the whole set, so FLAG_NOT_TOUCHABLE and FLAG_NOT_FOCUSABLE
        // from the constructor are dropped and the overlay receives touches and focus.
        if (mIsLockEnable && mIsSoftkeyEnable) {
            mParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;//content가 statusBar영역과 겹칩.

        } else {
            mParams.flags = WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
        }

        // Fetched only when missing; onStartCommand nulls it on restart, so each start gets it
        // again here.
        if (mWindowManager == null) {
            mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        }

    }

    /**
     * Inflates the lock layout only when no view exists, so after the restart reset each start
     * command gets a new, unwired view.
     */
    private void open_view() {
        if (mInflater == null) {
            mInflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        }

        if (mLockscreenView == null) {
            mLockscreenView = mInflater.inflate(R.layout.view_locokscreen_dialer, null);
        }

    }

    private boolean isLockScreenAble() {

        // Reads the "DIALERISLOCK" flag through TimeLock_SharedPreferences, which onCreate has
        // initialised.
        return TimeLock_SharedPreferences.get("DIALERISLOCK");
    }

    /**
     * Before M, overlay permission is granted at install; from M on, the view is added only when
     * Settings.canDrawOverlays allows it, otherwise nothing is drawn while the service keeps
     * running.
     */
    private void attachLockScreenView() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            addLockScreenView();
        } else if (Settings.canDrawOverlays(mContext)) {
            addLockScreenView();
        }
    }

    /* It will add locokscreen view in windowManager*/
    public void addLockScreenView() {
        // Guards against a missing window manager, view or params, which happens if check_service
        // or open_view did not run first.
        if (mWindowManager != null && mLockscreenView != null && mParams != null) {

            // Returning false lets the view's own touch handling and its children still process
            // each touch.
            mLockscreenView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
            mWindowManager.addView(mLockscreenView, mParams);

            // Runs after addView, wiring the listeners and contents of the view that is now on
            // screen.
            settingLockView();

        }
    }


    /* It will detach the lock screen from windowmanager.
     * */
    public boolean dettachLockScreenView() {

        // Returns true only when the view was attached and has been removed; it then drops the
        // references and stops the service, so onDestroy calling it again finds nulls and returns
        // false.
        if (mWindowManager != null && mLockscreenView != null) {
            if (isAttachedToWindow()) {
                mWindowManager.removeView(mLockscreenView);
                mLockscreenView = null;
                mWindowManager = null;
                stopSelf(mServiceStartId);
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Precondition: mLockscreenView is non-null, which dettachLockScreenView checks before
     * calling.
     */
    private boolean isAttachedToWindow() {
        boolean mAnswer = false;

        if (mLockscreenView.isAttachedToWindow()) {
            mAnswer = true;
        }
        return mAnswer;
    }

    private void settingLockView() {

        SharedPreferences preferences = getSharedPreferences("idValue", Context.MODE_PRIVATE);
        // Loaded on each setup of the view, so a value changed in preferences shows after the next
        // start command.
        lock_keypaid = preferences.getString("idValue", "1234");

        TextView tv = mLockscreenView.findViewById(R.id.ForgetPassword);
        rlMain = mLockscreenView.findViewById(R.id.rlMain);

        // Each tap inflates and adds a new forgot-password window on top of the lock overlay,
        // because it is added to the window manager later.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    forgotWindowType = WindowManager.LayoutParams.TYPE_PHONE;

                } else {
                    forgotWindowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                }

                windowManagerForgot = (WindowManager) getSystemService(WINDOW_SERVICE);
                layoutParamsForgot = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, forgotWindowType, WindowManager.LayoutParams.FLAG_FULLSCREEN, PixelFormat.TRANSLUCENT);
                viewForgot = LayoutInflater.from(mContext).inflate(R.layout.activity_forget_password, null);
                windowManagerForgot.addView(viewForgot, layoutParamsForgot);

                editPassword = viewForgot.findViewById(R.id.editPassword);
                Save = viewForgot.findViewById(R.id.save);
                ImageView back = viewForgot.findViewById(R.id.back);
                RecoveryPasscode = viewForgot.findViewById(R.id.RecoveryPassword);


                //get recovery password
                SharedPreferences sp = getSharedPreferences("mypref", MODE_PRIVATE);
                // The answer saved in preferences is compared with exact, case-sensitive equality
                // when Save is pressed.
                savedAnswer = sp.getString("password", "");

                // The spinner lists the four recovery questions in array order, so a spinner
                // position is also an index into question.
                ArrayAdapter ad = new ArrayAdapter(getApplicationContext(), android.R.layout.simple_spinner_item, question);
                ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                RecoveryPasscode.setAdapter(ad);
                // checkPin is set to 0 in "MyPref" before the answer is checked, so the write
                // happens even when the question or answer does not match.
                Save.setOnClickListener(view1 -> {

                    SharedPreferences pref = mContext.getSharedPreferences("MyPref", Context.MODE_PRIVATE); // 0 - for private mode
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putInt("checkPin", 0);

                    editor.apply();
                    String str_editp = editPassword.getText().toString();

                    //get position of question
                    SharedPreferences sp1 = getSharedPreferences("mypref", MODE_PRIVATE);
                    savedAnswer = sp1.getString("password", "");
                    // qindex comes from the same "mypref" file and defaults to 0; for example
                    // qindex 2 passes only when the spinner shows "What is name of your first
                    // school?", compared ignoring case.
                    int questionIndex = sp.getInt("qindex", 0);

                    //compare question with database
                    if (question[questionIndex].equalsIgnoreCase(selectedQuestion)) {
                        //comparte password with database
                        if (savedAnswer.equals(str_editp)) {
                            // A service has no task of its own, so NEW_TASK is needed to start an
                            // activity from it; CLEAR_TOP reuses an existing TimeLock_Activity
                            // instance in that task.
                            Intent intent = new Intent(mContext, TimeLock_Activity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            // Clears the receiver's static flag, as a successful PIN entry does
                            // too.
                            TimeLockReceiver.checks = false;
                            // Removes the forgot window first; any removal failure is only
                            // printed.
                            if (windowManagerForgot != null) {
                                if (viewForgot.isAttachedToWindow()) {

                                    try {
                                        windowManagerForgot.removeView(viewForgot);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }


                            // Removes the lock overlay through the second window manager
                            // reference; unlike dettachLockScreenView, it keeps mLockscreenView
                            // and mWindowManager and leaves the service running, so a later start
                            // command's removeView lands in its catch.
                            if (mLockscreenView != null) {
                                if (mLockscreenView.isAttachedToWindow()) {
                                    try {
                                        windowManagerForgot.removeView(mLockscreenView);

                                    } catch (Exception e) {
                                        Log.d("exp:", e + "");

                                    }
                                }
                            }

                            DesignerToast.Info(getApplicationContext(), "Password Match", 8, Toast.LENGTH_SHORT);

                        } else {
                            // On a wrong answer both windows stay up and the user can try again.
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
                        // Until this first fires, selectedQuestion is null and
                        // equalsIgnoreCase(null) returns false, so Save reports a question
                        // mismatch; the two lines above style the spinner's shown item white at
                        // size 12.
                        selectedQuestion = question[i];
                        Toast.makeText(getApplicationContext(), question[i], Toast.LENGTH_LONG).show();

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
                // Back closes only the forgot window; the lock overlay below it stays.
                back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (windowManagerForgot != null) {

                            try {
                                windowManagerForgot.removeView(viewForgot);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                });
            }
        });

        // The stored clock position indexes TimeLock_ClockSet_Activity.layout_array, so it must
        // lie inside that array's bounds.
        mClockView = ClockView.clockView(mContext, TimeLock_ClockSet_Activity.layout_array[Pref.getIntValue(mContext, "timelock_clock_position")], "time_clock_setcolor");
        ((FrameLayout) mLockscreenView.findViewById(R.id.frame_clock_set)).addView(mClockView);
        if (mContext != null && mClockView != null) {

            // Starts the clock face; the filter built below is not registered in this method.
            mClockView.set_Clock();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_TIME_TICK);
            intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
        }
        // Applies the wallpaper chosen in preferences to rlMain.
        setThemePos();

        //set password time and hours for the 4 digit pin lock
        sp12 = getSharedPreferences("sp12", MODE_PRIVATE);
        sp24 = getSharedPreferences("sp24", MODE_PRIVATE);
        spDate = getSharedPreferences("spDate", MODE_PRIVATE);

        // Each flag defaults to false when its preference file has no value.
        hour_12 = sp12.getBoolean("sp12", false);
        hour_24 = sp24.getBoolean("sp24", false);
        hour_date_pin = spDate.getBoolean("spDate", false);

        //set pin 1st option
        s12 = new SimpleDateFormat("hh:mm", Locale.US).format(Calendar.getInstance().getTime());
        //set pin 2nd option
        s24 = new SimpleDateFormat("HH:mm", Locale.US).format(Calendar.getInstance().getTime());
        //set pin 3rd option
        sDate = new SimpleDateFormat("dd:MM", Locale.US).format(Calendar.getInstance().getTime());

        //set empty
        s12 = s12.replace(":", "");
        s24 = s24.replace(":", "");
        sDate = sDate.replace(":", "");

        // Example at 21:07 on 5 March: s12 is "0907", s24 "2107" and sDate "0503"; with only
        // hour_24 true the PIN is "2107", and with no flag true it falls back to "0907".
        if (hour_12) {
            expectedPin = s12;
        } else if (hour_24) {
            expectedPin = s24;
        } else if (hour_date_pin) {
            expectedPin = sDate;
        } else {

            //default pin 12 hours format
            expectedPin = s12;
        }
        widgets_List();//called method to create numpad
        noOfDigits = 0;//initialize 0 because of when show the screen and more then 4 digits
        // we can set 0 again so show and show next screen.
        handler = new Handler();

        //find idd
        mBackgroundLayout = mLockscreenView.findViewById(R.id.lockscreen_background_layout);
        mBackgroundInLayout = mLockscreenView.findViewById(R.id.lockscreen_background_in_layout);
        mBackgroundLockImageView = mLockscreenView.findViewById(R.id.lockscreen_background_image);
        mForgroundLayout = mLockscreenView.findViewById(R.id.lockscreen_forground_layout);
        // Only the foreground layout gets the swipe listener; the numpad buttons handle their own
        // clicks.
        mForgroundLayout.setOnTouchListener(mViewTouchListener);
        mStatusBackgruondDummyView = mLockscreenView.findViewById(R.id.lockscreen_background_status_dummy);
        // Must run after the background views are found, since it touches mBackgroundInLayout and
        // mBackgroundLockImageView.
        setBackGroundLockView();

        //Move the background image left by half of the screen width.
        mDeviceWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        mDevideDeviceWidth = mDeviceWidth / 2;
        // Example: a width of 1080 px gives 540, so the image starts at x = -540.
        mBackgroundLockImageView.setX(mDevideDeviceWidth * -1);

    }


    public void setThemePos() {
        // Positions 0 to 19 pick wallpaper_1 to wallpaper_20; any other value leaves the
        // background set in the layout.
        int position = Pref.getIntValue(mContext, "timelock_Wallpaper_position");
        RelativeLayout main_layout = mLockscreenView.findViewById(R.id.rlMain);
        switch (position) {
            case 0:
                main_layout.setBackgroundResource(R.drawable.wallpaper_1);
                break;
            case 1:
                main_layout.setBackgroundResource(R.drawable.wallpaper_2);
                break;
            case 2:
                main_layout.setBackgroundResource(R.drawable.wallpaper_3);
                break;
            case 3:
                main_layout.setBackgroundResource(R.drawable.wallpaper_4);
                break;
            case 4:
                main_layout.setBackgroundResource(R.drawable.wallpaper_5);
                break;
            case 5:
                main_layout.setBackgroundResource(R.drawable.wallpaper_6);
                break;
            case 6:
                main_layout.setBackgroundResource(R.drawable.wallpaper_7);
                break;
            case 7:
                main_layout.setBackgroundResource(R.drawable.wallpaper_8);
                break;

            case 8:
                main_layout.setBackgroundResource(R.drawable.wallpaper_9);
                break;
            case 9:
                main_layout.setBackgroundResource(R.drawable.wallpaper_10);
                break;
            case 10:
                main_layout.setBackgroundResource(R.drawable.wallpaper_11);
                break;
            case 11:
                main_layout.setBackgroundResource(R.drawable.wallpaper_12);
                break;
            case 12:
                main_layout.setBackgroundResource(R.drawable.wallpaper_13);
                break;
            case 13:
                main_layout.setBackgroundResource(R.drawable.wallpaper_14);
                break;
            case 14:
                main_layout.setBackgroundResource(R.drawable.wallpaper_15);
                break;
            case 15:
                main_layout.setBackgroundResource(R.drawable.wallpaper_16);
                break;
            case 16:
                main_layout.setBackgroundResource(R.drawable.wallpaper_17);
                break;
            case 17:
                main_layout.setBackgroundResource(R.drawable.wallpaper_18);
                break;
            case 18:
                main_layout.setBackgroundResource(R.drawable.wallpaper_19);
                break;
            case 19:
                main_layout.setBackgroundResource(R.drawable.wallpaper_20);
                break;
        }

    }

    private void setBackGroundLockView() {
        // Uses the keyguard result stored by check_service: a tinted background with the image
        // shown, or a transparent background with the image removed from layout.
        if (mIsLockEnable) {
            mBackgroundInLayout.setBackgroundColor(getResources().getColor(R.color.purple_200));
            mBackgroundLockImageView.setVisibility(View.VISIBLE);
        } else {
            mBackgroundInLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            mBackgroundLockImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Called only from SendMassgeHandler; both branches set the launcher icon, whatever
     * mLastLayoutX is compared to mDeviceWidth.
     */
    public void backGroundLockView(float mLastLayoutX) {
        if (mLastLayoutX < mDeviceWidth) {
            mBackgroundLockImageView.setBackground(getResources().getDrawable(R.mipmap.ic_launcher));
        } else {
            mBackgroundLockImageView.setBackground(getResources().getDrawable(R.mipmap.ic_launcher));
        }
    }
// Drag the forgrand layout with animation after success to detach lock screen .

    public void forground_optimize(float mLastLayoutX) {
        // Below half the screen width the layout ends at x = 0, the last value the loop sets; at
        // or past half it slides right by half the width over 300 ms, stays there and then
        // detaches, which stops the service. Example: width 1080 with lastLayoutX 0 snaps back to
        // 0.
        if (mLastLayoutX < mDevideDeviceWidth) {
            for (int i = mDevideDeviceWidth; i >= 0; i--) {
                mForgroundLayout.setX(i);
            }
        } else {
            TranslateAnimation anim = new TranslateAnimation(0, mDevideDeviceWidth, 0, 0);
            anim.setDuration(300);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mForgroundLayout.setX(mDevideDeviceWidth);
                    mForgroundLayout.setY(0);
                    dettachLockScreenView();

                }
            });
            mForgroundLayout.startAnimation(anim);
        }
    }


    /* it's used to move forground layout of lockscreen
     * */

    private View.OnTouchListener mViewTouchListener = new View.OnTouchListener() {

        // Per-gesture drag state; ACTION_UP resets all of it to zero and false, so each gesture
        // starts fresh.
        private float firstTouchX = 0;
        private boolean isLockOpen = false;
        private float lastLayoutX = 0;
        private float layoutInPrevX = 0;
        private float layoutPrevX = 0;
        private int touchInMoveX = 0;
        private int touchMoveX = 0;


        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int mAction = event.getAction();

            // Masking strips the pointer index bits, so multi-touch down and up events match the
            // pointer cases instead of the default.
            switch (mAction & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN: {
                    firstTouchX = event.getX();
                    layoutPrevX = mForgroundLayout.getX();
                    layoutInPrevX = mBackgroundLockImageView.getX();
                    // Touch coordinates are relative to the foreground layout, so a drag is armed
                    // only when it starts within 50 px of its left edge.
                    if (firstTouchX <= 50) {
                        isLockOpen = true;
                    }
                }
                break;

                case MotionEvent.ACTION_POINTER_DOWN: {
                }
                break;

                case MotionEvent.ACTION_POINTER_UP: {
                }
                break;

                // Only an armed gesture positions the layout at lastLayoutX and hands it to
                // forground_optimize to decide between snapping back and unlocking.
                case MotionEvent.ACTION_UP: {
                    if (isLockOpen) {
                        mForgroundLayout.setX(lastLayoutX);
                        mForgroundLayout.setY(0);
                        forground_optimize(lastLayoutX);
                    }
                    isLockOpen = false;
                    lastLayoutX = 0;
                    firstTouchX = 0;
                    layoutPrevX = 0;
                    layoutInPrevX = 0;
                    touchMoveX = 0;
                    touchInMoveX = 0;
                }
                break;

                case MotionEvent.ACTION_MOVE: {
                    // Returning false drops the rest of a gesture that was not armed; armed moves
                    // are consumed without further action here.
                    if (!isLockOpen) {
                        return false;
                    }

                }

                break;

                default: {
                }
                break;

            }
            // Consuming the event keeps the following moves and the up event of this gesture
            // coming to this listener.
            return true;
        }

    };

    // selected question
    public String selectedQuestion;
    // create array question
    String[] question = {
            "Where were you born?",
            "What is the name of your BFF?",
            "What is name of your first school?",
            "What was your childhood nickname?"
    };
    //create method for create custome numpad in screen
    private void widgets_List() {
        // Binds the ten digit buttons and the back key from the lock layout; the digit buttons all
        // share this service's onClick.
        paid_number_1 = mLockscreenView.findViewById(R.id.btn_n1);
        paid_number_2 = mLockscreenView.findViewById(R.id.btn_n2);
        paid_number_3 = mLockscreenView.findViewById(R.id.btn_n3);
        paid_number_4 = mLockscreenView.findViewById(R.id.btn_n4);
        paid_number_5 = mLockscreenView.findViewById(R.id.btn_n5);
        paid_number_6 = mLockscreenView.findViewById(R.id.btn_n6);
        paid_number_7 = mLockscreenView.findViewById(R.id.btn_n7);
        paid_number_8 = mLockscreenView.findViewById(R.id.btn_n8);
        paid_number_9 = mLockscreenView.findViewById(R.id.btn_n9);
        paid_number_0 = mLockscreenView.findViewById(R.id.btn_n0);
        btn_back = mLockscreenView.findViewById(R.id.btnNumpadBack);

        paid_number_1.setOnClickListener(this);
        paid_number_2.setOnClickListener(this);
        paid_number_3.setOnClickListener(this);
        paid_number_4.setOnClickListener(this);
        paid_number_5.setOnClickListener(this);
        paid_number_6.setOnClickListener(this);
        paid_number_7.setOnClickListener(this);
        paid_number_8.setOnClickListener(this);
        paid_number_9.setOnClickListener(this);
        paid_number_0.setOnClickListener(this);

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only 1 to 4 typed digits can be removed; for example after typing 5 and 2, back
                // leaves noOfDigits 1, the list [5] and one filled dot.
                if (noOfDigits <= 4 && noOfDigits > 0) {
                    noOfDigits--;
                    // drop the last entered digit as well
                    if (!arraylistPassword.isEmpty()) {
                        arraylistPassword.remove(arraylistPassword.size() - 1);
                    }
                    setDotsIndicator(noOfDigits);
                }
            }
        });

        // The four PIN dots, shown filled as digits are typed and hollow once cleared.
        img_dot_1 = mLockscreenView.findViewById(R.id.dot_one);
        img_dot_2 = mLockscreenView.findViewById(R.id.dot_two);
        img_dot_3 = mLockscreenView.findViewById(R.id.dot_three);
        img_dot_4 = mLockscreenView.findViewById(R.id.dot_four);
    }

    //field
    private String expectedPin;
    /**
     * Typed digits in entry order; attemptUnlock joins and clears them at the fourth digit.
     */
    private ArrayList<Integer> arraylistPassword = new ArrayList<Integer>();

    @Override
    public void onClick(View view) {
        // A press counts only while fewer than four digits are held; for example pressing 0, 9, 0,
        // 7 brings noOfDigits to 4, and attemptUnlock then checks "0907".
        if (noOfDigits >= 0 && noOfDigits <= 3) {
            noOfDigits++;
            int id = view.getId();
            if (id == R.id.btn_n1) {
                arraylistPassword.add(1);
                setDotsIndicator(noOfDigits);
                attemptUnlock(noOfDigits);
                Vibratoron();
            } else if (id == R.id.btn_n2) {
                arraylistPassword.add(2);
                setDotsIndicator(noOfDigits);
                attemptUnlock(noOfDigits);
                Vibratoron();
            } else if (id == R.id.btn_n3) {
                arraylistPassword.add(3);
                setDotsIndicator(noOfDigits);
                attemptUnlock(noOfDigits);
                Vibratoron();
            } else if (id == R.id.btn_n4) {
                arraylistPassword.add(4);
                setDotsIndicator(noOfDigits);
                attemptUnlock(noOfDigits);
                Vibratoron();
            } else if (id == R.id.btn_n5) {
                arraylistPassword.add(5);
                setDotsIndicator(noOfDigits);
                attemptUnlock(noOfDigits);
                Vibratoron();
            } else if (id == R.id.btn_n6) {
                arraylistPassword.add(6);
                setDotsIndicator(noOfDigits);
                attemptUnlock(noOfDigits);
                Vibratoron();
            } else if (id == R.id.btn_n7) {
                arraylistPassword.add(7);
                setDotsIndicator(noOfDigits);
                attemptUnlock(noOfDigits);
                Vibratoron();
            } else if (id == R.id.btn_n8) {
                arraylistPassword.add(8);
                setDotsIndicator(noOfDigits);
                attemptUnlock(noOfDigits);
                Vibratoron();
            } else if (id == R.id.btn_n9) {
                arraylistPassword.add(9);
                setDotsIndicator(noOfDigits);
                attemptUnlock(noOfDigits);
                Vibratoron();
            } else if (id == R.id.btn_n0) {
                arraylistPassword.add(0);
                setDotsIndicator(noOfDigits);
                attemptUnlock(noOfDigits);
                Vibratoron();
            }
        }
    }  // numpad button clicks methods

    /**
     * Vibrates for 200 ms on each digit only when the "CheckBox_Virbration" preference is on; from
     * O on it uses a one-shot VibrationEffect.
     */
    public void Vibratoron() {
        if (Pref.getBooleanValue(mContext, "CheckBox_Virbration")) {
            Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // Vibrate for 200 milliseconds
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                v.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                //deprecated in API 26
                v.vibrate(200);
            }
        }

    }

    public void clearDotsIndicator() {
        // Sets all four dots back to hollow; setDotsIndicator calls it first so it can fill from a
        // clean state.
        img_dot_1.setImageResource(R.drawable.hollow_circle);
        img_dot_2.setImageResource(R.drawable.hollow_circle);
        img_dot_3.setImageResource(R.drawable.hollow_circle);
        img_dot_4.setImageResource(R.drawable.hollow_circle);
    }

    /**
     * Fills as many dots as the cursor counts, from the left; 0 leaves all hollow and any value of
     * 4 or more fills all four.
     */
    public void setDotsIndicator(int cursor) {

        clearDotsIndicator();

        if (cursor == 1) {

            img_dot_1.setImageResource(R.drawable.filled_circle_default);

        } else if (cursor == 2) {

            img_dot_1.setImageResource(R.drawable.filled_circle_default);
            img_dot_2.setImageResource(R.drawable.filled_circle_default);

        } else if (cursor == 3) {

            img_dot_1.setImageResource(R.drawable.filled_circle_default);
            img_dot_2.setImageResource(R.drawable.filled_circle_default);
            img_dot_3.setImageResource(R.drawable.filled_circle_default);

        } else if (cursor >= 4) {

            img_dot_1.setImageResource(R.drawable.filled_circle_default);
            img_dot_2.setImageResource(R.drawable.filled_circle_default);
            img_dot_3.setImageResource(R.drawable.filled_circle_default);
            img_dot_4.setImageResource(R.drawable.filled_circle_default);

        }
    } //set dots indicator at the time of set and remove

    private void attemptUnlock(int cursor) {

        // Acts only on the fourth digit; resetting noOfDigits and clearing the list first means
        // the next press starts a new attempt, whatever the result.
        if (cursor == 4) {

            noOfDigits = 0;

            StringBuilder pass = new StringBuilder();

            // Joins the digits in order; for example [0, 9, 0, 7] becomes "0907", keeping leading
            // zeros so it matches the formatted time.
            for (int i = 0; i < arraylistPassword.size(); i++) {
                pass.append(arraylistPassword.get(i));
            }
            String passwordFromUser = pass.toString();
            arraylistPassword.clear();

            //set pin 1st option
            s12 = new SimpleDateFormat("hh:mm", Locale.US).format(Calendar.getInstance().getTime());
            //set pin 2nd option
            s24 = new SimpleDateFormat("HH:mm", Locale.US).format(Calendar.getInstance().getTime());
            //set pin 3rd option
            sDate = new SimpleDateFormat("dd:MM", Locale.US).format(Calendar.getInstance().getTime());

            //set empty
            s12 = s12.replace(":", "");
            s24 = s24.replace(":", "");
            sDate = sDate.replace(":", "");

            // The PIN is rebuilt at compare time, so minutes that passed since the view appeared
            // are counted, but the format flags are still those read in settingLockView.
            if (hour_12) {
                expectedPin = s12;
            } else if (hour_24) {
                expectedPin = s24;
            } else if (hour_date_pin) {
                expectedPin = sDate;
            } else {
                expectedPin = s12;
            }
            // Exact string match against the rebuilt PIN; a success also clears the receiver's
            // static flag.
            if (passwordFromUser.equals(expectedPin)) {
                showSucceedVibration();
                TimeLockReceiver.checks = false;
            } else {
                showErrorVibration();
            }
        }
    }//sets the right patern lock to unlock the screen

    private void showSucceedVibration() {

        /**set animation and stop the animation after complete animation
         * find id use image view*/

        Animation startAnimation = AnimationUtils.loadAnimation(Second_TimeLockscreen_Service.this, R.anim.vibrate_vertical);

        img_dot_1.setImageResource(R.drawable.filled_circle_succeed);
        img_dot_2.setImageResource(R.drawable.filled_circle_succeed);
        img_dot_3.setImageResource(R.drawable.filled_circle_succeed);
        img_dot_4.setImageResource(R.drawable.filled_circle_succeed);

        img_dot_1.setAnimation(startAnimation);
        img_dot_2.setAnimation(startAnimation);
        img_dot_3.setAnimation(startAnimation);
        img_dot_4.setAnimation(startAnimation);

        ImageView imgs[] = new ImageView[4];
        imgs[0] = img_dot_1;
        imgs[1] = img_dot_2;
        imgs[2] = img_dot_3;
        imgs[3] = img_dot_4;


        // The listener is set after the animation starts; it still receives the end callback
        // because the animation runs over later frames.
        for (int i = 0; i < 4; i++) {
            imgs[i].startAnimation(startAnimation);
        }

        // hide the lock screen once the animation ends
        startAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clears the dots 150 ms after the animation ends, using the handler created in
                // settingLockView.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clearDotsIndicator();
                    }
                }, 150);

                if (count < 6) {
                    count++;
                } else {
                    count = 0;
                }


                // Hides the overlay but leaves its window attached and the service running.
                mLockscreenView.setVisibility(View.GONE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });


    }

    private void showErrorVibration() {

        // A wrong PIN shakes the error-coloured dots sideways; the digits were already discarded
        // in attemptUnlock.
        Animation startAnimation = AnimationUtils.loadAnimation(Second_TimeLockscreen_Service.this, R.anim.vibrate_horizontal);

        img_dot_1.setImageResource(R.drawable.filled_circle_error);
        img_dot_2.setImageResource(R.drawable.filled_circle_error);
        img_dot_3.setImageResource(R.drawable.filled_circle_error);
        img_dot_4.setImageResource(R.drawable.filled_circle_error);

        img_dot_1.setAnimation(startAnimation);
        img_dot_2.setAnimation(startAnimation);
        img_dot_3.setAnimation(startAnimation);
        img_dot_4.setAnimation(startAnimation);

        img_dot_1.startAnimation(startAnimation);
        img_dot_2.startAnimation(startAnimation);
        img_dot_3.startAnimation(startAnimation);
        img_dot_4.startAnimation(startAnimation);

        startAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // After 150 ms the dots go back to hollow, ready for a new attempt.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clearDotsIndicator();
                    }
                }, 150);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is used only through start
        // commands.
        return null;
    }


    private class SendMassgeHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message, whatever its what value, goes to the default case and refreshes the
            // background image from mLastLayoutX.
            switch (msg.what) {
                default:
                    backGroundLockView(mLastLayoutX);
                    break;
            }
        }
    }

}
