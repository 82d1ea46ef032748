/*
 * Shows wallpaper thumbnails in a RecyclerView and marks the selected one. Each list entry is a
 * drawable resource id that Glide loads into a rounded image. The constructor reads the stored
 * choice into GST_WellPaper_activity's static pos, and each bind shows the two selection views
 * only on the row matching pos. Tapping a row stores its position in pos and rebinds every row so
 * the mark moves. No preference is written by this adapter.
 */
package com.nornedex.timepasswordlock.ds.GestureLock.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nornedex.timepasswordlock.ds.GestureLock.Actvitiy.GST_WellPaper_activity;
import com.nornedex.timepasswordlock.ds.Pref;
import com.nornedex.timepasswordlock.ds.R;

import java.util.ArrayList;

public class GST_Theme_Adapter extends RecyclerView.Adapter<GST_Theme_Adapter.ImageViewHolder> {

    Context context;
    ArrayList<Integer> image;
    int image_id = 0;
    GST_WellPaper_activity activity;

    public GST_Theme_Adapter(ArrayList<Integer> image, Context context, GST_WellPaper_activity activity) {
        this.image = image;
        this.context = context;
        this.activity = activity;
        // The stored position is read once, when the adapter is built. After that, only taps
        // change pos.
        GST_WellPaper_activity.pos = Pref.getIntValue(context, "Gesturelock_Wallpaper_position");

    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout, parent, false);
        return new ImageViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, final int position) {

        // image_id always holds the resource id of the row bound most recently.
        image_id = image.get(position);

        // Glide loads the resource id into the rounded image view, tied to the given context.
        Glide.with(context).load(image_id).into(holder.Image);

        // Both the image and the check mark carry their row position as a tag.
        holder.Image.setTag(position);
        holder.Select.setTag(position);

        // Row heights repeat every four positions. Remainders 0 and 3 get 550 px, and remainders 1
        // and 2 get 700 px. For example, position 6 leaves remainder 2 and gets 700. Exactly one
        // branch matches any non-negative position.
        if (position == 0 || position % 4 == 0) {
            ViewGroup.LayoutParams layoutParams = holder.mainLyout.getLayoutParams();
            layoutParams.height = 550;
            holder.mainLyout.setLayoutParams(layoutParams);
        }
        if (position == 1 || position % 4 == 1) {
            ViewGroup.LayoutParams layoutParams = holder.mainLyout.getLayoutParams();
            layoutParams.height = 700;
            holder.mainLyout.setLayoutParams(layoutParams);
        }
        if (position == 2 || position % 4 == 2) {
            ViewGroup.LayoutParams layoutParams = holder.mainLyout.getLayoutParams();
            layoutParams.height = 700;
            holder.mainLyout.setLayoutParams(layoutParams);
        }
        if (position == 3 || position % 4 == 3) {
            ViewGroup.LayoutParams layoutParams = holder.mainLyout.getLayoutParams();
            layoutParams.height = 550;
            holder.mainLyout.setLayoutParams(layoutParams);
        }

        // The listener captures this bind's position. notifyDataSetChanged rebinds every visible
        // row, so the previously selected row hides its mark and the tapped row shows it.
        holder.mainLyout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GST_WellPaper_activity.pos = position;
                notifyDataSetChanged();
            }
        });

        SharedPreferences preferences = context.getSharedPreferences("PREFS", Context.MODE_PRIVATE);

        int clickPosition = preferences.getInt("SignatureLockWellpeper", 0);

        // Both selection views are reset on every bind so a recycled row never keeps another row's
        // mark. INVISIBLE keeps their space in the layout.
        if (position == GST_WellPaper_activity.pos) {
            holder.Select.setVisibility(View.VISIBLE);
            holder.selected.setVisibility(View.VISIBLE);


        } else {
            holder.Select.setVisibility(View.INVISIBLE);
            holder.selected.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return image.size();
    }

    /**
     * Finds the image, check mark, clickable container and selection overlay once per created row.
     */
    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView Image;
        ImageView Select;
        LinearLayout mainLyout;
        View selected;

        public ImageViewHolder(View itemView) {
            super(itemView);
            Image = itemView.findViewById(R.id.image);
            Select = itemView.findViewById(R.id.selectTheme);
            mainLyout = itemView.findViewById(R.id.mainLyout);
            selected = itemView.findViewById(R.id.selected);
        }
    }

}
