/*
 * Shows MESGallery buckets in a RecyclerView. Each row has a rounded, center-cropped thumbnail
 * loaded by Glide from the bucket's content URI, plus its display name and item total. A tap on a
 * row goes to the GalleryCallback set through setCallback, and with no callback taps do nothing.
 * updateData replaces the list reference and redraws every row.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.elvaza.photoeditor.cameraeffect.koreacam.R;
import com.elvaza.photoeditor.cameraeffect.koreacam.interfaces.GalleryCallback;
import com.elvaza.photoeditor.cameraeffect.koreacam.utils.Utils;

import gttm.mediastoreutils.model.MESGallery;

import java.util.List;

public class GalleriesAdapter extends RecyclerView
        .Adapter<GalleriesAdapter.MyHolder> {
    private Context context;
    private List<MESGallery> galleries;
    private GalleryCallback callback;
    private int radiusCorner;

    public GalleriesAdapter(Context context, List<MESGallery> galleries) {
        // The radius is computed once from 8 dp by Utils.convertDpToPixel, so every thumbnail
        // shares the same pixel radius.
        radiusCorner = Utils.convertDpToPixel(context, 8);
        this.context = context;
        this.galleries = galleries;
    }

    public void updateData(List<MESGallery> galleries) {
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
                .inflate(R.layout.item_gallery, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        holder.setData(galleries.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built and attached before galleries
        // are loaded.
        return galleries != null ? galleries.size() : 0;
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private ImageView imgGallery;
        private TextView lblName, lblTotal;
        private RelativeLayout relBackground;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            imgGallery = itemView.findViewById(R.id.img_gallery);
            lblName = itemView.findViewById(R.id.lbl_name);
            lblTotal = itemView.findViewById(R.id.lbl_total);
            relBackground = itemView.findViewById(R.id.rel_background);
        }

        /**
         * Glide applies the transformations in the order given: CenterCrop fills the view first,
         * then RoundedCorners rounds the cropped result. In the reverse order the rounded corners
         * could be cropped away.
         */
        private void setData(MESGallery bucket) {
            Glide.with(context)
                    .load(bucket.getContentUri())
                    .transform(
                            new CenterCrop(),
                            new RoundedCorners(radiusCorner)
                    ).into(imgGallery);
            lblName.setText(bucket.getDisplayName());
            lblTotal.setText(String.valueOf(bucket.getTotal()));
            // The listener is replaced on every bind, so a recycled row reports the bucket it now
            // shows. callback is read at click time, so a setCallback call made after binding
            // still takes effect.
            relBackground.setOnClickListener(view -> {
                if (callback != null) {
                    callback.chooseBucket(bucket);
                }
            });
        }
    }
}
