/*
 * Runs a foreground service that, when the gesture lock preference is on, draws a full-screen lock
 * view over other apps through WindowManager and hides it once the user draws a gesture that the
 * stored gesture library recognizes as "password". onStartCommand posts the notification, checks
 * the preference, removes any earlier overlay, then runs initState, initView and
 * attachLockScreenView in that order. settingLockView runs only after the view is added and wires
 * up the gesture overlay, clock, wallpaper and a separate forgot-password window. A screen-off
 * receiver is registered once per instance and unregistered in onDestroy. The detach path nulls
 * the shared view and window manager and then stops the service.
 */
package com.nornedex.timepasswordlock.ds.GestureLock.Service;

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
import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.gesture.Prediction;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.SoundPool;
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
import android.view.animation.TranslateAnimation;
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
import com.nornedex.timepasswordlock.ds.GestureLock.Actvitiy.GST_Clock_Activity;
import com.nornedex.timepasswordlock.ds.GestureLock.Actvitiy.GST_DreawActivity;
import com.nornedex.timepasswordlock.ds.Pref;
import com.nornedex.timepasswordlock.ds.R;
import com.nornedex.timepasswordlock.ds.SplashActivity;
import com.nornedex.timepasswordlock.ds.other.GestureLock_SharedPreferences;
import com.nornedex.timepasswordlock.ds.other.GestureLock_screen;
import com.vdx.designertoast.DesignerToast;

import java.io.File;
import java.util.ArrayList;

/**
 * Receives finished gestures from the overlay in onGesturePerformed; the AnimationListener methods
 * it implements are left empty.
 */
