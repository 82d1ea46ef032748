/*
 * Settings screen for the gesture lock. It offers an on/off switch for the lock service, a vibrate
 * checkbox, a preview, a clock color picker, and entries that open the gesture drawing, wallpaper
 * and clock screens. On open, the switch is first set from MySharedPreference and then from the
 * "SIGISLOCK" flag, and the flag wins. Turning the switch on requires a saved gesture path in the
 * default SharedPreferences. If one exists, gesture is recorded as the active lock, the gesture
 * services are started, and the time, pattern and PIN lock services are stopped with their flags
 * cleared. Turning it off clears the gesture flags and stops the gesture services.
 */
package com.nornedex.timepasswordlock.ds.GestureLock.Frgment;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.nornedex.timepasswordlock.ds.GestureLock.Actvitiy.GST_Clock_Activity;
import com.nornedex.timepasswordlock.ds.GestureLock.Actvitiy.GST_DreawActivity;
import com.nornedex.timepasswordlock.ds.GestureLock.Actvitiy.GST_WellPaper_activity;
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

public class FirstFragment extends Fragment {

    ImageView back;
    Switch sw_Gesture_Lock;
    MySharedPreference mySharedPreference;
    CheckBox checkbox_vibrate;
    Animation myAnim;
    public static final String keyIsFirstTime = "keyIsFirstTime";
    LinearLayout liner_perview, liner_Set_Clock_Color, liner_set_time_lock, liner_set_wallpaper, liner_setClock;
    private String userPasswordKey = "password_key";

    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment, container, false);
        // The preference helpers are set up here before the listeners below read or write them.
        // PinLock_SharedPreferences must be initialised before the switch listener calls
        // setBoolean on it.
        mySharedPreference = MySharedPreference.getPreferences(getActivity());
        PinLock_SharedPreferences.init(getActivity());
        // The push animation is loaded once and played on each tapped row before its action runs.
        myAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.viewpush);
        back = view.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(myAnim);
                // Back simply hands over to the activity's back handling.
                getActivity().onBackPressed();
            }
        });
        sw_Gesture_Lock = view.findViewById(R.id.sw_Gesture_Lock);
        liner_perview = view.findViewById(R.id.liner_perview);
        liner_set_time_lock = view.findViewById(R.id.liner_set_time_lock);
        liner_set_wallpaper = view.findViewById(R.id.liner_set_wallpaper);
        liner_setClock = view.findViewById(R.id.liner_setClock);
        liner_Set_Clock_Color = view.findViewById(R.id.liner_Set_Clock_Color);
        checkbox_vibrate = view.findViewById(R.id.checkbox_vibrate);

        // The initial state comes from MySharedPreference. The listeners are attached only later,
        // so these setChecked calls do not start or stop any service.
        if (mySharedPreference.get_Switch_Gesture_onoff()) {
            sw_Gesture_Lock.setChecked(true);
        } else {
            sw_Gesture_Lock.setChecked(false);
        }

        // The checkbox is restored from MySharedPreference, the same store its listener writes.
        if (mySharedPreference.get_Gesture_checkbox_vibrate_onoff()) {
            checkbox_vibrate.setChecked(true);
        } else {
            checkbox_vibrate.setChecked(false);
        }

        // The gesture lock's own flag is read second, so it overrides the switch state set just
        // above whenever the two stores disagree.
        GestureLock_SharedPreferences.init(getActivity());
        if (GestureLock_SharedPreferences.get("SIGISLOCK")) {

            sw_Gesture_Lock.setChecked(true);

        } else {
            sw_Gesture_Lock.setChecked(false);

        }

        // CompoundButton notifies this listener only when the checked state actually changes.
        // Calling setChecked with the value the switch already has therefore does not re-enter it.
        sw_Gesture_Lock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The saved gesture is read under the key named by the string resource
                    // passwrodpath. An absent key yields "", which is treated as no gesture set.
                    String DrawnPath = PreferenceManager.getDefaultSharedPreferences(getActivity())
                            .getString(getResources().getString(R.string.passwrodpath), "");

                    if (DrawnPath.equals("")) {
                        // Reverting the switch here changes its state, so this listener runs again
                        // with isChecked false. That run takes the off branch below, clearing the
                        // gesture flags and stopping the gesture services, before the dialog is
                        // shown.
                        sw_Gesture_Lock.setChecked(false);

                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage("In order to start Gesture Lock Service, you must first set a Gesture");
                        builder.setCancelable(true);
                        builder.setPositiveButton(
                                "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    } else {
                        // The switch is already checked here, so this does not fire the listener
                        // again.
                        sw_Gesture_Lock.setChecked(true);
                        mySharedPreference.set_Switch_Gesture_onoff(true);
                        // Every other lock type is marked inactive in MySharedPreference, so
                        // gesture is the only one recorded as active.
                        mySharedPreference.set_active_time_onoff(false);
                        mySharedPreference.set_service_Click(1);
                        mySharedPreference.set_Pattern_active_onoff(false);
                        mySharedPreference.set_active_Pin_onoff(false);

                        mySharedPreference.set_service_TimeLock(false);
                        mySharedPreference.set_service_PatternLock(false);
                        mySharedPreference.set_service_PinLock(false);


                        // The preview row and the next opening of this screen both read this flag.
                        GestureLock_SharedPreferences.setBoolean("SIGISLOCK", true);
                        GST_Lock.getInstance(getActivity()).startLockscreenService();
                        getActivity().startService(new Intent(getActivity(), GST_Second_Service.class));
                        mySharedPreference.set_service_GestureLock(true);

                        // Each other lock is shut down the same way: its flag is cleared, its
                        // lockscreen helper is stopped, and its second service is stopped.
                        TimeLock_SharedPreferences.setBoolean("DIALERISLOCK", false);
                        TimeLock_screen.getInstance(getActivity()).stopLockscreenService();
                        getActivity().stopService(new Intent(getActivity(), Second_TimeLockscreen_Service.class));

                        PatternLock_SharedPreferences.setBoolean("PATTERNISLOCK", false);
                        PatternLock_screen.getInstance(getActivity()).stopLockscreenService();
                        getActivity().stopService(new Intent(getActivity(), Second_PatternLock_Service.class));

                        PinLock_SharedPreferences.setBoolean("PINISLOCK", false);
                        PinLock_Sereen.getInstance(getActivity()).stopLockscreenService(2);
                        getActivity().stopService(new Intent(getActivity(), LockService.class));
                    }
                } else {
                    // The switch is already unchecked here, so this does not call the listener
                    // again.
                    sw_Gesture_Lock.setChecked(false);
                    mySharedPreference.set_Switch_Gesture_onoff(false);
                    mySharedPreference.set_service_GestureLock(false);
                    GestureLock_SharedPreferences.setBoolean("SIGISLOCK", false);
                    GST_Lock.getInstance(getActivity()).stopLockscreenService();
                    getActivity().stopService(new Intent(getActivity(), GST_Second_Service.class));
                }
            }
        });

        liner_perview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(myAnim);

                // Preview starts the gesture service only while the flag is set. Otherwise it asks
                // the user to turn the switch on first.
                if (GestureLock_SharedPreferences.get("SIGISLOCK")) {
                    getActivity().startService(new Intent(getActivity(), GST_Second_Service.class));
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("Please Enable Lock Service Switch");
                    builder.setCancelable(true);
                    builder.setPositiveButton(
                            "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        });

        // Despite its field name, this row opens the gesture drawing screen with the extra
        // NEW_GESTURE set to true.
        liner_set_time_lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(myAnim);
                Intent intent = new Intent(getActivity(), GST_DreawActivity.class);
                intent.putExtra("NEW_GESTURE", true);
                startActivity(intent);
            }
        });

        liner_set_wallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(myAnim);
                getActivity().startActivity(new Intent(getActivity(), GST_WellPaper_activity.class));
            }
        });

        liner_setClock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(myAnim);
                getActivity().startActivity(new Intent(getActivity(), GST_Clock_Activity.class));
            }
        });

        liner_Set_Clock_Color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(myAnim);
                // On confirm, the picked colour is stored as "#" plus the envelope's hex code, so
                // a pick of FF336699 is saved as #FF336699. With the alpha slide bar attached, the
                // hex code includes the alpha channel. setPreferenceName lets the picker library
                // keep its own last state under that name.
                new ColorPickerDialog.Builder(getActivity())
                        .setTitle("Set Clock Color")
                        .setPreferenceName("Icon Color Change Style")
                        .setPositiveButton(getString(R.string.confirm),
                                new ColorEnvelopeListener() {
                                    @Override
                                    public void onColorSelected(ColorEnvelope envelope, boolean fromUser) {
                                        Pref.setStringValue(getActivity(),
                                                "singnatureLock_SetColor", "#" + envelope.getHexCode());
                                    }
                                })
                        .setNegativeButton(getString(R.string.cancel),
                                new DialogInterface.OnClickListener() {
                                    // Cancel only closes the dialog and stores nothing.
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                        .attachAlphaSlideBar(true)
                        .attachBrightnessSlideBar(true)
                        .setBottomSpace(12) // set a bottom space between the last slidebar and buttons.
                        .show();


            }
        });

        // The vibrate choice is written to two stores: the Pref key
        // "Signature_CheckBox_Virbration" and MySharedPreference. This screen restores the
        // checkbox from the latter.
        checkbox_vibrate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    Pref.setBooleanValue(getActivity(), "Signature_CheckBox_Virbration", true);
                    mySharedPreference.set_Gesture_checkbox_vibrate_onoff(true);
                } else {
                    Pref.setBooleanValue(getActivity(), "Signature_CheckBox_Virbration", false);
                    mySharedPreference.set_Gesture_checkbox_vibrate_onoff(false);
                }
            }
        });

        return view;
    }
}
