/*
 * Lists applied filter configurations as toggleable rows, headed by a reset entry whose key is
 * null. updateData rebuilds dataHistories from the given map: a non-empty map gives the reset
 * entry first, then the map's values in its iteration order. Tapping a row flips its select flag.
 * The reset entry pushes its new state to every row, while a keyed row recomputes the reset
 * entry's state. After each tap the row is stored back into mapHistories,
 * ConfigCallback.onChooseMapConfig is called and all rows redraw, with viewDisable covering
 * unselected rows.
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

import com.elvaza.photoeditor.cameraeffect.koreacam.R;
import com.elvaza.photoeditor.cameraeffect.koreacam.interfaces.ConfigCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.wysaid.models.ConfigFilter;

public class HistoryAdapter extends RecyclerView
        .Adapter<HistoryAdapter.MyHolder> {
    private Context context;
    private List<ConfigFilter> dataHistories;
    /**
     * Holds the same map reference passed to updateData, so the puts in onChooseConfig write into
     * the caller's map.
     */
    private Map<String, ConfigFilter> mapHistories;
    private ConfigCallback callback;

    public HistoryAdapter(Context context, ConfigCallback callback) {
        this.context = context;
        dataHistories = new ArrayList<>();
        this.callback = callback;
    }

    public void updateData(Map<String, ConfigFilter> mapHistories) {
        this.mapHistories = mapHistories;
        dataHistories = new ArrayList<>();
        if (mapHistories != null && mapHistories.size() > 0) {
            // The reset row is the only one built with a null key, and onChooseConfig uses the
            // null key to tell it apart from real configs. An empty or null map leaves the list
            // empty, so no reset row appears.
            dataHistories.add(new ConfigFilter(null, "Reset all"
                    , null, R.drawable.ic_reset));
            for (String key : mapHistories.keySet()) {
                dataHistories.add(mapHistories.get(key));
            }
        }
        notifyDataSetChanged();
    }

    private void onChooseConfig(ConfigFilter history) {
        // Created on demand when a tap comes before any map was supplied.
        if (mapHistories == null) {
            mapHistories = new HashMap<>();
        }
        history.setSelect(!history.isSelect());
        // For the reset row, its new state is copied to every row, itself included, and each keyed
        // row is stored back into mapHistories. Toggling reset off therefore deselects every
        // config.
        if (history.getKey() == null) {
            for (ConfigFilter cf : dataHistories) {
                cf.setSelect(history.isSelect());
                if (cf.getKey() != null) {
                    mapHistories.put(cf.getKey(), cf);
                }
            }
        } else {
            // The reset row's state must be settled before notifyDataSetChanged redraws row 0.
            checkEnableReset(history);
            mapHistories.put(history.getKey(), history);
        }
        if (callback != null) {
            callback.onChooseMapConfig(history);
        }
        notifyDataSetChanged();
    }

    // The reset item stays enabled while any keyed config is still selected
    private void checkEnableReset(ConfigFilter history) {
        if (dataHistories != null && dataHistories.size() > 0) {
            boolean enableReset;
            // On a deselect, all keyed rows are scanned. If row A is still selected when B is
            // turned off, reset stays selected. If B was the last selected row, reset becomes
            // unselected. Selecting any keyed row always selects reset.
            if (!history.isSelect()) {
                enableReset = false;
                for (ConfigFilter cf : dataHistories) {
                    if (cf.getKey() != null) {
                        if (cf.isSelect()) {
                            enableReset = true;
                            break;
                        }
                    }
                }
            } else {
                enableReset = history.isSelect();
            }
            // Index 0 is expected to be the reset row, which updateData places first whenever the
            // list is non-empty.
            dataHistories.get(0).setSelect(enableReset);
        }
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                       int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_history, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        holder.setData(dataHistories.get(position));
    }

    @Override
    public int getItemCount() {
        return dataHistories != null ? dataHistories.size() : 0;
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private ImageView imgHistory;
        private TextView lblHistory;
        private RelativeLayout relBackground;
        private View viewDisable;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            imgHistory = itemView.findViewById(R.id.img_history);
            lblHistory = itemView.findViewById(R.id.lbl_history);
            relBackground = itemView.findViewById(R.id.rel_background);
            viewDisable = itemView.findViewById(R.id.view_disable);
        }

        private void setData(ConfigFilter history) {
            // GONE hides the overlay on selected rows, and unselected rows show it as VISIBLE.
            viewDisable.setVisibility(history.isSelect()
                    ? View.GONE : View.VISIBLE);
            lblHistory.setText(history.getName());
            imgHistory.setImageResource(history.getIdResource());
            relBackground.setOnClickListener(view -> {
                onChooseConfig(history);
            });
        }
    }
}
