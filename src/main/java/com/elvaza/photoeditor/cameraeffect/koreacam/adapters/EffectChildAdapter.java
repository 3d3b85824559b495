/*
 * Shows Effect items as fixed-size thumbnail tiles loaded with Glide, keeping the selection in
 * each Effect's own selected flag rather than in an adapter index. Null items and items with a
 * null name are drawn as narrow invisible spacers, 15% of the row width, that ignore taps. Tapping
 * a tile sends the effect to the EffectCallback and then marks as selected every effect sharing
 * its name; tapping the delete icon on a selected tile sends a new Effect that carries only the
 * tapped one's type, then clears the first selected flag. groupName and getPositionByHeader map
 * between list positions and group names.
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
import com.elvaza.photoeditor.cameraeffect.koreacam.interfaces.EffectCallback;
import com.elvaza.photoeditor.cameraeffect.koreacam.models.Effect;

import java.util.ArrayList;
import java.util.List;

public class EffectChildAdapter extends RecyclerView.Adapter<EffectChildAdapter.MyHolder> {
    private Context context;
    private List<Effect> lightList;
    private Resources resources;
    private EffectCallback callback;
    private int widthRow;
    /**
     * Filled only by updateData; it stays empty when only a constructor has run.
     */
    private List<String> groupList;
    /**
     * Last group name handed to getPositionByHeader; the first constructor starts it at "NONE",
     * the second at the given group.
     */
    private String groupCurrent;

    public EffectChildAdapter(Context context, int widthRow, List<Effect> lightList, EffectCallback callback) {
        this.widthRow = widthRow;
        this.lightList = lightList;
        this.context = context;
        this.resources = context.getResources();
        this.callback = callback;
        groupCurrent = "NONE";
        groupList = new ArrayList<>();
    }

    public EffectChildAdapter(Context context, int widthRow, String groupName, List<Effect> lightList, EffectCallback callback) {
        this.widthRow = widthRow;
        this.lightList = lightList;
        this.context = context;
        this.resources = context.getResources();
        this.callback = callback;
        groupCurrent = groupName;
        groupList = new ArrayList<>();
    }

    public void updateData(List<Effect> lightList, List<String> groupList) {
        this.lightList = lightList;
        this.groupList = groupList;
        notifyDataSetChanged();
    }

    public int getWidthRow() {
        return widthRow;
    }

    public int getHeightRow() {
        // Tiles are 1.3 times as tall as they are wide, the same factor setData uses, so a width
        // of 100 gives a height of 130.
        return (int) (widthRow * 1.3f);
    }

    /**
     * Either branch records groupName as the current group and returns the index of that group's
     * last item, so the order comparison does not change the result.
     */
    public int getPositionByHeader(String groupName) {
        if (groupList.indexOf(groupName) > groupList.indexOf(groupCurrent)) {
            groupCurrent = groupName;
            return getPositionEndHeader(groupName);
        } else {
            groupCurrent = groupName;
            return getPositionEndHeader(groupName);
        }
    }

    private int getPositionEndHeader(String groupName) {
        // Scanning from the end makes the first match the group's last item; the loop stops before
        // index 0, and -1 means no match.
        for (int i = lightList.size() - 1; i > 0; i--) {
            if (lightList.get(i).getGroupName() != null && lightList.get(i).getGroupName().equals(groupName)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A spacer has no group, so its position reports the group of the item after it; when position
     * is the last index or beyond, the result is "", e.g. size 5 and position 4 gives "".
     */
    public String groupName(int position) {
        String groupName = "";
        if (lightList.size() > position + 1) {
            if (lightList.get(position).getGroupName() != null) {
                groupName = lightList.get(position).getGroupName();
            } else {
                groupName = lightList.get(position + 1).getGroupName();
            }
        }
        return groupName;
    }

    /**
     * Stops at the first selected effect, since updateLightChoose leaves at most one name
     * selected.
     */
    public void removeEffectCurrent() {
        for (Effect light : lightList) {
            if (light.isSelected()) {
                light.setSelected(false);
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_effect_child, parent, false);
        return new MyHolder(v);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        holder.setData(position, lightList.get(position));
    }

    @Override
    public int getItemCount() {
        return lightList != null ? lightList.size() : 0;
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private RelativeLayout relLight;
        private ImageView imgLight;
        private ImageView imgDeleteEffect;

        public MyHolder(View itemView) {
            super(itemView);
            relLight = itemView.findViewById(R.id.rel_light);
            imgLight = itemView.findViewById(R.id.img_light);
            imgDeleteEffect = itemView.findViewById(R.id.img_delete_effect);
        }

        private void setData(int position, Effect light) {
            // The height is set for spacers too, so every row keeps the same height.
            relLight.getLayoutParams().height = (int) (widthRow * 1.3f);
            if (light != null && light.getName() != null) {
                relLight.setVisibility(View.VISIBLE);
                relLight.getLayoutParams().width = widthRow;
                if (light.isSelected()) {
                    relLight.setBackground(resources.getDrawable(R.drawable.bg_effect_selected));
                    imgDeleteEffect.setVisibility(View.VISIBLE);
                } else {
                    relLight.setBackground(resources.getDrawable(R.drawable.bg_effect));
                    imgDeleteEffect.setVisibility(View.GONE);
                }

                // Glide loads the thumbnail path into the image view; with a null path no load is
                // started.
                if (light.getPathThumbnail() != null) {
                    Glide.with(context).load(light.getPathThumbnail()).into(imgLight);
                }
            } else {
                relLight.setVisibility(View.INVISIBLE);
                // Spacers are 15% of a tile's width, e.g. 15 pixels for a width of 100.
                relLight.getLayoutParams().width = (int) (widthRow * 0.15);
            }

            // The callback runs before the selection flags change, and a spacer tap does nothing.
            relLight.setOnClickListener(view -> {
                if (light != null && light.getName() != null && callback != null) {
                    callback.effectCallback(light);
                    updateLightChoose(light);
                }
            });

            // The delete icon is visible only on the selected tile; the Effect sent copies only
            // the type from the tapped one.
            imgDeleteEffect.setOnClickListener(view -> {
                if (light != null && callback != null) {
                    Effect deleteEffect = new Effect();
                    deleteEffect.setType(light.getType());
                    callback.effectCallback(deleteEffect);
                    removeEffectCurrent();
                }
            });
        }

        /**
         * Selection is by name equality, so every effect with the same name as the tapped one is
         * marked; spacers with a null name are left untouched.
         */
        private void updateLightChoose(Effect light) {
            for (Effect effect : lightList) {
                if (effect.getName() != null) {
                    effect.setSelected(effect.getName().equals(light.getName()));
                }
            }
            notifyDataSetChanged();
        }
    }
}
