/*
 * Settings screen for the pattern lock style: a switch turns the pattern lock on or off, and rows
 * open the pattern editor, wallpaper picker and clock picker, pick a clock colour and toggle
 * vibration. Turning the switch on requires a saved pattern in the "sp" preferences under
 * "spPass"; with one, it marks pattern as the only active style, starts the pattern lock services
 * and stops the time and gesture lock ones. The password is read again in onResume, so a pattern
 * created on the editor screen is seen when the user comes back. Switch and checkbox state are
 * loaded from MySharedPreference before their listeners are attached, and the back key always goes
 * to Select_Lock_Style.
 */
package com.nornedex.timepasswordlock.ds.PatternLock.Activity;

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

import com.nornedex.timepasswordlock.ds.Activity.Select_Lock_Style;
import com.nornedex.timepasswordlock.ds.AdNetworkClass;
import com.nornedex.timepasswordlock.ds.GestureLock.GST_Lock;
import com.nornedex.timepasswordlock.ds.GestureLock.Service.GST_Second_Service;
import com.nornedex.timepasswordlock.ds.PatternLock.Service.Second_PatternLock_Service;
import com.nornedex.timepasswordlock.ds.PinLock.Utils.MySharedPreference;
import com.nornedex.timepasswordlock.ds.Pref;
import com.nornedex.timepasswordlock.ds.R;
import com.nornedex.timepasswordlock.ds.TimeLock.Service.Second_TimeLockscreen_Service;
import com.nornedex.timepasswordlock.ds.other.GestureLock_SharedPreferences;
import com.nornedex.timepasswordlock.ds.other.PatternLock_SharedPreferences;
import com.nornedex.timepasswordlock.ds.other.PatternLock_screen;
import com.nornedex.timepasswordlock.ds.other.TimeLock_SharedPreferences;
import com.nornedex.timepasswordlock.ds.other.TimeLock_screen;
import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.ColorPickerDialog;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;

public class Pattern_Activity extends AppCompatActivity {

