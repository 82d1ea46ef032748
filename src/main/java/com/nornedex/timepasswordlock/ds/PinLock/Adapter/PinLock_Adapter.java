/*
 * Shows a grid of drawable wallpaper images, each with a staggered height and a check mark on the
 * chosen one. The chosen index lives in the static pos field of PinLock_Wallpaper_actitivty, and
 * the constructor seeds it from the stored preference "Pinlock_Wallpaper_position". Tapping an
 * item overwrites that field and redraws every row, so at most one item shows as selected. Nothing
 * here writes the index back to preferences.
 */
package com.nornedex.timepasswordlock.ds.PinLock.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nornedex.timepasswordlock.ds.PinLock.Activity.PinLock_Wallpaper_actitivty;
import com.nornedex.timepasswordlock.ds.Pref;
import com.nornedex.timepasswordlock.ds.R;

import java.util.ArrayList;

public class PinLock_Adapter extends RecyclerView.Adapter<PinLock_Adapter.ImageViewHolder>
{

   PinLock_Wallpaper_actitivty activity;
    Context context;
    ArrayList<Integer> image;
    /**
     * Holds the resource id of the row bound most recently and is overwritten on each bind, so it
     * does not track the selection.
     */
    int image_id=0;
    public PinLock_Adapter(ArrayList<Integer> image, Context context, PinLock_Wallpaper_actitivty activity)
    {
        this.image=image;
        this.context=context;
        this.activity=activity;
        // Writes a static field, so creating this adapter resets the activity-wide selection to
        // the stored value before the first bind.
        PinLock_Wallpaper_actitivty.pos= Pref.getIntValue(context,"Pinlock_Wallpaper_position");
    }
    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout,parent,false);
       return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ImageViewHolder holder, final int position)
    {

        // The list holds drawable resource ids, which Glide loads straight into the rounded image.
        image_id = image.get(position);
         Glide.with(context).load(image_id).into(holder.Image);
        holder.Image.setTag(position);
        holder.Select.setTag(position);
        // Staggered heights repeating every four items
        if (position==0 || (position % 4)==0)
        {
            // Heights are in pixels and repeat by position modulo 4 as 550, 700, 700, 550;
            // position 6 gives 6 % 4 = 2, so 700. Every row gets a height, so a recycled holder
            // never keeps the height of its previous row.
            ViewGroup.LayoutParams layoutParams=holder.mainLyout.getLayoutParams();
            layoutParams.height=550;
            holder.mainLyout.setLayoutParams(layoutParams);
        }
        if (position==1 || (position % 4)==1)
        {
            ViewGroup.LayoutParams layoutParams=holder.mainLyout.getLayoutParams();
            layoutParams.height=700;
            holder.mainLyout.setLayoutParams(layoutParams);
        }
        if (position==2 || (position % 4)==2)
        {
            ViewGroup.LayoutParams layoutParams=holder.mainLyout.getLayoutParams();
            layoutParams.height=700;
            holder.mainLyout.setLayoutParams(layoutParams);
        }
        if (position==3 || (position % 4)==3)
        {
            ViewGroup.LayoutParams layoutParams=holder.mainLyout.getLayoutParams();
            layoutParams.height=550;
            holder.mainLyout.setLayoutParams(layoutParams);
        }
        holder.mainLyout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the shared index changes here; notifyDataSetChanged then rebinds all rows,
                // which hides the old check mark and shows this one.
                PinLock_Wallpaper_actitivty.pos=position;
                notifyDataSetChanged();
            }
        });
        if (position == PinLock_Wallpaper_actitivty.pos)
        {
            holder.Select.setVisibility(View.VISIBLE);
            holder.selected.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.Select.setVisibility(View.INVISIBLE);
            holder.selected.setVisibility(View.INVISIBLE);

        }
    }

    @Override
    public int getItemCount()
    {
        return image.size();
    }
    public static class  ImageViewHolder extends RecyclerView.ViewHolder
    {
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
