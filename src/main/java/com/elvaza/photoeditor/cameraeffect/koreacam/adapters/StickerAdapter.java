/*
 * Shows stickers given as strings in RecyclerView cells, with Glide loading each string directly,
 * and passes the tapped string to StickerCallback. setSizeImage can force square cells, and until
 * it gets a positive value the cells keep the size from the item layout. updateData swaps the list
 * reference and redraws every cell.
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
import com.elvaza.photoeditor.cameraeffect.koreacam.R;
import com.elvaza.photoeditor.cameraeffect.koreacam.interfaces.StickerCallback;

import java.util.List;

public class StickerAdapter extends RecyclerView
        .Adapter<StickerAdapter.MyHolder> {
    private Context context;
    private List<String> stickers;
    private StickerCallback callback;
    /**
     * Defaults to 0, which leaves the cell size from the layout.
     */
    private int sizeImage;

    public StickerAdapter(Context context, List<String> stickers,
                          StickerCallback callback) {
        this.context = context;
        this.stickers = stickers;
        this.callback = callback;
    }

    public void setSizeImage(int sizeImage) {
        this.sizeImage = sizeImage;
    }

    public void updateData(List<String> stickers) {
        this.stickers = stickers;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                       int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_sticker, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        holder.setData(stickers.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return stickers != null ? stickers.size() : 0;
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private ImageView imgSticker;
        private RelativeLayout relBackground;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            imgSticker = itemView.findViewById(R.id.img_sticker);
            relBackground = itemView.findViewById(R.id.rel_background);

        }

        private void setData(String sticker) {
            // A null entry still takes a cell but is left unbound: no size, image or listener is
            // set, so a recycled view keeps what the previous sticker gave it.
            if (sticker != null) {
                if (sizeImage > 0) {
                    relBackground.getLayoutParams().width = sizeImage;
                    relBackground.getLayoutParams().height = sizeImage;
                }
                // The string itself is the Glide load model, such as a file path or a URI string
                // Glide can resolve.
                Glide.with(context)
                        .load(sticker)
                        .into(imgSticker);
                // The listener passes the exact string bound to this cell, captured at bind time.
                relBackground.setOnClickListener(view -> {
                    callback.chooseSticker(sticker);
                });
            }
        }
    }
}
