/*
 * Info screen whose rows open the privacy policy screen, the store page for rating and a share
 * sheet with the app's store link; a text view shows the installed version name. The rating and
 * share links are built from getPackageName, so they follow the package id the app is installed
 * under.
 */
package com.nornedex.timepasswordlock.ds;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class InfoActivity extends AppCompatActivity {

    ImageView back;
    RelativeLayout rel_privacy, rel_rate_us, rel_share_app;
    TextView txt_version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);

        back = findViewById(R.id.back);
        rel_privacy = findViewById(R.id.setting_rel_privacy);
        rel_rate_us = findViewById(R.id.setting_rel_rate_us);
        rel_share_app = findViewById(R.id.setting_rel_share_app);
        txt_version = findViewById(R.id.setting_txt_version);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rel_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(InfoActivity.this, PrivacyPolicyActivity.class));
            }
        });

        rel_rate_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RateApp();
            }
        });

        rel_share_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareApp();
            }
        });

        // The version is read from the installed package at runtime, so it matches the build
        // actually running.
        txt_version.setText(GetVersionName());
    }

    private void RateApp() {
        try {
            // The market: scheme needs an installed store app. Without one, startActivity throws
            // and the tap only writes a log entry.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            // No store app on this device.
            Log.e("InfoActivity", "No app to open the store page", e);
        }
    }

    private void ShareApp() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        // The shared text is the app name followed by the web store link on a new line, so any
        // receiving app can show it.
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name)
                + "\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
        // createChooser shows the app picker every time, even when the user has set a default
        // share target.
        startActivity(Intent.createChooser(intent, getString(R.string.share_app)));
    }

    private String GetVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Cannot happen for this app's own package.
            return "";
        }
    }
}
