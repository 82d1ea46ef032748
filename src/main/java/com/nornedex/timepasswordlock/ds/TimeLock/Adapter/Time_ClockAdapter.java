/*
 * Lists clock designs, one layout resource per row, inflating each as a ClockView inside the row's
 * frame and marking one row as selected. The selected index is the static pos field of
 * TimeLock_ClockSet_Activity: the constructor restores it from the stored preference, and a row
 * click overwrites it and passes the position to the activity's onClickView. Binding depends on
 * the parent captured in onCreateViewHolder and on the activity's inflater taken in the
 * constructor, so holders must be created before they are bound, which RecyclerView does. Row
 * heights follow a six-position pattern.
 */
package com.nornedex.timepasswordlock.ds.TimeLock.Adapter;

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
import com.nornedex.timepasswordlock.ds.Pref;
import com.nornedex.timepasswordlock.ds.R;
import com.nornedex.timepasswordlock.ds.TimeLock.Activity.TimeLock_ClockSet_Activity;

public class Time_ClockAdapter extends RecyclerView.Adapter<Time_ClockAdapter.ImageViewHolder> {


    /**
     * Layout resource ids whose root must be a ClockView, since binding casts the inflated view;
     * the array length is the item count.
     */
    int[] layout_array;
    Context context;
    /**
     * The RecyclerView last passed to onCreateViewHolder, kept so binding can inflate with its
     * layout parameters without attaching.
     */
    ViewGroup parent;
    /**
     * Holds only the most recently bound clock.
     */
    ClockView clockView;
    private final LayoutInflater layoutInflater;
    TimeLock_ClockSet_Activity activity;

    public Time_ClockAdapter(int[] layout_array, Context context, TimeLock_ClockSet_Activity activity) {
        this.layout_array = layout_array;
        this.context = context;
        this.activity = activity;
        TimeLock_ClockSet_Activity.pos = Pref.getIntValue(context, "timelock_clock_position");
        layoutInflater = activity.getLayoutInflater();
    }



    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.adapter_timelock, parent, false);
        this.parent = parent;
        ImageViewHolder imageViewHolder = new ImageViewHolder(view);
        return imageViewHolder;
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, final int position) {

        holder.img_check.setTag(position);
        holder.view_select.setTag(position);
        // A fresh clock is inflated on every bind and the frame is emptied first, so a recycled
        // holder shows only this position's clock instead of stacking it on the previous one.
        clockView = (ClockView) layoutInflater.inflate(layout_array[position], parent, false);
        holder.frame_Clock_set.removeAllViews();
        holder.frame_Clock_set.addView(clockView);
        clockView.set_Clock();
        clockView.set_Clock();

        Log.d("Hey","Hey"+position);


        // Heights repeat every six positions as 550, 700, 550, 550, 700, 550 pixels; for example
        // position 10 gives 10 % 6 = 4 and so 700.
        if (position == 0 || position % 6 == 0) {
            ViewGroup.LayoutParams layoutParams = holder.mainlayot.getLayoutParams();
            layoutParams.height = 550;
            holder.mainlayot.setLayoutParams(layoutParams);
        } else if (position == 1 || position % 6 == 1) {
            ViewGroup.LayoutParams layoutParams = holder.mainlayot.getLayoutParams();
            layoutParams.height = 700;
            holder.mainlayot.setLayoutParams(layoutParams);
        } else if (position == 2 || position % 6 == 2) {
            ViewGroup.LayoutParams layoutParams = holder.mainlayot.getLayoutParams();
            layoutParams.height = 550;
            holder.mainlayot.setLayoutParams(layoutParams);
        } else if (position == 3 || position % 6 == 3) {
            ViewGroup.LayoutParams layoutParams = holder.mainlayot.getLayoutParams();
            layoutParams.height = 550;
            holder.mainlayot.setLayoutParams(layoutParams);
        } else if (position == 4 || position % 6 == 4) {
            ViewGroup.LayoutParams layoutParams = holder.mainlayot.getLayoutParams();
            layoutParams.height = 700;
            holder.mainlayot.setLayoutParams(layoutParams);
        } else if (position == 5 || position % 6 == 5) {
            ViewGroup.LayoutParams layoutParams = holder.mainlayot.getLayoutParams();
            layoutParams.height = 550;
            holder.mainlayot.setLayoutParams(layoutParams);
        }


        holder.mainlayot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter does not rebind its rows after this, so the visible selection marks
                // change only when the rows are bound again.
                TimeLock_ClockSet_Activity.pos = position;
                activity.onClickView(position);
            }
        });

        Log.d("checkthispos:", TimeLock_ClockSet_Activity.pos + "");
        // Visibility is set in both branches so a recycled holder drops the marks of the row it
        // showed before.
        if (position == TimeLock_ClockSet_Activity.pos)  {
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
     * Returns the layout id at index i, within the same bounds as layout_array.
     */
    public Integer getItem(int i) {
        return layout_array[i];
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {

        public ImageView img_check;
        public View view_select;
        final LinearLayout mainlayot;
        final FrameLayout frame_Clock_set;

        public ImageViewHolder(View itemView) {
            super(itemView);

            mainlayot = itemView.findViewById(R.id.mainlayot);
            frame_Clock_set = itemView.findViewById(R.id.frame_Clock_set);
            img_check = itemView.findViewById(R.id.img_check);
            view_select = itemView.findViewById(R.id.view_select);

        }
    }

}
