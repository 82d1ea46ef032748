/*
 * Settings screen for the PIN lock. It shows whether the PIN lock service is active, lets the user
 * switch it on or off, and opens the screens for the PIN, wallpaper, clock, clock colour and
 * vibration. Lock state is held in several stores at once: MySharedPreference flags, the
 * "PINISLOCK" key in PinLock_SharedPreferences, and Pref keys. The switch handler writes these
 * together so they agree. Turning the PIN lock on also clears the flags and stops the services of
 * the time, gesture and pattern locks, so one lock style runs at a time. onCreate wires every
 * listener, onResume loads the banner ad, and back returns to the lock style picker.
 */
package com.nornedex.timepasswordlock.ds.PinLock.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

import com.nornedex.timepasswordlock.ds.Activity.Select_Lock_Style;
import com.nornedex.timepasswordlock.ds.AdNetworkClass;
import com.nornedex.timepasswordlock.ds.GestureLock.GST_Lock;
import com.nornedex.timepasswordlock.ds.GestureLock.Service.GST_Second_Service;
import com.nornedex.timepasswordlock.ds.PatternLock.Service.Second_PatternLock_Service;
import com.nornedex.timepasswordlock.ds.PinLock.Service.LockService;
import com.nornedex.timepasswordlock.ds.PinLock.Utils.MySharedPreference;
import com.nornedex.timepasswordlock.ds.Pref;
import com.nornedex.timepasswordlock.ds.R;
import com.nornedex.timepasswordlock.ds.TimeLock.Service.Second_TimeLockscreen_Service;
import com.nornedex.timepasswordlock.ds.other.GestureLock_SharedPreferences;
import com.nornedex.timepasswordlock.ds.other.PatternLock_SharedPreferences;
import com.nornedex.timepasswordlock.ds.other.PatternLock_screen;
import com.nornedex.timepasswordlock.ds.other.PinLock_Sereen;
import com.nornedex.timepasswordlock.ds.other.PinLock_SharedPreferences;
import com.nornedex.timepasswordlock.ds.other.TimeLock_SharedPreferences;
import com.nornedex.timepasswordlock.ds.other.TimeLock_screen;
import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.ColorPickerDialog;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;

/**
 * Each row of the screen is a LinearLayout with its own click listener. A tapped row plays myAnim
 * before it opens its target screen or dialog.
 */
