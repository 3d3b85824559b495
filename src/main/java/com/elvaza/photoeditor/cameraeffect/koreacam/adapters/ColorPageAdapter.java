/*
 * Pages color palettes in a ViewPager. Each page is a ColorToolFragment built from one list of
 * mapColor, with the shared swatch size and TextToolCallback passed along. updateData swaps the
 * map and asks the pager to refresh.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.elvaza.photoeditor.cameraeffect.koreacam.fragments.ColorToolFragment;
import com.elvaza.photoeditor.cameraeffect.koreacam.interfaces.TextToolCallback;

import java.util.List;
import java.util.Map;

public class ColorPageAdapter extends FragmentPagerAdapter {
    private Map<Integer, List<String>> mapColor;
    private TextToolCallback callback;
    private int size;

    public ColorPageAdapter(@NonNull FragmentManager fm, int size, Map<Integer, List<String>> mapColor, TextToolCallback callback) {
        super(fm);
        this.mapColor = mapColor;
        this.size = size;
        this.callback = callback;
    }

    public void updateData(Map<Integer, List<String>> mapColor) {
        this.mapColor = mapColor;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The map is read by page index, so its keys must run from 0 to getCount() - 1. A missing
        // key passes a null list to the fragment.
        return ColorToolFragment.newInstance(mapColor.get(position), size, callback);
    }

    @Override
    public int getCount() {
        // The page count equals the map size, so a map with keys {0, 2} reports 2 pages and has no
        // list for page 1.
        return mapColor.size();
    }
}
