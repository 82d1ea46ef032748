/*
 * Clock-style chooser for the time lock. A two-column staggered grid shows the layouts in
 * layout_array through Time_ClockAdapter, and the apply row stores the static pos in Pref under
 * timelock_clock_position. Because pos is public and static, any code that sets it shares the
 * value with this screen; applying before any selection stores -1.
 */
package com.nornedex.timepasswordlock.ds.TimeLock.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.nornedex.timepasswordlock.ds.AdNetworkClass;
import com.nornedex.timepasswordlock.ds.Pref;
import com.nornedex.timepasswordlock.ds.R;
import com.nornedex.timepasswordlock.ds.TimeLock.Adapter.Time_ClockAdapter;

public class TimeLock_ClockSet_Activity extends AppCompatActivity {
    /**
     * Passed to the adapter as is, so the order of this array defines the order of the styles
     * shown in the grid.
     */
    public static int[] layout_array = {R.layout.clock_style1, R.layout.clock_style2, R.layout.clock_style3, R.layout.clock_style4, R.layout.clock_style5,
            R.layout.clock_style6, R.layout.clock_style7, R.layout.clock_style8, R.layout.clock_style9, R.layout.clock_style10, R.layout.clock_style11, R.layout.clock_style12};

    private Time_ClockAdapter timeClockAdapter;
    /**
     * -1 means no style has been chosen; being static, the value lasts beyond this activity
     * instance for as long as the process lives.
     */
    public static int pos = -1;
    Handler handler = new Handler();
    ImageView back;
    RecyclerView recycler_time_clock;
    LinearLayout liner_clock_apply;
    int poss;
    Runnable runnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_lock_clock_set);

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
            public void onClick(View v) {
                // Saves whatever pos holds at tap time, and shows the toast whether or not a style
                // was picked.
                Pref.setIntValue(TimeLock_ClockSet_Activity.this, "timelock_clock_position", pos);
                Toast.makeText(TimeLock_ClockSet_Activity.this, "Successful Apply Clock Style", Toast.LENGTH_SHORT).show();
            }
        });
        recycler_time_clock = findViewById(R.id.recycler_time_clock);

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recycler_time_clock.setLayoutManager(layoutManager);
        timeClockAdapter = new Time_ClockAdapter(layout_array, this,this);
        recycler_time_clock.setAdapter(timeClockAdapter);

    }
    /**
     * Builds a fresh layout manager and reattaches the same adapter, which makes the grid rebind
     * and redraw its items.
     */
    public void onClickView(int position) {
        recycler_time_clock = findViewById(R.id.recycler_time_clock);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recycler_time_clock.setLayoutManager(layoutManager);
        recycler_time_clock.setAdapter(timeClockAdapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    public void onBack(View view) {
        onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Removes the enter transition animation each time the screen starts.
        overridePendingTransition(0,0);
    }

    @Override
    public void onPause() {
        try{
            handler.removeCallbacks(runnable);
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner is reloaded on every resume.
        AdMobConsent();
    }

    private void AdMobConsent() {
        LoadBannerAd();
    }

    private void LoadBannerAd() {
        RelativeLayout ad_container = findViewById(R.id.ad_layout);
        AdNetworkClass.ShowBannerAd(this, ad_container);
    }
}
