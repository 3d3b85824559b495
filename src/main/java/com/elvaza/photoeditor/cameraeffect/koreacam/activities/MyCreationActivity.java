/*
 * Lists the app's saved images from one fixed folder in a grid view from the media store library,
 * and opens a tapped image in PreviewActivity. initData shows a banner and builds the view with
 * this activity attached. It then observes the view model's image LiveData and asks the model to
 * load the folder, whose results reach the view through that observer. Gallery clicks and expand
 * events are ignored.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.elvaza.photoeditor.cameraeffect.koreacam.R;
import com.elvaza.photoeditor.cameraeffect.koreacam.admob.BannerUtils;
import com.elvaza.photoeditor.cameraeffect.koreacam.base.BaseActivity;

import gttm.mediastoreutils.model.MESGallery;
import gttm.mediastoreutils.model.MESImage;
import gttm.mediastoreutils.utils.RecyclerViewClickListener;
import gttm.mediastoreutils.view.myCreation.MESMyCreationView;
import gttm.mediastoreutils.view.myCreation.MESMyCreationViewModel;

import java.util.List;

public class MyCreationActivity extends BaseActivity implements RecyclerViewClickListener {

    private MESMyCreationView mesMyCreationView;

    @Override
    protected void initViews(Bundle savedInstanceState) {

        mesMyCreationView = findViewById(R.id.mes_my_creation);
    }

    @Override
    protected void initData() {

        BannerUtils.getBanner(this, findViewById(R.id.lnl_ads));

        String folder = "GTTM_RetroCam";
        // This activity implements RecyclerViewClickListener and is handed to the view here, which
        // is how image taps reach onRecyclerViewImageClick.
        mesMyCreationView.build(this, this);
        MESMyCreationViewModel myCreationViewModel = new MESMyCreationViewModel(this.getApplication());
        // Observing with this activity as the lifecycle owner stops updates once the activity is
        // destroyed.
        myCreationViewModel.getImages().observe(this, new Observer<List<MESImage>>() {
            @Override
            public void onChanged(@Nullable List<MESImage> images) {
                mesMyCreationView.updateRecyclerMyCreation(images);
            }
        });
        myCreationViewModel.loadImage(folder);
    }

    @Override
    protected void initAction() {

    }

    @Override
    public String setTitle() {
        return "My creation";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_creation;
    }

    @Override
    public void onRecyclerViewGalleryClick(MESGallery mesGallery) {

    }

    @Override
    public void onRecyclerViewImageClick(MESImage image) {

        Intent intent = new Intent(this, PreviewActivity.class);
        // The image's content URI goes as the intent data, for PreviewActivity to read.
        intent.setData(image.getContentUri());
        startActivity(intent);
    }

    @Override
    public void onRecyclerViewImageExpand(MESImage image) {

    }

}
