package com.elvaza.photoeditor.cameraeffect.koreacam.adapters;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.elvaza.photoeditor.cameraeffect.koreacam.fragments.StickerFragment;
import com.elvaza.photoeditor.cameraeffect.koreacam.interfaces.StickerCallback;
import com.elvaza.photoeditor.cameraeffect.koreacam.models.StickerAcc;

import java.util.ArrayList;

/**
 * One StickerFragment per sticker pack, so page i (and tab i) shows pack i. Pages have no title;
 * the tabs get the pack icons.
 */
public class StickerPageAdapter extends FragmentPagerAdapter {

    private ArrayList<StickerAcc> stickerAccs;

    private int sizeItem;

    private StickerCallback callback;

    /**
     * The activity is not used.
     */
    public StickerPageAdapter(Activity activity, FragmentManager fm, ArrayList<StickerAcc> stickerAccs, int sizeItem, StickerCallback callback) {
        super(fm);
        this.stickerAccs = stickerAccs;
        this.sizeItem = sizeItem;
        this.callback = callback;
    }

    @Override
    public Fragment getItem(int position) {
        // This is called only for pages the fragment manager does not already hold. Each page gets
        // the pack at its own index.
        return StickerFragment.newInstance(stickerAccs.get(position), sizeItem, callback);
    }

    @Override
    public int getCount() {
        // One page per pack; an empty list shows no pages.
        return stickerAccs.size();
    }
}
