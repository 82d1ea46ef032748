/*
 * Fills each grid cell with a clock by inflating a ClockView from the layout resource at that
 * position and placing it in the cell's frame. The selection is the static
 * PatternLock_Clock_Actvitiy.pos, seeded in the constructor from the saved
 * "patternlock_clock_position" value. A tap stores the position and hands it to
 * activity.onClickView, and the markers appear on the cell whose position matches pos at bind
 * time. Cell heights cycle through a six-position pattern.
 */
package com.nornedex.timepasswordlock.ds.PatternLock.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.nornedex.timepasswordlock.ds.ClockCustomClass.ClockView;
import com.nornedex.timepasswordlock.ds.PatternLock.Activity.PatternLock_Clock_Actvitiy;
import com.nornedex.timepasswordlock.ds.Pref;
import com.nornedex.timepasswordlock.ds.R;

public class Pattern_Clock_Adapter extends RecyclerView.Adapter<Pattern_Clock_Adapter.ImageViewHolder> {

    PatternLock_Clock_Actvitiy activity;
    /**
     * Remembered from onCreateViewHolder and used as the parent when inflating clocks, so layout
     * params are generated for it; RecyclerView creates a holder before binding, so it is set by
     * the first bind.
     */
    ViewGroup parent;
    private final LayoutInflater layoutInflater;
    /**
     * Refers only to the clock of the most recent bind, since every bind replaces it.
     */
    ClockView clockView;
    int[] layout_array;
    Context context;


    public Pattern_Clock_Adapter(int[] array, Context context, PatternLock_Clock_Actvitiy activity) {
        layout_array = array;
        this.context = context;

        this.activity = activity;


        PatternLock_Clock_Actvitiy.pos = Pref.getIntValue(this.context, "patternlock_clock_position");
        // Clock layouts are inflated with the activity's inflater, while the cell frame uses the
        // parent's context.
        layoutInflater = activity.getLayoutInflater();

    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pattern_loko_adapter, parent, false);
        this.parent = parent;
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ImageViewHolder holder, final int position) {


        holder.img_check.setTag(position);
        holder.view_select.setTag(position);


        // A new ClockView is inflated on every bind, not attached, so it can be added by hand;
        // removeAllViews first drops the clock a recycled holder still carries, so a cell never
        // shows two.
        clockView = (ClockView) layoutInflater.inflate(layout_array[position], parent, false);
        holder.frame_Clock_set.removeAllViews();
        holder.frame_Clock_set.addView(clockView);
        clockView.set_Clock();
        clockView.set_Clock();


        Log.d("Hey", "Hey" + position);
        // The heights cycle 550, 700, 550, 550, 700, 550 pixels by position % 6, so position 10
        // gives 10 % 6 = 4 and a height of 700.
        if (position == 0 || position % 6 == 0) {
            ViewGroup.LayoutParams layoutParams = holder.mainlayot.getLayoutParams();
            layoutParams.height = 550;
            holder.mainlayot.setLayoutParams(layoutParams);
        }
        if (position == 1 || position % 6 == 1) {
            ViewGroup.LayoutParams layoutParams = holder.mainlayot.getLayoutParams();
            layoutParams.height = 700;
            holder.mainlayot.setLayoutParams(layoutParams);
        }

        if (position == 2 || position % 6 == 2) {
            ViewGroup.LayoutParams layoutParams = holder.mainlayot.getLayoutParams();
            layoutParams.height = 550;
            holder.mainlayot.setLayoutParams(layoutParams);
        }

        if (position == 3 || position % 6 == 3) {
            ViewGroup.LayoutParams layoutParams = holder.mainlayot.getLayoutParams();
            layoutParams.height = 550;
            holder.mainlayot.setLayoutParams(layoutParams);
        }

        if (position == 4 || position % 6 == 4) {
            ViewGroup.LayoutParams layoutParams = holder.mainlayot.getLayoutParams();
            layoutParams.height = 700;
            holder.mainlayot.setLayoutParams(layoutParams);
        }

        if (position == 5 || position % 6 == 5) {
            ViewGroup.LayoutParams layoutParams = holder.mainlayot.getLayoutParams();
            layoutParams.height = 550;
            holder.mainlayot.setLayoutParams(layoutParams);
        }


        holder.mainlayot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // pos is set before the activity callback so the activity already sees the new
                // selection; this adapter does not rebind on its own, so the markers move only if
                // the activity refreshes the list.
                PatternLock_Clock_Actvitiy.pos = position;
                activity.onClickView(position);

            }
        });



        // The else branch clears markers left on a recycled holder from another position.
        if (position == PatternLock_Clock_Actvitiy.pos) {
            holder.img_check.setVisibility(View.VISIBLE);
            holder.view_select.setVisibility(View.VISIBLE);
        } else {
            holder.img_check.setVisibility(View.INVISIBLE);
            holder.view_select.setVisibility(View.INVISIBLE);
        }


    }

    @Override
    public int getItemCount() {
        return layout_array.length;
    }


    /**
     * Returns the layout resource id at that position; an index outside the array throws
     * ArrayIndexOutOfBoundsException.
     */
    public Integer getItem(int position) {

        return layout_array[position];

    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {

        public ImageView img_check;
        final LinearLayout mainlayot;

        final FrameLayout frame_Clock_set;

        public View view_select;

        public ImageViewHolder(View itemView) {
            super(itemView);
            mainlayot = itemView.findViewById(R.id.mainlayot);
            frame_Clock_set = itemView.findViewById(R.id.frame_Clock_set);
            img_check = itemView.findViewById(R.id.img_check);
            view_select = itemView.findViewById(R.id.view_select);

        }
    }


}
