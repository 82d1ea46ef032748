/*
 * Activity version of the pattern lock. Its window may appear over the keyguard and turn the
 * screen on, using the activity methods from API 27 and window flags on older versions. Each
 * pattern the grid reports is compared with the stored string: a match closes the screen, and a
 * mismatch turns the grid red until the next touch clears it.
 */
package com.nornedex.timepasswordlock.ds.PatternLock.Activity;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.nornedex.timepasswordlock.ds.Activity.desgin_LockView;
import com.nornedex.timepasswordlock.ds.R;

import java.util.List;

/**
 * Pattern lock screen shown over the system lock screen. It closes once the saved pattern
 * (sp/spPass) is drawn.
 */
public class PatternLockscreenActivity extends AppCompatActivity {

    desgin_LockView pattern;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
        setContentView(R.layout.activity_lockscreen);

        pattern = findViewById(R.id.pattern);
        pattern.setOnPatternListener(new desgin_LockView.OnPatternListener() {
            @Override
            public void onPatternDetected(List<desgin_LockView.Cell> cells, String SimplePattern) {
                // The store is read on every attempt, so a newly saved pattern applies straight
                // away.
                SharedPreferences sharedPref = getSharedPreferences("sp", MODE_PRIVATE);
                if (sharedPref.getString("spPass", "9999").equals(SimplePattern)) {
                    pattern.setDisplayMode(desgin_LockView.DisplayMode.Correct);
                    finish();
                } else {
                    pattern.setDisplayMode(desgin_LockView.DisplayMode.Wrong);
                }
            }
        });
    }
}
