/*
 * Settings screen for the time-based lock. It binds rows that open the time-setting, wallpaper and
 * clock-style screens, plus a clock-color picker, a vibration checkbox and a switch that turns the
 * time lock on or off. Turning the switch on marks the time lock active in MySharedPreference and
 * TimeLock_SharedPreferences and starts its lockscreen and service. It also clears the pattern,
 * PIN and gesture lock flags and stops their services, so only the time lock stays enabled. Back
 * navigation starts the home page, asks the interstitial manager to show an ad and then runs the
 * default back handling.
 */
package com.nornedex.timepasswordlock.ds.TimeLock.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

import com.nornedex.timepasswordlock.ds.Activity.HomePage_Actitivty;
import com.nornedex.timepasswordlock.ds.AdNetworkClass;
import com.nornedex.timepasswordlock.ds.GestureLock.GST_Lock;
import com.nornedex.timepasswordlock.ds.GestureLock.Service.GST_Second_Service;
import com.nornedex.timepasswordlock.ds.MyInterstitialAdsManager;
import com.nornedex.timepasswordlock.ds.PatternLock.Service.Second_PatternLock_Service;
import com.nornedex.timepasswordlock.ds.PinLock.Service.LockService;
import com.nornedex.timepasswordlock.ds.PinLock.Utils.MySharedPreference;
import com.nornedex.timepasswordlock.ds.Pref;
import com.nornedex.timepasswordlock.ds.R;
import com.nornedex.timepasswordlock.ds.TimeLock.Service.Second_TimeLockscreen_Service;
import com.nornedex.timepasswordlock.ds.eu_consent_Helper;
import com.nornedex.timepasswordlock.ds.other.GestureLock_SharedPreferences;
import com.nornedex.timepasswordlock.ds.other.PatternLock_SharedPreferences;
import com.nornedex.timepasswordlock.ds.other.PatternLock_screen;
import com.nornedex.timepasswordlock.ds.other.PinLock_Sereen;
import com.nornedex.timepasswordlock.ds.other.PinLock_SharedPreferences;
import com.nornedex.timepasswordlock.ds.other.TimeLock_SharedPreferences;
import com.nornedex.timepasswordlock.ds.other.TimeLock_screen;
import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.ColorPickerDialog;
import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;

