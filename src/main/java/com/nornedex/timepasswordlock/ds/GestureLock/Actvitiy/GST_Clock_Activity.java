/*
 * Lets the user choose one of twelve clock styles for the gesture lock, showing the layouts in a
 * two-column grid. The apply button saves the static pos index under the "gesture_clock_position"
 * preference. Leaving the screen, through the back icon or the system back action, first asks the
 * interstitial manager to show an ad. BackScreen closes the screen once the ad is closed or cannot
 * be shown.
 */
package com.nornedex.timepasswordlock.ds.GestureLock.Actvitiy;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.nornedex.timepasswordlock.ds.GestureLock.Adapter.GST_Clock_Adatper;
import com.nornedex.timepasswordlock.ds.MyInterstitialAdsManager;
import com.nornedex.timepasswordlock.ds.Pref;
import com.nornedex.timepasswordlock.ds.R;
import com.nornedex.timepasswordlock.ds.eu_consent_Helper;

public class GST_Clock_Activity extends AppCompatActivity {
    RecyclerView recycler_gesture_clock;
    private GST_Clock_Adatper gestureClockAdapter;
    /**
     * The index saved under "gesture_clock_position" refers to positions in this array, so
     * reordering it changes which style a stored index selects.
     */
    public static int[] layout_array = {R.layout.clock_style1, R.layout.clock_style2, R.layout.clock_style3, R.layout.clock_style4, R.layout.clock_style5, R.layout.clock_style6, R.layout.clock_style7, R.layout.clock_style8, R.layout.clock_style9, R.layout.clock_style10, R.layout.clock_style11, R.layout.clock_style12};
    /**
     * Static, so it keeps its value across instances of this screen within the process. If nothing
     * has changed it, the apply button saves -1.
     */
    public static int pos = -1;
    ImageView back;
    LinearLayout liner_clock_apply_gesture;
    MyInterstitialAdsManager interstitialAdManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_loko_clock_set);

        // Creating the manager first means onBackPressed finds it non-null and routes through the
        // ad instead of closing at once.
        LoadInterstitialAd();

        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        liner_clock_apply_gesture = findViewById(R.id.liner_clock_apply_gesture);
        liner_clock_apply_gesture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves whatever pos holds at the moment of the tap; this listener itself does not
                // check that a style is selected.
                Pref.setIntValue(GST_Clock_Activity.this, "gesture_clock_position", pos);
                Toast.makeText(GST_Clock_Activity.this, "Successful Apply Clock Style", Toast.LENGTH_SHORT).show();
            }
        });
        recycler_gesture_clock = findViewById(R.id.recycler_gesture_clock);
        // Two columns that scroll vertically; a staggered grid lets previews of different heights
        // sit side by side without gaps.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recycler_gesture_clock.setLayoutManager(staggeredGridLayoutManager);
        // The adapter gets the layout ids and is passed this activity twice, once as a context and
        // once as a second argument.
        gestureClockAdapter = new GST_Clock_Adatper(layout_array, this, this);
        recycler_gesture_clock.setAdapter(gestureClockAdapter);
    }

    /**
     * Sets a fresh layout manager and sets the same adapter again, which makes the RecyclerView
     * recycle and rebind its items, so every preview is rebuilt. This also returns the list to its
     * start.
     */
    public void onClickView(int position) {
        recycler_gesture_clock = findViewById(R.id.recycler_gesture_clock);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recycler_gesture_clock.setLayoutManager(staggeredGridLayoutManager);
        recycler_gesture_clock.setAdapter(gestureClockAdapter);
    }

    private void LoadInterstitialAd() {
        // Once the ad is closed, or when none can be shown, BackScreen closes the screen.
        interstitialAdManager = new MyInterstitialAdsManager(this) {
            @Override
            public void onSuccessInterstitialAd() {
                GST_Clock_Activity.this.BackScreen();
            }

            @Override
            public void onFailedInterstitialAd() {
                GST_Clock_Activity.this.BackScreen();
            }
        };
    }

    @Override
    public void onBackPressed() {
        // Closing is left to the ad callbacks, which call BackScreen whether the ad was shown or
        // failed.
        if (interstitialAdManager != null) {
            interstitialAdManager.ShowInterstitialAd(GST_Clock_Activity.this);
        } else {
            BackScreen();
        }
    }

    private void BackScreen() {
        // Sets the shared eu_consent_Helper flag to true before this screen finishes.
        eu_consent_Helper.is_show_open_ad = true;
        finish();
        // Passing 0 for both animations removes the closing transition.
        overridePendingTransition(0, 0);
    }
}
