/*
 * Lets the user crop and rotate one image passed in by URI, then returns the cropped result to the
 * caller. initData loads the image into the crop view and fills a horizontal list of aspect
 * ratios, and each ratio picked there comes back through chooseCropMode. initAction wires the
 * cancel, done and rotate buttons. The done button crops from the stored source URI, saves the
 * bitmap as a temporary image, and finishes with RESULT_OK and that URI as the intent data.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvaza.photoeditor.cameraeffect.koreacam.R;
import com.elvaza.photoeditor.cameraeffect.koreacam.adapters.CropAdapter;
import com.elvaza.photoeditor.cameraeffect.koreacam.base.BaseActivity;
import com.elvaza.photoeditor.cameraeffect.koreacam.constant.CIntent;
import com.elvaza.photoeditor.cameraeffect.koreacam.manager.RatioManager;
import com.elvaza.photoeditor.cameraeffect.koreacam.models.CropRatio;
import com.elvaza.photoeditor.cameraeffect.koreacam.utils.FileUtil;
import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;

import java.util.List;

public class CropImageActivity extends BaseActivity implements LoadCallback,
    CropAdapter.CropModeCallback {

  private static final String TAG = CropImageActivity.class.getName();
  private ImageView imgCancel;
  private ImageView imgDone;
  private ImageView imgRotateLeft;
  private ImageView imgRotateRight;
  private CropImageView crpImage;
  private RecyclerView rcvCrop;
  private ProgressDialog progressDialog;

  private Uri sourceUri;

  @Override
  public int getLayoutId() {
    return R.layout.activity_image_crop;
  }

  @Override
  protected void initViews(Bundle savedInstanceState) {
    imgCancel = findViewById(R.id.img_cancel);
    imgDone = findViewById(R.id.img_done);
    imgRotateLeft = findViewById(R.id.img_rotate_left);
    imgRotateRight = findViewById(R.id.img_rotate_right);
    crpImage = findViewById(R.id.crp_image);
    rcvCrop = findViewById(R.id.rcv_crop);
  }

  @Override
  protected void initData() {

    // Starts in free-form mode with JPEG output until a ratio is picked from the list.
    crpImage.setCropMode(CropImageView.CropMode.FREE);
    crpImage.setCompressFormat(Bitmap.CompressFormat.JPEG);

    // The image comes from the "EXTRA_URI_IMAGE_EDIT" extra; with no URI nothing is loaded and the
    // ratio list stays empty.
    // Kept in a field because the crop step reads it after initData returns.
    sourceUri = getIntent().getParcelableExtra(CIntent.EXTRA_URI_IMAGE_EDIT);
    if (sourceUri != null) {
      crpImage.load(sourceUri)
          .execute(this);
      List<CropRatio> cropRatios = RatioManager.getCropRatios(this);
      CropAdapter cropAdapter = new CropAdapter(this, 0, cropRatios, this);

      LinearLayoutManager cropLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
      rcvCrop.setLayoutManager(cropLayoutManager);
      rcvCrop.setAdapter(cropAdapter);
    }
  }

  @Override
  protected void initAction() {
    // Cancel finishes without setting a result.
    imgDone.setOnClickListener(v -> cropImage());

    imgCancel.setOnClickListener(v -> finish());

    imgRotateLeft.setOnClickListener(v -> onHandleRotate(true));
    imgRotateRight.setOnClickListener(v -> onHandleRotate(false));
  }

  /**
   * Left rotates by minus 90 degrees and right rotates by plus 90 degrees.
   */
  private void onHandleRotate(boolean isRotateLeft) {
    if (isRotateLeft) {
      crpImage.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
    } else {
      crpImage.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
    }
  }

  @Override
  public String setTitle() {
    return null;
  }

  @Override
  public void onSuccess() {
    // Called when the image load completes, and it only writes a log line at error level.
    Log.e(TAG,"onSuccess ok");
  }

  @Override
  public void onError(Throwable e) {

  }

  @Override
  public void chooseCropMode(CropRatio cropRatio) {
    // Ratios that are not free are cast to int, so a 16.0 by 9.0 ratio becomes 16:9, while a
    // fractional value such as 1.5 is cut down to 1.
    if (cropRatio.isFree()) {
      crpImage.setCropMode(CropImageView.CropMode.FREE);
    } else {
      crpImage.setCustomRatio((int) cropRatio.getRatioX(), (int) cropRatio.getRatioY());
    }
  }

  private void cropImage() {
    // The dialog is created on the first crop and reused for later crops.
    if (progressDialog == null){
      progressDialog = new ProgressDialog(this);
      progressDialog.setMessage("Cropping...");
    }
    progressDialog.show();
    crpImage.crop(sourceUri)
        .execute(new CropCallback() {
          @Override
          public void onSuccess(Bitmap bitmap) {
            progressDialog.dismiss();
            // If saving returns null, no result is set and the caller receives the default
            // RESULT_CANCELED with no data. The activity finishes in either case.
            Uri urCropImage = FileUtil.saveImageTempURI(CropImageActivity.this, bitmap, true);
            if (urCropImage != null){
              Intent returnIntent = new Intent();
              returnIntent.setData(urCropImage);
              setResult(RESULT_OK, returnIntent);
            }
            finish();
          }

          @Override
          public void onError(Throwable throwable) {
            // On failure only the dialog closes. The activity stays open and no result is set.
            progressDialog.dismiss();
          }
        });
  }
}
