/*
 * Lets the user choose one of three lock-code modes: 12-hour time, 24-hour time, or day-month
 * date. Each mode is one boolean in its own private preference file (sp12, sp24, spDate).
 * Confirming a mode in its dialog writes true for that mode and false for the other two. onCreate
 * reads the three flags and checks the matching switch before attaching any listeners, so
 * restoring state opens no dialog. Turning a switch on opens a confirmation dialog that shows the
 * current time or date and the code it produces; turning a switch off only changes the switch.
 */
package com.nornedex.timepasswordlock.ds.TimeLock.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.nornedex.timepasswordlock.ds.AdNetworkClass;
import com.nornedex.timepasswordlock.ds.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeSettingActivity extends AppCompatActivity {
    ImageView back;
    /**
     * Loaded once in onCreate; their defaults make 12-hour the mode when nothing has been saved
     * yet.
     */
    boolean hour_12, hour_24, date_Pin;
    Switch switch_12, switch_24, switch_Date;
    /**
     * Each file holds a single boolean under a key equal to the file name.
     */
    SharedPreferences sp12, sp24, spDate;
    /**
     * Editors are created once and reused by all three dialogs; apply writes to disk
     * asynchronously.
     */
    SharedPreferences.Editor share_p_12, share_p_24, share_p_date_pin;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_time_setting);
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        switch_12 = findViewById(R.id.switch_12);
        switch_24 = findViewById(R.id.switch_24);
        switch_Date = findViewById(R.id.switch_Date);
        sp12 = getSharedPreferences("sp12", MODE_PRIVATE);
        sp24 = getSharedPreferences("sp24", MODE_PRIVATE);
        spDate = getSharedPreferences("spDate", MODE_PRIVATE);
        share_p_12 = sp12.edit();
        share_p_24 = sp24.edit();
        share_p_date_pin = spDate.edit();
        // Default true means a fresh install starts in 12-hour mode, while the other two default
        // to false.
        hour_12 = sp12.getBoolean("sp12", true);
        hour_24 = sp24.getBoolean("sp24", false);
        date_Pin = spDate.getBoolean("spDate", false);

        // Only the first true flag, checked in the order 12, 24, date, is shown as checked, so if
        // several were saved true the later ones stay unchecked on screen.
        if (hour_12) {
            switch_12.setChecked(true);
            Log.d("checkh:", "   12   " + hour_12);
        } else if (hour_24) {
            switch_24.setChecked(true);
            Log.d("checkh:", "   24   " + hour_24);
        } else if (date_Pin) {
            switch_Date.setChecked(true);
            Log.d("checkh:", "   DateTime   " + date_Pin);
        }

        switch_12.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                // Only a change to checked opens the dialog; the setChecked(false) calls made by
                // the dialogs reach this listener with false and open nothing.
                if (isChecked) {
                    showDialog_12H();
                }
            }
        });

        switch_24.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                if (isChecked) {
                    showDialog_24H();
                }
            }
        });

        switch_Date.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                if (isChecked) {
                    showDialog_Date();
                }

            }
        });
    }

    public void showDialog_12H() {
        final Dialog dialog = new Dialog(TimeSettingActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_12h);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Not cancelable, so the user must press yes or no, and each button leaves the switch
        // matching the saved flags.
        dialog.setCancelable(false);
        TextView child = dialog.findViewById(R.id.txt_dia);
        Calendar currentDate = Calendar.getInstance();
        // hh is the 1–12 hour and aa the AM/PM marker. At 14:05 in an English locale this gives "
        // 02:05 PM " and the code " 0205", leading space included.
        String strHour = new SimpleDateFormat(" hh:mm aa ").format(currentDate.getTime());
        String strHourPin = new SimpleDateFormat(" hhmm").format(currentDate.getTime());
        child.setText(getResources().getString(R.string.time_12h_1) + strHour + getResources().getString(R.string.time_12h_2) + strHourPin);
        AppCompatButton btn_no = dialog.findViewById(R.id.btn_no);
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No only unchecks this switch; the saved flags keep their previous values.
                switch_12.setChecked(false);
                dialog.dismiss();
            }
        });
        AppCompatButton btn_yes = dialog.findViewById(R.id.btn_yes);
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Yes saves 12-hour mode and clears the other switches and flags. setChecked on a
                // switch already in that state does not call its listener again, so no further
                // dialog opens.
                switch_12.setChecked(true);
                switch_Date.setChecked(false);
                switch_24.setChecked(false);
                share_p_12.putBoolean("sp12", true);
                share_p_12.apply();

                switch_24.setChecked(false);
                switch_Date.setChecked(false);
                share_p_24.putBoolean("sp24", false);
                share_p_24.apply();

                share_p_date_pin.putBoolean("spDate", false);
                share_p_date_pin.apply();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void showDialog_24H() {
        final Dialog dialog = new Dialog(TimeSettingActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_24h);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);
        TextView child = dialog.findViewById(R.id.txt_dia);
        // HH is the 0–23 hour. At 14:05 this gives "14:05 PM " and the code "1405", shown with the
        // same surrounding strings as the 12-hour dialog.
        String strHour = new SimpleDateFormat("HH:mm aa ", Locale.getDefault()).format(new Date());
        String strHourPin = new SimpleDateFormat("HHmm", Locale.getDefault()).format(new Date());
        child.setText(getResources().getString(R.string.time_12h_1) + strHour + getResources().getString(R.string.time_12h_2) + strHourPin);
        AppCompatButton btn_no = dialog.findViewById(R.id.btn_no);
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch_24.setChecked(false);
                dialog.dismiss();
            }
        });
        AppCompatButton btn_yes = dialog.findViewById(R.id.btn_yes);
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves 24-hour mode, then unchecks and writes false for 12-hour and date mode.
                switch_24.setChecked(true);
                switch_Date.setChecked(false);
                switch_12.setChecked(false);
                share_p_24.putBoolean("sp24", true);
                share_p_24.apply();

                switch_12.setChecked(false);
                switch_Date.setChecked(false);
                share_p_12.putBoolean("sp12", false);
                share_p_12.apply();

                share_p_date_pin.putBoolean("spDate", false);
                share_p_date_pin.apply();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void showDialog_Date() {
        final Dialog dialog = new Dialog(TimeSettingActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.currenttime_dialog_save);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);
        TextView child = dialog.findViewById(R.id.txt_dia);
        // ddMM puts a two-digit day before a two-digit month, so the 7th of March gives the code
        // "0703"; the displayed date adds dashes and the four-digit year.
        String strDate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        String strDateDDMM = new SimpleDateFormat("ddMM", Locale.getDefault()).format(new Date());
        child.setText(getResources().getString(R.string.you_have) + strDate + getResources().getString(R.string.points) + strDateDDMM);
        AppCompatButton btn_no = dialog.findViewById(R.id.btn_no);
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch_Date.setChecked(false);
                dialog.dismiss();
            }
        });
        AppCompatButton btn_yes = dialog.findViewById(R.id.btn_yes);
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves date mode first, then unchecks both hour switches and writes false for
                // both of their flags.
                switch_Date.setChecked(true);
                share_p_date_pin.putBoolean("spDate", true);
                share_p_date_pin.apply();

                switch_12.setChecked(false);
                switch_24.setChecked(false);
                share_p_24.putBoolean("sp24", false);
                share_p_24.apply();

                share_p_12.putBoolean("sp12", false);
                share_p_12.apply();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {

        // super finishes this screen. The intent then opens TimeLock_Activity, and
        // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing instance of it in the
        // task instead of stacking another copy on top.
        super.onBackPressed();
        Intent i = new Intent(TimeSettingActivity.this, TimeLock_Activity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the banner in ad_layout is requested again whenever the screen
        // comes back.
        AdMobConsent();
    }

    private void AdMobConsent() {
        LoadBannerAd();
    }


    private void LoadBannerAd() {
        RelativeLayout adContainer = findViewById(R.id.ad_layout);
        AdNetworkClass.ShowBannerAd(TimeSettingActivity.this, adContainer);

    }

}
