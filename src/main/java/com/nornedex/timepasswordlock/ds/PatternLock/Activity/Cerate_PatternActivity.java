/*
 * Lets the user set a lock pattern by drawing it twice, after first redrawing the saved one when
 * the "title_Set" preference says a pattern exists. Each drawing arrives from desgin_LockView as a
 * string in the listener, which picks a branch from title_Set and postion. The NEXT/CONFIRM button
 * moves postion from the first draw to the second, and CONFIRM writes the pattern to the "sp"
 * preferences and opens Pattern_Activity. Leaving by back before any pattern was confirmed clears
 * the stored pattern, and both ways out finish the screen and may show an interstitial ad.
 */
package com.nornedex.timepasswordlock.ds.PatternLock.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.nornedex.timepasswordlock.ds.Activity.desgin_LockView;
import com.nornedex.timepasswordlock.ds.AdNetworkClass;
import com.nornedex.timepasswordlock.ds.MyInterstitialAdsManager;
import com.nornedex.timepasswordlock.ds.R;
import com.nornedex.timepasswordlock.ds.eu_consent_Helper;

import java.util.List;

public class Cerate_PatternActivity extends AppCompatActivity {
    LinearLayout liner_Main;
    public desgin_LockView pattern_desgin;
    MyInterstitialAdsManager interstitialAdManager;
    TextView text_redraw;
    TextView text_msg_info;
    TextView text_next;
    LinearLayout liner_redraw;
    LinearLayout liner_next;
    private boolean isCreateNew;
    String st_pass;
    ImageView back;
    private static final String TAG = "Cerate_PatternActivity";
    /**
     * 0 while taking the first draw of a new pattern, 1 after NEXT, when the draw must repeat the
     * first one.
     */
    int postion = 0;

    boolean title_Set = false;
    /**
     * Pattern read from "spPass", or "9999" when none is stored; it is only compared while
     * title_Set is true.
     */
    String savedPattern = "9999";

    private boolean isPatternDrawn = false;
    /**
     * True right after the saved pattern was matched and before a new first draw; while it is true
     * the NEXT button only asks the user to draw.
     */
    private boolean isCurrentpin = false;

