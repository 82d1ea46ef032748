/*
 * Shows the gesture-lock settings screen by placing a FirstFragment in fragment_content, loads a
 * banner into ad_layout on every resume, and on back opens Select_Lock_Style and finishes.
 */
package com.nornedex.timepasswordlock.ds.GestureLock.Actvitiy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.nornedex.timepasswordlock.ds.Activity.Select_Lock_Style;
import com.nornedex.timepasswordlock.ds.AdNetworkClass;
import com.nornedex.timepasswordlock.ds.GestureLock.Frgment.FirstFragment;
import com.nornedex.timepasswordlock.ds.R;

public class GST_SettingActivity extends Activity {
    /**
     * Preference key that GST_DreawActivity sets to false once a confirmed gesture is saved.
     */
    public static final String keyIsFirstTime = "keyIsFirstTime";
    private String userPasswordKey = "password_key";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_signature);
        getFragmentManager().beginTransaction()
                .replace(R.id.fragment_content, new FirstFragment())
                .commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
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

        RelativeLayout ad_layout = findViewById(R.id.ad_layout);
        AdNetworkClass.ShowBannerAd(this, ad_layout);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // The default back handling runs first; the lock-style chooser is then started explicitly.
        Intent intent = new Intent(GST_SettingActivity.this, Select_Lock_Style.class);
        startActivity(intent);
        finish();

    }
}
