/*
 * A four-digit PIN screen that either creates a new PIN, by asking for it twice, or checks an
 * entered PIN against the stored value. The mode is set at creation from the EXTRA_SET_PIN extra,
 * and is forced to set mode when nothing is stored. The PinLockView reports each finished entry to
 * a listener, which sends it to setPin or checkPin. mFirstPin carries the first entry between two
 * setPin calls. Back navigation opens First_PinLockActivity and asks for an interstitial ad, whose
 * success callback finishes this screen.
 */
package com.nornedex.timepasswordlock.ds.PinLock.Activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.nornedex.timepasswordlock.ds.MyInterstitialAdsManager;
import com.nornedex.timepasswordlock.ds.PinLock.Pinlock_Other.IndicatorDots;
import com.nornedex.timepasswordlock.ds.PinLock.Pinlock_Other.PinLockListener;
import com.nornedex.timepasswordlock.ds.PinLock.Pinlock_Other.PinLockView;
import com.nornedex.timepasswordlock.ds.PinLock.SecurityQuestion;
import com.nornedex.timepasswordlock.ds.PinLock.Utils.Constants;
import com.nornedex.timepasswordlock.ds.PinLock.Utils.MySharedPreference;
import com.nornedex.timepasswordlock.ds.R;
import com.nornedex.timepasswordlock.ds.eu_consent_Helper;
import com.nornedex.timepasswordlock.ds.other.TimeLock_SharedPreferences;

public class PinLockActivity extends AppCompatActivity {

    public static final String TAG = "EnterPinActivity";
    /**
     * Intent extra holding an asset path for a font; checkForFont applies it to the title text.
     */
    public static final String EXTRA_FONT_TEXT = "textFont";
    /**
     * Intent extra; true starts the screen in set-PIN mode, and a missing extra means check mode.
     */
    public static final String EXTRA_SET_PIN = "set_pin";

    public static final int RESULT_BACK_PRESSED = 1;
    /**
     * Number of digits the PinLockView collects before it calls onComplete.
     */
    private static final int PIN_LENGTH = 4;
    private static final String KEY_PIN = "pin";
    private PinLockView mPinLockView;
    /**
     * The listener reads this at call time, so the empty-store fallback in onCreate also switches
     * where entries go.
     */
    private boolean mSetPin = false;
    private TextView textView;
    /**
     * An empty string means the next finished entry is the first of the pair; it is reset to empty
     * after a mismatch.
     */
    private String mFirstPin = "";
    MySharedPreference mySharedPreference;
    String storedPinHash;
    private String disableStatus = "disable";

