/*
 * Shows a two-column staggered grid of twenty bundled wallpaper drawables and saves a chosen
 * index. The grid's adapter receives the image list and this activity. The apply button writes the
 * static pos into preferences under "timelock_Wallpaper_position". A banner ad is requested on
 * every resume. Leaving the screen goes through onBackPressed, which shows an interstitial when a
 * manager exists and otherwise finishes through BackScreen.
 */
package com.nornedex.timepasswordlock.ds.TimeLock.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.nornedex.timepasswordlock.ds.AdNetworkClass;
import com.nornedex.timepasswordlock.ds.MyInterstitialAdsManager;
import com.nornedex.timepasswordlock.ds.Pref;
import com.nornedex.timepasswordlock.ds.R;
import com.nornedex.timepasswordlock.ds.TimeLock.Adapter.TimeLock_WallpaperAdapter;
import com.nornedex.timepasswordlock.ds.eu_consent_Helper;

import java.util.ArrayList;

public class TimeLock_Wallpaper_activity extends AppCompatActivity {
    RecyclerView recyclerView;
    TimeLock_WallpaperAdapter adapter;
    ImageView back;
    /**
     * Resource ids in grid order: index i holds wallpaper_(i+1), so index 4 is wallpaper_5.
     */
    ArrayList<Integer> images;
    /**
     * Stays null unless LoadInterstitialAd has run; onBackPressed tests it to choose between
     * showing an ad and closing directly.
     */
    MyInterstitialAdsManager interstitialAdManager;
    LinearLayout liner_apply;
    // Currently selected wallpaper index, saved when the user taps apply
    public static int pos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_themes);

        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        images = new ArrayList<>();
        images.add(R.drawable.wallpaper_1);
        images.add(R.drawable.wallpaper_2);
        images.add(R.drawable.wallpaper_3);
        images.add(R.drawable.wallpaper_4);
        images.add(R.drawable.wallpaper_5);
        images.add(R.drawable.wallpaper_6);
        images.add(R.drawable.wallpaper_7);
        images.add(R.drawable.wallpaper_8);
        images.add(R.drawable.wallpaper_9);
        images.add(R.drawable.wallpaper_10);
        images.add(R.drawable.wallpaper_11);
        images.add(R.drawable.wallpaper_12);
        images.add(R.drawable.wallpaper_13);
        images.add(R.drawable.wallpaper_14);
        images.add(R.drawable.wallpaper_15);
        images.add(R.drawable.wallpaper_16);
        images.add(R.drawable.wallpaper_17);
        images.add(R.drawable.wallpaper_18);
        images.add(R.drawable.wallpaper_19);
        images.add(R.drawable.wallpaper_20);

        liner_apply = findViewById(R.id.liner_apply);
        liner_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves whatever pos holds at the moment of the tap. Because pos is static, it
                // keeps its value across instances of this activity, and it is 0 if nothing has
                // assigned it.
                Pref.setIntValue(TimeLock_Wallpaper_activity.this, "timelock_Wallpaper_position", pos);
                Toast.makeText(TimeLock_Wallpaper_activity.this, "Successful Apply Wallpaper", Toast.LENGTH_SHORT).show();
            }
        });

        recyclerView = findViewById(R.id.ThemerecyclerView);
        // Two vertical columns; the staggered manager lets items of different heights pack without
        // aligning rows.
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new TimeLock_WallpaperAdapter(images, TimeLock_Wallpaper_activity.this, this);
        recyclerView.setAdapter(adapter);
    }


    /**
     * Looks the recycler up again, installs a fresh two-column vertical layout manager and
     * reattaches the existing adapter, so the grid lays out its items anew.
     */
    public void onClickView(int position) {
        recyclerView = findViewById(R.id.ThemerecyclerView);
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume, so the banner is requested again each time the screen returns to
        // the foreground.
        AdMobConsent();
    }

    private void AdMobConsent() {
        LoadBannerAd();
    }

    private void LoadBannerAd() {
        RelativeLayout adContainer = findViewById(R.id.ad_layout);
        AdNetworkClass.ShowBannerAd(TimeLock_Wallpaper_activity.this, adContainer);
    }

    private void LoadInterstitialAd() {
        // The success callback closes the screen through BackScreen, while a failed ad leaves the
        // screen open.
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
        // With a manager, the interstitial is shown; without one, BackScreen sets the open-ad flag
        // and finishes. The super call runs in both cases, and the zero arguments to
        // overridePendingTransition remove the exit animation.
        if (interstitialAdManager != null) {
            interstitialAdManager.ShowInterstitialAd(this);
        } else {
            BackScreen();
        }
        super.onBackPressed();
        overridePendingTransition(0, 0);

    }

    private void BackScreen() {
        // Sets the static flag in eu_consent_Helper before finishing, so code reading it after
        // this screen closes sees true.
        eu_consent_Helper.is_show_open_ad = true;
        finish();
        overridePendingTransition(0, 0);
    }
}
