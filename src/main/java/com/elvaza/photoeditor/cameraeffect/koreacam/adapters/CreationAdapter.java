/*
 * Shows saved photos grouped under date headers in one flat list, where each Creation is either a
 * header or a photo. The same list also feeds HeaderItemDecoration, which pins the current group's
 * header at the top. getItemViewType chooses the header or photo layout for each item. Photo rows
 * are square thumbnails loaded with Glide, center-cropped and rounded, and their choose button
 * reports the Creation through CreationCallback. The sticky-header methods walk the list back to
 * find the header above a position and fill the pinned view with that header's time text.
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
import com.elvaza.photoeditor.cameraeffect.koreacam.models.Creation;
import com.elvaza.photoeditor.cameraeffect.koreacam.utils.Utils;
import com.elvaza.photoeditor.cameraeffect.koreacam.widget.HeaderItemDecoration;

import java.util.List;

public class CreationAdapter extends RecyclerView.Adapter<CreationAdapter.MyHolder> implements HeaderItemDecoration.StickyHeaderInterface {
    /**
     * View-type codes returned by getItemViewType and read by onCreateViewHolder to choose the
     * layout.
     */
    private static final int HEADER = 1;
    private static final int ROW = 2;
    private Context context;
    private List<Creation> yourPhotoList;
    private int sizeImage;
    private CreationCallback callback;
    private int radiusCorner;

    public CreationAdapter(Context context, int sizeImage, List<Creation> yourPhotoList, CreationCallback callback) {
        this.context = context;
        this.yourPhotoList = yourPhotoList;
        this.sizeImage = sizeImage;
        this.callback = callback;

        // The 16 dp corner radius is converted to pixels once, because RoundedCorners takes
        // pixels.
        radiusCorner = Utils.convertDpToPixel(context, 16);
    }

    public void updateData(List<Creation> yourPhotoList) {
        this.yourPhotoList = yourPhotoList;

        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (yourPhotoList.get(position).isHeader()) {
            return HEADER;
        } else {
            return ROW;
        }
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        // Header items get item_photo_header and all others get item_photo, so a holder's views
        // depend on which layout it was inflated from.
        if (viewType == HEADER) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_header, parent, false);
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo, parent, false);
        }
        return new MyHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        holder.setData(yourPhotoList.get(position));
    }

    @Override
    public int getItemCount() {
        return yourPhotoList != null ? yourPhotoList.size() : 0;
    }

    @Override
    public int getHeaderPositionForItem(int itemPosition) {
        // Walks backward from itemPosition to the nearest header and returns 0 if none is found.
        // In [header, photo, photo, header, photo], position 4 gives 3 and position 2 gives 0. In
        // [photo, header], position 0 also gives 0, even though that item is not a header.
        int headerPosition = 0;
        do {
            if (this.isHeader(itemPosition)) {
                headerPosition = itemPosition;
                break;
            }
            itemPosition -= 1;
        } while (itemPosition >= 0);
        return headerPosition;
    }

    @Override
    public void bindHeaderData(View header, int headerPosition) {
        TextView lblName = header.findViewById(R.id.lbl_name);
        // The pinned view shows the time text of the header item at headerPosition, taken from the
        // same list the rows use.
        lblName.setText(yourPhotoList.get(headerPosition).getTime());
    }

    @Override
    public boolean isHeader(int itemPosition) {
        // The bounds check returns false for a negative index, an index at or past the end, or a
        // null list. That is how the backward walk in getHeaderPositionForItem ends at -1 without
        // indexing the list.
        if (itemPosition >= 0 && yourPhotoList != null && yourPhotoList.size() >= itemPosition + 1) {
            return yourPhotoList.get(itemPosition).isHeader();
        }
        return false;
    }

    @Override
    public int getHeaderLayout(int headerPosition) {
        // The pinned header uses the same layout as header rows, so bindHeaderData finds lbl_name
        // in it.
        return R.layout.item_photo_header;
    }

    @Override
    public void onClickButtonHeader(int position) {

    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private RelativeLayout relBackground;
        private TextView lblName;
        private ImageView imgBackground;
        private View btnChoose;

        public MyHolder(@NonNull View itemView) {
            super(itemView);

            relBackground = itemView.findViewById(R.id.rel_background);
            lblName = itemView.findViewById(R.id.lbl_name);
            imgBackground = itemView.findViewById(R.id.img_background);
            btnChoose = itemView.findViewById(R.id.btn_choose);
        }

        private void setData(Creation yourPhoto) {
            // A null item binds nothing. Header items set only their time text, while photo items
            // set size, image and click handling.
            if (yourPhoto != null) {
                if (!yourPhoto.isHeader()) {
                    // Both sides are set to sizeImage, so every thumbnail cell is square.
                    relBackground.getLayoutParams().width = sizeImage;
                    relBackground.getLayoutParams().height = sizeImage;

                    // Glide applies CenterCrop first and then RoundedCorners, so the corners are
                    // rounded on the already cropped square.
                    Glide.with(context)
                            .load(yourPhoto.getPath())
                            .transform(new CenterCrop(), new RoundedCorners(radiusCorner))
                            .into(imgBackground);

                    // The Creation is captured at bind time, so a tap reports the photo this row
                    // currently shows. With a null callback, taps are ignored.
                    btnChoose.setOnClickListener(view -> {
                        if (callback != null) {
                            callback.choosePhoto(yourPhoto);
                        }
                    });
                } else {
                    lblName.setText(yourPhoto.getTime());
                }
            }
        }
    }

    public interface CreationCallback {
        void choosePhoto(Creation creation);
    }
}
