/*
 * Home screen that shows whether the time lock is running, switches it on or off, and routes to
 * time lock setup, other lock styles or settings, each gated first by the security-question setup.
 * Enabling the time lock starts its services and stops the gesture, pattern and PIN lock services.
 * Whether an enable attempt goes ahead depends on three booleans (b12, sp24_new, spDate_new), read
 * from their own preference files just before each attempt. Each resume asks for a
 * battery-optimization exemption, which chains into the notification permission request, and
 * refreshes the label and ads. A Play Billing client buys or restores a remove-ads product, stored
 * as REMOVE_ADS in FastSave.
 */
package com.nornedex.timepasswordlock.ds.Activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.test.espresso.core.internal.deps.guava.collect.ImmutableList;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.appizona.yehiahd.fastsave.FastSave;
import com.github.javiersantos.appupdater.AppUpdater;
import com.nornedex.timepasswordlock.ds.ACApplication;
import com.nornedex.timepasswordlock.ds.AdNetworkClass;
import com.nornedex.timepasswordlock.ds.EUGeneralClass;
import com.nornedex.timepasswordlock.ds.ExitActivity;
import com.nornedex.timepasswordlock.ds.GestureLock.GST_Lock;
import com.nornedex.timepasswordlock.ds.GestureLock.Service.GST_Second_Service;
import com.nornedex.timepasswordlock.ds.InfoActivity;
import com.nornedex.timepasswordlock.ds.PatternLock.Service.Second_PatternLock_Service;
import com.nornedex.timepasswordlock.ds.Permission;
import com.nornedex.timepasswordlock.ds.PinLock.SecurityQuestion;
import com.nornedex.timepasswordlock.ds.PinLock.Service.LockService;
import com.nornedex.timepasswordlock.ds.PinLock.Utils.MySharedPreference;
import com.nornedex.timepasswordlock.ds.R;
import com.nornedex.timepasswordlock.ds.TimeLock.Activity.TimeLock_Activity;
import com.nornedex.timepasswordlock.ds.TimeLock.Service.Second_TimeLockscreen_Service;
import com.nornedex.timepasswordlock.ds.eu_consent_Helper;
import com.nornedex.timepasswordlock.ds.other.GestureLock_SharedPreferences;
import com.nornedex.timepasswordlock.ds.other.PatternLock_SharedPreferences;
import com.nornedex.timepasswordlock.ds.other.PatternLock_screen;
import com.nornedex.timepasswordlock.ds.other.PinLock_Sereen;
import com.nornedex.timepasswordlock.ds.other.PinLock_SharedPreferences;
import com.nornedex.timepasswordlock.ds.other.TimeLock_SharedPreferences;
import com.nornedex.timepasswordlock.ds.other.TimeLock_screen;
import com.vdx.designertoast.DesignerToast;

import java.util.List;

/**
 * Implements PurchasesUpdatedListener because the billing client built in InAppBillingSetup
 * registers this activity as its listener, so results of a launched purchase flow arrive in
 * onPurchasesUpdated.
 */
public class HomePage_Actitivty extends AppCompatActivity implements PurchasesUpdatedListener {

