/*
 * Shows twelve clock-style layouts in a two-column staggered grid and saves the chosen style. The
 * layout ids go to Pattern_Clock_Adapter together with this activity, the static pos field holds
 * the selection, and the apply button writes it through Pref under "patternlock_clock_position".
 * Back presses may show an interstitial ad before the screen closes.
 */
package com.nornedex.timepasswordlock.ds.PatternLock.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.nornedex.timepasswordlock.ds.AdNetworkClass;
import com.nornedex.timepasswordlock.ds.MyInterstitialAdsManager;
import com.nornedex.timepasswordlock.ds.PatternLock.Adapter.Pattern_Clock_Adapter;
import com.nornedex.timepasswordlock.ds.Pref;
import com.nornedex.timepasswordlock.ds.R;
import com.nornedex.timepasswordlock.ds.eu_consent_Helper;

public class PatternLock_Clock_Actvitiy extends AppCompatActivity {
    /**
     * Selected index, static so code outside this activity can set it; it starts at -1, and
     * applying before anything sets it stores -1.
     */
    public static int pos = -1;
    /**
     * Clock layouts offered in the grid, in display order; the adapter receives this array.
     */
    public static int[] layout_array = {
            R.layout.clock_style1,
            R.layout.clock_style2,
            R.layout.clock_style3,
            R.layout.clock_style4,
            R.layout.clock_style5,
            R.layout.clock_style6,
            R.layout.clock_style7,
            R.layout.clock_style8,
            R.layout.clock_style9,
            R.layout.clock_style10,
            R.layout.clock_style11,
            R.layout.clock_style12,
    };
    MyInterstitialAdsManager interstitialAdManager;
    RecyclerView recycler_pattern_clock;
    /**
     * Cleared in onPause and onDestroy so queued callbacks do not run after the screen goes away.
     */
    Handler handler = new Handler();
    ImageView back;
    LinearLayout liner_clock_apply_pattern;
    private Pattern_Clock_Adapter patternClockAdapter;
    Runnable runnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pattern_lock_clock_actvity);

        LoadInterstitialAd();

        back = findViewById(R.id.back);
        back.setOnClickListener(v -> onBackPressed());

        liner_clock_apply_pattern = findViewById(R.id.liner_clock_apply_pattern);
        liner_clock_apply_pattern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Stores whatever pos holds at the moment of the click.
                Pref.setIntValue(PatternLock_Clock_Actvitiy.this, "patternlock_clock_position", pos);
                Toast.makeText(PatternLock_Clock_Actvitiy.this,"Successful Apply Clock Style",Toast.LENGTH_SHORT).show();
            }
        });

        recycler_pattern_clock = findViewById(R.id.recycler_pattern_clock);
        // Two columns, scrolling vertically.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recycler_pattern_clock.setLayoutManager(layoutManager);

        patternClockAdapter = new Pattern_Clock_Adapter(layout_array, this, this);
        recycler_pattern_clock.setAdapter(patternClockAdapter);
    }

    /**
     * Rebuilds the layout manager and reattaches the same adapter, which makes the RecyclerView
     * rebind its items.
     */
    public void onClickView(int position) {

        recycler_pattern_clock = findViewById(R.id.recycler_pattern_clock);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recycler_pattern_clock.setLayoutManager(layoutManager);
        recycler_pattern_clock.setAdapter(patternClockAdapter);

    }


    /**
     * Takes a View so it can serve as an onClick handler named in a layout.
     */
    public void onBack(View view) {
        onBackPressed();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Turns off the transition animation when the screen starts.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        try {
            handler.removeCallbacks(runnable);

        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // The banner is requested on every resume.
        super.onResume();
        // Check for Ads
        AdMobConsent();
    }


    private void AdMobConsent() {

        LoadBannerAd();

    }

    // Load and show banner ad
    private void LoadBannerAd() {
        AdNetworkClass.ShowBannerAd(PatternLock_Clock_Actvitiy.this, findViewById(R.id.ad_layout));
    }


    // Load interstitial ad
    private void LoadInterstitialAd() {
        // Only a successful interstitial closes the screen through BackScreen; on failure closing
        // is left to super.onBackPressed.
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
        // Shows the ad when the manager exists, otherwise closes directly; super.onBackPressed
        // runs in both cases.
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
