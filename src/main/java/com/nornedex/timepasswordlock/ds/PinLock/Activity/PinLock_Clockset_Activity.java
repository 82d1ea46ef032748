/*
 * A picker that shows twelve clock layouts in a two-column staggered grid through
 * Pin_ClockAdapter, and saves the selected index when the apply control is tapped. The selection
 * is kept in the static pos, which starts at -1 and is saved as it is, so applying before anything
 * updates it stores -1. A banner ad loads on each resume. Back asks for an interstitial ad, and a
 * successful ad finishes the screen through BackScreen.
 */
package com.nornedex.timepasswordlock.ds.PinLock.Activity;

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
import com.nornedex.timepasswordlock.ds.PinLock.Adapter.Pin_ClockAdapter;
import com.nornedex.timepasswordlock.ds.Pref;
import com.nornedex.timepasswordlock.ds.R;
import com.nornedex.timepasswordlock.ds.eu_consent_Helper;

public class PinLock_Clockset_Activity extends AppCompatActivity {

    RecyclerView recycler_pin_clock;
    /**
     * The whole array goes to Pin_ClockAdapter, so the order of the entries fixes the index of
     * each style. It is public static so other classes can read it without an instance.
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
            R.layout.clock_style12
    };

    /**
     * Static, so the value is shared by every instance and outlives recreation of the activity
     * while the process lives.
     */
    public static int pos = -1;
    ImageView back;
    LinearLayout liner_clock_apply;
    int randomStr;
    int delay = 15000;
    Handler handler = new Handler();
    Runnable runnable;
    MyInterstitialAdsManager interstitialAdManager;

    private Pin_ClockAdapter pinClockAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_lock_clockset);

        LoadInterstitialAd();
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        liner_clock_apply = findViewById(R.id.liner_clock_apply);
        liner_clock_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores pos without a range check; the valid indices for layout_array are 0 to
                // 11.
                Pref.setIntValue(PinLock_Clockset_Activity.this, "pinlock_clock_position", pos);
                Toast.makeText(PinLock_Clockset_Activity.this, "Successful Apply Clock Style", Toast.LENGTH_SHORT).show();
            }
        });

        recycler_pin_clock = findViewById(R.id.recycler_pin_clock);
        // Two columns that scroll vertically.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recycler_pin_clock.setLayoutManager(staggeredGridLayoutManager);
        // The activity is passed twice, once as a context and once as an activity, so the adapter
        // can call back into it.
        pinClockAdapter = new Pin_ClockAdapter(layout_array, this, PinLock_Clockset_Activity.this);
        recycler_pin_clock.setAdapter(pinClockAdapter);

    }

    /**
     * Setting a new layout manager and setting the adapter again makes the RecyclerView lay out
     * and bind its items again. The argument i is not read.
     */
    public void onClickView(int i) {
        recycler_pin_clock = findViewById(R.id.recycler_pin_clock);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recycler_pin_clock.setLayoutManager(staggeredGridLayoutManager);
        recycler_pin_clock.setAdapter(pinClockAdapter);
    }

    /**
     * Takes a View so it fits the click-handler signature; it behaves like system back.
     */
    public void onBack(View view) {
        onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Zero animation resources turn off the transition each time the screen starts.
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
        super.onResume();
        // The banner is requested on each resume, not only at creation.
        AdMobConsent();
    }

    private void AdMobConsent() {
        LoadBannerAd();
    }

    private void LoadBannerAd() {
        AdNetworkClass.ShowBannerAd(PinLock_Clockset_Activity.this, findViewById(R.id.ad_layout));
    }

    private void LoadInterstitialAd() {
        interstitialAdManager = new MyInterstitialAdsManager(PinLock_Clockset_Activity.this) {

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
        // BackScreen runs directly only when no ad manager exists; otherwise it runs through
        // onSuccessInterstitialAd.
        if (interstitialAdManager != null) {
            interstitialAdManager.ShowInterstitialAd(PinLock_Clockset_Activity.this);
        } else {
            BackScreen();
        }
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }

    /**
     * Sets the shared is_show_open_ad flag, then closes with no transition animation.
     */
    private void BackScreen() {
        eu_consent_Helper.is_show_open_ad = true;
        finish();
        overridePendingTransition(0, 0);
    }


}
