/*
 * Builds one page per map entry, each a TextToolFragment made from the font list stored under that
 * page's index, with the shared size and callback. getItem looks up by position and getCount is
 * the map size, so the keys must be 0 to count-1; for example, keys 0, 1, 2 give three pages. A
 * missing key passes null to newInstance.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.elvaza.photoeditor.cameraeffect.koreacam.fragments.TextToolFragment;
import com.elvaza.photoeditor.cameraeffect.koreacam.interfaces.TextToolCallback;
import com.elvaza.photoeditor.cameraeffect.koreacam.models.Font;

import java.util.List;
import java.util.Map;

public class FontPageAdapter extends FragmentPagerAdapter {

    private Map<Integer, List<Font>> mapFont;

    private int size;

    private TextToolCallback callback;

    public FontPageAdapter(FragmentManager fm, int size, Map<Integer, List<Font>> mapFont, TextToolCallback callback) {
        super(fm);
        this.mapFont = mapFont;
        this.size = size;
        this.callback = callback;
    }

    public void updateData(Map<Integer, List<Font>> mapFont) {
        this.mapFont = mapFont;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // Called only when the pager needs to create a page, so an updateData call may not change
        // a fragment that already exists.
        return TextToolFragment.newInstance(mapFont.get(position), size, callback);
    }

    @Override
    public int getCount() {
        return mapFont.size();
    }
}