    ImageView back;
    Switch sw_Pattern_Lock;
    Animation myAnim;
    LinearLayout liner_perview_pattern, liner_set_pattern_lock, liner_set_pattern_wallpaper,
            liner_set_pattern_Clock, liner_Set_pattern_Clock_Color;
    MySharedPreference mySharedPreference ;
    CheckBox checkbox_vibrate_pattern;
    private SharedPreferences sharedPrefs;
    private SharedPreferences pref;
    SharedPreferences prefs;
    String password;
    /**
     * Filled from "enableLock" whenever the switch is turned on.
     */
    boolean activateState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pattern_main);

        myAnim = AnimationUtils.loadAnimation(this, R.anim.viewpush);

        // Both fields hold the same default preferences.
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        pref = PreferenceManager.getDefaultSharedPreferences(this);

        // An empty "spPass" value is how the switch handler tells that no pattern has been set
        // yet.
        prefs = getSharedPreferences("sp", Context.MODE_PRIVATE);
        password = prefs.getString("spPass", "");

        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                v.startAnimation(myAnim);
                onBackPressed();


            }
        });
        sw_Pattern_Lock = findViewById(R.id.sw_Pattern_Lock);
        liner_perview_pattern = findViewById(R.id.liner_perview_pattern);
        liner_set_pattern_lock = findViewById(R.id.liner_set_pattern_lock);
        liner_set_pattern_wallpaper = findViewById(R.id.liner_set_pattern_wallpaper);
        liner_set_pattern_Clock = findViewById(R.id.liner_set_pattern_Clock);
        liner_Set_pattern_Clock_Color = findViewById(R.id.liner_Set_pattern_Clock_Color);
        checkbox_vibrate_pattern = findViewById(R.id.checkbox_vibrate_pattern);

        PatternLock_SharedPreferences.init(Pattern_Activity.this);
        // This state from "SIGISLOCK" is replaced by the MySharedPreference check right below, so
        // that later value decides what the switch shows.
        if (PatternLock_SharedPreferences.get("SIGISLOCK")) {
            sw_Pattern_Lock.setChecked(true);

        } else {
            sw_Pattern_Lock.setChecked(false);
        }

        mySharedPreference = MySharedPreference.getPreferences(this);
        if (mySharedPreference.get_Pattern_active_onoff()) {
            sw_Pattern_Lock.setChecked(true);
        } else {
            sw_Pattern_Lock.setChecked(false);
        }

        // A click listener rather than a change listener, so the setChecked calls above and inside
        // this handler do not run it again; isChecked already holds the state after the tap.
        sw_Pattern_Lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sw_Pattern_Lock.isChecked()) {
                    activateState = sharedPrefs.getBoolean("enableLock", false);
                    // With no pattern saved, the switch is forced back off and every pattern flag
                    // and service is cleared, so a half-enabled state is never stored.
                    if (password.equals("")) {
                        sw_Pattern_Lock.setChecked(false);
                        mySharedPreference.set_Pattern_active_onoff(false);
                        PatternLock_SharedPreferences.setBoolean("PATTERNISLOCK", false);
                        PatternLock_screen.getInstance(Pattern_Activity.this).stopLockscreenService();
                        stopService(new Intent(Pattern_Activity.this, Second_PatternLock_Service.class));
                        mySharedPreference.set_service_PatternLock(false);
                        AlertDialog.Builder builder = new AlertDialog.Builder(Pattern_Activity.this);
                        builder.setMessage("In order to start Pattern Lock Service, you must first set a Pattern");
                        builder.setCancelable(true);
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        final AlertDialog alert = builder.create();
                        alert.show();

                    } else {
                        sw_Pattern_Lock.setChecked(true);
                        mySharedPreference.set_Pattern_active_onoff(true);
                        // Pattern becomes the only active style: the time, pin and gesture active
                        // flags and their service flags are all cleared before the pattern
                        // services start.
                        mySharedPreference.set_active_time_onoff(false);
                        // The service click marker is set to 1 when the pattern style is
                        // activated.
                        mySharedPreference.set_service_Click(1);
                        mySharedPreference.set_active_Pin_onoff(false);
                        mySharedPreference.set_Switch_Gesture_onoff(false);

                        mySharedPreference.set_service_TimeLock(false);
                        mySharedPreference.set_service_PinLock(false);
                        mySharedPreference.set_service_GestureLock(false);

                        PatternLock_SharedPreferences.setBoolean("PATTERNISLOCK", true);
                        // Two services are started for the pattern lock, the lock screen service
                        // through PatternLock_screen and Second_PatternLock_Service directly; the
                        // off branches stop both.
                        PatternLock_screen.getInstance(Pattern_Activity.this).startLockscreenService();
                        startService(new Intent(Pattern_Activity.this, Second_PatternLock_Service.class));
                        mySharedPreference.set_service_PatternLock(true);

                        // The time and gesture lock services are stopped and their lock flags
                        // cleared, so they do not run next to the pattern lock.
                        TimeLock_SharedPreferences.setBoolean("DIALERISLOCK", false);
                        TimeLock_screen.getInstance(Pattern_Activity.this).stopLockscreenService();
                        stopService(new Intent(Pattern_Activity.this, Second_TimeLockscreen_Service.class));

                        GestureLock_SharedPreferences.setBoolean("SIGISLOCK", false);
                        GST_Lock.getInstance(Pattern_Activity.this).stopLockscreenService();
                        stopService(new Intent(Pattern_Activity.this, GST_Second_Service.class));

                    }
                } else {
                    // Turning off undoes the pattern part of the on path; the other lock styles
                    // stay off and are not restarted.
                    sw_Pattern_Lock.setChecked(false);
                    mySharedPreference.set_Pattern_active_onoff(false);
                    PatternLock_SharedPreferences.setBoolean("PATTERNISLOCK", false);
                    PatternLock_screen.getInstance(Pattern_Activity.this).stopLockscreenService();
                    stopService(new Intent(Pattern_Activity.this, Second_PatternLock_Service.class));
                    mySharedPreference.set_service_PatternLock(false);

                }
            }

        });

        liner_perview_pattern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(myAnim);

                // The pattern service is started before the switch state is checked, so this runs
                // even when the warning dialog follows.
                startService(new Intent(Pattern_Activity.this, Second_PatternLock_Service.class));
                if (!mySharedPreference.get_Pattern_active_onoff()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Pattern_Activity.this);
                    builder.setMessage("Please Enable Lock Service Switch");
                    builder.setCancelable(true);
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    final AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        });
        liner_set_pattern_lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(myAnim);
                startActivity(new Intent(Pattern_Activity.this, Cerate_PatternActivity.class));
            }
        });

        liner_set_pattern_wallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(myAnim);
                startActivity(new Intent(Pattern_Activity.this, PatternLock_Wallpaper_activity.class));
            }
        });

        liner_set_pattern_Clock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(myAnim);
                startActivity(new Intent(Pattern_Activity.this, PatternLock_Clock_Actvitiy.class));
            }
        });

        liner_Set_pattern_Clock_Color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(myAnim);
                new ColorPickerDialog.Builder(Pattern_Activity.this)
                        .setTitle("Set Clock Color")
                        .setPreferenceName("Icon Color Change Style")
                        .setPositiveButton(getString(R.string.confirm),
                                new ColorEnvelopeListener() {
                                    @Override
                                    public void onColorSelected(ColorEnvelope envelope, boolean fromUser) {

                                        // getHexCode gives eight hex digits with alpha first, so
                                        // an opaque red is stored as "#FFFF0000"; the alpha slide
                                        // bar makes the first pair vary.
                                        Pref.setStringValue(Pattern_Activity.this, "PatternLock_SetColor", "#" + envelope.getHexCode());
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
                        .setBottomSpace(12)
                        .show();

            }
        });

        // The checkbox is set before its listener is attached, so loading the saved state does not
        // write it back.
        if (mySharedPreference.get_Pattern_checkbox_vibrate_onoff()) {
            checkbox_vibrate_pattern.setChecked(true);
        } else {
            checkbox_vibrate_pattern.setChecked(false);
        }

        checkbox_vibrate_pattern.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each change is written to two stores, the Pref key
                // "Patternlock_CheckBox_Virbration" and MySharedPreference, and both carry the
                // same value.
                if (isChecked) {
                    Pref.setBooleanValue(Pattern_Activity.this, "Patternlock_CheckBox_Virbration", true);
                    mySharedPreference.set_Pattern_checkbox_vibrate_onoff(true);
                } else {
                    Pref.setBooleanValue(Pattern_Activity.this, "Patternlock_CheckBox_Virbration", false);
                    mySharedPreference.set_Pattern_checkbox_vibrate_onoff(false);
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        // After the default back handling, Select_Lock_Style is started and this screen finished,
        // so back always returns to the style chooser.
        super.onBackPressed();
        startActivity(new Intent(Pattern_Activity.this, Select_Lock_Style.class));
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();

        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        pref = PreferenceManager.getDefaultSharedPreferences(this);

        prefs = getSharedPreferences("sp", Context.MODE_PRIVATE);
        // Read again here because the user may have created a pattern on Cerate_PatternActivity
        // since onCreate, and the switch handler checks this field.
        password = prefs.getString("spPass", "");

        AdMobConsent();
    }

    private void AdMobConsent() {
        LoadBannerAd();
    }

    private void LoadBannerAd() {
        // A banner is requested on each resume into the ad_layout container.
        RelativeLayout ad_layout = findViewById(R.id.ad_layout);
        AdNetworkClass.ShowBannerAd(this, ad_layout);
    }
}
