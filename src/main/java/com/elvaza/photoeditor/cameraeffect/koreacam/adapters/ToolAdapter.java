/*
 * Turns a list of ToolEdit items into tappable rows. RecyclerView asks onCreateViewHolder for a
 * row view for each visible slot, then onBindViewHolder fills that row from the list entry at the
 * same position. The list is kept by reference, so rows change only after the owner notifies the
 * adapter.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvaza.photoeditor.cameraeffect.koreacam.R;
import com.elvaza.photoeditor.cameraeffect.koreacam.interfaces.ToolCallback;
import com.elvaza.photoeditor.cameraeffect.koreacam.models.ToolEdit;

import java.util.List;

/**
 * Adapter for the editor's tool bar: one icon and name per tool; a tap hands the tool to the
 * callback. The bar has no groups, so the group position is always 0.
 */
public class ToolAdapter extends RecyclerView.Adapter<ToolAdapter.MyHolder> {
    /**
     * Kept as given. It may be null, which counts as zero rows in getItemCount.
     */
    private List<ToolEdit> tools;
    private ToolCallback callback;

    public ToolAdapter(List<ToolEdit> tools, ToolCallback callback) {
        this.tools = tools;
        this.callback = callback;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tool, parent, false);
        return new MyHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // Rows are recycled, so setData must overwrite every field of the row for each new
        // position, the click listener included.
        holder.setData(position, tools.get(position));
    }

    @Override
    public int getItemCount() {
        return tools != null ? tools.size() : 0;
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private LinearLayout lnlTool;
        private ImageView imgTool;
        private TextView lblTool;

        public MyHolder(@NonNull View itemView) {
            super(itemView);

            lnlTool = itemView.findViewById(R.id.lnl_tool);
            imgTool = itemView.findViewById(R.id.img_tool);
            lblTool = itemView.findViewById(R.id.lbl_tool);
        }

        private void setData(int position, ToolEdit toolEdit) {
            imgTool.setImageResource(toolEdit.getIdIcon());
            lblTool.setText(toolEdit.getName());
            // The lambda captures this bind's position and tool. A recycled row gets a fresh
            // listener on its next bind, so a tap never reports a row's earlier item.
            lnlTool.setOnClickListener(view -> callback.chooseTool(0, position, toolEdit));
        }
    }
}
