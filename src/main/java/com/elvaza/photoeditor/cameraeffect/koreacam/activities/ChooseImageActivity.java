/*
 * Shows a picker of galleries and images backed by a media store view model, and opens the photo
 * editor for the chosen image. initData builds the picker view, subscribes to the view model's
 * gallery and image lists, and starts the first load. A progress dialog stays up until the first
 * image list arrives. Picking a gallery reloads images for that gallery id. Picking an image shows
 * an interstitial ad whose callback launches the editor with the image URI, and expanding an image
 * opens a preview screen directly.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;

import com.elvaza.photoeditor.cameraeffect.koreacam.R;
import com.elvaza.photoeditor.cameraeffect.koreacam.admob.BannerUtils;
import com.elvaza.photoeditor.cameraeffect.koreacam.admob.InterstitialUtils;
import com.elvaza.photoeditor.cameraeffect.koreacam.base.BaseActivity;

import gttm.mediastoreutils.model.MESGallery;
import gttm.mediastoreutils.model.MESImage;
import gttm.mediastoreutils.utils.RecyclerViewClickListener;
import gttm.mediastoreutils.view.chooseImage.MESChooseImageView;
import gttm.mediastoreutils.view.chooseImage.MESMediaStoreViewModel;

/**
 * The class Choose image activity.
 */
public class ChooseImageActivity extends BaseActivity implements RecyclerViewClickListener {

  private MESChooseImageView mesChooseImageView;
  private MESMediaStoreViewModel mesMediaStoreViewModel;
  private ProgressDialog dialog;

  @Override
  public int getLayoutId() {
    return R.layout.activity_choose_image;
  }

  @Override
  protected void initViews(Bundle savedInstanceState) {
    mesChooseImageView = findViewById(R.id.mes_choose_image);
  }

  @Override
  protected void initData() {
    LinearLayout adViewContainer = this.findViewById(R.id.lnl_ads);
    BannerUtils.getBanner(this, adViewContainer);

    dialog = new ProgressDialog(this);
    dialog.setMessage("Loading...");
    dialog.show();

    mesChooseImageView.build(this, this);

    mesMediaStoreViewModel = new MESMediaStoreViewModel(getApplication());

    mesMediaStoreViewModel.getGalleries()
        .observe(this, galleries -> mesChooseImageView.updateRecyclerViewGallery(galleries));

    mesMediaStoreViewModel.getImages().observe(this, images -> {
      // This check is needed because the observer fires again on later reloads, after the dialog
      // is already gone.
      if (dialog.isShowing()) {
        dialog.dismiss();
      }
      mesChooseImageView.updateRecyclerViewImage(images);
    });

    // The first load passes null, where later gallery clicks pass a gallery id.
    mesMediaStoreViewModel.loadImages(null);
  }

  @Override
  protected void initAction() {
  }

  @Override
  public String setTitle() {
    return "Choose Image";
  }

  @Override
  public void onRecyclerViewGalleryClick(MESGallery gallery) {
    // Guards against a click that arrives before initData has created the view model.
    if (mesMediaStoreViewModel != null) {
      mesMediaStoreViewModel.loadImages(gallery.getId());
    }
  }

  @Override
  public void onRecyclerViewImageClick(MESImage image) {
    callAdsFull(image.getContentUri());
  }

  private void callAdsFull(Uri uri) {
    // The editor opens only from the ad helper's callback, which is posted through a Handler on
    // the current thread's looper.
    new Handler().post(() -> InterstitialUtils.getSharedInstance().showInterstitialAd(() -> gotoPhotoEditor(uri)));
  }

  private void gotoPhotoEditor(Uri uri) {
    Intent intent = new Intent(this, PhotoEditorActivity.class);
    intent.setData(uri);
    startActivity(intent);
  }

  @Override
  public void onRecyclerViewImageExpand(MESImage image) {
    Intent intent = new Intent(this, PreviewMediaActivity.class);
    intent.setData(image.getContentUri());
    startActivity(intent);
  }
}
