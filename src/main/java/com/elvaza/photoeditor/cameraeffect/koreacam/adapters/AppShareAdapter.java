/*
 * Lists share targets as square tiles, each showing an app name and an image resource. A tap
 * passes the tile's AppShare to AppShareCallback. The adapter keeps no selection; updateData swaps
 * the list and rebinds all tiles.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvaza.photoeditor.cameraeffect.koreacam.R;
import com.elvaza.photoeditor.cameraeffect.koreacam.models.AppShare;

import java.util.List;

public class AppShareAdapter extends RecyclerView.Adapter<AppShareAdapter.MyHolder> {
    private Context context;
    private List<AppShare> data;
    /**
     * Edge length of each tile, applied to both width and height of the tile's layout params.
     */
    private int size;
    private AppShareCallback callback;

    public AppShareAdapter(Context context, int size, List<AppShare> data, AppShareCallback callback) {
        this.context = context;
        this.data = data;
        this.size = size;
        this.callback = callback;
    }

    public void updateData(List<AppShare> data) {
        this.data = data;

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        itemView = inflater.inflate(R.layout.item_share, parent, false);

        return new MyHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        holder.setData(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private LinearLayout lnlBackground;
        private TextView lblName;
        private ImageView imgApp;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            lnlBackground = itemView.findViewById(R.id.lnl_background);
            lblName = itemView.findViewById(R.id.lbl_name);
            imgApp = itemView.findViewById(R.id.img_app);
        }

        private void setData(AppShare appShare) {
            // Setting width and height to the same value keeps every tile square, whatever the
            // item layout declares.
            lnlBackground.getLayoutParams().width = size;
            lnlBackground.getLayoutParams().height = size;

            lblName.setText(appShare.getAppName());
            imgApp.setImageResource(appShare.getIdImage());

            // The AppShare is captured at bind time, so the callback gets the item this tile
            // currently shows. With a null callback, taps are ignored.
            lnlBackground.setOnClickListener(view -> {
                if (callback != null) {
                    callback.onShareApp(appShare);
                }
            });
        }
    }

    /**
     * Receives the tapped AppShare. On a tap the adapter itself changes no state and does not
     * rebind.
     */
    public interface AppShareCallback {
        void onShareApp(AppShare appShare);
    }
}
