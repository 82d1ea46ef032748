/*
 * Shows a two-column grid of 20 bundled wallpapers for the pattern lock screen and, when the apply
 * row is tapped, saves the static index pos under "patternlock_Wallpaper_position". A native ad is
 * loaded on every resume, paused in onPause and destroyed in onDestroy through AdNetworkClass. An
 * interstitial manager is created once in onCreate, and leaving the screen goes through it, so
 * BackScreen runs either from its success callback or directly when no manager exists.
 */
package com.nornedex.timepasswordlock.ds.PatternLock.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.nornedex.timepasswordlock.ds.AdNetworkClass;
import com.nornedex.timepasswordlock.ds.MyInterstitialAdsManager;
import com.nornedex.timepasswordlock.ds.PatternLock.Adapter.PatternLockTheme_Adapter;
import com.nornedex.timepasswordlock.ds.Pref;
import com.nornedex.timepasswordlock.ds.R;
import com.nornedex.timepasswordlock.ds.eu_consent_Helper;

import java.util.ArrayList;

public class PatternLock_Wallpaper_activity extends AppCompatActivity {
    RecyclerView recy_pattern_Theme;
    ArrayList<Integer> images;
    PatternLockTheme_Adapter adapter;
    ImageView back;
    LinearLayout liner_pattern_apply;
    /**
     * Static, so any code holding the class can set it without an instance; apply saves whatever
     * value it holds at click time, and that is 0 until something assigns it.
     */
    public static int pos;
    /**
     * Stays null only if LoadInterstitialAd has not run, which onBackPressed checks before
     * choosing how to leave.
     */
    MyInterstitialAdsManager interstitialAdManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pattern_lock_wallpaper);
        back = findViewById(R.id.back);
        // Set before the interstitial manager is built; BackScreen sets it again on exit.
        eu_consent_Helper.is_show_open_ad = true;
        LoadInterstitialAd();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onBackPressed();
            }
        });
        // List order fixes the index of each wallpaper: wallpaper_1 is index 0 and wallpaper_20 is
        // index 19.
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

        liner_pattern_apply = findViewById(R.id.liner_pattern_apply);
        liner_pattern_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Only the index is stored, not the drawable id, so the saved value depends on
                    // the order of the images list above.
                    Pref.setIntValue(PatternLock_Wallpaper_activity.this,"patternlock_Wallpaper_position",pos);
                Toast.makeText(PatternLock_Wallpaper_activity.this, "Successful Apply Wallpaper", Toast.LENGTH_SHORT).show();
            }
        });

        recy_pattern_Theme = findViewById(R.id.recycler_patternlock_theme);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(
                2,
                StaggeredGridLayoutManager.VERTICAL
        );
        recy_pattern_Theme.setLayoutManager(staggeredGridLayoutManager);
        // The activity is passed twice, once as a Context and once as the type the adapter expects
        // for its second argument.
        adapter = new PatternLockTheme_Adapter(images, this,this);
        recy_pattern_Theme.setAdapter(adapter);
    }

    /**
     * Builds a fresh two-column layout manager and attaches the existing adapter again, which
     * makes the grid lay out and bind all items anew; the images list and adapter are reused.
     */
    public void onClickView(int pos) {
        recy_pattern_Theme = findViewById(R.id.recycler_patternlock_theme);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(
                2,
                StaggeredGridLayoutManager.VERTICAL
        );
        recy_pattern_Theme.setLayoutManager(staggeredGridLayoutManager);
        recy_pattern_Theme.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so each return to the screen inflates and requests a new native
        // ad.
        AdMobConsent();
    }

    private void AdMobConsent() {
        LoadNativeAd();
    }

    private void LoadNativeAd() {
        RelativeLayout native_ad_container = findViewById(R.id.ad_layout);
        FrameLayout frameLayout = findViewById(R.id.native_ad_layout);
        // The inflated view has no parent here; ShowNativeAd receives the container and frame to
        // place it in.
        NativeAdView adview = (NativeAdView) getLayoutInflater().inflate(R.layout.layout_native_ad, null);
        AdNetworkClass.ShowNativeAd(this, frameLayout, native_ad_container, adview);
    }

    private void LoadInterstitialAd() {
        // On a successful interstitial the screen closes through BackScreen; a failed ad leaves
        // the screen as it is.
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
        // Both branches fall through to super.onBackPressed, so the default back handling runs
        // whether or not an ad is shown.
        if (interstitialAdManager != null) {
            interstitialAdManager.ShowInterstitialAd(this);
        } else {
            BackScreen();
        }
        super.onBackPressed();
        // A zero pair of animation resources turns off the exit transition.
        overridePendingTransition(0, 0);
    }

    private void BackScreen() {
        eu_consent_Helper.is_show_open_ad = true;
        finish();
        overridePendingTransition(0, 0);
    }
}