    int click = 1;
    /**
     * Key and file name of the preference entry that onStop sets to true and the permission and
     * settings results set back to false.
     */
    public static final String PERMISSION_FIRST_ENTRY_ACTIVITY = "give_permission_first";
    public static final String PREFERENCES = "com.nornedex.timepasswordlock.ds";
    /**
     * Question text last picked in the security-question spinner; the save button compares it with
     * the question stored at index qindex.
     */
    public String selectedQuestion;
    Animation myAnim;
    ImageView img_info, img_ads;
    LinearLayout btn_Set_Time_Lock, btn_Set_Other_Lock;
    TextView txt_Disabled;
    RelativeLayout rl_main, setting_main_layout, rl_act, ad_layout;
    LinearLayout liner_setting;
    LinearLayout liner_serviceOn;
    RelativeLayout rel_banner, rel_rect_banner;
    SharedPreferences sp12;
    ConnectivityManager cm;
    /**
     * The exemption state is refreshed in onResume and onActivityResult; batteryDeclined is only
     * an instance field, so a new instance of this screen will prompt again.
     */
    boolean isIgnoringBatteryOptimizations, batteryDeclined;
    PowerManager powerManager;
    SharedPreferences.Editor e12;
    SharedPreferences Dialog_pref;
    SharedPreferences spDate, sp24;
    /**
     * Snapshots of the booleans stored in the sp12, sp24 and spDate files, each defaulting to true
     * when its key is absent; if any of them is true, an enable attempt keeps the time lock on,
     * otherwise it is switched back off.
     */
    boolean b12, spDate_new, sp24_new;
    MySharedPreference mySharedPreference;
    /**
     * Static and assigned twice in onCreate; after onCreate it refers to the "idValue" file,
     * because the second assignment replaces the "MY_PREFS_NAME" one.
     */
    public static SharedPreferences prefs;
    boolean check_click;
    /**
     * Built in InAppBillingSetup and shared by the purchase query, the purchase launch and the
     * acknowledgement calls.
     */
    private BillingClient mBillingClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page_actitivty);

        // Needed by onResume and onActivityResult to ask whether this package is exempt from
        // battery optimizations.
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Press animation started on each tapped view before its action runs.
        myAnim = AnimationUtils.loadAnimation(this, R.anim.viewpush);
        prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);

        mySharedPreference = MySharedPreference.getPreferences(this);
        // Replaces the value assigned two lines above, so prefs ends up on the same file as
        // Dialog_pref.
        prefs = getSharedPreferences("idValue", MODE_PRIVATE);
        Dialog_pref = getSharedPreferences("idValue", MODE_PRIVATE);
        Dialog_pref.edit();
        // The spDate, sp24 and sp12 files each hold one boolean under a key equal to the file
        // name; the handlers below read them into the snapshot fields.
        spDate = getSharedPreferences("spDate", MODE_PRIVATE);
        sp24 = getSharedPreferences("sp24", MODE_PRIVATE);
        sp12 = getSharedPreferences("sp12", MODE_PRIVATE);
        cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        // Starts the AppUpdater library's update check with its default settings.
        new AppUpdater(this).start();
        // Creates and connects the billing client and then queries owned purchases, so an earlier
        // remove-ads purchase can hide the ads again.
        InAppBillingSetup();

        rel_banner = findViewById(R.id.rel_banner);
        rel_rect_banner = findViewById(R.id.rel_rect_banner);
        rl_main = findViewById(R.id.rel_main);
        setting_main_layout = findViewById(R.id.setting_main_layout);
        rl_act = findViewById(R.id.rl_act);
        ad_layout = findViewById(R.id.ad_layout);

        // Info icon: animates, then opens InfoActivity.
        img_info = findViewById(R.id.img_info);
        img_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(myAnim);
                Intent intent = new Intent(HomePage_Actitivty.this, InfoActivity.class);
                HomePage_Actitivty.this.startActivity(intent);
            }
        });


        // Initialised here, before any handler below or showDialog writes PINISLOCK through this
        // helper.
        PinLock_SharedPreferences.init(this);
        img_ads = findViewById(R.id.img_ads);
        // Remove-ads icon; its visibility is controlled by ShowHideAdFreeIcon and HideViews.
        img_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(myAnim);

                ConformPurchaseDialog();
            }
        });
        btn_Set_Time_Lock = findViewById(R.id.btn_Set_Time_Lock);
        btn_Set_Other_Lock = findViewById(R.id.btn_Set_Other_Lock);
        liner_serviceOn = findViewById(R.id.liner_serviceOn);
        txt_Disabled = findViewById(R.id.text_Disabled);


        // Uses the home-screen variant of the security flag, which is not the
        // getSecurityCheckClick value the click handlers read.
        check_click = mySharedPreference.getSecurityCheckClick_home();
        boolean informationDialogCheckClick = mySharedPreference.getInformationDialogCheckClick();


        // On launch the acceptance dialog opens by itself only when the home security flag is set
        // and the dialog has not been accepted yet. The snapshot is taken first because the
        // dialog's OK handler reads it.
        if (check_click) {
            if (!informationDialogCheckClick) {

                b12 = sp12.getBoolean("sp12", true);
                sp24_new = sp24.getBoolean("sp24", true);
                spDate_new = spDate.getBoolean("spDate", true);
                showDialog();
            }

        }


        // Label follows the persisted active flag; onResume repeats the same check after returning
        // from other screens.
        if (mySharedPreference.get_active_time_onoff()) {
            txt_Disabled.setText("SERVICE ON");
            Log.d("CheckValue:", mySharedPreference.get_active_time_onoff() + "");

        } else {
            txt_Disabled.setText("SERVICE OFF");
            Log.d("CheckValue:", mySharedPreference.get_active_time_onoff() + "");

        }


        // Reopens the sp12 file that onCreate already opened and takes an editor on it.
        sp12 = getSharedPreferences("sp12", MODE_PRIVATE);
        e12 = sp12.edit();

        liner_setting = findViewById(R.id.liner_setting);
        // Settings: with a security question already set, the user must answer it in
        // showSecurityQuestion; otherwise SecurityQuestion opens with the "firsttimesetting" extra
        // to set one up.
        liner_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(myAnim);

                boolean securityCheckClick = mySharedPreference.getSecurityCheckClick();
                if (securityCheckClick) {
                    showSecurityQuestion();
                } else {
                    Intent intent = new Intent(getApplicationContext(), SecurityQuestion.class);
                    intent.putExtra("Activity", "firsttimesetting");
                    startActivity(intent);
                }

            }
        });
        Log.d("checkClick:", mySharedPreference.get_service_Click() + "");
        // Service toggle. It requires the security question first and the acceptance dialog
        // second; after that, get_service_Click decides the action: 1 means this tap turns the
        // time lock on, 0 means it asks for confirmation before turning it off. Any other stored
        // value makes the tap do nothing.
        liner_serviceOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(myAnim);
                // Fresh snapshot on every tap, so changes made on the time lock setup screens are
                // seen without recreating this activity.
                b12 = sp12.getBoolean("sp12", true);
                sp24_new = sp24.getBoolean("sp24", true);
                spDate_new = spDate.getBoolean("spDate", true);
                boolean securityCheckClick = mySharedPreference.getSecurityCheckClick();
                boolean informationDialogCheckClick = mySharedPreference.getInformationDialogCheckClick();

                if (securityCheckClick) {
                    if (informationDialogCheckClick) {
                        // Turn-on path. The time lock is marked active and started, and the
                        // pattern, PIN and gesture flags are cleared, before the snapshot is
                        // checked.
                        if (1 == mySharedPreference.get_service_Click()) {
                            txt_Disabled.setText("SERVICE ON");
                            TimeLock_SharedPreferences.setBoolean("DIALERISLOCK", true);
                            TimeLock_screen.getInstance(HomePage_Actitivty.this).startLockscreenService();
                            startService(new Intent(HomePage_Actitivty.this, Second_TimeLockscreen_Service.class));
                            mySharedPreference.set_service_TimeLock(true);
                            mySharedPreference.set_active_time_onoff(true);
                            mySharedPreference.set_Pattern_active_onoff(false);
                            mySharedPreference.set_active_Pin_onoff(false);
                            mySharedPreference.set_Switch_Gesture_onoff(false);
                            mySharedPreference.set_service_PatternLock(false);
                            mySharedPreference.set_service_PinLock(false);
                            mySharedPreference.set_service_GestureLock(false);
                            // Example: if sp12 holds false but sp24 holds true, the attempt goes
                            // ahead, the other three lock services are stopped and service_Click
                            // becomes 0. If all three hold false, the else branch switches the
                            // just-started time lock off again and service_Click stays 1, so the
                            // next tap retries.
                            if (b12 || sp24_new || spDate_new) {
                                TimeLock_SharedPreferences.setBoolean("DIALERISLOCK", true);
                                TimeLock_screen.getInstance(HomePage_Actitivty.this).startLockscreenService();
                                startService(new Intent(HomePage_Actitivty.this, Second_TimeLockscreen_Service.class));

                                // Each other lock style is switched off in the same order: its
                                // lock flag in its own preference helper, then its screen helper,
                                // then its service.
                                GestureLock_SharedPreferences.setBoolean("SIGISLOCK", false);
                                GST_Lock.getInstance(HomePage_Actitivty.this).stopLockscreenService();
                                stopService(new Intent(HomePage_Actitivty.this, GST_Second_Service.class));

                                PatternLock_SharedPreferences.setBoolean("PATTERNISLOCK", false);
                                PatternLock_screen.getInstance(HomePage_Actitivty.this).stopLockscreenService();
                                stopService(new Intent(HomePage_Actitivty.this, Second_PatternLock_Service.class));

                                PinLock_SharedPreferences.setBoolean("PINISLOCK", false);
                                PinLock_Sereen.getInstance(HomePage_Actitivty.this).stopLockscreenService(1);
                                stopService(new Intent(HomePage_Actitivty.this, LockService.class));

                                mySharedPreference.set_service_TimeLock(true);
                                // The next tap on the toggle now goes to the turn-off
                                // confirmation.
                                mySharedPreference.set_service_Click(0);
                            } else {
                                // Undoes the start a few lines above: clears the active flag,
                                // resets the label and lock flag, and stops both the lock screen
                                // and its service.
                                mySharedPreference.set_active_time_onoff(false);
                                txt_Disabled.setText("SERVICE OFF");
                                TimeLock_SharedPreferences.setBoolean("DIALERISLOCK", false);
                                TimeLock_screen.getInstance(HomePage_Actitivty.this).stopLockscreenService();
                                stopService(new Intent(HomePage_Actitivty.this, Second_TimeLockscreen_Service.class));
                                mySharedPreference.set_service_TimeLock(false);
                            }


                        } else if (mySharedPreference.get_service_Click() == 0) {

                            // Turn-off path: a confirmation dialog built from dialog_service_off
                            // in the transparent style.
                            ViewGroup viewGroup = v.findViewById(android.R.id.content);
                            View dialogView = LayoutInflater.from(HomePage_Actitivty.this).inflate(R.layout.dialog_service_off, viewGroup, false);
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(HomePage_Actitivty.this, R.style.TransparentBackground);
                            builder1.setView(dialogView);
                            final AlertDialog alertDialog = builder1.create();
                            alertDialog.show();
                            TextView okayButton = dialogView.findViewById(R.id.ok_btn);
                            TextView cancelButton = dialogView.findViewById(R.id.cancel_btn);

                            okayButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Confirmed: stops the time lock and sets service_Click back
                                    // to 1, so the next tap turns it on again. The other lock
                                    // styles stopped earlier are not restarted.
                                    mySharedPreference.set_active_time_onoff(false);
                                    txt_Disabled.setText("SERVICE OFF");
                                    TimeLock_SharedPreferences.setBoolean("DIALERISLOCK", false);
                                    TimeLock_screen.getInstance(HomePage_Actitivty.this).stopLockscreenService();
                                    stopService(new Intent(HomePage_Actitivty.this, Second_TimeLockscreen_Service.class));
                                    mySharedPreference.set_service_TimeLock(false);
                                    mySharedPreference.set_service_Click(1);
                                    alertDialog.dismiss();
                                }
                            });
                            // Cancel only closes the dialog; the service keeps running and
                            // service_Click stays 0.
                            cancelButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();
                                }
                            });

                        }

                    } else {
                        // Security question set but acceptance not given: the acceptance dialog is
                        // shown instead, using the snapshot just read.
                        showDialog();
                    }

                } else {


                    // No security question yet: SecurityQuestion opens with the "MainService"
                    // extra.
                    Intent intent = new Intent(getApplicationContext(), SecurityQuestion.class);
                    intent.putExtra("Activity", "MainService");
                    HomePage_Actitivty.this.startActivity(intent);

                }
            }
        });

        // Time lock setup requires the acceptance dialog first, then the security question;
        // without the question, SecurityQuestion opens with the "TimeLock" extra.
        btn_Set_Time_Lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean informationDialogCheckClick = mySharedPreference.getInformationDialogCheckClick();
                if (informationDialogCheckClick) {
                    v.startAnimation(myAnim);
                    SharedPreferences prefs = getSharedPreferences("mypref", MODE_PRIVATE);
                    // Boxed Boolean from a primitive getter; it is unboxed for the if below.
                    Boolean securityCheckClick = mySharedPreference.getSecurityCheckClick();
                    if (securityCheckClick) {
                        Intent intent = new Intent(HomePage_Actitivty.this, TimeLock_Activity.class);
                        HomePage_Actitivty.this.startActivity(intent);
                    } else {
                        Intent intent = new Intent(getApplicationContext(), SecurityQuestion.class);
                        intent.putExtra("Activity", "TimeLock");
                        HomePage_Actitivty.this.startActivity(intent);
                    }
                } else {
                    b12 = sp12.getBoolean("sp12", true);
                    sp24_new = sp24.getBoolean("sp24", true);
                    spDate_new = spDate.getBoolean("spDate", true);
                    showDialog();
                }

            }
        });
        // Other lock styles: with a security question set, Select_Lock_Style opens and this
        // activity finishes, so it is removed from the back stack; otherwise SecurityQuestion
        // opens with the "LockStyle" extra.
        btn_Set_Other_Lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                v.startAnimation(myAnim);
                boolean securityCheckClick = mySharedPreference.getSecurityCheckClick();
                if (securityCheckClick) {
                    Intent intent = new Intent(HomePage_Actitivty.this, Select_Lock_Style.class);
                    HomePage_Actitivty.this.startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(getApplicationContext(), SecurityQuestion.class);
                    intent.putExtra("Activity", "LockStyle");
                    startActivity(intent);
                }


            }
        });


    }


    /**
     * Acceptance dialog that must be ticked before the time lock can run. It reads b12, sp24_new
     * and spDate_new without refreshing them, so callers must update the snapshot first; each
     * caller in this class does so just before calling.
     */
    public void showDialog() {
        final Dialog dialog = new Dialog(HomePage_Actitivty.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_open_acces);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Dismissing by back or outside touch leaves the acceptance flag false, so the dialog
        // comes back on the next launch or toggle tap.
        dialog.setCancelable(true);
        final CheckBox checkBox = dialog.findViewById(R.id.checkbox);

        LinearLayout liner_Cancel = dialog.findViewById(R.id.liner_cancel);
        liner_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        LinearLayout liner_Okay = dialog.findViewById(R.id.liner_okk);
        liner_Okay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Ticked: acceptance is stored before the snapshot check, so it stays stored even
                // if the time lock is then switched back off.
                if (checkBox.isChecked()) {
                    txt_Disabled.setText("SERVICE ON");
                    mySharedPreference.setInformationDialogCheckClick(true);
                    TimeLock_SharedPreferences.setBoolean("DIALERISLOCK", true);
                    TimeLock_screen.getInstance(HomePage_Actitivty.this).startLockscreenService();
                    startService(new Intent(HomePage_Actitivty.this, Second_TimeLockscreen_Service.class));
                    mySharedPreference.set_service_TimeLock(true);
                    mySharedPreference.set_active_time_onoff(true);
                    mySharedPreference.set_Pattern_active_onoff(false);
                    mySharedPreference.set_active_Pin_onoff(false);
                    mySharedPreference.set_Switch_Gesture_onoff(false);
                    mySharedPreference.set_service_PatternLock(false);
                    mySharedPreference.set_service_PinLock(false);
                    mySharedPreference.set_service_GestureLock(false);

                    // Same rule as the toggle: any true snapshot value keeps the time lock on and
                    // stops the other three lock services.
                    if (b12 || sp24_new || spDate_new) {
                        TimeLock_SharedPreferences.setBoolean("DIALERISLOCK", true);
                        TimeLock_screen.getInstance(HomePage_Actitivty.this).startLockscreenService();
                        startService(new Intent(HomePage_Actitivty.this, Second_TimeLockscreen_Service.class));
                        mySharedPreference.set_service_TimeLock(true);

                        GestureLock_SharedPreferences.setBoolean("SIGISLOCK", false);
                        GST_Lock.getInstance(HomePage_Actitivty.this).stopLockscreenService();
                        stopService(new Intent(HomePage_Actitivty.this, GST_Second_Service.class));

                        PatternLock_SharedPreferences.setBoolean("PATTERNISLOCK", false);
                        PatternLock_screen.getInstance(HomePage_Actitivty.this).stopLockscreenService();
                        stopService(new Intent(HomePage_Actitivty.this, Second_PatternLock_Service.class));

                        PinLock_SharedPreferences.setBoolean("PINISLOCK", false);
                        PinLock_Sereen.getInstance(HomePage_Actitivty.this).stopLockscreenService(1);
                        stopService(new Intent(HomePage_Actitivty.this, LockService.class));
                        // Puts the toggle in its turn-off state; the else branch leaves
                        // service_Click unchanged.
                        mySharedPreference.set_service_Click(0);
                    } else {
                        // No time lock settings found: the start above is undone and the user is
                        // told to set the time lock first.
                        mySharedPreference.set_active_time_onoff(false);
                        txt_Disabled.setText("SERVICE OFF");
                        TimeLock_SharedPreferences.setBoolean("DIALERISLOCK", false);
                        TimeLock_screen.getInstance(HomePage_Actitivty.this).stopLockscreenService();
                        stopService(new Intent(HomePage_Actitivty.this, Second_TimeLockscreen_Service.class));
                        mySharedPreference.set_service_TimeLock(false);

                        DesignerToast.Info(HomePage_Actitivty.this, "Please Set Time Lock First !", 8, Toast.LENGTH_SHORT);
                    }
                    // Runs after either branch, so the dialog closes whether the time lock stayed
                    // on or was switched back off.
                    dialog.dismiss();

                } else if (!checkBox.isChecked()) {
                    // Not ticked: the dialog stays open and only the reminder toast shows.
                    DesignerToast.Info(HomePage_Actitivty.this, "Please check", 8, Toast.LENGTH_SHORT);
                }
            }
        });
        dialog.show();
    }

    /**
     * Verification before settings. The stored question index (qindex in "mypref", default 0)
     * selects one of the four fixed questions, and the answer is stored under "password" in the
     * same file. Both must match: the question case-insensitively, the answer exactly. Example:
     * with qindex 2 the user must pick "What is name of your first school?" and type the saved
     * answer.
     */
    public void showSecurityQuestion() {
        final Dialog dialog = new Dialog(HomePage_Actitivty.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.securityquestion_dailog);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(true);

        // The order of this array must match the order in which the index was saved, because
        // qindex is used to index it.
        String[] question = {"Where were you born?", "What is the name of your BFF?", "What is name of your first school?", "What was your childhood nickname?"};
        final Spinner questionSpinner = dialog.findViewById(R.id.RecoveryPassword);
        final EditText editPassword = dialog.findViewById(R.id.editPassword);
        LinearLayout btnSave = dialog.findViewById(R.id.save);
        LinearLayout btnCancel = dialog.findViewById(R.id.cancel);
        // Raw ArrayAdapter over the four question strings, using the platform's simple spinner
        // layouts.
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, question);


        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        questionSpinner.setAdapter(adapter);
        questionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) questionSpinner.getChildAt(0)).setTextColor(Color.WHITE);
                ((TextView) questionSpinner.getChildAt(0)).setTextSize(12);
                // Until this listener has run, selectedQuestion keeps its earlier value or null,
                // and equalsIgnoreCase returns false for null, so the save shows the question
                // error.
                selectedQuestion = question[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        final SharedPreferences pref = getSharedPreferences("mypref", MODE_PRIVATE);
        // Read once when the dialog opens; it must lie in 0 to 3, or question[index] throws
        // ArrayIndexOutOfBoundsException on save.
        final int index = pref.getInt("qindex", 0);

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String Password = editPassword.getText().toString();
                // The answer is read again from the file on each save; the question index is not.
                SharedPreferences pref = getSharedPreferences("mypref", MODE_PRIVATE);

                if (question[index].equalsIgnoreCase(selectedQuestion)) {

                    if (pref.getString("password", "").equals(Password)) {
                        // Both matched: SecurityQuestion opens with the "Settings" extra and the
                        // dialog closes.
                        Intent intent = new Intent(getApplicationContext(), SecurityQuestion.class);
                        intent.putExtra("Activity", "Settings");
                        HomePage_Actitivty.this.startActivity(intent);

                        DesignerToast.Info(HomePage_Actitivty.this, "Answer Match", 8, Toast.LENGTH_SHORT);

                        dialog.dismiss();
                    } else {
                        // Wrong answer or wrong question: the field gets an error and a toast
                        // shows, and the dialog stays open for another try.
                        editPassword.setError("Password is not match");
                        Toast.makeText(HomePage_Actitivty.this, "Password is not match", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    editPassword.setError("Question No Match,Please select valid question");
                    Toast.makeText(getApplicationContext(), "Question No Match,Please select valid question", Toast.LENGTH_SHORT).show();
                }


            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Marks the first-entry flag as true each time this screen stops.
        setSharedPreferencesToFirstPermissionActivity(true);
    }

    /**
     * Request code that onRequestPermissionsResult matches for the notification permission
     * request.
     */
    private static final int REQUEST_PERMISSIONS = 1;

    private void checkPermissions() {
        boolean granted = Permission.hasPermissions(this, permissions());
    }

    /**
     * Reached only from onActivityResult after the battery exemption is granted. If the
     * permissions are missing, it either shows the settings dialog (when Permission reports
     * never-ask-again) or asks the system for them.
     */
    private void setPermissions() {
        boolean granted = Permission.hasPermissions(this, permissions());
        if (!granted) {
            boolean neverAskAgainSelected = Permission.neverAskAgainSelected(this, permissions());
            if (neverAskAgainSelected) {
                displayNeverAskAgainDialog();
            } else {
                ActivityCompat.requestPermissions(this, permissions(), REQUEST_PERMISSIONS);
            }
        }
    }

    /**
     * Only POST_NOTIFICATIONS on Android 13 (TIRAMISU) and later; below that the list is empty.
     */
    private String[] permissions() {
        String[] permissions = new String[0];

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{
                    Manifest.permission.POST_NOTIFICATIONS
            };
        }
        return permissions;
    }

    /**
     * Dialog for a permission that can no longer be requested in-app. OK opens this package's app
     * details settings with request code 1, which onActivityResult handles; it cannot be closed by
     * an outside touch.
     */
    private void displayNeverAskAgainDialog() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(HomePage_Actitivty.this, R.style.TransparentDialog);
        LayoutInflater inflater = getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.custom_dialogbox_data, null);
        RelativeLayout btn_ok = dialogView.findViewById(R.id.rel_okay);
        RelativeLayout btn_cancel = dialogView.findViewById(R.id.rel_cancel);

        AlertDialog dialog = alertDialog.create();
        dialog.setView(dialogView);
        dialog.setCanceledOnTouchOutside(false);

        btn_cancel.setOnClickListener(view -> dialog.dismiss());

        btn_ok.setOnClickListener(view -> {
            dialog.dismiss();
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("package:" + getPackageName()));
            // NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings screen out of the back stack
            // and the recents list once the user leaves it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            startActivityForResult(intent, 1);
        });

        dialog.show();
    }

    /**
     * Counts granted results for this request code and compares the count with the number of
     * permissions requested. Example: one permission requested and denied gives 0 against 1, so
     * the denial status is recorded through Permission.setShouldShowStatus.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           final String[] permissions,
                                           final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (REQUEST_PERMISSIONS == requestCode) {
            int permissionResult = 0;
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    permissionResult += 1;
                }
            }
            if (permissionResult == permissions.length) {
                Log.i("TAG", "Permission Granted");
            } else {
                Permission.setShouldShowStatus(this, permissions);
            }
        }
        // Runs for any request code, after the result has been handled.
        setSharedPreferencesToFirstPermissionActivity(false);
        checkPermissions();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Code 1 is the return from the app details settings screen opened by
        // displayNeverAskAgainDialog.
        if (requestCode == 1) {
            setSharedPreferencesToFirstPermissionActivity(false);
            checkPermissions();
        } else if (requestCode == 120) {
            // Code 120 is the return from the battery-exemption prompt in onResume. The exemption
            // is checked again, and only when it was granted does the flow go on to the
            // notification permission.
            isIgnoringBatteryOptimizations = powerManager.isIgnoringBatteryOptimizations(getPackageName());
            if (isIgnoringBatteryOptimizations) {
                setPermissions();
            } else {
                // Declined: not asked again while this screen lives.
                batteryDeclined = true;
            }
            Log.d("FDSF:", requestCode + "");
        }
    }

    /**
     * Written through the base context into the PREFERENCES file; apply() saves asynchronously.
     */
    private void setSharedPreferencesToFirstPermissionActivity(final boolean isFirstAccess) {
        getBaseContext()
                .getSharedPreferences(PREFERENCES, MODE_PRIVATE)
                .edit()
                .putBoolean(PERMISSION_FIRST_ENTRY_ACTIVITY, isFirstAccess)
                .apply();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Prompts on each resume until the exemption is granted or declined once.
        // FLAG_ACTIVITY_NEW_TASK is set on the request, and the result is handled under code 120.
        isIgnoringBatteryOptimizations = powerManager.isIgnoringBatteryOptimizations(getPackageName());
        if (!isIgnoringBatteryOptimizations && !batteryDeclined) {
            Intent intent1 = new Intent();
            intent1.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent1.setData(Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent1, 120);
        }
        // Refreshes the label, because other screens may have changed the active flag while this
        // one was hidden.
        if (mySharedPreference.get_active_time_onoff()) {
            txt_Disabled.setText("SERVICE ON");
            Log.d("CheckValue:", mySharedPreference.get_active_time_onoff() + "");

        } else {
            txt_Disabled.setText("SERVICE OFF");
            Log.d("CheckValue:", mySharedPreference.get_active_time_onoff() + "");

        }
        // Ads and the remove-ads icon are re-evaluated on every resume, so a purchase or a change
        // in connectivity shows up on return.
        AdMobConsent();
    }

    private void AdMobConsent() {
        // Sets the shared is_ad_closed flag on eu_consent_Helper before the ads are loaded.
        eu_consent_Helper.is_ad_closed = true;
        AdsProcess();
        ShowHideAdFreeIcon();
    }

    private void AdsProcess() {

        // Only Google Play users get ads; for everyone else the ad container and the purchase icon
        // are hidden.
        if (ACApplication.IsGooglePlayUser()) {
            LoadBannerOrRectBanner();
        } else {
            HideViews();
        }
    }

    /**
     * Also called from the billing callbacks once the remove-ads product is known to be owned; it
     * looks img_ads up again by id before hiding it.
     */
    private void HideViews() {
        ad_layout.setVisibility(View.GONE);
        img_ads = findViewById(R.id.img_ads);
        img_ads.setVisibility(View.GONE);
    }

    /**
     * The choice needs measured view heights, so it waits for a layout pass. A new listener is
     * added on each resume and removes itself after its first call.
     */
    private void LoadBannerOrRectBanner() {
        rl_main.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // only needed once, after the first layout pass
                rl_main.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Space left for ads. Example: if the root is 1800 px tall, the settings block 900
                // px, the padding 32 px and rl_act 400 px, 468 px remain; if that exceeds the
                // rectangle-ad height the rectangle loads, otherwise the smaller banner. In either
                // case the unused placeholder is hidden.
                int remainingHEIGHT = rl_main.getHeight() - setting_main_layout.getHeight() - getResources().getDimensionPixelSize(R.dimen.normalPadding) - rl_act.getHeight();
                if (remainingHEIGHT > getResources().getDimensionPixelSize(R.dimen.ad_rectangle_height)) {
                    LoadBannerRectangleAd();
                    rel_banner.setVisibility(View.GONE);
                } else {
                    LoadBannerAd();
                    rel_rect_banner.setVisibility(View.GONE);
                }
            }
        });
    }

    private void LoadBannerAd() {
        // Both loaders place their ad in the same ad_layout container; only the ad format differs.
        AdNetworkClass.ShowBannerAd(HomePage_Actitivty.this, findViewById(R.id.ad_layout));
    }

    private void LoadBannerRectangleAd() {
        AdNetworkClass.ShowBannerRectangleAd(HomePage_Actitivty.this, findViewById(R.id.ad_layout));
    }

    private void ShowHideAdFreeIcon() {
        // The icon shows only when the device is online, the user is a Google Play user and
        // REMOVE_ADS has not been saved; in every other case it is hidden.
        if (EUGeneralClass.isOnline(HomePage_Actitivty.this)) {
            if (ACApplication.IsGooglePlayUser()) {
                Boolean b = FastSave.getInstance().getBoolean("REMOVE_ADS", false);
                if (!b) {
                    img_ads.setVisibility(View.VISIBLE);
                } else {
                    img_ads.setVisibility(View.GONE);
                }
            } else {
                img_ads.setVisibility(View.GONE);
            }
        } else {
            img_ads.setVisibility(View.GONE);
        }
    }

    /**
     * Back opens ExitActivity instead of calling super, so this activity is not finished by the
     * back press.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(HomePage_Actitivty.this, ExitActivity.class);
        startActivity(intent);
    }

    /**
     * Builds the billing client with pending purchases enabled for one-time products and this
     * activity as the purchase listener, then starts the connection. Both connection callbacks are
     * empty, so setup results and disconnects are not acted on.
     */
    private void InAppBillingSetup() {
        PendingPurchasesParams pendingPurchasesParams;
        PendingPurchasesParams.Builder builder = PendingPurchasesParams.newBuilder();
        builder.enableOneTimeProducts();
        pendingPurchasesParams = builder.build();

        mBillingClient = BillingClient.newBuilder(HomePage_Actitivty.this)
                .enablePendingPurchases(pendingPurchasesParams)
                .setListener(this)
                .build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {

            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
        // Looks up purchases already owned, so a remove-ads purchase made earlier, or on another
        // install, hides the ads again.
        queryPurchases();
    }

    /**
     * Confirmation before buying. The dialog_rate layout is reused, with its header, message and
     * button texts replaced for the purchase.
     */
    private void ConformPurchaseDialog() {

        final Dialog conform_dialog = new Dialog(HomePage_Actitivty.this, R.style.TransparentBackground);
        conform_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        conform_dialog.setContentView(R.layout.dialog_rate);

        Button btn_yes = conform_dialog.findViewById(R.id.dialog_conform_btn_yes);
        Button btn_no = conform_dialog.findViewById(R.id.dialog_conform_btn_no);
        TextView txt_header = conform_dialog.findViewById(R.id.dialog_conform_txt_header);
        TextView txt_message = conform_dialog.findViewById(R.id.dialog_conform_txt_message);
        txt_header.setText("In-App Purchase");
        txt_message.setText("With purchasing this item all ads from application " +
                "will be removed.");
        btn_yes.setText("Purchase");
        btn_no.setText("Cancel");

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception from starting the purchase is printed and swallowed, and the
                // dialog closes either way.
                try {

                    InAppPurchase();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                conform_dialog.dismiss();
            }
        });

        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                conform_dialog.dismiss();
            }
        });

        conform_dialog.show();

    }

    /**
     * Asks Play for the details of the one-time product eu_consent_Helper.remove_ads_sku. When
     * they arrive, the billing flow is launched for the entry whose id matches; the outcome then
     * comes back through onPurchasesUpdated.
     */
    private void InAppPurchase() {
        ImmutableList productList = ImmutableList.of(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(eu_consent_Helper.remove_ads_sku)
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build());
        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(productList).build();
        mBillingClient.queryProductDetailsAsync(
                queryProductDetailsParams,
                new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(BillingResult billingResult,
                                                         List<ProductDetails> productDetailsList) {
                        // An empty details list launches nothing, so the tap has no visible
                        // effect.
                        for (ProductDetails productDetails : productDetailsList) {
                            String id = productDetails.getProductId();
                            if (eu_consent_Helper.remove_ads_sku.equals(id)) {
                                ImmutableList productDetailsParamsList =
                                        ImmutableList.of(
                                                BillingFlowParams.ProductDetailsParams.newBuilder()
                                                        .setProductDetails(productDetails)
                                                        .build()
                                        );
                                // One product per flow, built from the matching ProductDetails.
                                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                        .setProductDetailsParamsList(productDetailsParamsList)
                                        .build();
                                mBillingClient.launchBillingFlow(HomePage_Actitivty.this, billingFlowParams).getResponseCode();

                            }
                        }
                    }
                }
        );
    }

    /**
     * Restores ad-free state from owned one-time purchases. Each purchase whose products include
     * the remove-ads id saves REMOVE_ADS and hides the ads; a null or empty list changes nothing,
     * and a flag saved earlier is never cleared here.
     */
    private void queryPurchases() {
        mBillingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build(),
                new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                        if (list == null) {
                            return;
                        }
                        if (!list.isEmpty()) {

                            for (Purchase purchase : list) {
                                if (purchase.getProducts().contains(eu_consent_Helper.remove_ads_sku)) {
                                    FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
                                    HideViews();
                                }
                            }
                        }
                    }
                }
        );
    }

    /**
     * OK with a list hands each purchase to handlePurchase. A user cancel does nothing.
     * ITEM_ALREADY_OWNED saves REMOVE_ADS directly, since the product is already bought.
     */
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
            for (Purchase purchase : list) {
                handlePurchase(purchase);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
            HideViews();
        }
    }

    /**
     * Only PURCHASED purchases count, so pending ones are ignored until a later update. An
     * unacknowledged purchase is acknowledged first, and REMOVE_ADS is saved only when the
     * acknowledgement returns OK. An already acknowledged purchase saves the flag straight away if
     * it contains the remove-ads id.
     */
    private void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            AcknowledgePurchaseResponseListener ackPurchase = new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                    // Logs the acknowledgement response code and debug message.
                    Log.e("result", billingResult.getResponseCode() + "::" + billingResult.getDebugMessage());
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
                        HideViews();
                    }
                }
            };
            if (!purchase.isAcknowledged()) {

                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, ackPurchase);
            } else if (purchase.getProducts().contains(eu_consent_Helper.remove_ads_sku)) {
                FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
                HideViews();
            }
        }
    }
}
