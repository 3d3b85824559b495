/*
 * Shows a flat list of Filter entries: header entries use the header layout and show their type,
 * and the others are square asset thumbnails with a nickname and a choose button that passes the
 * filter to FilterManagerCallback. It also implements the sticky-header contract of
 * HeaderItemDecoration. For any position it finds the nearest header at or above it, and it writes
 * that header's type into the pinned header view. This works only when each group's header entry
 * comes before its rows in the list.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvaza.photoeditor.cameraeffect.koreacam.R;
import com.elvaza.photoeditor.cameraeffect.koreacam.models.Filter;
import com.elvaza.photoeditor.cameraeffect.koreacam.utils.Utils;
import com.elvaza.photoeditor.cameraeffect.koreacam.widget.HeaderItemDecoration;

import java.util.List;

public class FilterManagerAdapter extends RecyclerView.Adapter<FilterManagerAdapter.MyHolder> implements HeaderItemDecoration.StickyHeaderInterface{

    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder to pick the
     * layout.
     */
    private static final int HEADER = 1;
    private static final int ROW = 2;


    private List<Filter> filters;

    /**
     * Side length in pixels, applied to both the width and the height of each non-header row.
     */
    private int sizeImage;

    private Context context;

    private int radiusCorner;

    private FilterManagerCallback callback;

    public interface FilterManagerCallback {
        void favoriteFilter(Filter filter);
        void favoriteGroup(String groupName);
    }

    public FilterManagerAdapter(Context context, int sizeImage, List<Filter> filters, FilterManagerCallback callback) {
        this.context = context;
        this.filters = filters;
        this.sizeImage = sizeImage;
        this.callback = callback;
        this.radiusCorner = Utils.convertDpToPixel(context, 16);
    }

    public void updateData(List<Filter> filters) {
        this.filters = filters;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return filters.get(position).isHeader() ? HEADER : ROW;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts share MyHolder; a header is bound only through lblName, so setData touches
        // the other views only for non-header rows.
        View view = viewType == HEADER ? LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_header, parent, false)
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        holder.setData(filters.get(position));
    }

    @Override
    public int getItemCount() {
        return filters != null ? filters.size() : 0;
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private RelativeLayout relBackground;
        private TextView lblName;
        private ImageView imgBackground;
        private View btnChoose;

        public MyHolder(View itemView) {
            super(itemView);
            relBackground = itemView.findViewById(R.id.rel_background);
            lblName = itemView.findViewById(R.id.lbl_name);
            imgBackground = itemView.findViewById(R.id.img_background);
            btnChoose = itemView.findViewById(R.id.btn_choose);
        }

        /**
         * A null entry leaves the view exactly as it was bound before.
         */
        private void setData(final Filter filter) {
            if (filter == null) {
                return;
            }
            if (!filter.isHeader()) {
                relBackground.getLayoutParams().width = sizeImage;
                relBackground.getLayoutParams().height = sizeImage;
                // The thumbnail is decoded from assets on every bind, on the calling thread.
                imgBackground.setImageBitmap(Utils.getBitmapAssets(context, filter.getThumbnail()));
                lblName.setText(filter.getNickname());

                btnChoose.setOnClickListener(view -> {
                    if (callback != null) {
                        callback.favoriteFilter(filter);
                    }
                });
            } else {
                lblName.setText(filter.getType());
            }
        }
    }

    /**
     * Walks back from the given position until isHeader is true. Example: headers at 0 and 5; item
     * 7 checks 7, 6, 5 and returns 5. If no header is found, including for a negative position, it
     * returns 0.
     */
    @Override
    public int getHeaderPositionForItem(int itemPosition) {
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
    public int getHeaderLayout(int headerPosition) {
        return R.layout.item_photo_header;
    }

    @Override
    public void bindHeaderData(View header, int headerPosition) {
        TextView lblName = header.findViewById(R.id.lbl_name);
        lblName.setText(filters.get(headerPosition).getType());
    }

    /**
     * The size test is the same as itemPosition < filters.size(), so positions out of range are
     * never headers rather than throwing.
     */
    @Override
    public boolean isHeader(int itemPosition) {
        return itemPosition >= 0 && filters != null && filters.size() >= itemPosition +1
                && filters.get(itemPosition).isHeader();
    }

    /**
     * Tapping the pinned header does nothing.
     */
    @Override
    public void onClickButtonHeader(int itemPosition) {
    }
}
