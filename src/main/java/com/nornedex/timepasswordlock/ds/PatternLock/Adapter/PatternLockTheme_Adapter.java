/*
 * Shows a grid of wallpaper image resources and marks one of them as selected. The selection lives
 * in the static PatternLock_Wallpaper_activity.pos, which the constructor seeds from the saved
 * "patternlock_Wallpaper_position" value. Tapping an item stores its position there and rebinds
 * the whole list, so each bind shows the markers only on the matching item. Item heights alternate
 * with the position so that rows differ in height.
 */
package com.nornedex.timepasswordlock.ds.PatternLock.Adapter;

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
import com.nornedex.timepasswordlock.ds.PatternLock.Activity.PatternLock_Wallpaper_activity;
import com.nornedex.timepasswordlock.ds.Pref;
import com.nornedex.timepasswordlock.ds.R;

import java.util.ArrayList;

public class PatternLockTheme_Adapter extends RecyclerView.Adapter<PatternLockTheme_Adapter.ImageViewHolder> {

    Context context;
    /**
     * Holds the resource of the most recently bound item only, because every bind overwrites it.
     */
    int image_id=0;

    ArrayList<Integer>image;
    PatternLock_Wallpaper_activity activity;

    public PatternLockTheme_Adapter(ArrayList<Integer> image_aarray, Context context, PatternLock_Wallpaper_activity activity) {

        image=image_aarray;
        this.context=context;
        this.activity=activity;

       // Constructing the adapter resets the shared static selection to the saved value, replacing
       // whatever the activity held in it before.
       PatternLock_Wallpaper_activity.pos=Pref.getIntValue(this.context, "patternlock_Wallpaper_position");

    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout,parent,false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        // The list holds drawable resource ids, and Glide loads the int as a resource into the
        // rounded image.
        image_id=image.get(position);
        Glide.with(context).load(image_id).into(holder.Image);
        holder.Image.setTag(position);
        holder.Select.setTag(position);

        // Only position % 4 decides the height, since position 0 is already covered by % 4 == 0;
        // the cycle is 550, 700, 700, 550 pixels, so position 6 gives 6 % 4 = 2 and a height of
        // 700.
        if(position==0 ||position%4==0){
            ViewGroup.LayoutParams layoutParams = holder.mainLyout.getLayoutParams();
            layoutParams.height = 550;
            holder.mainLyout.setLayoutParams(layoutParams);
        }

        if(position==1 ||position%4==1){
            ViewGroup.LayoutParams layoutParams = holder.mainLyout.getLayoutParams();
            layoutParams.height = 700;
            holder.mainLyout.setLayoutParams(layoutParams);
        }

        if(position==2 ||position%4==2){
            ViewGroup.LayoutParams layoutParams = holder.mainLyout.getLayoutParams();
            layoutParams.height = 700;
            holder.mainLyout.setLayoutParams(layoutParams);
        }


        if(position==3 ||position%4==3){
            ViewGroup.LayoutParams layoutParams = holder.mainLyout.getLayoutParams();
            layoutParams.height = 550;
            holder.mainLyout.setLayoutParams(layoutParams);
        }

        holder.mainLyout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The new position is kept only in the static field, not saved here;
                // notifyDataSetChanged rebinds every item so the old item's markers get hidden.
                PatternLock_Wallpaper_activity.pos = position;
                notifyDataSetChanged();


            }


        });


        SharedPreferences preferences = context.getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        preferences.getInt("PatternLockWellpeper", 0);

        // Both markers switch together, and the else branch is needed because a recycled holder
        // keeps the visibility of the item it showed before.
        if(position == PatternLock_Wallpaper_activity.pos) {

            holder.Select.setVisibility(View.VISIBLE);
            holder.selected.setVisibility(View.VISIBLE);

        }else{

            holder.Select.setVisibility(View.INVISIBLE);
            holder.selected.setVisibility(View.INVISIBLE);
        }


    }

    @Override
    public int getItemCount() {
        // The count follows the list passed in, so an empty list shows no items.
        return image.size();
    }

    /**
     * Caches the views of row_layout so binding does not look them up again.
     */
    public static  class ImageViewHolder extends RecyclerView.ViewHolder{

        RoundedImageView Image;
        ImageView Select;
        LinearLayout mainLyout;
        View selected;

        public ImageViewHolder(View itemView) {
            super(itemView);
            Image = itemView.findViewById(R.id.image);
            Select =itemView.findViewById(R.id.selectTheme);
            mainLyout = itemView.findViewById(R.id.mainLyout);
            selected=itemView.findViewById(R.id.selected);

        }


    }
}
