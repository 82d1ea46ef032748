/*
 * Shows one clock preview per layout resource in the given array in a RecyclerView and lets the
 * user pick one. The constructor loads the stored choice into GST_Clock_Activity's static pos.
 * Each bind inflates that row's clock layout into the row frame, sets the row height from the
 * row's place in a six-row cycle, and shows the check mark only on the row whose position equals
 * pos. Tapping a row writes its position into pos and passes it to the activity's onClickView, so
 * pos is state shared by this adapter and that activity.
 */
package com.nornedex.timepasswordlock.ds.GestureLock.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.nornedex.timepasswordlock.ds.ClockCustomClass.ClockView;
import com.nornedex.timepasswordlock.ds.GestureLock.Actvitiy.GST_Clock_Activity;
import com.nornedex.timepasswordlock.ds.Pref;
import com.nornedex.timepasswordlock.ds.R;

public class GST_Clock_Adatper extends RecyclerView.Adapter<GST_Clock_Adatper.ImageViewHolder> {

    Context context;
    GST_Clock_Activity activity;
    int[] layout_array;
    ClockView clockView;
    private final LayoutInflater layoutInflater;

    public GST_Clock_Adatper(int[] layout_array, Context context, GST_Clock_Activity activity) {
        this.layout_array = layout_array;
        this.context = context;
        this.activity = activity;
        // The stored choice is read once, at construction. Until a row is tapped, this value
        // decides which row is drawn as selected.
        GST_Clock_Activity.pos = Pref.getIntValue(context, "gesture_clock_position");
        // The activity's inflater is kept for the clock layouts inflated on every bind. Row shells
        // use the parent's context instead.
        layoutInflater = activity.getLayoutInflater();
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.gesture_loko_adapter, parent, false);
        // The parent is remembered so onBindViewHolder can pass it to inflate, which uses it to
        // build the clock view's layout params. It holds the parent from the most recent call.
        this.parent = parent;
        return new ImageViewHolder(v);
    }

    /**
     * This is set in onCreateViewHolder. RecyclerView always creates a holder before binding it,
     * so the field is filled before onBindViewHolder reads it.
     */
    ViewGroup parent;

    @Override
    public void onBindViewHolder(ImageViewHolder holder, final int position) {

        // Both selection views carry their row position as a tag.
        holder.img_check.setTag(position);
        holder.view_select.setTag(position);
        // A new clock view is inflated on every bind from the layout resource at this position.
        // The cast requires the root of each layout in layout_array to be a ClockView, or binding
        // throws ClassCastException.
        clockView = (ClockView) layoutInflater.inflate(this.layout_array[position], parent, false);
        // The frame is cleared first so that a recycled row does not keep the previous row's clock
        // next to the new one.
        holder.frame_Clock_set.removeAllViews();
        holder.frame_Clock_set.addView(clockView);
        clockView.set_Clock();
        clockView.set_Clock();

        // Row heights repeat every six positions. Remainders 0, 2, 3 and 5 get 550 px, and
        // remainders 1 and 4 get 700 px. For example, position 7 leaves remainder 1 and gets 700.
        // Exactly one branch matches any non-negative position.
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
            public void onClick(View view) {
                // pos is updated before the activity is called, so the new choice is already in
                // pos when onClickView runs.
                GST_Clock_Activity.pos = position;
                activity.onClickView(position);
            }
        });

        // Visibility is set on every bind so that a recycled row loses a stale check mark.
        // INVISIBLE keeps the space the views occupy.
        if (position == GST_Clock_Activity.pos) {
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
     * Returns the boxed layout resource id at this position. An index outside the array throws
     * ArrayIndexOutOfBoundsException.
     */
    public Integer getItem(int position) {
        return layout_array[position];
    }

    /**
     * Looks up the row's four views once, when the row is created, so binds can reuse them.
     */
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
