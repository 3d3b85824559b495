/*
 * Binds a list of CropRatio items into RecyclerView rows, sizing each row's background box to the
 * ratio's width-to-height proportion and highlighting one selected index. A tap on a row's
 * background stores that row's position as the selection, rebinds every row so only that one shows
 * the selected colours, and then passes the ratio to the CropModeCallback. The selection starts at
 * index 0 and updateData does not reset it, so after a data swap it keeps pointing at the same
 * index.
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

import androidx.recyclerview.widget.RecyclerView;

import com.elvaza.photoeditor.cameraeffect.koreacam.R;
import com.elvaza.photoeditor.cameraeffect.koreacam.models.CropRatio;

import java.util.List;

public class CropAdapter extends RecyclerView.Adapter<CropAdapter.MyHolder> {
    private Context context;
    private List<CropRatio> cropRatios;
    private CropModeCallback callback;
    private Resources resources;
    /**
     * Index of the highlighted row, compared with each bound position in setData; only a tap
     * changes it.
     */
    private int positionSelected;

    /**
     * Row height in pixels for the outer layout; zero or a negative value keeps the height from
     * the layout file.
     */
    private int heightItem;

    public CropAdapter(Context context, int heightItem, List<CropRatio> cropRatios, CropModeCallback callback) {
        this.heightItem = heightItem;
        this.context = context;
        this.cropRatios = cropRatios;
        this.callback = callback;
        this.resources = context.getResources();
        positionSelected = 0;
    }

    public void updateData(List<CropRatio> cropRatios) {
        this.cropRatios = cropRatios;
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_crop, parent, false);
        return new MyHolder(v);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        holder.setData(position, cropRatios.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so the adapter can be attached before any ratios are
        // supplied.
        return cropRatios != null ? cropRatios.size() : 0;
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private LinearLayout lnlCrop;
        private ImageView imgCrop;
        private TextView lblInfo;
        private RelativeLayout relBackground;

        public MyHolder(View itemView) {
            super(itemView);
            lnlCrop = itemView.findViewById(R.id.lnl_crop);
            imgCrop = itemView.findViewById(R.id.img_crop);
            lblInfo = itemView.findViewById(R.id.lbl_info);
            relBackground = itemView.findViewById(R.id.rel_background);
        }

        private void setData(int position, CropRatio cropRatio) {
            // Only a positive height overrides the layout, since the constructor accepts any int.
            if (heightItem > 0) {
                lnlCrop.getLayoutParams().height = heightItem;
            }
            // Relies on the layout giving the background a fixed pixel height, because the width
            // is derived from it.
            int heightBackground = relBackground.getLayoutParams().height;
            // Width follows height times the ratio: where the ratio evaluates to 1.5 and the
            // height is 80, the width becomes (int)(80 * 1.5) = 120.
            float ratio = cropRatio.getRatioX() / cropRatio.getRatioY();
            int widthBackground = (int) (heightBackground * ratio);
            relBackground.getLayoutParams().width = widthBackground;

            if (positionSelected == position) {
                lblInfo.setTextColor(resources.getColor(R.color.colorAccent));
                relBackground.setBackground(resources.getDrawable(R.drawable.bg_crop_item_selected));
            } else {
                lblInfo.setTextColor(resources.getColor(R.color.colorTextCropItem));
                relBackground.setBackground(resources.getDrawable(R.drawable.bg_crop_item));
            }
            // A drawable id of 0 means the ratio has no icon; INVISIBLE rather than GONE keeps the
            // icon's space so labels stay in place.
            if (cropRatio.getIdDrawable() != 0) {
                imgCrop.setVisibility(View.VISIBLE);
                imgCrop.setImageDrawable(resources.getDrawable(cropRatio.getIdDrawable()));
            } else {
                imgCrop.setVisibility(View.INVISIBLE);
            }
            lblInfo.setText(cropRatio.getName() != null ? cropRatio.getName() : "");
            // The listener is replaced on every bind and captures this bind's position; with no
            // callback a tap changes nothing, not even the highlight.
            relBackground.setOnClickListener(view -> {
                if (callback != null) {
                    positionSelected = position;
                    // Rebinding every row is what removes the highlight from the previously
                    // selected row.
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
