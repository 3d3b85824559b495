/*
 * Shows one sticker set's image paths in a grid of SPAN_COUNT_STICKER columns and passes picks to
 * a StickerCallback. newInstance puts the StickerAcc and a sticker size in the arguments bundle
 * and keeps the callback in a static field. initData reads them back, sets the size on the adapter
 * and attaches the adapter to the list.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvaza.photoeditor.cameraeffect.koreacam.R;
import com.elvaza.photoeditor.cameraeffect.koreacam.adapters.StickerAdapter;
import com.elvaza.photoeditor.cameraeffect.koreacam.base.BaseFragment;
import com.elvaza.photoeditor.cameraeffect.koreacam.interfaces.StickerCallback;
import com.elvaza.photoeditor.cameraeffect.koreacam.models.StickerAcc;

public class StickerFragment extends BaseFragment {
    private static final String TAG = StickerFragment.class.getCanonicalName();
    public static final int SPAN_COUNT_STICKER = 4;

    private static final String KEY_STICKER_ACC = "KEY_STICKER_ACC";
    private static final String KEY_STICKER_SIZE = "KEY_STICKER_SIZE";
    private RecyclerView rcvStickers;
    /**
     * This field is static and shared by all instances, so the callback from the most recent
     * newInstance call is the one each instance hands to its adapter.
     */
    private static StickerCallback callback;

    public static StickerFragment newInstance(StickerAcc stickerAcc, int sizeSticker, StickerCallback callbackMain) {
        callback = callbackMain;
        StickerFragment stickerFragment = new StickerFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_STICKER_ACC, stickerAcc);
        bundle.putInt(KEY_STICKER_SIZE, sizeSticker);
        stickerFragment.setArguments(bundle);
        return stickerFragment;
    }

    @Override
    protected void initViews(Bundle savedInstanceState, View view) {
        rcvStickers = view.findViewById(R.id.rcv_stickers);
    }

    @Override
    protected void initAction() {

    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        // With no arguments or no StickerAcc, the list gets no adapter and stays empty.
        if (bundle != null) {
            StickerAcc item = bundle.getParcelable(KEY_STICKER_ACC);
            // getInt returns 0 when the key is absent, so sizeSticker is 0 in that case.
            int sizeSticker = bundle.getInt(KEY_STICKER_SIZE);
            if (item != null) {
                StickerAdapter stickerAdapter = new StickerAdapter(getActivity(), item.getPathStickers(), callback);
                // The size is applied after the adapter is built and before it is attached to the
                // list.
                stickerAdapter.setSizeImage(sizeSticker);
                GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), SPAN_COUNT_STICKER);
                rcvStickers.setLayoutManager(layoutManager);
                rcvStickers.setNestedScrollingEnabled(true);
                rcvStickers.setHasFixedSize(true);
                rcvStickers.setAdapter(stickerAdapter);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_stickers;
    }

}
