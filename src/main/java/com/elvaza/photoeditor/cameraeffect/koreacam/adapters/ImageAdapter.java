/*
 * Shows MESImage items as square, rounded, center-cropped thumbnails in a RecyclerView, each
 * loaded by Glide from its content URI. Every cell is forced to sizeImage pixels on both sides, a
 * value the caller gives at construction. Taps on a cell's overlay view go to the GalleryCallback
 * given by setCallback. updateData swaps the list reference and redraws every cell.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.elvaza.photoeditor.cameraeffect.koreacam.R;
import com.elvaza.photoeditor.cameraeffect.koreacam.interfaces.GalleryCallback;
import com.elvaza.photoeditor.cameraeffect.koreacam.utils.Utils;

import gttm.mediastoreutils.model.MESImage;

import java.util.List;

public class ImageAdapter extends RecyclerView
        .Adapter<ImageAdapter.MyHolder> {
    private Context context;
    private List<MESImage> galleries;
    private GalleryCallback callback;
    /**
     * radiusCorner is fixed in the constructor. sizeImage is the side length in pixels applied to
     * every cell on each bind.
     */
    private int radiusCorner, sizeImage;

    public ImageAdapter(Context context, int sizeImage, List<MESImage> galleries) {
        // The radius is 16 dp converted to pixels, twice the dp value GalleriesAdapter uses.
        radiusCorner = Utils.convertDpToPixel(context, 16);
        this.context = context;
        this.sizeImage = sizeImage;
        this.galleries = galleries;
    }

    public void updateData(List<MESImage> galleries) {
        this.galleries = galleries;
        notifyDataSetChanged();
    }

    public void setCallback(GalleryCallback callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                       int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_image, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        holder.setData(galleries.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty, so the adapter can exist before images are loaded.
        return galleries != null ? galleries.size() : 0;
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private ImageView imgPhoto;
        private RelativeLayout relBackground;
        private View viewBackground;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            imgPhoto = itemView.findViewById(R.id.img_photo);
            relBackground = itemView.findViewById(R.id.rel_background);
            viewBackground = itemView.findViewById(R.id.view_background);
        }

        private void setData(MESImage image) {
            // The layout params are edited in place before Glide loads, so the new size takes
            // effect on the next layout pass. Both sides are reassigned on every bind, so recycled
            // cells stay square.
            relBackground.getLayoutParams().width = sizeImage;
            relBackground.getLayoutParams().height = sizeImage;
            // CenterCrop runs before RoundedCorners, so the rounding applies to the cropped
            // square.
            Glide.with(context)
                    .load(image.getContentUri())
                    .transform(
                            new CenterCrop(),
                            new RoundedCorners(radiusCorner)
                    )
                    .into(imgPhoto);
            // The listener sits on viewBackground, and callback is checked at click time, so a tap
            // before setCallback is ignored.
            viewBackground.setOnClickListener(view -> {
                if (callback != null) {
                    callback.chooseImage(image);
                }
            });
        }
    }
}