public class GST_Second_Service extends Service implements GestureOverlayView.OnGesturePerformedListener,
        Animation.AnimationListener {

    public ImageView mBackgroundLockImageView = null;
    /**
     * Half the screen width in pixels, set in settingLockView; for example, 1080 px gives 540. It
     * is the threshold optimizeForground uses to choose between snapping back and sliding open.
     */
    public int mDevideDeviceWidth = 0;
    public RelativeLayout mForgroundLayout = null;
    public float mLastLayoutX = 0;
    /**
     * Recovery answer read from the "mypref" file under the "password" key; it is reloaded on
     * every Save press.
     */
    String savedAnswer;
    /**
     * Counts successful gestures, cycling 0, 1, ... 6 and then back to 0 on the next success.
     */
    int count = 0;
    desgin_LockView desginLockView;
    TextView ForgetPassword_pattern;
    TextView Forget_signature_lock;
    /**
     * Order matters: the index saved under "qindex" selects the expected question from this array,
     * so reordering it changes which question matches.
     */
    String[] question = new String[]{
            "Where were you born?",
            "What is the name of your BFF?",
            "What is name of your first school?",
            "What was your childhood nickname?"
    };
    WindowManager.LayoutParams layoutParamsForgot;
    EditText editPassword;
    Spinner RecoveryPasscode;
    String password;
    public String selectedQuestion;
    int forgotWindowType;
    private WindowManager windowManagerForgot;
    View viewForgot;
    private RelativeLayout mBackgroundInLayout = null;
    private Context mContext = null;
    private int mDeviceWidth = 0;
    private LayoutInflater mInflater = null;
    private boolean mIsLockEnable = false;
    private boolean mIsSoftkeyEnable = false;
    private View mLockscreenView = null;
    /**
     * Its handleMessage ignores the message contents and only refreshes the background image for
     * mLastLayoutX.
     */
    private SendMassgeHandler mMainHandler = null;
    private WindowManager mWindowManager = null;
    private WindowManager.LayoutParams mParams = null;

    /**
     * Start id handed to stopSelf when the overlay is detached.
     */
    private int mServiceStartId = 0;

    public ClockView mClockView;
    LinearLayout Save;
    ImageView back;

    private RelativeLayout mStatusBackgruondDummyView = null;
    private RelativeLayout mStatusForgruondDummyView = null;
    private SoundPool sin_soundpool1;
    private boolean sin_bool2 = false;
    private int sin_fg = -1;
    private RelativeLayout mBackgroundLayout;
    private GestureOverlayView gestureOverlayView;
    private GestureLibrary gLibrary;
    FrameLayout frameLayout;
    GST_LockReceiver receiver;
    private RelativeLayout rlMain;
    View view;
    /**
     * Tracks a horizontal drag on the foreground layout. Only a press near the left edge arms it;
     * on release the layout is placed at lastLayoutX and optimizeForground decides the outcome.
     * Within this listener lastLayoutX is only ever set to 0, so a release places the layout at x
     * 0 and calls optimizeForground(0).
     */
    private View.OnTouchListener mViewTouchListener = new View.OnTouchListener() {

        private float firstTouchX = 0;
        private float layoutPrevX = 0;
        private float layoutInPrevX = 0;
        private float lastLayoutX = 0;
        private int touchMoveX = 0;
        private int touchInMoveX = 0;
        private boolean isLockOpen = false;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Masking drops the pointer-index bits, so secondary-pointer events arrive as
            // ACTION_POINTER_DOWN/UP and match none of the branches below.
            final int action = event.getAction() & MotionEvent.ACTION_MASK;


            if (action == MotionEvent.ACTION_DOWN) {

                firstTouchX = event.getX();
                layoutPrevX = mForgroundLayout.getX();
                layoutInPrevX = mBackgroundLockImageView.getX();

                // Arms the drag only when the press lands within 50 px of the view's left edge;
                // for example, x = 30 arms it and x = 200 does not.
                if (firstTouchX <= 50) {
                    isLockOpen = true;
                }
            } else if (action == MotionEvent.ACTION_UP) {

                if (isLockOpen) {
                    mForgroundLayout.setX(lastLayoutX);
                    mForgroundLayout.setY(0);
                    optimizeForground(lastLayoutX);
                }
                // Resets every field on release, so the next gesture starts from zero whether or
                // not this one was armed.
                isLockOpen = false;
                firstTouchX = 0;
                layoutPrevX = 0;
                layoutInPrevX = 0;
                touchMoveX = 0;
                lastLayoutX = 0;
            } else if (action == MotionEvent.ACTION_MOVE) {

                // For an unarmed drag, returning false lets the move event go to other handlers;
                // armed moves fall through to the final return true.
                if(!isLockOpen) return false;

            }

            // Returning true for ACTION_DOWN makes this view keep receiving the MOVE and UP events
            // of the same touch stream.
            return true;
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        // Must run before isLockScreenAble, which reads through GestureLock_SharedPreferences.
        GestureLock_SharedPreferences.init(this);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A fresh handler is created on each start command, on the thread that delivers
        // onStartCommand.
        mMainHandler = new SendMassgeHandler();
        Log.d("ononnnsds", "onStartCommand");

        // Fixed request code: with FLAG_UPDATE_CURRENT a repeated start updates the same
        // PendingIntent instead of creating a new one.
        final int requestCode = 545;
        final Intent launchIntent = new Intent(mContext, SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        int curFlags = PendingIntent.FLAG_UPDATE_CURRENT;
        // FLAG_IMMUTABLE exists from API 23; Android 12 and later reject PendingIntents that
        // declare neither mutability flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            curFlags = curFlags | PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, requestCode, launchIntent, curFlags);

        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel id "default" must match the channel created below on API 26+, or the
        // notification has no channel to post to.
        Notification notification = new NotificationCompat.Builder(this, "default")
                        .setContentTitle("Gesture Lock Service Running...")
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent)
                        .setWhen(System.currentTimeMillis())
                        .build();
        // Channels exist only from API 26. Creating a channel that already exists again leaves its
        // importance unchanged, so repeated starts are harmless here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("default",
                                "Gesture Lock Service Running...",
                                NotificationManager.IMPORTANCE_DEFAULT);
                channel.setSound(null, null);
                channel.enableLights(false);
                channel.setLightColor(Color.BLUE);
                channel.enableVibration(false);
                manager.createNotificationChannel(channel);
        }


        // Below API 33 the two-argument form is used; from API 33 the foreground service type is
        // passed as well.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // This runs before the preference check, so the notification is posted even when the
            // lock is off and the method returns early.
            startForeground(8319, notification);
        } else {
            startForeground(8319, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
        }

        // With the lock preference off no overlay is built; START_NOT_STICKY means the system will
        // not recreate the service after killing it.
        if (!isLockScreenAble()) {
            return START_NOT_STICKY;
        }

        // Clears any overlay left by an earlier start so the view is not added to the window
        // twice.
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        if (mWindowManager != null) {
            if (mLockscreenView != null) {
                try {
                    mWindowManager.removeView(mLockscreenView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Second removal attempt under its own catch; a null view reference or a view already
            // removed above ends in the catch block instead of propagating.
            try {
                if (mWindowManager != null && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && mLockscreenView.isAttachedToWindow())) {
                    mWindowManager.removeView(mLockscreenView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Nulling these forces initState and initView to rebuild the params, inflater and view
            // from scratch.
            mWindowManager = null;
            mParams = null;
            mInflater = null;
            mLockscreenView = null;
        }

        // Order matters: initState creates the params and window manager, initView inflates the
        // view, and addLockScreenView does nothing unless all three are non-null.
        initState();

        initView();

        attachLockScreenView();
        // The receiver is registered only once per service instance, so repeated start commands do
        // not stack registrations; it listens only for ACTION_SCREEN_OFF.
        if (receiver == null) {
            receiver = new GST_LockReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            registerReceiver(receiver, intentFilter);
        }


        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onDestroy() {

        try {
            // Detaching may call stopSelf; the IllegalArgumentException catch covers unregistering
            // a receiver that is not registered.
            dettachLockScreenView();
            if (receiver
                    != null) {
                unregisterReceiver(receiver);
                receiver = null;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (mMainHandler != null) {
            // Drops pending messages so the handler cannot touch the views after the service is
            // gone.
            mMainHandler.removeCallbacksAndMessages(null);
        }

        super.onDestroy();
    }

    private void initState() {

        // The assignment inside the condition stores the keyguard state in mIsLockEnable, which
        // setBackGroundLockView reads later. Both paths create a full-screen overlay of
        // TYPE_APPLICATION_OVERLAY on API 26+ and TYPE_PHONE before that.
        if (mIsLockEnable = GestureLock_screen.getInstance(mContext).isStandardKeyguardState()) {
            mParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
        } else {
            mParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
        }


        // A plain assignment replaces the flags given to the constructor instead of adding to
        // them, so the window keeps only the single flag chosen here.
        if (mIsLockEnable && mIsSoftkeyEnable) {
            mParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        } else {
            mParams.flags = WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
        }

        if (mWindowManager == null) {
            mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        }
    }

    private void initView() {

        // The inflater and view are reused when already set; after onStartCommand nulls them, both
        // are always rebuilt.
        if (mInflater == null) {
            mInflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        if (mLockscreenView == null) {
            mLockscreenView = mInflater.inflate(R.layout.view_locokscreen_signature, null);
        }

    }

    private boolean isLockScreenAble() {
        // Reads the "SIGISLOCK" switch that decides whether onStartCommand shows any overlay.
        return GestureLock_SharedPreferences.get("SIGISLOCK");
    }


    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }


    private boolean isAttachedToWindow(){
        // View.isAttachedToWindow exists only from API 19, so older devices get false. Callers
        // must ensure mLockscreenView is non-null first; dettachLockScreenView does this through
        // && short-circuiting.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && mLockscreenView.isAttachedToWindow());
    }

    private class SendMassgeHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            changeBackGroundLockView(mLastLayoutX);
        }
    }


    private void setBackGroundLockView() {
        // Shows the tinted background and lock image only when the keyguard state was standard at
        // the time initState ran.
        if (mIsLockEnable) {
            mBackgroundInLayout.setBackgroundColor(getResources().getColor(R.color.lock_background_color));
            mBackgroundLockImageView.setVisibility(View.VISIBLE);

        } else {
            mBackgroundInLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            mBackgroundLockImageView.setVisibility(View.GONE);

        }
    }

    public void changeBackGroundLockView(float layoutX) {

        // Chooses the image by whether layoutX lies left of the full screen width.
        if (layoutX < mDeviceWidth) {
            mBackgroundLockImageView.setBackground(getResources().getDrawable(R.mipmap.ic_launcher));
        } else {
            mBackgroundLockImageView.setBackground(getResources().getDrawable(R.mipmap.ic_launcher));
        }
    }

    public void optimizeForground(float startX) {

        // Below half width the layout returns to x 0. The loop runs inside a single frame, so only
        // the final setX(0) is drawn. At or above half width it slides right by half the width
        // over 300 ms. For example, with width 1080 a startX of 200 snaps back, while 600 slides
        // and detaches.
        if (startX < mDevideDeviceWidth) {
            for (int i = mDevideDeviceWidth; i >= 0; i--) {
                mForgroundLayout.setX(i);
            }
        } else {
            TranslateAnimation animation = new TranslateAnimation(
                    0,
                    mDevideDeviceWidth, 0,
                    0);

            animation.setDuration(300);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Pins the final position, because a TranslateAnimation moves only the drawing
                    // and not the view's real X; detaching then also stops the service.
                    mForgroundLayout.setX(mDevideDeviceWidth);
                    mForgroundLayout.setY(0);
                    dettachLockScreenView();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mForgroundLayout.startAnimation(animation);
        }

    }


    private void attachLockScreenView() {
        // From API 23 the overlay needs the draw-over-apps permission. Without it nothing is added
        // and the service keeps running with only its notification.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            addLockScreenView();
        } else {
            if (Settings.canDrawOverlays(mContext)) {
                addLockScreenView();
            }
        }
    }

    public void addLockScreenView() {
        if (mWindowManager != null && mLockscreenView != null && mParams != null) {

            // Returning false lets touches reach the child views, including the gesture overlay.
            mLockscreenView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });

            mWindowManager.addView(mLockscreenView, mParams);

            // Setup runs only after a successful addView, so the listeners and child views are
            // wired once per attach.
            settingLockView();
        }
    }

    public boolean dettachLockScreenView() {
        // Returns true only when it actually removed the view. Because it nulls the view and
        // window manager, a second call returns false and does not call stopSelf again.
        if (mWindowManager != null && mLockscreenView != null && isAttachedToWindow()) {
            mWindowManager.removeView(mLockscreenView);
            mLockscreenView = null;
            mWindowManager = null;
            stopSelf(mServiceStartId);
            return true;
        } else {
            return false;
        }
    }

    private void settingLockView() {

        // Registers this service for completed gestures; recognition happens in isValidGesture
        // against gLibrary.
        gestureOverlayView = mLockscreenView.findViewById(R.id.gestureViewLockSreen);
        gestureOverlayView.addOnGesturePerformedListener(this);

        File gestureFile = new File(getFilesDir(), "gesturelockscreen");
        // mkdir creates only this one level; the gesture library is read from
        // filesDir/gesturelockscreen/gesture.lock.
        if (!gestureFile.exists()) gestureFile.mkdir();
        File gestureLibraryFile = new File(gestureFile, "gesture.lock");


        // Ensures a LOCK_SCREEN folder exists under the directory returned by
        // GST_DreawActivity.getFileToSave.
        String theme_dir = GST_DreawActivity.getFileToSave(this).getAbsolutePath() + File.separator + "LOCK_SCREEN";

        File CustomGestureFile = new File(theme_dir);

        if (!CustomGestureFile.exists())
            CustomGestureFile.mkdir();

        String temp_dir = CustomGestureFile.getPath() + File.separator + "temp_pwd650000000041000000";

        Log.d("HHHE", "HHHE" + temp_dir);
        gLibrary = GestureLibraries.fromFile(gestureLibraryFile);

        // The boolean result of load is not checked. If the file is missing, the library holds no
        // entries, recognition finds no prediction, and every gesture is rejected.
        gLibrary.load();

        mBackgroundLayout = mLockscreenView.findViewById(R.id.lockscreen_background_layout);
        mBackgroundInLayout = mLockscreenView.findViewById(R.id.lockscreen_background_in_layout);
        mBackgroundLockImageView = mLockscreenView.findViewById(R.id.lockscreen_background_image);
        mForgroundLayout = mLockscreenView.findViewById(R.id.lockscreen_forground_layout);
        mForgroundLayout.setOnTouchListener(mViewTouchListener);
        mStatusBackgruondDummyView = mLockscreenView.findViewById(R.id.lockscreen_background_status_dummy);

        // Must follow the findViewById calls above, because it uses mBackgroundInLayout and
        // mBackgroundLockImageView.
        setBackGroundLockView();

        // Pixel width of the display; for example, 1080 gives a half width of 540, and the image
        // below starts at x = -540, half off the left edge.
        mDeviceWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        mDevideDeviceWidth = mDeviceWidth / 2;

        mBackgroundLockImageView.setX(mDevideDeviceWidth * -1);
        rlMain = mLockscreenView.findViewById(R.id.rlMain);

        // The clock layout is picked by the stored "gesture_clock_position" index into
        // GST_Clock_Activity.layout_array; an index outside that array throws
        // ArrayIndexOutOfBoundsException.
        mClockView=ClockView.clockView(mContext,GST_Clock_Activity.
                        layout_array[Pref.
                        getIntValue(mContext,"gesture_clock_position")],"signature_setColor");
        FrameLayout Sin_frame_clock_container = mLockscreenView.findViewById(R.id.sin_frame_clock_container);
        Sin_frame_clock_container.addView(mClockView);
        if (mContext != null && mClockView != null)

        {
            mClockView.set_Clock();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_TIME_TICK);
            filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            filter.addAction(Intent.ACTION_TIME_CHANGED);

        }

        setThemePos();

        Forget_signature_lock=mLockscreenView.findViewById(R.id.Forget_signature_lock);
        // Each click inflates and adds a new recovery window over the lock. Its params carry only
        // FLAG_FULLSCREEN, so the window can take focus and keyboard input for the answer field.
        Forget_signature_lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(Build.VERSION.SDK_INT <  Build.VERSION_CODES.O){
                    forgotWindowType = WindowManager.LayoutParams.TYPE_PHONE;
                }
                else
                {
                    forgotWindowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                }

                windowManagerForgot = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                layoutParamsForgot = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT ,
                        forgotWindowType,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        PixelFormat.TRANSLUCENT
                );

                viewForgot = LayoutInflater.from(mContext).inflate(R.layout.activity_forget_password, null);
                windowManagerForgot.addView(viewForgot, layoutParamsForgot);
                editPassword = viewForgot.findViewById(R.id.editPassword);

                Save = viewForgot.findViewById(R.id.save);
                ImageView back = viewForgot.findViewById(R.id.back);
                RecoveryPasscode = viewForgot.findViewById(R.id.RecoveryPassword);
                // "mypref" holds the recovery answer and the question index. The Save handler
                // writes checkPin to "MyPref", which is a different file because preference names
                // are case-sensitive.
                final SharedPreferences prefs = getSharedPreferences("mypref", Context.MODE_PRIVATE);

                savedAnswer = (prefs.getString("password", ""));
                Log.d("GetPassword:", savedAnswer.isEmpty() ? "not set" : "set");
                ArrayAdapter<String> adapter = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_spinner_item, question);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                RecoveryPasscode.setAdapter(adapter);


                Save
                        .setOnClickListener(v -> {
                            // Written on every Save press, before any check is made.
                            SharedPreferences.Editor editor = mContext.getSharedPreferences("MyPref", MODE_PRIVATE).edit();
                            editor.putInt("checkPin", 0);
                            editor.apply();
                            String enteredAnswer = editPassword.getText().toString();
                            final SharedPreferences prefs1 = getSharedPreferences("mypref", Context.MODE_PRIVATE);
                            savedAnswer = (prefs1.getString("password", ""));

                            int question_id = (prefs.getInt("qindex", 0));
                            // If selectedQuestion is null, equalsIgnoreCase returns false and this
                            // takes the "question" error path.
                            if (question[question_id].equalsIgnoreCase(selectedQuestion)) {

                                if (!savedAnswer.isEmpty() && savedAnswer.equals(enteredAnswer)) {
                                    // On a match, opens GST_DreawActivity in a new task with
                                    // NEW_GESTURE set and removes both windows through
                                    // windowManagerForgot. This path does not null mLockscreenView
                                    // or stop the service.
                                    Intent i = new Intent(mContext, GST_DreawActivity.class);
                                    i.putExtra("NEW_GESTURE", true);
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(i);
                                    if (windowManagerForgot != null && viewForgot.isAttachedToWindow()) {
                                        windowManagerForgot.removeView(viewForgot);
                                    }
                                    if (windowManagerForgot != null && mLockscreenView.isAttachedToWindow()) {
                                        windowManagerForgot.removeView(mLockscreenView);

                                    }

                                    // Clears the static GST_LockReceiver.checks flag, as a
                                    // successful gesture does.
                                    GST_LockReceiver.checks = false;

                                    DesignerToast.Info(getApplicationContext(), "Password Match", 8, Toast.LENGTH_SHORT);

                                } else {
                                    editPassword.setError("Password is not match");
                                    Toast.makeText(getApplicationContext(), "Password is not match", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                editPassword.setError("Question No Match,Please select valid question");
                                Toast.makeText(getApplicationContext(), "Question No Match,Please select valid question", Toast.LENGTH_SHORT).show();


                            }
                        });

                // The spinner reports its first item after setAdapter lays it out, so
                // selectedQuestion starts at question[0]; each selection also restyles the shown
                // text to white at size 12.
                RecoveryPasscode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        ((TextView) adapterView.getChildAt(0)).setTextColor(Color.WHITE);
                        ((TextView) adapterView.getChildAt(0)).setTextSize(12);
                        selectedQuestion = question[i];

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });


                // Closes only the recovery window and leaves the lock overlay in place; removing a
                // view that is no longer attached throws IllegalArgumentException, which is logged
                // here.
                back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (windowManagerForgot != null && viewForgot.isAttachedToWindow()) {
                                windowManagerForgot.removeView(viewForgot);
                            }
                        } catch (IllegalArgumentException e) {
                            Log.d("exp:", "" + e.toString());
                        }
                    }
                });


            }
        });


    }

    public void setThemePos() {
        // Values 0–19 map to wallpaper_1 through wallpaper_20; any other value leaves the
        // background defined in the layout.
        int pos = Pref.getIntValue(GST_Second_Service.this, "Gesturelock_Wallpaper_position");

        RelativeLayout backgroundRelative = mLockscreenView.findViewById(R.id.rlMain);
        switch (pos) {
            case 0:
                backgroundRelative.setBackgroundResource(R.drawable.wallpaper_1);
                break;
            case 1:
                backgroundRelative.setBackgroundResource(R.drawable.wallpaper_2);
                break;
            case 2:
                backgroundRelative.setBackgroundResource(R.drawable.wallpaper_3);
                break;
            case 3:
                backgroundRelative.setBackgroundResource(R.drawable.wallpaper_4);
                break;
            case 4:
                backgroundRelative.setBackgroundResource(R.drawable.wallpaper_5);
                break;
            case 5:
                backgroundRelative.setBackgroundResource(R.drawable.wallpaper_6);
                break;
            case 6:
                backgroundRelative.setBackgroundResource(R.drawable.wallpaper_7);
                break;
            case 7:
                backgroundRelative.setBackgroundResource(R.drawable.wallpaper_8);
                break;
            case 8:
                backgroundRelative.setBackgroundResource(R.drawable.wallpaper_9);
                break;
            case 9:
                backgroundRelative.setBackgroundResource(R.drawable.wallpaper_10);
                break;
            case 10:
                backgroundRelative.setBackgroundResource(R.drawable.wallpaper_11);
                break;
            case 11:
                backgroundRelative.setBackgroundResource(R.drawable.wallpaper_12);
                break;
            case 12:
                backgroundRelative.setBackgroundResource(R.drawable.wallpaper_13);
                break;
            case 13:
                backgroundRelative.setBackgroundResource(R.drawable.wallpaper_14);
                break;
            case 14:
                backgroundRelative.setBackgroundResource(R.drawable.wallpaper_15);
                break;
            case 15:
                backgroundRelative.setBackgroundResource(R.drawable.wallpaper_16);
                break;
            case 16:
                backgroundRelative.setBackgroundResource(R.drawable.wallpaper_17);
                break;
            case 17:
                backgroundRelative.setBackgroundResource(R.drawable.wallpaper_18);
                break;
            case 18:
                backgroundRelative.setBackgroundResource(R.drawable.wallpaper_19);
                break;
            case 19:
                backgroundRelative.setBackgroundResource(R.drawable.wallpaper_20);

                break;
        }
    }


    public void Vibratoron() {
        // Vibrates for 200 ms only when the "Signature_CheckBox_Virbration" preference is true;
        // VibrationEffect requires API 26, so older devices use the deprecated duration call.
        if (Pref.getBooleanValue(mContext, "Signature_CheckBox_Virbration")) {
            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                v.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                v.vibrate(200);

            }
        }
    }
    @Override
    public void onGesturePerformed(GestureOverlayView overlay, Gesture gesture) {
        // Ignores callbacks where the overlay holds no gesture.
        if (overlay.getGesture() == null) return;
        if(isValidGesture(gesture)) {

            // A match only hides the overlay; it stays attached to the window and the service
            // keeps running.
            mLockscreenView.setVisibility(View.GONE);
            Vibratoron();
            GST_LockReceiver.checks = false;
            // Increments up to 6 and then wraps to 0, so count stays within 0–6.
            if(count<6)
            {
                count++;
            }else{
                count=0;
            }
        }else{

            DesignerToast.Error(getApplicationContext(), "Wrong Gesture", 8, Toast.LENGTH_SHORT);
        }
    }

    private boolean isValidGesture(Gesture g) {
        try {
            // Accepts when any prediction named "password" scores above 3.1, wherever it sits in
            // the list. For example, ("password", 4.2) unlocks, while ("password", 2.9) is
            // rejected even as the top result. Any exception, including an unset gLibrary, is
            // logged and counts as a rejection.
            ArrayList<Prediction> predictions = gLibrary.recognize(g);
            Log.d("TAG", "isValidGesture: ");
            for (Prediction prediction : predictions) {
                Log.d("TAG", "isValidGesture: " + prediction.name + prediction.score);

                if (prediction.score > 3.1 && "password".equals(prediction.name))
                    return true;

            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("TAG", "isValidGesture: " + e.toString());
        }

        return false;
    }


}
