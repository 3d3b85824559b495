/*
 * Supplies the effect, frame, texture, blend and filter lists for the editor, mostly read from app
 * assets. Effect groups name an asset folder and two mode strings. getListEffect walks those
 * groups, adding one entry per group and then handing the list to Utils.addEffectFile for that
 * group. getListTextureType is a fixed table of mode labels and keys, and getListFilter parses
 * filters/filter.json with Gson through the private DataFilter wrapper. Every method builds a new
 * list on each call, and no mutable state is kept between calls.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.manager;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;

import androidx.appcompat.app.AppCompatActivity;

import com.elvaza.photoeditor.cameraeffect.koreacam.models.Effect;
import com.elvaza.photoeditor.cameraeffect.koreacam.models.EffectGroup;
import com.elvaza.photoeditor.cameraeffect.koreacam.models.Filter;
import com.elvaza.photoeditor.cameraeffect.koreacam.models.Frame;
import com.elvaza.photoeditor.cameraeffect.koreacam.utils.Utils;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class EffectManager {

    private static final String TAG = EffectManager.class.getName();

    public static List<EffectGroup> getFrameGroups() {

        return new ArrayList<>();
    }

    /**
     * Four fixed groups in the order written; the two trailing strings are keys from
     * getListTextureType, and only DUST sets the second one while the others pass null.
     */
    public static List<EffectGroup> getEffectGroups() {
        List<EffectGroup> listGroup = new ArrayList<>();
        listGroup.add(new EffectGroup("DUST", "effects/dust", "screen", "subtract"));
        listGroup.add(new EffectGroup("LEAK", "effects/leak", "colordodge", null));
        listGroup.add(new EffectGroup("SPOT", "effects/spot", "screen", null));
        listGroup.add(new EffectGroup("LENS FLARE", "effects/lensflare", "colordodge", null));
        return listGroup;
    }

    public static List<Effect> getListEffect(Context context, List<EffectGroup> listGroup) {
        AssetManager assetManager = context.getAssets();
        List<Effect> listEffect = new ArrayList<>();

        // The group's own Effect, built from its name, folder and type, is added before
        // Utils.addEffectFile receives the same list, so anything it appends follows that group's
        // entry and precedes the next group's.
        for (EffectGroup group : listGroup) {
            listEffect.add(new Effect(group.getGroupName(), group.getDir(), group.getType()));
            Utils.addEffectFile(assetManager, listEffect, group);

        }

        return listEffect;
    }

    public static List<Frame> getListFrame(Activity activity, EffectGroup group) {
        AssetManager assetManager = activity.getAssets();
        List<Frame> listFrame = new ArrayList<>();
        // Unlike getListEffect, no leading group entry is added here; the list holds only what
        // Utils.addFrameFile puts into it.
        Utils.addFrameFile(assetManager, listFrame, group);

        return listFrame;
    }

    public static List<Effect> getListEffectTexture(AppCompatActivity context) {

        // Reads the textures asset folder through Utils.getEffectByDir, using the same two mode
        // strings that the DUST group uses.
        return Utils.getEffectByDir(context, "textures", "screen", "subtract");
    }

    public static List<Effect> getListBlend(Context context) {
        AssetManager assetManager = context.getAssets();
        List<Effect> listEffect = new ArrayList<>();
        // The Blend group exists only for this call, and no group entry is placed ahead of the
        // files read from the blends folder.
        Utils.addEffectFile(assetManager, listEffect, new EffectGroup("Blend", "blends", "add", "subtract"));

        return listEffect;
    }

    /**
     * Returns 28 entries, each a display label paired with the lowercase key that getEffectGroups
     * and the other lookups use as a mode string, such as screen or subtract.
     */
    public static List<Effect> getListTextureType() {
        List<Effect> list = new ArrayList<>();
        list.add(new Effect("ADD", "add"));
        list.add(new Effect("MIX", "mix"));
        list.add(new Effect("SCREEN", "screen"));
        list.add(new Effect("LUMINOSITY", "luminosity"));
        list.add(new Effect("  OL ", "ol"));
        list.add(new Effect("DISSOLVE", "dissolve"));
        list.add(new Effect("DARKEN", "darken"));
        list.add(new Effect("MULTIPLY", "multiply"));
        list.add(new Effect("COLOR BURN", "colorburn"));
        list.add(new Effect("LINEAR BURN", "linearburn"));
        list.add(new Effect("DARKER COLOR", "darkercolor"));
        list.add(new Effect("LIGHTEN", "lighten"));
        list.add(new Effect("COLOR DODGE", "colordodge"));
        list.add(new Effect("ADDREV", "addrev"));
        list.add(new Effect("OVERLAY", "overlay"));
        list.add(new Effect("SOFTLIGHT", "softlight"));
        list.add(new Effect("HARDLIGHT", "hardlight"));
        list.add(new Effect("VIVIDLIGHT", "vividlight"));
        list.add(new Effect("PINLIGHT", "pinlight"));
        list.add(new Effect("HARDMIX", "hardmix"));
        list.add(new Effect("DIFFERENCE", "difference"));
        list.add(new Effect("EXCLUDE", "exclude"));
        list.add(new Effect("SUBTRACT", "subtract"));
        list.add(new Effect("DIVIDE", "divide"));
        list.add(new Effect("HUE", "hue"));
        list.add(new Effect("SATURATION", "saturation"));
        list.add(new Effect("COLOR", "color"));
        list.add(new Effect("COLORBW", "colorbw"));
        return list;
    }

    /**
     * Gson target for filter.json: the top-level object's data field maps to the filter list by
     * field name, so renaming the field changes what is parsed.
     */
    private class DataFilter{

        List<Filter> data;

        public List<Filter> getData() {
            return data;
        }

        public void setData(List<Filter> data) {
            this.data = data;
        }
    }

    /**
     * Reads the whole filters/filter.json asset as UTF-8 text; on any IOException it prints the
     * trace and returns null instead of throwing.
     */
    private static String loadJsonFromAsset(Context context) {
        String json = null;
        try {
            InputStream is = context.getAssets().open("filters/filter.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");

        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;

    }

    /**
     * Starts from an empty list so a missing or empty asset gives an empty result; for example, an
     * IOException makes json null and the empty list is returned. Otherwise the result is whatever
     * list the parsed data field holds.
     */
    public static List<Filter> getListFilter(Context context) {
        List<Filter> listFilter = new ArrayList<>();
        String json = loadJsonFromAsset(context);

        if (json != null && json.length() > 0){
            DataFilter filters = new Gson().fromJson(json, DataFilter.class);
            listFilter = filters.getData();
        }
        return listFilter;
    }

}
