/*
 * Lets the user pick one of twenty wallpaper drawables shown in a two-column staggered grid and
 * save the choice. The grid's adapter receives the image list and this activity. The apply button
 * stores the static pos under the Gesturelock_Wallpaper_position preference. Banner ads load on
 * every resume, and back shows an interstitial when its manager exists.
 */
package com.nornedex.timepasswordlock.ds.GestureLock.Actvitiy;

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
import com.nornedex.timepasswordlock.ds.GestureLock.Adapter.GST_Theme_Adapter;
import com.nornedex.timepasswordlock.ds.MyInterstitialAdsManager;
import com.nornedex.timepasswordlock.ds.Pref;
import com.nornedex.timepasswordlock.ds.R;
import com.nornedex.timepasswordlock.ds.eu_consent_Helper;

import java.util.ArrayList;

public class GST_WellPaper_activity extends AppCompatActivity {
    ImageView back;
    ArrayList<Integer> images;
    LinearLayout liner_apply;
    /**
     * Shared static index that the apply button saves; it is 0 until assigned, and its value is
     * stored as it stands with no range check.
     */
    public static int pos;
    RecyclerView recycler_gestureloko;
    GST_Theme_Adapter adapter;
    MyInterstitialAdsManager interstitialAdManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature_themeactivity);

        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();

            }
        });
        // Insertion order fixes positions 0 to 19, so wallpaper_1 sits at index 0 and wallpaper_20
        // at index 19.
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
                // Applying only stores the index and shows a toast; the screen stays open.
                Pref.setIntValue(GST_WellPaper_activity.this, "Gesturelock_Wallpaper_position", pos);
                Toast.makeText(GST_WellPaper_activity.this, "Successful Apply Wallpaper", Toast.LENGTH_SHORT).show();


            }
        });

        recycler_gestureloko = findViewById(R.id.recycler_gestureloko);
        // Two vertical columns whose items may differ in height.
        StaggeredGridLayoutManager mStaggeredLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recycler_gestureloko.setLayoutManager(mStaggeredLayoutManager);
        adapter = new GST_Theme_Adapter(images, this, this);
        recycler_gestureloko.setAdapter(adapter);


        // The interstitial manager is built once here so back presses can show it.
        LoadInterstitialAd();




    }

    /**
     * Rebuilds the grid with a new two-column layout manager and reattaches the same adapter,
     * which makes the RecyclerView lay out its items again; the position argument is not read.
     */
    public void onClickView(int position) {
        recycler_gestureloko = findViewById(R.id.recycler_gestureloko);
        StaggeredGridLayoutManager mStaggeredLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recycler_gestureloko.setLayoutManager(mStaggeredLayoutManager);
        recycler_gestureloko.setAdapter(adapter);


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
    private void LoadInterstitialAd() {
        interstitialAdManager = new MyInterstitialAdsManager(GST_WellPaper_activity.this) {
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

        // Without a manager BackScreen runs at once; with one, BackScreen runs from the ad's
        // success callback. super.onBackPressed runs in both cases.
        if (interstitialAdManager != null) {
            interstitialAdManager.ShowInterstitialAd(this);
        } else {
            BackScreen();
        }
        super.onBackPressed();
        overridePendingTransition(0, 0);



    }

    private void BackScreen() {
        // Sets the shared static is_show_open_ad flag before closing without a transition
        // animation.
        eu_consent_Helper.is_show_open_ad = true;
        finish();
        overridePendingTransition(0, 0);
    }
}
