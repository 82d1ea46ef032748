/*
 * Screen where the user picks a recovery question from a fixed list of four and types its answer.
 * The index of the chosen question and the answer are stored in the "mypref" store as "qindex" and
 * "password". The caller's "Activity" extra decides where Save leads next: the time lock screen,
 * the lock style picker, the home page, or just closing. Back shows an interstitial ad first and
 * closes the screen once that ad finishes or fails.
 */
package com.nornedex.timepasswordlock.ds.PinLock;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.nornedex.timepasswordlock.ds.Activity.HomePage_Actitivty;
import com.nornedex.timepasswordlock.ds.Activity.Select_Lock_Style;
import com.nornedex.timepasswordlock.ds.AdNetworkClass;
import com.nornedex.timepasswordlock.ds.MyInterstitialAdsManager;
import com.nornedex.timepasswordlock.ds.PinLock.Utils.MySharedPreference;
import com.nornedex.timepasswordlock.ds.R;
import com.nornedex.timepasswordlock.ds.TimeLock.Activity.TimeLock_Activity;
import com.nornedex.timepasswordlock.ds.eu_consent_Helper;

/**
 * The question array order must stay fixed, because "qindex" stores a position in it and
 * setSelection restores that position on the next visit.
 */
public class SecurityQuestion extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    EditText editPassword;
    Spinner RecoveryPasscode;

    LinearLayout Save;
    String[] question = {"Where were you born?", "What is the name of your BFF?", "What is name of your first school?", "What was your childhood nickname?"};
    public static SharedPreferences prefs;

    MySharedPreference mySharedPreference;
    /**
     * strActivity holds the "Activity" intent extra, and Save branches on it.
     */
    String strActivity, ButtonEvent;

    ImageView back;
    Intent intent;
    MyInterstitialAdsManager interstitialAdManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_question);
        // The interstitial manager is created before the back listener can fire, so onBackPressed
        // normally finds it non-null and shows the ad.
        LoadInterstitialAd();
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        mySharedPreference = MySharedPreference.getPreferences(this);
        strActivity = getIntent().getStringExtra("Activity");
        initDefine();

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                R.layout.simple_spinner_item, question);
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        RecoveryPasscode.setAdapter(adapter);
        // The last chosen question is restored from "qindex", which defaults to 0, the first
        // question. The listener set in initDefine then writes that same index back.
        RecoveryPasscode.setSelection(getSharedPreferences("mypref", MODE_PRIVATE).getInt("qindex", 0));

    }

    private void initDefine() {
        editPassword = findViewById(R.id.editPassword);
        Save = findViewById(R.id.save);
        Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences.Editor editor = getSharedPreferences("mypref", MODE_PRIVATE).edit();

                // Marks that a security answer has been saved before the answer itself is written.
                mySharedPreference.setSecurityCheckClick(true);
                String answer = editPassword.getText().toString();
                // The answer is stored exactly as typed, with no trimming or length check.
                editor.putString("password", answer);
                editor.apply();
                // The routing depends on the extra. "TimeLock" reopens TimeLock_Activity and
                // "LockStyle" opens the picker. "firsttimesetting" and "Settings" just close.
                // "MainService" also sets the home flag and opens the home page. Any other value
                // saves but leaves the screen open.
                if (strActivity.equals("TimeLock")) {
                    intent = new Intent(getApplicationContext(), TimeLock_Activity.class);
                    // CLEAR_TOP removes any activities stacked above an existing
                    // TimeLock_Activity, so the user lands back on it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else if (strActivity.equals("LockStyle")) {
                    intent = new Intent(getApplicationContext(), Select_Lock_Style.class);
                    startActivity(intent);
                    finish();
                } else if (strActivity.equals("firsttimesetting")) {
                    finish();
                } else if (strActivity.equals("Settings")) {
                    finish();
                } else if (strActivity.equals("MainService")) {
                    mySharedPreference.setSecurityCheckClick_home(true);
                    Intent intent = new Intent(getApplicationContext(), HomePage_Actitivty.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

        // The spinner is bound here, before onCreate sets its adapter, so the listener is already
        // in place when the first selection is reported.
        RecoveryPasscode = findViewById(R.id.RecoveryPassword);
        RecoveryPasscode.setOnItemSelectedListener(this);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // The spinner also reports its first selection when it is laid out, so "qindex" is written
        // as soon as the screen opens, with the saved index it starts on.
        SharedPreferences.Editor editor = getSharedPreferences("mypref", MODE_PRIVATE).edit();
        editor.putInt("qindex", i);
        editor.apply();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }



    @Override
    public void onResume() {
        super.onResume();
        AdMobConsent();
    }

    private void AdMobConsent() {
            LoadBannerAd();
    }
    private void LoadBannerAd() {
        AdNetworkClass.ShowBannerAd(this, findViewById(R.id.ad_layout));
    }

    /**
     * The same close action runs after an ad is shown and when none can be shown, so back always
     * ends up closing this screen.
     */
    private void LoadInterstitialAd() {
        interstitialAdManager = new MyInterstitialAdsManager(this) {
            @Override
            public void onSuccessInterstitialAd() {
                // The screen closes once the ad is closed, or at once when none can be shown.
                BackScreen();
            }

            @Override
            public void onFailedInterstitialAd() {
                BackScreen();
            }
        };
    }

    @Override
    public void onBackPressed() {
        if (interstitialAdManager != null) {
            interstitialAdManager.ShowInterstitialAd(this);
        } else {
            BackScreen();
        }
    }

    private void BackScreen() {
        // eu_consent_Helper.is_show_open_ad is set to true just before this screen closes.
        eu_consent_Helper.is_show_open_ad = true;
        finish();
        // Zero animations remove the closing transition.
        overridePendingTransition(0, 0);
    }


}
