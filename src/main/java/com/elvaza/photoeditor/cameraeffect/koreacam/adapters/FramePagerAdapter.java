/*
 * Supplies one FrameFragment per EffectGroup to a FragmentPagerAdapter-backed pager, and uses each
 * group's name as its tab title. getItem builds a fragment lazily, passing the group, the width
 * and the current selection key as arguments. It then caches the fragment in mapFrame by position,
 * so later calls return the same instance. The key set through setKeySelect is read when a
 * fragment is first created and again when updateUIOnChangeTab pushes it into a fragment that is
 * already cached. resetFragmentCurrent clears the key before that push.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.adapters;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.elvaza.photoeditor.cameraeffect.koreacam.constant.CIntent;
import com.elvaza.photoeditor.cameraeffect.koreacam.fragments.FrameFragment;
import com.elvaza.photoeditor.cameraeffect.koreacam.interfaces.FrameCallback;
import com.elvaza.photoeditor.cameraeffect.koreacam.models.EffectGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FramePagerAdapter extends FragmentPagerAdapter {
    private static final String TAG = FramePagerAdapter.class.getName();
    private List<EffectGroup> groups;
    private FrameCallback callback;
    private int width;
    private String keySelect;
    /**
     * Position-keyed cache filled by getItem. updateData replaces groups but leaves this map
     * unchanged, so each cached position keeps its first fragment.
     */
    private Map<Integer, FrameFragment> mapFrame;

    public FramePagerAdapter(@NonNull FragmentManager fm, int width,
                             List<EffectGroup> groups, FrameCallback callback) {
        super(fm);
        this.callback = callback;
        this.groups = groups;
        this.width = width;
        mapFrame = new HashMap<>();
    }

    public void updateData(List<EffectGroup> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    public void setKeySelect(String keySelect) {
        this.keySelect = keySelect;
    }

    /**
     * The key is cleared first, so the fragment at position is refreshed with a null key.
     */
    public void resetFragmentCurrent(int position) {
        keySelect = null;
        updateUIOnChangeTab(position);
    }

    /**
     * Does nothing when getItem has not yet built a fragment for position. That fragment reads
     * keySelect from its arguments when it is created instead.
     */
    public void updateUIOnChangeTab(int position) {
        if (mapFrame.get(position) != null) {
            mapFrame.get(position).processOnResumeUI(keySelect);
        }
    }

    @Override
    public Fragment getItem(int position) {
        if (mapFrame.get(position) != null) {
            return mapFrame.get(position);
        }
        FrameFragment frameFragment = new FrameFragment();
        Bundle data = new Bundle();
        // groups.get throws IndexOutOfBoundsException for a position outside the current list, so
        // getCount and groups must describe the same list.
        data.putParcelable(CIntent.KEY_GROUP, groups.get(position));
        data.putInt(CIntent.KEY_WIDTH, width);
        // The key is copied into the arguments only at creation time. Later changes reach the
        // fragment only through updateUIOnChangeTab.
        data.putString(CIntent.KEY_FRAME_SELECT, keySelect);
        frameFragment.setArguments(data);
        frameFragment.setCallback(callback);
        mapFrame.put(position, frameFragment);
        return frameFragment;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return groups.get(position).getGroupName();
    }
}
