/*
 * Shows frames as square tiles with side widthRow, loading thumbnails with Glide. The frame whose
 * key equals keySelect gets the selected background and a delete icon. Tapping a named frame
 * passes it to FrameCallback and selects its key. Tapping delete passes a new Frame carrying only
 * the type and clears the selection. Null or unnamed entries stay in the list as invisible
 * placeholders that keep their slot.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elvaza.photoeditor.cameraeffect.koreacam.R;
import com.elvaza.photoeditor.cameraeffect.koreacam.interfaces.FrameCallback;
import com.elvaza.photoeditor.cameraeffect.koreacam.models.Frame;

import java.util.List;

public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.MyHolder> {

    private int widthRow;

    private Resources resources;

    private List<Frame> frames;

    /**
     * Key of the highlighted frame; null means none, since getKey().equals(null) is false for
     * every frame.
     */
    private String keySelect;

    private FrameCallback callback;

    private Context context;

    public FrameAdapter(Context context, int widthRow,
                        String keySelect, List<Frame> frames, FrameCallback callback) {
        this.context = context;
        this.widthRow = widthRow;
        this.keySelect = keySelect;
        this.frames = frames;
        this.resources = context.getResources();
        this.callback = callback;
    }

    public void updateData(List<Frame> frames) {
        this.frames = frames;
        notifyDataSetChanged();
    }

    public int getWidthRow() {
        return this.widthRow;
    }

    /**
     * Derived as 1.3 times the width, truncated; for example, widthRow 100 gives 130.
     */
    public int getHeightRow() {
        return (int) (widthRow * 1.3f);
    }

    public void updateSelect(String key) {
        this.keySelect = key;
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_frame, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        holder.setData(position, frames.get(position));
    }

    @Override
    public int getItemCount() {
        return frames != null ? frames.size() : 0;
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private RelativeLayout relFrame;
        private ImageView imgFrame;
        private ImageView imgDeleteEffect;

        public MyHolder(View itemView) {
            super(itemView);
            relFrame = itemView.findViewById(R.id.rel_frame);
            imgFrame = itemView.findViewById(R.id.img_frame);
            imgDeleteEffect = itemView.findViewById(R.id.img_delete_effect);
        }

        private void setData(final int position, final Frame frame) {
            // The height is set for every entry, so hidden placeholders still take a full row's
            // height.
            relFrame.getLayoutParams().height = widthRow;
            // Entries with no name get no width, selection styling or thumbnail; they are hidden,
            // whatever the recycled view showed.
            if (frame != null && frame.getName() != null) {
                relFrame.setVisibility(View.VISIBLE);
                relFrame.getLayoutParams().width = widthRow;

                // getKey() is called on every named frame, so named frames need a non-null key.
                if (frame.getKey().equals(keySelect)) {
                    imgFrame.setBackground(resources.getDrawable(R.drawable.bg_effect_selected));
                    imgDeleteEffect.setVisibility(View.VISIBLE);
                } else {
                    imgFrame.setBackground(resources.getDrawable(R.drawable.bg_effect));
                    imgDeleteEffect.setVisibility(View.GONE);
                }

                if (frame.getPathThumbnail() != null) {
                    Glide.with(context)
                            .load(frame.getPathThumbnail())
                            .into(imgFrame);
                }
            } else {
                // INVISIBLE rather than GONE, so the placeholder keeps its space in the grid.
                relFrame.setVisibility(View.INVISIBLE);
            }

            // Taps on unnamed entries are ignored, and without a callback the selection does not
            // move.
            relFrame.setOnClickListener(view -> {
                if (frame != null && frame.getName() != null) {
                    if (callback != null) {
                        callback.frameCallback(frame);
                        updateSelect(frame.getKey());
                    }
                }
            });

            // The delete icon is visible only on the selected frame. The callback gets a new Frame
            // with only the type copied, not the original, and the selection is then cleared to
            // null so that no tile shows as selected.
            imgDeleteEffect.setOnClickListener(view -> {
                if (frame != null) {
                    if (callback != null) {
                        Frame deleteFrame = new Frame();
                        deleteFrame.setType(frame.getType());
                        callback.frameCallback(deleteFrame);
                        updateSelect(null);
                    }
                }
            });
        }
    }
}
