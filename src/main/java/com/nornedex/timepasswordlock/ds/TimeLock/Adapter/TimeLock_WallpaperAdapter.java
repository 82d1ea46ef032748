/*
 * Shows a grid of wallpaper drawable resources, loading each into its row with Glide and marking
 * one row as selected. The selected index lives in the static pos field of
 * TimeLock_Wallpaper_activity, which the constructor restores from the stored preference and each
 * row click overwrites. Every bind compares its position with that shared field, so a click calls
 * notifyDataSetChanged to rebind all rows, and only the newly chosen one then shows its selection
 * marks. Row heights alternate in a fixed pattern by position.
 */
package com.nornedex.timepasswordlock.ds.TimeLock.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nornedex.timepasswordlock.ds.Pref;
import com.nornedex.timepasswordlock.ds.R;
import com.nornedex.timepasswordlock.ds.TimeLock.Activity.TimeLock_Wallpaper_activity;

import java.util.ArrayList;

/**
 * Each item is an int drawable resource id from image, and the item's position in that list is
 * what becomes the selection.
 */
public class TimeLock_WallpaperAdapter extends RecyclerView.Adapter<TimeLock_WallpaperAdapter.ImageViewHolder> {


    Context context;
    /**
     * Overwritten on every bind with the id of the row being bound, so it carries nothing between
     * binds.
     */
    int image_id=0;
    ArrayList<Integer> image;
    TimeLock_Wallpaper_activity activity;

    public TimeLock_WallpaperAdapter(ArrayList<Integer> image, Context context, TimeLock_Wallpaper_activity activity){
        this.image = image;
        this.context=context;
        this.activity=activity;
        // Restores the last saved selection before any row binds, so the first layout already
        // shows it.
        TimeLock_Wallpaper_activity.pos = Pref.getIntValue(context, "timelock_Wallpaper_position");
    }



    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.row_layout, parent, false);

        ImageViewHolder imageViewHolder = new ImageViewHolder(view);
        return imageViewHolder;
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, final int position) {

        image_id = image.get(position);
        holder.Image.setTag(position);
        holder.Select.setTag(position);
        holder.selected.setTag(position);


        // Heights repeat every four positions as 550, 700, 700, 550 pixels; for example position 5
        // gives 5 % 4 = 1 and so 700. The height is set on each bind because a recycled row keeps
        // the height of the position it last showed.
        if (position == 0 || position % 4 == 0) {
            ViewGroup.LayoutParams layoutParams = holder.mainLyout.getLayoutParams();
            layoutParams.height =550;
            holder.mainLyout.setLayoutParams(layoutParams);
        }
        if (position == 1 || position % 4 == 1) {
            ViewGroup.LayoutParams layoutParams = holder.mainLyout.getLayoutParams();
            layoutParams.height = 700;
            holder.mainLyout.setLayoutParams(layoutParams);
        }
        if (position == 2 || position % 4 == 2) {
            ViewGroup.LayoutParams layoutParams = holder.mainLyout.getLayoutParams();
            layoutParams.height = 	700;
            holder.mainLyout.setLayoutParams(layoutParams);
        }
        if (position == 3 || position % 4 == 3) {
            ViewGroup.LayoutParams layoutParams = holder.mainLyout.getLayoutParams();
            layoutParams.height =	550;
            holder.mainLyout.setLayoutParams(layoutParams);
        }

        Glide.with(context).load(image_id).into(holder.Image);
        holder.mainLyout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captures the bound position; the full refresh that follows hides the marks on
                // the previously selected row and shows them on this one.
                TimeLock_Wallpaper_activity.pos = position;
                notifyDataSetChanged();
            }
        });


        SharedPreferences prefs = context.getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        int savedWallpaper = prefs.getInt("TimeLockWallpaper", 0);

        Log.d("Seconds:", "Seconds:" + position);
        Log.d("checkselectpos:", TimeLock_Wallpaper_activity.pos + "");
        // Both branches set visibility so a recycled holder never keeps the marks from an earlier
        // row.
        if (position == TimeLock_Wallpaper_activity.pos) {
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

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView Image;
        ImageView Select;
        View selected;
        LinearLayout mainLyout;

        public ImageViewHolder(View itemView) {
            super(itemView);
            mainLyout = itemView.findViewById(R.id.mainLyout);
            Image = itemView.findViewById(R.id.image);
            Select = itemView.findViewById(R.id.selectTheme);
            selected = itemView.findViewById(R.id.selected);
        }
    }

}
