/*
 * Lists clock designs, inflating each item from a layout resource id in the given array into a
 * per-row frame and giving it a staggered height. The root of each of those layouts must be a
 * ClockView. The chosen index is the static pos of PinLock_Clockset_Activity, and the constructor
 * seeds it from the "pinlock_clock_position" preference. A tap stores the new index and passes it
 * to the activity's onClickView, and the adapter does not refresh rows itself. onBindViewHolder
 * inflates with the parent captured in onCreateViewHolder, so a holder must be created before any
 * bind.
 */
package com.nornedex.timepasswordlock.ds.PinLock.Adapter;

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
import com.nornedex.timepasswordlock.ds.PinLock.Activity.PinLock_Clockset_Activity;
import com.nornedex.timepasswordlock.ds.Pref;
import com.nornedex.timepasswordlock.ds.R;

public class Pin_ClockAdapter extends RecyclerView.Adapter<Pin_ClockAdapter.ImageViewHolder> {
    PinLock_Clockset_Activity activity;
    Context context;
    int layout_array[];
    /**
     * Used only for the clock layouts; row layouts are inflated from the parent's context.
     */
    private final LayoutInflater layoutInflater;
    /**
     * Refers only to the clock of the row bound most recently.
     */
    ClockView clockView;
    ViewGroup parent;





    public Pin_ClockAdapter(int my_list[], Context context, PinLock_Clockset_Activity activity) {
        this.layout_array = my_list;
        this.context = context;
        this.activity = activity;
        PinLock_Clockset_Activity.pos= Pref.getIntValue(context,"pinlock_clock_position");
        layoutInflater = activity.getLayoutInflater();

    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View item_layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_timelock, parent, false);
        // Kept so that onBindViewHolder can give it to inflate for layout params; attachToRoot is
        // false there, so the clock is never added to the list itself.
        this.parent=parent;
        return new ImageViewHolder(item_layout);
    }
    @Override
    public void onBindViewHolder(final ImageViewHolder holder, final int position) {

        holder.img_check.setTag(position);
        holder.view_select.setTag(position);
        // A fresh ClockView is inflated on every bind, and removeAllViews drops any clock a
        // recycled holder still carries, so each frame holds one clock. The cast throws
        // ClassCastException if a layout's root is not a ClockView.
        clockView = (ClockView) layoutInflater.inflate(layout_array[position], parent, false);
        holder.frame_Clock_set.removeAllViews();
        holder.frame_Clock_set.addView(clockView);
        this.clockView.set_Clock();
        this.clockView.set_Clock();
        Log.d("Hey", "Hey"+position);

        // Staggered heights repeating every six items
        if (position==0 || (position % 6)==0)
        {
            // Heights in pixels cycle by position modulo 6 as 550, 700, 550, 550, 700, 550;
            // position 7 gives 7 % 6 = 1, hence 700. Positions are never negative, so one branch
            // always matches and recycled rows never keep a stale height.
            ViewGroup.LayoutParams layoutParams=holder.mainlayot.getLayoutParams();
            layoutParams.height=550;
            holder.mainlayot.setLayoutParams(layoutParams);
        }
        else if (position==1 || (position % 6)==1)
        {
            ViewGroup.LayoutParams layoutParams=holder.mainlayot.getLayoutParams();
            layoutParams.height=700;
            holder.mainlayot.setLayoutParams(layoutParams);
        }
        else if (position==2 || (position % 6)==2)
        {
            ViewGroup.LayoutParams layoutParams=holder.mainlayot.getLayoutParams();
            layoutParams.height=550;
            holder.mainlayot.setLayoutParams(layoutParams);
        }
        else if (position==3 || (position % 6)==3)
        {
            ViewGroup.LayoutParams layoutParams=holder.mainlayot.getLayoutParams();
            layoutParams.height=550;
            holder.mainlayot.setLayoutParams(layoutParams);
        }
        else if (position==4 || (position % 6)==4)
        {
            ViewGroup.LayoutParams layoutParams=holder.mainlayot.getLayoutParams();
            layoutParams.height=700;
            holder.mainlayot.setLayoutParams(layoutParams);
        }
        else if (position==5 || (position % 6)==5)
        {
            ViewGroup.LayoutParams layoutParams=holder.mainlayot.getLayoutParams();
            layoutParams.height=550;
            holder.mainlayot.setLayoutParams(layoutParams);
        }
        holder.mainlayot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the shared index before calling the activity, so onClickView already sees
                // the new choice in pos.
                PinLock_Clockset_Activity.pos=position;
                activity.onClickView(position);
            }
        });
        // The check mark and the overlay show only on the row that matches the shared index.
        if (position == PinLock_Clockset_Activity.pos)
        {
            holder.img_check.setVisibility(View.VISIBLE);
            holder.view_select.setVisibility(View.VISIBLE);
        }
        else
        {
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

    public static class ImageViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView img_check;
        public View view_select;
        final FrameLayout frame_Clock_set;
        final LinearLayout mainlayot;

        public ImageViewHolder(View view) {
            super(view);
            mainlayot = view.findViewById(R.id.mainlayot);
            frame_Clock_set = view.findViewById(R.id.frame_Clock_set);
            img_check = view.findViewById(R.id.img_check);
            view_select = view.findViewById(R.id.view_select);
        }
    }
}