    RelativeLayout main_bg;
    ImageView back;
    TextView ForgetPassword;
    MyInterstitialAdsManager interstitialAdManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_lock);
        LoadInterstitialAd();
        back = findViewById(R.id.back);
        ForgetPassword = findViewById(R.id.ForgetPassword);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mySharedPreference = MySharedPreference.getPreferences(PinLockActivity.this);
        textView = findViewById(R.id.textView);

        getSharedPreferences("mypref", MODE_PRIVATE);
        mSetPin = getIntent().getBooleanExtra(EXTRA_SET_PIN, false);
        if (mSetPin) {
            changeLayoutForSetPin();
        } else {
            // Hidden whenever set mode was not requested, even if the empty-store fallback below
            // then turns on set mode.
            ForgetPassword.setVisibility(View.GONE);
            storedPinHash = mySharedPreference.getPinLockData();
            // No stored PIN yet: switch to set-PIN mode
            if (storedPinHash.equals("")) {
                changeLayoutForSetPin();
                mSetPin = true;
            }
        }
        // onComplete receives the whole PIN once PIN_LENGTH digits are entered; the other two
        // callbacks only log.
        PinLockListener mPinLockListener = new PinLockListener() {
            @Override
            public void onComplete(String pin) {
                if (mSetPin) {
                    setPin(pin);
                } else {
                    checkPin(pin);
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
        mPinLockView = findViewById(R.id.pin_lock_view);
        IndicatorDots mIndicatorDots = findViewById(R.id.indicator_dots);

        // The dots follow the number of digits typed into the view.
        mPinLockView.attachIndicatorDots(mIndicatorDots);
        mPinLockView.setPinLockListener(mPinLockListener);

        mPinLockView.setPinLength(PIN_LENGTH);
        mIndicatorDots.setIndicatorType(0);

        // Runs after textView is found, because setTextFont writes to it.
        checkForFont();
    }

    private void checkForFont() {
        Intent intent = getIntent();
        // Without the extra, the title keeps the font from the layout.
        if (intent.hasExtra(EXTRA_FONT_TEXT)) {
            String font = intent.getStringExtra(EXTRA_FONT_TEXT);
            setTextFont(font);
        }
    }

    /**
     * If the asset cannot be loaded, the exception is printed and the title keeps its current
     * typeface.
     */
    private void setTextFont(String font) {
        try {
            Typeface typeface = Typeface.createFromAsset(getAssets(), font);
            textView.setTypeface(typeface);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Two passes: the first stores the entry and asks again, and the second compares. For example,
     * 1234 then 1234 saves the PIN and opens First_PinLockActivity with switchUpdate set to true.
     * 1234 then 4321 shakes the view, shows the try-again text and clears mFirstPin, so the next
     * entry counts as a first entry again.
     */
    private void setPin(String pin) {
        if (mFirstPin.equals("")) {
            mFirstPin = pin;
            Log.d("pass", "First pin entered");
            textView.setText(getString(R.string.pinlock_secondPin));
            // Clears the typed digits so the confirmation starts from an empty field.
            mPinLockView.resetPinLockView();

        } else {
            if (pin.equals(mFirstPin)) {
                // Only the hash is persisted: setPinLockData hashes the PIN, and checkPin compares
                // against that same hash.
                this.mySharedPreference.setPinLockData(pin);
                Intent intent = new Intent(PinLockActivity.this, First_PinLockActivity.class);
                intent.putExtra("switchUpdate", true);
                startActivity(intent);
                finish();
                // finish() only schedules teardown, so this line still runs.
                TimeLock_SharedPreferences.setBoolean("DIALERISLOCK", false);

            } else {
                shake();
                textView.setText(getString(R.string.pinlock_tryagain));
                mPinLockView.resetPinLockView();
                mFirstPin = "";
            }
        }
    }

    /**
     * If the security-question value equals Constants.RECOVERYCLICK, the screen goes to
     * SecurityQuestion without checking the PIN. Otherwise a match sets RESULT_OK and a mismatch
     * shakes the view and clears the digits. The shown code puts no limit on attempts.
     */
    private void checkPin(String pin) {
        String forgotPassword;
        forgotPassword = mySharedPreference.getSecurityQuestionData();

        if (forgotPassword.equals(Constants.RECOVERYCLICK)) {
            startActivity(new Intent(getApplicationContext(), SecurityQuestion.class));
            finish();
        } else {
            // Hashes the entry so it can be compared with the stored value instead of the plain
            // digits.
            String hashpassword = Utils.sha256(pin);
            if (hashpassword.equals(this.mySharedPreference.getPinLockData())) {
                setResult(RESULT_OK);
                this.mySharedPreference.PinClear();

                Intent Pinlock = new Intent(PinLockActivity.this, PinLockActivity.class);
                startActivity(Pinlock);
                finishAndRemoveTask();

            } else {
                shake();
                textView.setText(getString(R.string.pinlock_wrongpin));
                mPinLockView.resetPinLockView();
            }
        }
    }

    private void shake() {
        // translationX keyframes in pixels, swinging 25, then 15, then 6 to each side and ending
        // at 0. Ten values over 1000 ms give nine steps of about 111 ms, and the view finishes
        // where it started.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mPinLockView, "translationX", 0, 25, -25, 25, -25, 15, -15, 6, -6, 0).setDuration(1000);
        objectAnimator.start();
    }

    /**
     * Only changes the title; the caller or the intent extra sets mSetPin.
     */
    private void changeLayoutForSetPin() {
        textView.setText(getString(R.string.pinlock_settitle));
    }


    /**
     * Only a successful ad leads to BackScreen; a failed ad does nothing here.
     */
    private void LoadInterstitialAd() {
        interstitialAdManager = new MyInterstitialAdsManager(PinLockActivity.this) {

            @Override
            public void onSuccessInterstitialAd() {
                BackScreen();
            }

            @Override
            public void onFailedInterstitialAd() {

            }
        };
    }

    /**
     * BackScreen runs directly only when no ad manager exists; otherwise it runs through
     * onSuccessInterstitialAd.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(PinLockActivity.this, First_PinLockActivity.class));
        finish();
        if (interstitialAdManager != null) {
            interstitialAdManager.ShowInterstitialAd(PinLockActivity.this);
        } else {
            BackScreen();
        }
        super.onBackPressed();
        // Zero animation resources turn off the exit transition.
        overridePendingTransition(0, 0);
    }

    /**
     * Sets the shared is_show_open_ad flag before finishing; both back paths end here.
     */
    private void BackScreen() {
        eu_consent_Helper.is_show_open_ad = true;
        finish();
        overridePendingTransition(0, 0);
    }
}
