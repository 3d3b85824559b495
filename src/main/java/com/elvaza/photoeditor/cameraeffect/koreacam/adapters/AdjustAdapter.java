/*
 * Shows the adjustment tools as a RecyclerView list. Each row has an icon, a label and a marker
 * view that appears when the tool's current value differs from its constant value. Tapping a row
 * reports the tool through AdjustCallback, stores its position as selected and rebinds every row,
 * so the selected row is tinted with colorActive and the others white. The Adjust objects and the
 * selected index are shared state. Both resetEffect methods and updateCurrentProcess change the
 * Adjust values in place. updateData and the no-argument resetEffect also clear the selection to
 * -1.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvaza.photoeditor.cameraeffect.koreacam.R;
import com.elvaza.photoeditor.cameraeffect.koreacam.interfaces.AdjustCallback;
import com.elvaza.photoeditor.cameraeffect.koreacam.models.Adjust;

import java.util.List;
import java.util.Map;

public class AdjustAdapter extends RecyclerView.Adapter<AdjustAdapter.MyHolder> {
    private List<Adjust> toolAdjust;
    private AdjustCallback callback;
    private int widthRow;
    private int heightRow;
    /**
     * Index of the last tapped row, or -1 when no row is selected; setData compares it with the
     * bound position.
     */
    private int positionSelected;
    private int colorActive;
    private Resources resources;

    public AdjustAdapter(Context context, int widthRow, int heightRow, List<Adjust> toolAdjust, AdjustCallback callback) {
        this.toolAdjust = toolAdjust;
        this.widthRow = widthRow;
        this.heightRow = heightRow;
        this.resources = context.getResources();
        this.callback = callback;

        positionSelected = -1;
        colorActive = Color.parseColor("#FF8685");
    }

    public void updateData(List<Adjust> toolAdjust) {
        positionSelected = -1;
        this.toolAdjust = toolAdjust;

        notifyDataSetChanged();
    }

    /**
     * Restores the constant value for each tool whose key has a non-null entry in mapRemove; the
     * Boolean itself is not read, so {"x": false} still resets the tool keyed "x". There is no
     * notifyDataSetChanged here, so the markers change only on a later rebind.
     */
    public void resetEffect(Map<String, Boolean> mapRemove) {
        for (Adjust adjust : toolAdjust) {
            if (mapRemove.get(adjust.getKey()) != null) {
                adjust.setCurrentProcess(adjust.getConstantProcess());
            }
        }
    }

    /**
     * Resets every tool and clears the selection, then rebinds so all markers hide and all rows
     * turn white.
     */
    public void resetEffect() {
        positionSelected = -1;
        for (Adjust adjust : toolAdjust) {
            adjust.setCurrentProcess(adjust.getConstantProcess());
        }

        notifyDataSetChanged();
    }

    /**
     * Sets the value only on the first tool whose key equals key, then stops. No match leaves the
     * list unchanged, and nothing is rebound.
     */
    public void updateCurrentProcess(String key, int currentProcess) {
        for (Adjust adjust : toolAdjust) {
            if (adjust.getKey().equals(key)) {
                adjust.setCurrentProcess(currentProcess);
                return;
            }
        }
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        itemView = inflater.inflate(R.layout.item_tool_adjust, parent, false);

        return new MyHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        holder.setData(position, toolAdjust.get(position));
    }

    @Override
    public int getItemCount() {
        return toolAdjust != null ? toolAdjust.size() : 0;
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private RelativeLayout relEditText;
        private ImageView imgEdit;
        private TextView lblEdit;
        private View viewSelected;

        public MyHolder(@NonNull View itemView) {
            super(itemView);

            imgEdit = itemView.findViewById(R.id.img_edit);
            lblEdit = itemView.findViewById(R.id.lbl_edit);
            relEditText = itemView.findViewById(R.id.rel_edit_text);
            viewSelected = itemView.findViewById(R.id.view_selected);
        }

        private void setData(int position, Adjust adjust) {
            // Each bind forces the row box to the width and height given to the constructor.
            relEditText.getLayoutParams().width = widthRow;
            relEditText.getLayoutParams().height = heightRow;

            lblEdit.setText(adjust.getName());
            imgEdit.setImageDrawable(resources.getDrawable(adjust.getIdIcon()));
            if (position == positionSelected) {
                lblEdit.setTextColor(colorActive);
                // MULTIPLY with colorActive tints the icon, while MULTIPLY with white in the else
                // branch leaves its colors as drawn.
                imgEdit.getDrawable().setColorFilter(colorActive, PorterDuff.Mode.MULTIPLY);
            } else {
                lblEdit.setTextColor(Color.WHITE);
                imgEdit.getDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
            }
            // The marker shows exactly when the value has moved away from its constant, for
            // example current 30 against constant 0.
            if (adjust.getConstantProcess() != adjust.getCurrentProcess()) viewSelected.setVisibility(View.VISIBLE);
            else viewSelected.setVisibility(View.GONE);

            // The listener captures the position at bind time. Every tap calls
            // notifyDataSetChanged, so all rows rebind. With a null callback a tap does nothing,
            // and the selection does not change either.
            relEditText.setOnClickListener(view -> {
                if (callback != null) {
                    callback.chooseAdjust(position, adjust);
                    positionSelected = position;
                    notifyDataSetChanged();
                }
            });
        }
    }
}
