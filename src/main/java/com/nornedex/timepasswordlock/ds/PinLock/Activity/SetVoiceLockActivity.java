/*
 * Shows a full-screen PIN pad as a system overlay window, either to set a new PIN or to check the
 * stored one, and offers a recovery path through a security question. The activity itself draws
 * nothing: onCreate reads preferences and calls initDefine, which inflates the PIN layout, adds it
 * through WindowManager and wires a PinLockListener. When the listener receives a complete PIN, it
 * sends it to setPinLock in set mode or to checkPinLock otherwise. setForgetPassword adds a second
 * overlay on top of the first. onDestroy removes the overlay views, because views added through
 * WindowManager are not torn down with the activity.
 */
package com.nornedex.timepasswordlock.ds.PinLock.Activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.speech.SpeechRecognizer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.nornedex.timepasswordlock.ds.ClockCustomClass.ClockView;
import com.nornedex.timepasswordlock.ds.PinLock.Pinlock_Other.IndicatorDots;
import com.nornedex.timepasswordlock.ds.PinLock.Pinlock_Other.PinLockListener;
import com.nornedex.timepasswordlock.ds.PinLock.Pinlock_Other.PinLockView;
import com.nornedex.timepasswordlock.ds.PinLock.Receiver.LockReceiver;
import com.nornedex.timepasswordlock.ds.PinLock.SecurityQuestion;
import com.nornedex.timepasswordlock.ds.PinLock.Utils.MySharedPreference;
import com.nornedex.timepasswordlock.ds.Pref;
import com.nornedex.timepasswordlock.ds.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SetVoiceLockActivity extends AppCompatActivity {
    public static final String EXTRA_FONT_TEXT = "textFont";
    public static final String EXTRA_SET_PIN = "set_pin";
    /**
     * Passed to setPinLength, so the PIN view calls onComplete only after four digits have been
     * entered.
     */
    private static final int PIN_LENGTH = 4;
    private static final int PIN_LENGTH2 = 4;
    public static final String TAG = "EnterPinActivity";
    private static boolean mIslistening = false;
    private static SpeechRecognizer mSpeechRecognizer=null;
    public static ImageButton pattern;
    public static TextView pin;
    public static TextView setTime;
    public static ImageButton time;
    /**
     * Static, so it is shared by every instance of the activity; onCreate fills it from the
     * "password" key of the "PREFS" file.
     */
    public static String txtData;
    TextView ForgetPassword;
    Spinner RecoveryPasscode;
    LinearLayout Save;
    Context context;
    EditText editPassword;
    /**
     * Window types for the two overlays, chosen by SDK level before the LayoutParams are built.
     */
    int forgotWindowType,pinLockWindowType;
    WindowManager.LayoutParams layoutParamsForgot,layoutParamsPinLock;
    public ClockView mClockView;
    private PinLockView mPinLockView;
    private PinLockView mTimeLockView;
    MySharedPreference mySharedPreference;
    public String selectedQuestion;
    RelativeLayout pinLockBackground;
    private TextView textView;
    String savedAnswer;
    LockReceiver screenReceiver;
    View view,viewForgot,viewPinLock;
    private WindowManager windowManager,windowManagerClockLock,windowManagerForgot,windowManagerPatternLock,windowManagerPinLock;
    /**
     * Both values are formatted once, when the activity is constructed; HH is 24-hour and hh is
     * 12-hour, so 14:05 gives "1405" and "0205".
     */
    String currentTime = new SimpleDateFormat("HHmm", Locale.getDefault()).format(new Date());
    String currentTimes= new SimpleDateFormat("hhmm",Locale.getDefault()).format(new Date());
    /**
     * Spinner positions map directly to these indices, and the stored "qindex" is checked against
     * the same array in setForgetPassword.
     */
    String[] question = {"Where were you born?", "What is the name of your BFF?", "What is name of your first school?", "What was your childhood nickname?"};
    /**
     * Taken from the "setVoiceLockCheck" intent extra, defaulting to 0 when the extra is absent.
     */
    int checkVoiceLock=0;

    /**
     * True while a new PIN is being set; decides which handler onComplete calls.
     */
    private boolean mSetPin = false;
    /**
     * Holds the first entry during the confirm step; an empty string means no first entry has been
     * taken yet.
     */
    private String mFirstPin = "";





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Log.d(TAG, "onCreate: 1");

        context=this;


        // Read before initDefine runs, so the value is available to everything that follows.
        checkVoiceLock = getIntent().getIntExtra("setVoiceLockCheck", 0);
        SharedPreferences sharedPreferener = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferener.edit();
        // Sets checkPin to 1 in "MyPref"; initDefine writes 0 again when a PIN is already stored,
        // so the 1 remains only when no PIN exists.
        editor.putInt("checkPin", 1);
        editor.apply();

        mySharedPreference = MySharedPreference.getPreferences(this);

        Log.d("show:", "logShow");

        SharedPreferences sharedPreferences = getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        txtData = sharedPreferences.getString("password", "");
        Log.i("Password:", "loaded");

        // Every overlay setup happens inside initDefine, so nothing is shown if it returns early.
        initDefine();
    }

    /**
     * Does nothing at all when getPinLockData returns an empty string, so this activity only shows
     * an overlay once a PIN has been saved.
     */
    private void initDefine() {
        if (!this.mySharedPreference.getPinLockData().equals("")) {

            final PinLockListener mPinLockListener;

            SharedPreferences sharedPreferener = this.context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferener.edit();
            editor.putInt("checkPin", 0);
            editor.apply();


            // Overlay window for the pin lock
            if (!this.mySharedPreference.getPinLockData().equals("")) {

                // TYPE_PHONE is used below Android O and TYPE_APPLICATION_OVERLAY from O on, since
                // the older type cannot be used for app overlays on O and later.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    pinLockWindowType = WindowManager.LayoutParams.TYPE_PHONE;
                } else {
                    pinLockWindowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                }
                this.windowManagerPinLock = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                // The overlay fills the screen, is translucent and uses FLAG_FULLSCREEN as its
                // only flag.
                layoutParamsPinLock = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, pinLockWindowType, WindowManager.LayoutParams.FLAG_FULLSCREEN, PixelFormat.TRANSLUCENT);
                // The view is inflated only once, so it is reused if initDefine runs again.
                if (this.viewPinLock == null) {
                    this.viewPinLock = LayoutInflater.from(this.context).inflate(R.layout.activity_pin_lock, null);
                }

                if (this.windowManagerPinLock != null) {
                    // The view was inflated from this activity, so its context is the activity;
                    // the view is added only while the activity is neither finishing nor
                    // destroyed.
                    if (viewPinLock.getContext() instanceof Activity) {
                        Activity activity1 = (Activity) viewPinLock.getContext();
                        if (!activity1.isFinishing() && !activity1.isDestroyed()) {
                            try {
                                // If addView throws, for example because overlay permission was
                                // not granted, the exception is only logged and setup carries on
                                // with a detached view.
                                this.windowManagerPinLock.addView(this.viewPinLock, this.layoutParamsPinLock);
                            } catch (Exception e) {
                                Log.d("exp:", e.toString() + "");
                            }
                        } else {
                            Log.d("windowcheck:", "Activity is finishing or destroyed");
                        }
                    } else {
                        Log.d("windowcheck:", "Context is not an Activity");
                    }
                } else {
                    Log.d("windowcheck:", "windowManagerPinLock is null");
                }


                // pinLockBackground must be assigned before setThemePos, which sets a background
                // on it.
                this.pinLockBackground = viewPinLock.findViewById(R.id.bg_main);
                setThemePos();
                this.textView = this.viewPinLock.findViewById(R.id.textView);
                this.mPinLockView = this.viewPinLock.findViewById(R.id.pin_lock_view);
                RelativeLayout rel1 = this.viewPinLock.findViewById(R.id.rel1);


                // The clock layout is taken from layout_array at the stored
                // "pinlock_clock_position" index; an index outside that array throws
                // ArrayIndexOutOfBoundsException.
                this.mClockView = ClockView.clockView(SetVoiceLockActivity.this, PinLock_Clockset_Activity.layout_array[Pref.getIntValue(this, "pinlock_clock_position")], "pinlock_setColor");
                ((FrameLayout) this.viewPinLock.findViewById(R.id.frame_clock_pin)).addView(this.mClockView);

                // set security Question from Pin Lock
                ForgetPassword = viewPinLock.findViewById(R.id.ForgetPassword);
                // Tapping the link adds the recovery overlay above this one; the PIN overlay stays
                // underneath.
                ForgetPassword.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setForgetPassword();
                    }
                });


                if (this.mClockView != null) {
                    this.mClockView.set_Clock();
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction(Intent.ACTION_TIME_TICK);
                    intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
                    intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
                }

                // The rel1 section is hidden on this screen.
                rel1.setVisibility(View.GONE);
                IndicatorDots indicatorDots = viewPinLock.findViewById(R.id.indicator_dots);


                // Reads the extra named by EXTRA_SET_PIN; when it is true, the title text changes
                // to the set-PIN prompt.
                this.mSetPin = getIntent().getBooleanExtra("set_pin", false);
                if (this.mSetPin) {
                    changeLayoutForSetPinLock();
                } else if (this.mySharedPreference.getPinLockData().equals("")) {
                    changeLayoutForSetPinLock();
                    this.mSetPin = true;
                }

                // Every complete entry is routed through mSetPin, so the same pad is used both for
                // creating a PIN and for checking one.
                mPinLockListener = new PinLockListener() {
                    @Override
                    public void onComplete(String pin) {
                        if (SetVoiceLockActivity.this.mSetPin) {
                            setPinLock(pin);
                        } else {
                            checkPinLock(pin);
                        }
                    }

                    @Override
                    public void onEmpty() {
                        Log.d(TAG, "Pin empty");
                    }

                    @Override
                    public void onPinChange(int pinLength, String intermediatePin) {
                        Log.d(TAG, "Pin changed, new length " + pinLength);
                    }
                };


                // The dots are attached before the listener and the length are set, so they follow
                // each digit as it is entered.
                this.mPinLockView.attachIndicatorDots(indicatorDots);
                this.mPinLockView.setPinLockListener(mPinLockListener);
                this.mPinLockView.setPinLength(PIN_LENGTH);
                indicatorDots.setIndicatorType(0);


                // Runs after textView is found, because setTextPinLock writes the font into it.
                checkForPinLock();
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each removal is guarded by isAttachedToWindow, since removeView on a detached view would
        // throw.
        if (this.windowManagerPinLock != null) {
            if (this.viewPinLock.isAttachedToWindow()) {
                this.windowManagerPinLock.removeView(this.viewPinLock);
            }
        }
        if (this.viewForgot != null && this.viewForgot.isAttachedToWindow()) {
            this.windowManagerForgot.removeView(this.viewForgot);
        }
        if (screenReceiver != null) {
            // Unregisters the receiver that setForgetPassword registered, if one was registered.
            unregisterReceiver(screenReceiver);
        }
    }

    // Forget Password

    public void setForgetPassword() {
        // set Check Pin =0 in Shared Preferance
        SharedPreferences sharedPreferener = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // Writes checkPin 0 to "MyPref" before the recovery overlay is built.
        SharedPreferences.Editor editor = sharedPreferener.edit();
        editor.putInt("checkPin", 0);
        editor.apply();

        // The receiver is created and registered only once per activity instance; later calls
        // reuse it, and onDestroy unregisters it.
        if (screenReceiver == null) {
            screenReceiver = new LockReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_SCREEN_ON);
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            registerReceiver(screenReceiver, intentFilter);
        }


        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            forgotWindowType = WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            forgotWindowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        this.windowManagerForgot = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        layoutParamsForgot = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, forgotWindowType, WindowManager.LayoutParams.FLAG_FULLSCREEN, PixelFormat.TRANSLUCENT);
        // Each call inflates and adds a fresh view, and viewForgot refers to the most recent one.
        viewForgot = LayoutInflater.from(this.context).inflate(R.layout.activity_forget_password, null);
        this.windowManagerForgot.addView(viewForgot, layoutParamsForgot);
        this.windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);


        editPassword = viewForgot.findViewById(R.id.editPassword);
        Save = viewForgot.findViewById(R.id.save);
        ImageView back = viewForgot.findViewById(R.id.back);
        RecoveryPasscode = viewForgot.findViewById(R.id.RecoveryPassword);

        // The answer is read from "mypref", a different file from "MyPref" because
        // SharedPreferences file names are case-sensitive.
        SharedPreferences check = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        savedAnswer = check.getString("password", "");
        Log.d("GetPassword:", "loaded");

        // The adapter is built over the question array, so spinner position i is question[i].
        ArrayAdapter questionAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, question);
        questionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        RecoveryPasscode.setAdapter(questionAdapter);

        // Recovery needs two checks to pass: the question picked in the spinner must equal the
        // stored question ignoring case, and the typed answer must equal the saved one exactly.
        // For example, with qindex 2, picking "What is name of your first school?" passes the
        // first check, but typing "abc" against a saved "ABC" still fails.
        Save.setOnClickListener(view1 -> {
            // set Check Pin =0 in Shared Preferance
            SharedPreferences sharedPreferener1 = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor1 = sharedPreferener1.edit();
            editor1.putInt("checkPin", 0);
            editor1.apply();

            String typedAnswer = editPassword.getText().toString();
            SharedPreferences check1 = getSharedPreferences("mypref", Context.MODE_PRIVATE);
            // The answer is read again at click time, so any change saved since the overlay opened
            // is used.
            savedAnswer = check1.getString("password", "");
            Log.d("GetPassword:", "loaded");

            // Falls back to question 0 when no "qindex" has been stored.
            int savedQuestionIndex = check.getInt("qindex", 0);

            Log.d("Checkpasswrod:", String.valueOf(savedAnswer.equals(typedAnswer)));
            // equalsIgnoreCase returns false for a null argument, so until the spinner reports a
            // selection this branch shows the question error.
            if (question[savedQuestionIndex].equalsIgnoreCase(selectedQuestion)) {
                if (savedAnswer.equals(typedAnswer)) {

                    // Both overlays are taken down so the screen is free before the PIN is
                    // cleared.
                    if (windowManagerForgot != null) {
                        if (viewForgot.isAttachedToWindow()) {
                            windowManagerForgot.removeView(viewForgot);
                        }
                        if (viewPinLock.isAttachedToWindow()) {
                            windowManagerForgot.removeView(viewPinLock);
                        }
                    }
                    // Clears the static LockReceiver.checks flag, the same step checkPinLock takes
                    // after a correct PIN.
                    LockReceiver.checks = false;

                    // Clears the stored PIN, then starts PinLockActivity in a fresh task;
                    // CLEAR_TASK removes the existing stack, and it needs NEW_TASK to take effect.
                    mySharedPreference.PinClear();
                    Intent intent2 = new Intent(this, PinLockActivity.class);

                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent2);


                    finish();

                } else {
                    // On a wrong answer the overlay stays open so the user can try again.
                    editPassword.setError("No Match Found");
                    Toast.makeText(getApplicationContext(), "No Match Found", Toast.LENGTH_SHORT).show();
                }

            } else {
                editPassword.setError("Question No Match,Please select valid question");
                Toast.makeText(getApplicationContext(), "Question No Match,Please select valid question", Toast.LENGTH_SHORT).show();

            }

        });
        // getChildAt(0) is the view that shows the current selection, so only that text is
        // restyled to white at size 12.
        RecoveryPasscode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view1, int i, long l) {
                ((TextView) adapterView.getChildAt(0)).setTextColor(Color.WHITE);
                ((TextView) adapterView.getChildAt(0)).setTextSize(12);
                selectedQuestion = question[i];


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Removes only the recovery overlay, so the user returns to the PIN pad underneath.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (windowManagerForgot != null) {
                    if (viewForgot.isAttachedToWindow()) {
                        try {
                            windowManagerForgot.removeView(viewForgot);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        });

    }


    /**
     * The "textFont" extra, the value of EXTRA_FONT_TEXT, is treated as a font path inside the
     * app's assets.
     */
    private void checkForPinLock() {
        Intent intent = getIntent();
        if (intent.hasExtra("textFont")) {
            setTextPinLock(intent.getStringExtra("textFont"));
        }
    }


    private void setTextPinLock(String fontPath) {
        // createFromAsset throws when the asset cannot be loaded; the exception is caught, so the
        // default typeface stays.
        try {
            Typeface tf = Typeface.createFromAsset(getAssets(), fontPath);
            this.textView.setTypeface(tf);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A new PIN is taken in two steps. If the first entry is "1234", it is kept in mFirstPin and
     * the prompt changes. A second "1234" saves it and finishes with RESULT_OK. A second "1243"
     * shakes the pad and clears mFirstPin, so the next entry starts over as a first entry.
     */
    private void setPinLock(String pin) {
        if (this.mFirstPin.equals("")) {
            this.mFirstPin = pin;
            Log.d("pass", "first pin entered");
            this.textView.setText(getString(R.string.pinlock_secondPin));
            this.mPinLockView.resetPinLockView();
            return;
        }
        if (pin.equals(this.mFirstPin)) {
            this.mySharedPreference.setPinLockData(pin);
            setResult(RESULT_OK);
            finish();
            return;
        }
        shakePin();
        this.textView.setText(getString(R.string.pinlock_tryagain));
        this.mPinLockView.resetPinLockView();
        this.mFirstPin = "";
    }

    private void checkPinLock(String pin) {

        // A "RecoveryClick" value in the "PREFSS" file changes what a complete entry does: any
        // four digits then lead to SecurityQuestion, and the PIN is not compared.
        SharedPreferences sharedPreferences = getSharedPreferences("PREFSS", Context.MODE_PRIVATE);
        String recoveryClick = sharedPreferences.getString("RecoveryClick", "");
        if (recoveryClick.equals("RecoveryClick")) {
            if (windowManagerPinLock != null && this.viewPinLock.isAttachedToWindow()) {
                windowManagerPinLock.removeView(viewPinLock);
            }
            if (windowManager != null && view != null && view.isAttachedToWindow()) {
                windowManager.removeView(view);
            }

            Intent intent2 = new Intent(getApplicationContext(), SecurityQuestion.class);
            // The "buttonevent" extra is set to "voicelock" for the SecurityQuestion screen.
            intent2.putExtra("buttonevent", "voicelock");
            startActivity(intent2);
            finish();

        }else {
            // The value returned by Utils.sha256 for the entered digits is compared with the value
            // from getPinLockData.
            String hashedPin = Utils.sha256(pin);
            if (hashedPin.equals(this.mySharedPreference.getPinLockData())) {
                Log.d("ITCheckPin:", "pin matched");
                try {
                    // Removal errors are caught, so a failed removeView does not stop the
                    // vibration and task removal below.
                    LockReceiver.checks = false;

                    if (windowManagerPinLock != null && viewPinLock.isAttachedToWindow()) {
                        windowManagerPinLock.removeView(this.viewPinLock);
                    }
                    if (windowManager != null && view != null && view.isAttachedToWindow()) {
                        windowManager.removeView(view);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(TAG, "checkPinLock: " + e.toString());
                }

                Vibratoron();
                // finishAndRemoveTask closes the activity and also removes its task from the
                // recent apps list.
                finishAndRemoveTask();

            } else {
                // On a mismatch the pad shakes and is cleared; no attempts are counted.
                shakePin();
                this.textView.setText(getString(R.string.pinlock_wrongpin));
                this.mPinLockView.resetPinLockView();
            }

        }
    }

    /**
     * Vibrates for 200 ms, but only when the "Pinlock_CheckBox_Virbration" preference is true.
     */
    public void Vibratoron() {

        if (Pref.getBooleanValue(this, "Pinlock_CheckBox_Virbration")) {
            Vibrator vibrator1 = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // From Android O, VibrationEffect is used with the default amplitude; older versions
            // use the plain duration call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator1.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator1.vibrate(200);
            }
        }
    }

    private void shakePin() {
        // Moves the pad sideways in pixels over 1000 ms through keyframes of shrinking size, from
        // 25 down to 6, and ends at 0 so the pad returns to its place.
        ObjectAnimator.ofFloat(this.mPinLockView, "translationX", new float[]{0.0f, 25.0f, -25.0f, 25.0f, -25.0f, 15.0f, -15.0f, 6.0f, -6.0f, 0.0f}).setDuration(1000).start();
    }

    private void changeLayoutForSetPinLock() {
        // Only the title text changes; the pad and the dots stay the same.
        this.textView.setText(getString(R.string.pinlock_settitle));
    }

    public void setThemePos() {
        // Stored positions 0 to 19 map to wallpaper_1 to wallpaper_20, so 4 gives wallpaper_5; any
        // other value leaves the background as it was.
        switch (Pref.getIntValue(SetVoiceLockActivity.this, "Pinlock_Wallpaper_position")) {
            case 0:
                this.pinLockBackground.setBackgroundResource(R.drawable.wallpaper_1);
                return;
            case 1:
                this.pinLockBackground.setBackgroundResource(R.drawable.wallpaper_2);
                return;
            case 2:
                this.pinLockBackground.setBackgroundResource(R.drawable.wallpaper_3);
                return;
            case 3:
                this.pinLockBackground.setBackgroundResource(R.drawable.wallpaper_4);
                return;
            case 4:
                this.pinLockBackground.setBackgroundResource(R.drawable.wallpaper_5);
                return;
            case 5:
                this.pinLockBackground.setBackgroundResource(R.drawable.wallpaper_6);
                return;
            case 6:
                this.pinLockBackground.setBackgroundResource(R.drawable.wallpaper_7);
                return;
            case 7:
                this.pinLockBackground.setBackgroundResource(R.drawable.wallpaper_8);
                return;
            case 8:
                this.pinLockBackground.setBackgroundResource(R.drawable.wallpaper_9);
                return;
            case 9:
                this.pinLockBackground.setBackgroundResource(R.drawable.wallpaper_10);
                return;
            case 10:
                this.pinLockBackground.setBackgroundResource(R.drawable.wallpaper_11);
                return;
            case 11:
                this.pinLockBackground.setBackgroundResource(R.drawable.wallpaper_12);
                return;
            case 12:
                this.pinLockBackground.setBackgroundResource(R.drawable.wallpaper_13);
                return;
            case 13:
                this.pinLockBackground.setBackgroundResource(R.drawable.wallpaper_14);
                return;
            case 14:
                this.pinLockBackground.setBackgroundResource(R.drawable.wallpaper_15);
                return;
            case 15:
                this.pinLockBackground.setBackgroundResource(R.drawable.wallpaper_16);
                return;
            case 16:
                this.pinLockBackground.setBackgroundResource(R.drawable.wallpaper_17);
                return;
            case 17:
                this.pinLockBackground.setBackgroundResource(R.drawable.wallpaper_18);
                return;
            case 18:
                this.pinLockBackground.setBackgroundResource(R.drawable.wallpaper_19);
                return;
            case 19:
                this.pinLockBackground.setBackgroundResource(R.drawable.wallpaper_20);
                return;
            default:
                return;
        }
    }

}
