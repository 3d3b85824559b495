/*
 * Lists crop aspect ratios as selectable chips whose width follows each ratio, and reports the
 * tapped CropRatio through the nested CropModeCallback. positionSelected holds the single
 * highlighted index, starting at 0. Tapping a chip moves the highlight, redraws all rows and then
 * notifies the callback. initSquare inserts an extra ratio at index 1 and puts the highlight back
 * on the first chip. Each bind sets the row height from heightItem when positive, scales the chip
 * width to its ratio, and switches the text color and background between selected and normal
 * resources.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvaza.photoeditor.cameraeffect.koreacam.R;
import com.elvaza.photoeditor.cameraeffect.koreacam.models.CropRatio;

import java.util.List;

public class SquareAdapter extends RecyclerView
        .Adapter<SquareAdapter.MyHolder> {
    private List<CropRatio> cropRatios;
    private CropModeCallback callback;
    private Resources resources;
    /**
     * Index of the highlighted chip. updateData keeps this value, so after the list changes it may
     * point at a different ratio.
     */
    private int positionSelected;
    /**
     * Row height in pixels. Zero or a negative value leaves the height from the item layout.
     */
    private int heightItem;

    public SquareAdapter(Context context, int heightItem,
                         List<CropRatio> cropRatios,
                         CropModeCallback callback) {
        this.heightItem = heightItem;
        this.cropRatios = cropRatios;
        this.callback = callback;
        resources = context.getResources();
        positionSelected = 0;
    }

    public void updateData(List<CropRatio> cropRatios) {
        this.cropRatios = cropRatios;
        notifyDataSetChanged();
    }

    /**
     * Runs only when the list has more than 2 ratios. The ratio is inserted into the caller's own
     * list and shifts the later entries, so [A, B, C] becomes [A, R, B, C].
     */
    public void initSquare(CropRatio ratio) {
        if (cropRatios.size() > 2) {
            cropRatios.add(1, ratio);
            // Index 0 is unaffected by an insertion at index 1, so the highlight stays on the
            // first chip.
            positionSelected = 0;
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                       int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_square_ratio, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        holder.setData(position, cropRatios.get(position));
    }

    @Override
    public int getItemCount() {
        return cropRatios != null ? cropRatios.size() : 0;
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private LinearLayout lnlCrop;
        private ImageView imgCrop;
        private TextView lblInfo;
        private RelativeLayout relBackground;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            lnlCrop = itemView.findViewById(R.id.lnl_crop);
            imgCrop = itemView.findViewById(R.id.img_crop);
            lblInfo = itemView.findViewById(R.id.lbl_info);
            relBackground = itemView.findViewById(R.id.rel_background);

        }

        private void setData(int position, CropRatio cropRatio) {
            if (heightItem > 0) {
                lnlCrop.getLayoutParams().height = heightItem;
            }
            // The width comes from the chip's layout height. If the ratio evaluates to 1.5, a
            // height of 100 px gives a width of 150 px, and the int cast drops any fraction.
            int height = relBackground.getLayoutParams().height;
            float ratio = cropRatio.getRatioX() / cropRatio.getRatioY();
            float newWidth = height * ratio;
            relBackground.getLayoutParams().width = (int) newWidth;
            if (positionSelected == position) {
                lblInfo.setTextColor(resources
                        .getColor(R.color.colorAccent));
                relBackground.setBackground(resources
                        .getDrawable(R.drawable.bg_crop_item_selected));
            } else {
                lblInfo.setTextColor(resources
                        .getColor(R.color.colorTextCropItem));
                relBackground.setBackground(resources
                        .getDrawable(R.drawable.bg_crop_item));
            }
            // A drawable id of 0 means no icon. INVISIBLE keeps the icon's space in the layout,
            // where GONE would remove it.
            if (cropRatio.getIdDrawable() != 0) {
                imgCrop.setVisibility(View.VISIBLE);
                imgCrop.setImageDrawable(resources
                        .getDrawable(cropRatio.getIdDrawable()));
            } else {
                imgCrop.setVisibility(View.INVISIBLE);
            }
            // A null name shows as empty text, so a recycled row never keeps the previous chip's
            // label.
            lblInfo.setText(cropRatio.getName() != null ?
                    cropRatio.getName() : "");
            relBackground.setOnClickListener(view -> {
                if (callback != null) {
                    // The highlight moves and the rows redraw before the callback runs. With no
                    // callback, a tap neither highlights nor reports.
                    positionSelected = position;
                    notifyDataSetChanged();
                    callback.chooseCropMode(cropRatio);
                }
            });
        }
    }

    public interface CropModeCallback {
        void chooseCropMode(CropRatio cropRatio);
    }
}
