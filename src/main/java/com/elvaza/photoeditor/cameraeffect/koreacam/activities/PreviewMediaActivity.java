/*
 * Shows the image at the launching intent's data uri in a zoomable PhotoView by filling the
 * BaseActivity hooks: view lookup, data loading, layout id and title, with no click actions of its
 * own.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.activities;

import android.net.Uri;
import android.os.Bundle;

import com.bumptech.glide.Glide;
import com.elvaza.photoeditor.cameraeffect.koreacam.R;
import com.elvaza.photoeditor.cameraeffect.koreacam.base.BaseActivity;

import uk.co.senab.photoview.PhotoView;

public class PreviewMediaActivity extends BaseActivity {

    private PhotoView ptvPreview;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ptvPreview = findViewById(R.id.ptv_preview);
    }

    @Override
    protected void initData() {
        Uri uri = getIntent().getData();
        // Without a data uri nothing is loaded and the view stays empty.
        if (uri != null) {
            Glide.with(this).load(uri).into(ptvPreview);
        }
    }

    @Override
    protected void initAction() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_preivew_media;
    }

    @Override
    public String setTitle() {
        return "Preview Photo";
    }
}
