/*
 * Lock type chooser: each of three tiles opens the setup screen for pattern, PIN or gesture
 * locking, then closes this screen. A native ad is requested into the ad container on every
 * resume, paused in onPause and destroyed in onDestroy through static AdNetworkClass calls. Going
 * back first starts the home page, then shows an interstitial. Its success and failure callbacks
 * both end in BackScreen, which finishes this activity.
 */
package com.nornedex.timepasswordlock.ds.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.nornedex.timepasswordlock.ds.AdNetworkClass;
import com.nornedex.timepasswordlock.ds.GestureLock.Actvitiy.GST_SettingActivity;
import com.nornedex.timepasswordlock.ds.MyInterstitialAdsManager;
import com.nornedex.timepasswordlock.ds.PatternLock.Activity.Pattern_Activity;
import com.nornedex.timepasswordlock.ds.PinLock.Activity.First_PinLockActivity;
import com.nornedex.timepasswordlock.ds.PinLock.Utils.MySharedPreference;
import com.nornedex.timepasswordlock.ds.R;
import com.nornedex.timepasswordlock.ds.eu_consent_Helper;

public class Select_Lock_Style extends AppCompatActivity {
    LinearLayout liner_pattern_Lock, liner_Pin_Lock, liner_Gesture_Lock;
    ImageView back;
    Animation myAnim;
    MySharedPreference mySharedPreference;
    /**
     * Reassigned in every onCreate. Because it is static, it holds the preferences from the most
     * recently created instance and stays reachable after the activity ends.
     */
    public static SharedPreferences prefs;
    MyInterstitialAdsManager interstitialAdManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mySharedPreference = MySharedPreference.getPreferences(this);
        myAnim = AnimationUtils.loadAnimation(this, R.anim.viewpush);
        prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        // Sets the shared static flag in eu_consent_Helper; BackScreen sets it to true again on
        // the way out.
        eu_consent_Helper.is_show_open_ad  = true;
        // Created here, before any click, so the back handler finds a manager and takes the
        // interstitial path.
        LoadInterstitialAd();

        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) { v.startAnimation(myAnim);
                onBackPressed(); }
        });

        liner_pattern_Lock = findViewById(R.id.liner_pattern_Lock);
        liner_Pin_Lock = findViewById(R.id.liner_Pin_Lock);
        liner_Gesture_Lock = findViewById(R.id.liner_Gesture_Lock);

        liner_pattern_Lock.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                v.startAnimation(myAnim);
                Intent intent = new Intent(Select_Lock_Style.this, Pattern_Activity.class);
                startActivity(intent);
                // Each tile finishes this screen after launching its setup activity, so back from
                // the setup screen does not return here.
                finish();
            }
        });

        liner_Pin_Lock.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) { v.startAnimation(myAnim);
                Intent intent = new Intent(Select_Lock_Style.this, First_PinLockActivity.class);
                startActivity(intent);
                finish(); }
        });

        liner_Gesture_Lock.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) { v.startAnimation(myAnim);
                Intent intent = new Intent(Select_Lock_Style.this, GST_SettingActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so coming back to the screen requests a fresh native ad.
        AdMobConsent();
    }

    private void AdMobConsent() {
        LoadNativeAd();
    }


    private void LoadNativeAd() {
        RelativeLayout ad_layout = findViewById(R.id.ad_layout);
        // The ad view is inflated without a parent and handed over together with the two layouts
        // found on this screen.
        AdNetworkClass.ShowNativeAd(Select_Lock_Style.this,
                findViewById(R.id.native_ad_layout),
                ad_layout,
                (NativeAdView) getLayoutInflater().inflate(R.layout.layout_native_ad, null));
    }

    private void LoadInterstitialAd() {
        // Anonymous subclass in which both outcomes run BackScreen, so the screen closes whether
        // or not the ad was shown.
        interstitialAdManager = new MyInterstitialAdsManager(this) {
            @Override
            public void onSuccessInterstitialAd() {
                BackScreen();
            }

            @Override
            public void onFailedInterstitialAd() {
                BackScreen();
            }
        };
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdNetworkClass.PauseNativeAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdNetworkClass.DestroyNativeAd();
    }

    @Override
    public void onBackPressed() {
        // The home page is launched first in every case, so the ad callbacks or BackScreen only
        // have to close this activity. super.onBackPressed is not called, which replaces the
        // default back behaviour.
        Intent intent = new Intent(this, HomePage_Actitivty.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        if (interstitialAdManager != null){
            interstitialAdManager.ShowInterstitialAd(this);
        }else {
            BackScreen();
        }
    }

    private void BackScreen() {
        eu_consent_Helper.is_show_open_ad  = true;
        finish();
        // Zero animation resources make the close appear instant.
        overridePendingTransition(0, 0);
    }


}