public class TimeLock_Activity extends AppCompatActivity {
    ImageView back;
    Switch img_service;
    LinearLayout liner_perview,liner_set_time_lock, liner_set_wallpaper, liner_setClock,liner_Set_Clock_Color;
    Animation myAnim;
    /**
     * Both fields open the same "idValue" preferences file; the preview row reads the stored code
     * through Dialog_pref.
     */
    SharedPreferences Dialog_pref,prefs;
    /**
     * Last code read by the preview row; an empty code, or one whose length is not four, blocks
     * the preview.
     */
    String dialog_value = "";
    CheckBox checkbox_vibrate;
    /**
     * Clock-format and date flags, each read from the preference file of the same name when the
     * switch is turned on.
     */
    boolean b12,b24,bDate;
    SharedPreferences sharedPrefs;
    boolean isDefaultKeypad;
    SharedPreferences sp12,sp24,spDate;
    SharedPreferences pref;
    MySharedPreference mySharedPreference;
    ColorPickerView colorPickerView;
    String aa;
    MyInterstitialAdsManager interstitialAdManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actitvity_set_time_lock);

        // Creates the interstitial manager first, so onBackPressed normally finds it non-null and
        // takes the ad path.
        LoadInterstitialAd();
        // PIN lock preferences are initialised here because the switch handler writes PINISLOCK
        // through them.
        PinLock_SharedPreferences.init(this);
        myAnim = AnimationUtils.loadAnimation(this, R.anim.viewpush);
        prefs = getSharedPreferences("idValue", Context.MODE_PRIVATE);
        Dialog_pref = getSharedPreferences("idValue", Context.MODE_PRIVATE);
        Dialog_pref.edit();
        sp12 = getSharedPreferences("sp12", Context.MODE_PRIVATE);
        sp24 = getSharedPreferences("sp24", Context.MODE_PRIVATE);
        spDate = getSharedPreferences("spDate", Context.MODE_PRIVATE);

        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        isDefaultKeypad = sharedPrefs.getBoolean("keyPadDefaultSet",false);
        mySharedPreference = MySharedPreference.getPreferences(this);

        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays the push animation on the button, then runs the same back handling as the
                // system back key.
                v.startAnimation(myAnim);
                onBackPressed();
            }
        });


        liner_perview =findViewById(R.id.liner_perview);
        liner_set_time_lock = findViewById(R.id.liner_set_time_lock);
        liner_set_wallpaper = findViewById(R.id.liner_set_wallpaper);
        liner_setClock = findViewById(R.id.liner_setClock);
        liner_Set_Clock_Color  = findViewById(R.id.liner_Set_Clock_Color);
        img_service=findViewById(R.id.img_service);

        mySharedPreference = MySharedPreference.getPreferences(this);

        liner_perview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(myAnim);

                // Falls back to "1234" when nothing is stored, so on a fresh install both length
                // checks below pass (length 4).
                dialog_value = Dialog_pref.getString("idValue", "1234");
                // An empty stored code shows a dialog and returns before the service can be
                // started.
                if ((dialog_value.length() == 0)) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(TimeLock_Activity.this);
                    dialog.setMessage("Please Set Time Lock First");
                    dialog.setCancelable(true);
                    dialog.setPositiveButton(
                            "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alert = dialog.create();
                    alert.show();
                    return;
                }
                // Any length other than four is rejected with a second dialog; for example, a
                // stored "12345" has length 5 and returns here.
                if (dialog_value.length() > 4 || dialog_value.length() < 4) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(TimeLock_Activity.this);
                    dialog.setMessage("Please enter Time Lock First");
                    dialog.setCancelable(true);
                    dialog.setPositiveButton(
                            "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alert = dialog.create();
                    alert.show();
                    return;
                }

                // The service is started only with the lock switch on; the dialog below asks for
                // it otherwise.
                if (mySharedPreference.get_active_time_onoff()) {
                    startService(new Intent(TimeLock_Activity.this,
                            Second_TimeLockscreen_Service.class));
                }

                // Re-checks the same flag rather than using else; nothing changes it in between,
                // so exactly one of starting the service or showing this dialog happens.
                if (!(mySharedPreference.get_active_time_onoff())){
                    AlertDialog.Builder dialog = new AlertDialog.Builder(TimeLock_Activity.this);
                    dialog.setMessage("Please Enable Lock Service Switch");
                    dialog.setCancelable(true);
                    dialog.setPositiveButton(
                            "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alert = dialog.create();
                    alert.show();
                }
            }
        });

        liner_set_time_lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(myAnim);
              // Opens the screen where the time lock settings are chosen; this screen does not
              // wait for a result.
              startActivity(new Intent(TimeLock_Activity.this, TimeSettingActivity.class));
            }
        });
        liner_set_wallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(myAnim);
                startActivity(new Intent(TimeLock_Activity.this, TimeLock_Wallpaper_activity.class));
            }
        });
        liner_setClock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(myAnim);
                startActivity(new Intent(TimeLock_Activity.this, TimeLock_ClockSet_Activity.class));
            }
        });

        liner_Set_Clock_Color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(myAnim);

                // setPreferenceName makes the library keep the picker's last state under that
                // name, so it reopens on the previously chosen color.
                new ColorPickerDialog.Builder(TimeLock_Activity.this)
                        .setTitle("Set Clock Color")
                        .setPreferenceName("Icon Color Change Style")
                        .setPositiveButton(getString(R.string.confirm),
                                new ColorEnvelopeListener() {
                                    @Override
                                    public void onColorSelected(ColorEnvelope envelope, boolean fromUser) {

                                        // Runs only on confirm; the library's hex code is stored
                                        // with a leading "#", and cancel dismisses without writing
                                        // anything.
                                        Pref.setStringValue(TimeLock_Activity.this, "TimeLock_SetColor", "#"+envelope.getHexCode());
                                    }
                                })
                        .setNegativeButton(getString(R.string.cancel),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                })
                        .attachAlphaSlideBar(true)
                        .attachBrightnessSlideBar(true)
                        .setBottomSpace(12) // set a bottom space between the last slidebar and buttons.
                        .show();
            }
        });


        checkbox_vibrate = findViewById(R.id.checkbox_vibrate);
        // The checkbox state is restored before the listener is attached, so this initial
        // setChecked does not write the value back.
        if (mySharedPreference.get_TimeLock_checkbox_vibrate_onoff()) {
            checkbox_vibrate.setChecked(true);
        } else {
            checkbox_vibrate.setChecked(false);
        }
        // Each change writes the same value to two stores: the Pref key CheckBox_Virbration and
        // the time-lock vibrate flag in MySharedPreference.
        checkbox_vibrate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Pref.setBooleanValue(TimeLock_Activity.this,"CheckBox_Virbration", true);
                    mySharedPreference.set_TimeLock_checkbox_vibrate_onoff(true);
                } else {
                    Pref.setBooleanValue(TimeLock_Activity.this,"CheckBox_Virbration", false);
                    mySharedPreference.set_TimeLock_checkbox_vibrate_onoff(false);
                }
            }
        });

        mySharedPreference = MySharedPreference.getPreferences(this);
        TimeLock_SharedPreferences.init(this);

        // DIALERISLOCK sets the switch first, but the MySharedPreference flag checked next
        // overwrites it, so that flag alone decides the initial state.
        boolean isTimeLockOn = TimeLock_SharedPreferences.get("DIALERISLOCK");
        if (isTimeLockOn == true) {
            img_service.setChecked(true);
        } else {
            img_service.setChecked(false);
        }
        if (mySharedPreference.get_active_time_onoff()) {
            img_service.setChecked(true);
        } else {
            img_service.setChecked(false);
        }

        // Uses a click listener rather than a checked-change listener, so the setChecked calls
        // above do not fire it; the switch has already toggled when the click arrives, so
        // isChecked holds the new state.
        img_service.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // Enabling marks the time lock active, clears the active and service flags of the
                // pattern, PIN and gesture locks, and sets service_Click to 0.
                if (img_service.isChecked()) {
                    mySharedPreference.set_active_time_onoff(true);   //time
                    mySharedPreference.set_Pattern_active_onoff(false); //pattern
                    mySharedPreference.set_active_Pin_onoff(false);     //pin
                    mySharedPreference.set_Switch_Gesture_onoff(false); //gesture
                    mySharedPreference.set_service_Click(0);

                    mySharedPreference.set_service_PatternLock(false);  //pattern service
                    mySharedPreference.set_service_PinLock(false);      //pin service
                    mySharedPreference.set_service_GestureLock(false);  //gesture service

                    // Reads the three clock/date flags fresh from their preference files on each
                    // enable.
                    b12 = sp12.getBoolean("sp12", false);
                    b24 = sp24.getBoolean("sp24", false);
                    bDate = spDate.getBoolean("spDate", false);

                    // The time lock is flagged, its lockscreen started and its service started
                    // before any of the other locks are shut down.
                    TimeLock_SharedPreferences.setBoolean("DIALERISLOCK", true);
                    TimeLock_screen.getInstance(TimeLock_Activity.this).startLockscreenService();
                    startService(new Intent(TimeLock_Activity.this,
                            Second_TimeLockscreen_Service.class));
                    mySharedPreference.set_service_TimeLock(true);

                    // Each other lock is shut down the same way: its lock flag is cleared, its
                    // lockscreen helper is stopped, and its service is stopped.
                    GestureLock_SharedPreferences.setBoolean("SIGISLOCK", false);
                    GST_Lock.getInstance(TimeLock_Activity.this).stopLockscreenService();
                    stopService(new Intent(TimeLock_Activity.this,
                            GST_Second_Service.class));

                    PatternLock_SharedPreferences.setBoolean("PATTERNISLOCK", false);
                    PatternLock_screen.getInstance(TimeLock_Activity.this).stopLockscreenService();
                    stopService(new Intent(TimeLock_Activity.this,
                            Second_PatternLock_Service.class));

                    PinLock_SharedPreferences.setBoolean("PINISLOCK",false);
                    PinLock_Sereen.getInstance(TimeLock_Activity.this).stopLockscreenService(5);
                    stopService(new Intent(TimeLock_Activity.this,
                            LockService.class));
                } else {
                    // Disabling only touches the time lock: its flags are cleared, its lockscreen
                    // and service are stopped, service_Click becomes 1, and the other locks' flags
                    // are left as they are.
                    mySharedPreference.set_active_time_onoff(false);
                    mySharedPreference.set_service_Click(1);

                    TimeLock_SharedPreferences.setBoolean("DIALERISLOCK", false);
                    TimeLock_screen.getInstance(TimeLock_Activity.this).stopLockscreenService();
                    stopService(new Intent(TimeLock_Activity.this,
                            Second_TimeLockscreen_Service.class));
                    mySharedPreference.set_service_TimeLock(false);
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner is requested again on every resume, not just on first creation.
        AdMobConsent();
    }

    private void AdMobConsent() {
        LoadBannerAd();
    }

    private void LoadBannerAd() {
        RelativeLayout ad_container = findViewById(R.id.ad_layout);
        AdNetworkClass.ShowBannerAd(this, ad_container);
    }

    private void LoadInterstitialAd() {
        // On a successful ad, the screen is closed through BackScreen; a failed ad does nothing
        // here, and the activity is still finished by super.onBackPressed in onBackPressed.
        interstitialAdManager = new MyInterstitialAdsManager(this) {
            @Override
            public void onSuccessInterstitialAd() {

                BackScreen();
            }
            @Override
            public void onFailedInterstitialAd() {

            }
        };
    }


    @Override
    public void onBackPressed() {
        // The home page is started before the ad. CLEAR_TOP brings an existing home instance
        // forward and removes the activities above it.
        Intent intent = new Intent(TimeLock_Activity.this, HomePage_Actitivty.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

        // Asks the manager to show the ad; if the manager were null, the screen would be closed
        // directly instead.
        if (interstitialAdManager != null) {
            interstitialAdManager.ShowInterstitialAd(this);
        }else {
            BackScreen();
        }
        // Default back handling runs right after the ad request, finishing this activity without
        // waiting for the ad; the transition override then removes the exit animation.
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }
    private void BackScreen() {
        // Sets the static is_show_open_ad flag on eu_consent_Helper, then finishes with no
        // transition animation.
        eu_consent_Helper.is_show_open_ad = true;
        finish();
        overridePendingTransition(0, 0);
    }

}
