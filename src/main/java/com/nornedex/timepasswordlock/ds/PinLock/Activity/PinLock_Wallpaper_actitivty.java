/*
 * A picker that shows twenty wallpaper drawables in a two-column staggered grid through
 * PinLock_Adapter, and saves the selected index under "Pinlock_Wallpaper_position" when the apply
 * control is tapped. The selection is kept in the static pos, which defaults to 0, so applying
 * before anything updates it saves the first wallpaper's index. A banner ad loads on each resume.
 * Back asks for an interstitial ad, and a successful ad finishes the screen through BackScreen.
 */
package com.nornedex.timepasswordlock.ds.PinLock.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.nornedex.timepasswordlock.ds.AdNetworkClass;
import com.nornedex.timepasswordlock.ds.MyInterstitialAdsManager;
import com.nornedex.timepasswordlock.ds.PinLock.Adapter.PinLock_Adapter;
import com.nornedex.timepasswordlock.ds.Pref;
import com.nornedex.timepasswordlock.ds.R;
import com.nornedex.timepasswordlock.ds.eu_consent_Helper;

import java.util.ArrayList;

public class PinLock_Wallpaper_actitivty extends AppCompatActivity {

    ImageView back;
    RecyclerView recyclerView;
    /**
     * Static, so the value is shared by every instance and outlives recreation of the activity; as
     * an int field it starts at 0.
     */
    public static int pos;
    LinearLayout liner_apply;
    MyInterstitialAdsManager interstitialAdManager;

    /**
     * Drawable ids in display order; an item's position in this list is its index.
     */
    ArrayList<Integer> images;
    PinLock_Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_themes);

        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // A fresh list is built on each creation, giving twenty entries with indices 0 to 19.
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
            public void onClick(View v) {
                // Stores pos without a range check against the size of images.
                Pref.setIntValue(PinLock_Wallpaper_actitivty.this, "Pinlock_Wallpaper_position", pos);
                Toast.makeText(PinLock_Wallpaper_actitivty.this, "Successful Apply Wallpaper", Toast.LENGTH_SHORT).show();
            }
        });

        // Created before the grid so back navigation can already use the ad manager.
        LoadInterstitialAd();
        recyclerView = findViewById(R.id.ThemerecyclerView);
        // Two columns that scroll vertically.
        StaggeredGridLayoutManager staggeredGridLayoutManager1 = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager1);
        // The activity is passed twice, once as a context and once as an activity, so the adapter
        // can call back into it.
        adapter = new PinLock_Adapter(images, this, PinLock_Wallpaper_actitivty.this);
        recyclerView.setAdapter(adapter);

    }

    /**
     * Setting a new layout manager and setting the adapter again makes the RecyclerView lay out
     * and bind its items again. The argument i is not read.
     */
    public void onClickView(int i) {
        recyclerView = findViewById(R.id.ThemerecyclerView);
        StaggeredGridLayoutManager staggeredGridLayoutManager1 = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager1);
        recyclerView.setAdapter(adapter);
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
        AdNetworkClass.ShowBannerAd(PinLock_Wallpaper_actitivty.this, findViewById(R.id.ad_layout));
    }

    /**
     * Only a successful ad leads to BackScreen; a failed ad does nothing here.
     */
    private void LoadInterstitialAd() {
        interstitialAdManager = new MyInterstitialAdsManager(PinLock_Wallpaper_actitivty.this) {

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
            interstitialAdManager.ShowInterstitialAd(PinLock_Wallpaper_actitivty.this);
        } else {
            BackScreen();
        }
        super.onBackPressed();
        // Zero animation resources turn off the exit transition.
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