public class First_PinLockActivity extends AppCompatActivity {
    LinearLayout liner_perview_Pin, liner_set_pin_lock, liner_set_pin_wallpaper, liner_set_pin_Clock, liner_Set_pin_Clock_Color;
    Animation myAnim;
    MySharedPreference mySharedPreference;
    Switch sw_Pin_Lock;
    CheckBox checkbox_vibrate_pin;
    ImageView back;
    /**
     * This field is static, so every instance shares it. It holds the "MY_PREFS_NAME" store opened
     * by the most recent onCreate.
     */
    public static SharedPreferences prefs;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_main);
        // MySharedPreference holds the per-lock flags read and written throughout this screen:
        // active, service, vibration and PIN data.
        mySharedPreference = MySharedPreference.getPreferences(this);
        // The "viewpush" animation is loaded once here and reused by the back button and by each
        // row.
        myAnim = AnimationUtils.loadAnimation(this, R.anim.viewpush);
        prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(myAnim);

                onBackPressed();
            }
        });

        sw_Pin_Lock = findViewById(R.id.sw_Pin_Lock);
        liner_perview_Pin = findViewById(R.id.liner_perview_Pin);
        liner_set_pin_lock = findViewById(R.id.liner_set_pin_lock);
        liner_set_pin_wallpaper = findViewById(R.id.liner_set_pin_wallpaper);
        liner_set_pin_Clock = findViewById(R.id.liner_set_pin_Clock);
        liner_Set_pin_Clock_Color = findViewById(R.id.liner_Set_pin_Clock_Color);
        checkbox_vibrate_pin=findViewById(R.id.checkbox_vibrate_pin);
        // This must come before the "PINISLOCK" read just below.
        PinLock_SharedPreferences.init(this);

        if (PinLock_SharedPreferences.get("PINISLOCK")) {

            sw_Pin_Lock.setChecked(true);
        } else {
            sw_Pin_Lock.setChecked(false);
        }
        // The checkbox state is set before its listener is attached further down, so restoring it
        // here does not write the value back to either store.
        if (mySharedPreference.get_Pin_checkbox_vibrate_onoff()){
            checkbox_vibrate_pin.setChecked(true);
        }else {
            checkbox_vibrate_pin.setChecked(false);
        }

        // This runs after the "PINISLOCK" check above and overrides it. The switch ends up
        // showing get_active_Pin_onoff.
        if (mySharedPreference.get_active_Pin_onoff()) {
            sw_Pin_Lock.setChecked(true);
        } else {
            sw_Pin_Lock.setChecked(false);
        }
        // This is a click listener rather than a checked-change listener, so it reacts only to the
        // user's tap. By the time onClick runs the switch has already toggled, so isChecked()
        // gives the state the user asked for.
        sw_Pin_Lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sw_Pin_Lock.isChecked()) {
                    getSharedPreferences("PREFS", MODE_PRIVATE).edit();
                    // Empty PIN data means no PIN has been saved yet. The switch is forced back
                    // off and a dialog tells the user to set a PIN first, and no flag or service
                    // is changed.
                    if (mySharedPreference.getPinLockData().equals("")) {
                        sw_Pin_Lock.setChecked(false);
                        Log.d("switchcheck:", "1");
                        AlertDialog.Builder builder = new AlertDialog.Builder(First_PinLockActivity.this);
                        builder.setMessage("In order to start Pin Lock Service, you must first set a PIN");
                        builder.setCancelable(true);

                        builder.setPositiveButton(
                                "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });


                        builder.create().show();
                    } else {

                        // This branch runs when the switch is turned on while the stored active
                        // flag is already true. The switch stays checked, but both PIN flags and
                        // "PINISLOCK" are cleared, the lock screen and LockService are stopped,
                        // and a dialog is shown.
                        if (mySharedPreference.get_active_Pin_onoff()){
                            Log.d("switchcheck:", "2");
                            sw_Pin_Lock.setChecked(true);
                            mySharedPreference.set_active_Pin_onoff(false);
                            PinLock_SharedPreferences.setBoolean("PINISLOCK", false);
                            PinLock_Sereen.getInstance(First_PinLockActivity.this).stopLockscreenService(3);
                            stopService(new Intent(First_PinLockActivity.this,
                                    LockService.class));

                            mySharedPreference.set_service_PinLock(false);
                            mySharedPreference.set_active_Pin_onoff(false);


                            AlertDialog.Builder builder = new AlertDialog.Builder(First_PinLockActivity.this);
                            builder.setMessage("Service On");
                            builder.setCancelable(true);
                            builder.setPositiveButton(
                                    "OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                            builder.create().show();
                        }else {
                            // This is the normal enable path. The PIN flags are set and the other
                            // lock styles' active and service flags are cleared before the PIN
                            // lock screen service is started.
                            Log.d("switchcheck:", "3");
                            mySharedPreference.set_active_Pin_onoff(true);
                            mySharedPreference.set_service_PinLock(true);
                            mySharedPreference.set_active_time_onoff(false);
                            mySharedPreference.set_service_Click(1);
                            mySharedPreference.set_Pattern_active_onoff(false);
                            mySharedPreference.set_Switch_Gesture_onoff(false);
                            mySharedPreference.set_service_TimeLock(false);
                            mySharedPreference.set_service_PatternLock(false);
                            mySharedPreference.set_service_GestureLock(false);
                            // "PINISLOCK" is written before startLockscreenService, so the service
                            // starts with the flag already set.
                            PinLock_SharedPreferences.setBoolean("PINISLOCK", true);
                            PinLock_Sereen.getInstance(First_PinLockActivity.this).startLockscreenService();
                            mySharedPreference.set_active_Pin_onoff(true);
                            mySharedPreference.set_service_TimeLock(false);
                            mySharedPreference.set_service_PatternLock(false);
                            mySharedPreference.set_service_GestureLock(false);
                            // Each other lock style is shut down in the same three steps: clear
                            // its "IS LOCK" key, stop its lock screen helper, then stop its second
                            // service. This leaves only the PIN lock running.
                            TimeLock_SharedPreferences.setBoolean("DIALERISLOCK", false);
                            TimeLock_screen.getInstance(First_PinLockActivity.this).stopLockscreenService();
                            stopService(new Intent(First_PinLockActivity.this,
                                    Second_TimeLockscreen_Service.class));
                            GestureLock_SharedPreferences.setBoolean("SIGISLOCK", false);
                            GST_Lock.getInstance(First_PinLockActivity.this).stopLockscreenService();
                            stopService(new Intent(First_PinLockActivity.this,
                                    GST_Second_Service.class));
                            PatternLock_SharedPreferences.setBoolean("PATTERNISLOCK", false);
                            PatternLock_screen.getInstance(First_PinLockActivity.this).stopLockscreenService();
                            stopService(new Intent(First_PinLockActivity.this,
                                    Second_PatternLock_Service.class));


                            // After enabling, the user is sent straight to SetVoiceLockActivity.
                            Intent i = new Intent(First_PinLockActivity.this, SetVoiceLockActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(i);
                        }
                    }

                } else {
                    // When the switch is turned off, the teardown matches the enable path for the
                    // PIN lock alone. It clears the key, stops the lock screen and LockService,
                    // and clears both MySharedPreference flags.
                    PinLock_SharedPreferences.setBoolean("PINISLOCK", false);
                    PinLock_Sereen.getInstance(First_PinLockActivity.this).stopLockscreenService(4);
                    stopService(new Intent(First_PinLockActivity.this,
                            LockService.class));
                    mySharedPreference.set_active_Pin_onoff(false);
                    mySharedPreference.set_service_PinLock(false);
                    Log.d("switchcheck:", "4");

                }

            }
        });
        liner_perview_Pin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(myAnim);
                // The preview opens only while the PIN lock is marked active; otherwise a dialog
                // asks the user to enable the switch first.
                if (mySharedPreference.get_active_Pin_onoff()) {

                    Intent i = new Intent(First_PinLockActivity.this, SetVoiceLockActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(First_PinLockActivity.this);
                    builder.setMessage("Please Enable Lock Service Switch");
                    builder.setCancelable(true);

                    builder.setPositiveButton(
                            "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });


                    builder.create().show();

                }
            }
        });
        liner_set_pin_lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(myAnim);
                Intent i = new Intent(First_PinLockActivity.this, PinLockActivity.class);
                startActivity(i);
            }
        });
        liner_set_pin_wallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(myAnim);

                Intent intent = new Intent(getApplicationContext(), PinLock_Wallpaper_actitivty.class);
                startActivity(intent);
            }
        });

        liner_set_pin_Clock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(myAnim);
                Intent intent = new Intent(getApplicationContext(), PinLock_Clockset_Activity.class);
                startActivity(intent);
            }
        });

        liner_Set_pin_Clock_Color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(myAnim);
                // A colour picker with alpha and brightness bars. Confirm saves the choice, and
                // cancel only dismisses the dialog.
                new ColorPickerDialog.Builder(First_PinLockActivity.this)
                        .setTitle("Set Clock Color")
                        .setPreferenceName("Icon Color Change Style")
                        .setPositiveButton(getString(R.string.confirm),
                                new ColorEnvelopeListener() {
                                    @Override
                                    public void onColorSelected(ColorEnvelope envelope, boolean fromUser) {
                                        // The chosen colour is stored as a string under
                                        // "PinLock_SetColor", made of "#" followed by the
                                        // envelope's hex code, ready for the lock screen clock to
                                        // read.
                                        Pref.setStringValue(First_PinLockActivity.this,
                                                "PinLock_SetColor", "#" + envelope.getHexCode());
                                    }
                                })
                        .setNegativeButton(getString(R.string.cancel),
                                new DialogInterface.OnClickListener() {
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
        checkbox_vibrate_pin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // The vibration setting is kept in two stores: the Pref key "Pinlock_CheckBox_Virbration"
                // and MySharedPreference. Both are written on every change so they stay equal.
                if (isChecked){
                    Pref.setBooleanValue(First_PinLockActivity.this, "Pinlock_CheckBox_Virbration", true);
                    mySharedPreference.set_Pin_checkbox_vibrate_onoff(true);
                }else {
                    Pref.setBooleanValue(First_PinLockActivity.this, "Pinlock_CheckBox_Virbration", false);
                    mySharedPreference.set_Pin_checkbox_vibrate_onoff(false);
                }
            }
        });

    }

    /**
     * super.onBackPressed() finishes this screen; the picker is then started and finish() is
     * called again. Back therefore always leads to Select_Lock_Style, whatever screen opened this
     * one.
     */
    @Override
    public void onBackPressed() {


        super.onBackPressed();
        startActivity(new Intent(this, Select_Lock_Style.class));
        finish();
    }

    /**
     * The banner is requested on every resume, so it loads again after returning from any of the
     * sub-screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        AdMobConsent();
    }

    /**
     * This only forwards to LoadBannerAd; no consent check is made here.
     */
    private void AdMobConsent() {
        LoadBannerAd();

    }

    /**
     * The banner goes into the view with id ad_layout in activity_lock_main.
     */
    private void LoadBannerAd() {
        AdNetworkClass.ShowBannerAd(this, findViewById(R.id.ad_layout));
    }

}