    /**
     * First draw of the new pattern, kept for comparison with the second draw and written as
     * "spPass" on CONFIRM.
     */
    private String password = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pattern);
        // Retrieve the value of isNewPin from the intent
        isCreateNew = getIntent().getBooleanExtra("isNewPin", false);
        LoadInterstitialAd();

        back = findViewById(R.id.back);
        back.setOnClickListener(view -> onBackPressed());

        text_redraw = findViewById(R.id.text_redraw);
        text_next = findViewById(R.id.text_next);
        text_msg_info = findViewById(R.id.text_msg_info);
        liner_redraw = findViewById(R.id.liner_redraw);
        liner_next = findViewById(R.id.liner_next);
        liner_Main = findViewById(R.id.ll);

        SharedPreferences themeSP1 = getSharedPreferences("spTheme", MODE_PRIVATE);
        int intBgId = themeSP1.getInt("bgId", 0);

        pattern_desgin = findViewById(R.id.pattern_desgin);


        SharedPreferences sharedPref = getSharedPreferences("sp", MODE_PRIVATE);
        // With no saved value title_Set reads false, so the first draw already starts a new
        // pattern instead of checking an old one.
        savedPattern = sharedPref.getString("spPass", "9999");
        title_Set = sharedPref.getBoolean("title_Set", false);

        pattern_desgin.setOnPatternListener(
                new desgin_LockView.OnPatternListener() {
                    @Override
                    public void onPatternDetected(List<desgin_LockView.Cell> pattern, String SimplePattern) {
                        // Holds the latest draw; Redraw and back clear it.
                        st_pass = SimplePattern;

                        // Checking step: a stored pattern must be matched before a new one can be
                        // drawn.
                        if (title_Set) {

                            Log.d("CheckSet:", "1");
                            if (savedPattern.equals(SimplePattern)) {
                                pattern_desgin.setDisplayMode(desgin_LockView.DisplayMode.Correct);
                                pattern_desgin.clearPattern();

                                isCurrentpin = true;
                                postion = 0;
                                liner_Main.setVisibility(View.VISIBLE);

                                // Only this visit skips the check: title_Set stays true in prefs,
                                // and the next draw goes to the create branch.
                                title_Set = false;

                            } else {
                                // A mismatch keeps title_Set true, so every later draw is checked
                                // against the saved pattern again.
                                Toast.makeText(Cerate_PatternActivity.this, "Wrong Password", Toast.LENGTH_SHORT).show();
                                pattern_desgin.setDisplayMode(desgin_LockView.DisplayMode.Wrong);
                            }

                        } else {

                            // Create step. Example: a first draw "X" at postion 0 is stored in
                            // password; after NEXT, drawing "X" again sets isPatternDrawn, while
                            // drawing "Y" only shows the wrong state.
                            if (postion == 0) {
                                Log.d("CheckSet:", "2");
                                pattern_desgin.setDisplayMode(desgin_LockView.DisplayMode.Correct);
                                password = st_pass;
                                isCurrentpin = false;
                                liner_Main.setVisibility(View.VISIBLE);
                            } else {
                                if (password.equals(SimplePattern)) {
                                    Log.d("CheckSet:", "3");
                                    pattern_desgin.setDisplayMode(desgin_LockView.DisplayMode.Correct);
                                    isPatternDrawn = true;
                                } else {
                                    Log.d("CheckSet:", "4");
                                    pattern_desgin.setDisplayMode(desgin_LockView.DisplayMode.Wrong);
                                }
                            }

                        }

                    }
                });

        // Redraw clears the screen and restarts at the first draw; the saved pattern stays
        // until CONFIRM replaces it.
        liner_redraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pattern_desgin.clearPattern();

                st_pass = "";
                postion = 0;
            }
        });

        liner_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blocks moving on until a new first draw has replaced the just-verified old
                // pattern.
                if (isCurrentpin) {
                    Toast.makeText(Cerate_PatternActivity.this, "Draw Pattern", Toast.LENGTH_SHORT).show();

                } else {
                    // The button's label is the step state: NEXT clears the view and switches to
                    // the confirm draw, CONFIRM saves only if the second draw matched.
                    if (text_next.getText().equals("NEXT")) {

                        pattern_desgin.clearPattern();
                        text_next.setText("CONFIRM");
                        text_msg_info.setText("Redraw Your Pattern");
                        postion = 1;
                        // Redraw is hidden during confirmation, so postion cannot drop back to 0
                        // from this step.
                        liner_redraw.setVisibility(View.INVISIBLE);

                    } else if (text_next.getText().equals("CONFIRM")) {
                        if (isPatternDrawn) {

                            Intent intent = new Intent(Cerate_PatternActivity.this, Pattern_Activity.class);
                            Toast.makeText(Cerate_PatternActivity.this, "Pattern Save", Toast.LENGTH_SHORT).show();

                            // Saving sets title_Set, so the next visit asks for this pattern
                            // first, and isPatternConfirm, which stops onBackPressed from wiping
                            // it.
                            SharedPreferences sharedPreferences = getSharedPreferences("sp", MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putBoolean("isPatternConfirm",true);
                            editor.putString("spPass", password);
                            editor.putBoolean("title_Set", true);
                            editor.apply();

                            startActivity(intent);
                            finish();

                            // Cleared so a later CONFIRM needs a fresh matching draw.
                            isPatternDrawn = false;

                        } else {
                            Toast.makeText(Cerate_PatternActivity.this, "Draw Pattern", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });

    }


    /**
     * The banner is requested on every resume, not only at creation.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Check for Ads
        AdMobConsent();
    }

    private void AdMobConsent() {

        LoadBannerAd();

    }

    // Load and show banner ad
    private void LoadBannerAd() {
        AdNetworkClass.ShowBannerAd(Cerate_PatternActivity.this, findViewById(R.id.ad_layout));
    }


    // Load interstitial ad
    private void LoadInterstitialAd() {
        // The success callback runs BackScreen; failure does nothing, leaving the finish calls in
        // onBackPressed to close the screen.
        interstitialAdManager = new MyInterstitialAdsManager(this) {
            @Override
            public void onSuccessInterstitialAd() {
                BackScreen();
            }

            @Override
            public void onFailedInterstitialAd() {

            }
        };
    }


    @Override
    public void onBackPressed() {

        SharedPreferences sharedPreferences = getSharedPreferences("sp", MODE_PRIVATE);
        boolean isPatternConfirm = sharedPreferences.getBoolean("isPatternConfirm", false);

        // Without a confirmed pattern, leaving stores an empty "spPass" and a false title_Set, so
        // the next visit starts at the create step.
        if (!isPatternConfirm) {
            Log.d(TAG, "onBackPressed: ");
            pattern_desgin.clearPattern();

            SharedPreferences sharedPreferences1 = getSharedPreferences("sp", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences1.edit();
            editor.putString("spPass", "");
            editor.putBoolean("title_Set", false);
            editor.apply();

            st_pass = "";
            postion = 0;
        }

        // Every back press opens Pattern_Activity and finishes this screen, whether or not a
        // pattern was saved.
        startActivity(new Intent(Cerate_PatternActivity.this, Pattern_Activity.class));
        finish();

        if (interstitialAdManager != null) {
            interstitialAdManager.ShowInterstitialAd(this);
        } else {
            BackScreen();
        }
        super.onBackPressed();

        overridePendingTransition(0, 0);
    }

    /**
     * Sets the shared is_show_open_ad flag, then finishes without a transition animation.
     */
    private void BackScreen() {
        eu_consent_Helper.is_show_open_ad = true;

        finish();

        overridePendingTransition(0, 0);
    }


}
