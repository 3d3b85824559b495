/*
 * Runs the blend panel of the photo editor: the user picks a blend texture from a horizontal list
 * or a photo from the device gallery, picks a blend mode from the group lists, and sets the
 * strength with a seek bar. Each change goes through processConfig, which builds a " @krblend"
 * config string under the key "blend" and applies it to the GL image view, or removes it when the
 * current effect has no path. effectCurrent is the shared state: mode, image path and strength,
 * which carry over from one selection to the next. Nothing is drawn until initImageFilter supplies
 * the image view. Gallery browsing is driven by a media store view model whose LiveData streams
 * refill the bucket list and the photo grid.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.components;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.elvaza.photoeditor.cameraeffect.koreacam.R;
import com.elvaza.photoeditor.cameraeffect.koreacam.adapters.BlendGroupAdapter;
import com.elvaza.photoeditor.cameraeffect.koreacam.adapters.EffectChildAdapter;
import com.elvaza.photoeditor.cameraeffect.koreacam.adapters.GalleriesAdapter;
import com.elvaza.photoeditor.cameraeffect.koreacam.adapters.ImageAdapter;
import com.elvaza.photoeditor.cameraeffect.koreacam.base.BaseComponent;
import com.elvaza.photoeditor.cameraeffect.koreacam.constant.Config;
import com.elvaza.photoeditor.cameraeffect.koreacam.interfaces.ComponentCallback;
import com.elvaza.photoeditor.cameraeffect.koreacam.interfaces.EffectCallback;
import com.elvaza.photoeditor.cameraeffect.koreacam.interfaces.GalleryCallback;
import com.elvaza.photoeditor.cameraeffect.koreacam.manager.EffectManager;
import com.elvaza.photoeditor.cameraeffect.koreacam.models.Effect;
import com.elvaza.photoeditor.cameraeffect.koreacam.utils.AniUtil;
import com.elvaza.photoeditor.cameraeffect.koreacam.utils.FileUtil;
import com.elvaza.photoeditor.cameraeffect.koreacam.widget.PhotoSave;
import com.elvaza.photoeditor.cameraeffect.rangeseekbar.OnRangeChangedListener;
import com.elvaza.photoeditor.cameraeffect.rangeseekbar.RangeSeekBar;

import gttm.mediastoreutils.model.MESGallery;
import gttm.mediastoreutils.model.MESImage;
import gttm.mediastoreutils.view.chooseImage.MESMediaStoreViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nt.sticker.StickerView;

import org.wysaid.models.ConfigFilter;
import org.wysaid.view.ImageGLSurfaceView;

/**
 * Implements both callback interfaces so the texture, group, bucket and photo adapters can report
 * the user's taps back to this component.
 */
public class BlendComponent extends BaseComponent implements EffectCallback, GalleryCallback {

  private static final String TAG = BlendComponent.class.getName();
  private ComponentCallback callback;
  private ImageGLSurfaceView imgMain;
  private View view;
  private RecyclerView rcvEffectGroup;
  private RecyclerView rcvTexture;
  private RangeSeekBar sekProcessTexture;
  private RelativeLayout relGallery;
  private RecyclerView rcvGalleries;
  private RecyclerView rcvPhotosSelected;
  private GalleriesAdapter galleriesAdapter;
  private ImageAdapter imageAdapter;
  private MESMediaStoreViewModel mediaStoreViewModel;
  private TextView lblBucket;
  private ImageView imgArrow;
  private LinearLayout lnlChangeGallery;
  private EffectChildAdapter lightAdapter;
  private RelativeLayout relBlend;
  private RecyclerView rcvBlendGroup;
  private AppCompatActivity activity;
  private ImageView imgCollapseGallery;
  /**
   * Whether the gallery panel is expanded; it only changes while a ComponentCallback is set.
   */
  private boolean isOpen;
  /**
   * The blend being shown, or null until a texture or gallery photo is first chosen; slider moves
   * and mode taps are ignored while it is null.
   */
  private Effect effectCurrent;
  private LinearLayout lnlOpenGallery;
  private ImageView imgGallerySelect;
  /**
   * Names this filter both in the image view's config list and in the map passed to
   * resetConfigEffect.
   */
  private static final String KEY = "blend";

  public BlendComponent(AppCompatActivity activity, final ViewGroup root, final int screenW,
      ComponentCallback callback) {
    super(activity, root, screenW, callback);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.component_blend;
  }

  @Override
  protected void initViews(View view) {
    rcvEffectGroup = view.findViewById(R.id.rcv_texture_group);
    rcvTexture = view.findViewById(R.id.rcv_texture);
    sekProcessTexture = view.findViewById(R.id.sek_process_texture);
    relGallery = view.findViewById(R.id.rel_gallery);
    rcvGalleries = view.findViewById(R.id.rcv_galleries);
    rcvPhotosSelected = view.findViewById(R.id.rcv_photos_selected);
    lblBucket = view.findViewById(R.id.lbl_bucket);
    imgArrow = view.findViewById(R.id.img_arrow);
    lnlChangeGallery = view.findViewById(R.id.lnl_change_gallery);
    lnlOpenGallery = view.findViewById(R.id.lnl_open_gallery);
    relBlend = view.findViewById(R.id.rel_blend);
    rcvBlendGroup = view.findViewById(R.id.rcv_blend_group);
    imgCollapseGallery = view.findViewById(R.id.img_collapse_gallery);
    imgGallerySelect = view.findViewById(R.id.img_gallery_select);
    // Kept so getView and onCollapseBlend can reach the panel's root.
    this.view = view;
  }

  @Override
  protected void initData(AppCompatActivity activity, int screenW, ComponentCallback callback) {
    this.callback = callback;
    this.activity = activity;
    // Splits the screen width into equal tool cells, then scales the cell by the height ratio; for
    // example, a width of 1080 and a count of 5 give cells of 216 px before scaling.
    int sizeItem = screenW / Config.ROW_TOOL_CHILD_COUNT;
    int sizeElement = (int) (sizeItem * Config.ROW_RATIO_CHILD_HEIGHT);
    lnlOpenGallery.getLayoutParams().width = sizeElement;
    lnlOpenGallery.getLayoutParams().height = sizeElement;
    relBlend.getLayoutParams().width = sizeElement;
    relBlend.getLayoutParams().height = sizeElement;
    // The strength indicator shows whole numbers only.
    sekProcessTexture.setIndicatorTextDecimalFormat("0");
    initTextureGroup(activity);
    initBlend(activity, sizeItem);
    initDataGallery(activity, screenW);
  }

  private void initDataGallery(AppCompatActivity activity, int screenW) {
    galleriesAdapter = new GalleriesAdapter(activity, new ArrayList<>());
    galleriesAdapter.setCallback(this);
    LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
    rcvGalleries.setLayoutManager(layoutManager);
    rcvGalleries.setNestedScrollingEnabled(true);
    rcvGalleries.setHasFixedSize(true);
    rcvGalleries.setAdapter(galleriesAdapter);

    // Photo cells are a fifth of the screen width to fill the five-column grid, so a width of 1080
    // gives 216 px cells.
    int sizeItem = screenW / 5;
    imageAdapter = new ImageAdapter(activity, sizeItem, new ArrayList<>());
    imageAdapter.setCallback(this);
    GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 5);
    rcvPhotosSelected.setLayoutManager(gridLayoutManager);
    rcvPhotosSelected.setNestedScrollingEnabled(true);
    rcvPhotosSelected.setHasFixedSize(true);
    rcvPhotosSelected.setAdapter(imageAdapter);
    mediaStoreViewModel = new MESMediaStoreViewModel(activity.getApplication());
    // Each new image list follows a load, so the bucket list is folded away and its arrow reset
    // before the grid is refilled.
    mediaStoreViewModel.getImages().observe(activity, medias -> {
      AniUtil.hintViewVerticalBottom(rcvGalleries, null);
      imgArrow.setImageResource(R.drawable.ic_arrow_down_white_24dp);
      imageAdapter.updateData(medias);
    });
    mediaStoreViewModel.getGalleries().observe(activity, medias -> {
      galleriesAdapter.updateData(medias);
    });
    // The first load passes a null bucket id because no bucket has been chosen yet.
    mediaStoreViewModel.loadImages(null);
  }

  /**
   * Toggles the bucket list based on its current visibility, and flips the arrow to point up while
   * the list is open.
   */
  private void changeGallery() {
    if (rcvGalleries.getVisibility() != View.VISIBLE) {
      imgArrow.setImageResource(R.drawable.ic_arrow_up_white_24dp);
      AniUtil.runViewVerticalTop(rcvGalleries, null);
    } else {
      imgArrow.setImageResource(R.drawable.ic_arrow_down_white_24dp);
      AniUtil.hintViewVerticalBottom(rcvGalleries, null);
    }
  }

  private void initTextureGroup(AppCompatActivity activity) {
    List<Effect> listGroup = EffectManager.getListTextureType();
    // The same adapter instance backs both group lists, so they show the same mode entries.
    BlendGroupAdapter textureAdapter = new BlendGroupAdapter(activity, listGroup, this);
    LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    rcvEffectGroup.setLayoutManager(layoutManager);
    rcvEffectGroup.setAdapter(textureAdapter);
    LinearLayoutManager blendLayoutManager = new LinearLayoutManager(activity);
    blendLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    rcvBlendGroup.setLayoutManager(blendLayoutManager);
    rcvBlendGroup.setAdapter(textureAdapter);
  }

  private void initBlend(AppCompatActivity activity, int sizeItem) {
    List<Effect> listTexture = EffectManager.getListBlend(activity);
    lightAdapter = new EffectChildAdapter(activity, sizeItem, listTexture, this);
    LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    rcvTexture.setLayoutManager(layoutManager);
    rcvTexture.setAdapter(lightAdapter);
  }

  @Override
  protected void initAction() {
    sekProcessTexture.setOnRangeChangedListener(new OnRangeChangedListener() {
      @Override
      public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue,
          boolean isFromUser) {
        // Slider moves before any blend is chosen have nothing to apply to.
        if (effectCurrent == null)
          return;
        effectCurrent.setProcess(leftValue);
        // Passing true stops processConfig from resetting the slider while the user is still
        // dragging it.
        processConfig(true);
      }

      @Override
      public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

      }

      @Override
      public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

      }
    });
    lnlChangeGallery.setOnClickListener(v -> {
      changeGallery();
    });
    lnlOpenGallery.setOnClickListener(v -> {
      onActionGallery();
    });
    imgCollapseGallery.setOnClickListener(v -> {
      onActionGallery();
    });
    // Tapping the chosen gallery thumbnail drops the gallery image from the blend.
    relBlend.setOnClickListener(v -> onDeleteBlendGallery());
  }

  @Override
  public void onGroupCallback(int position, String type) {
  }

  private void onCollapseBlend() {
    AniUtil.hintViewVerticalBottom(view, null);
  }

  /**
   * Replaces the current effect with a new Effect that keeps only the mode and strength.
   * processConfig(false) then applies or removes the filter according to that Effect's path. The
   * step is skipped until the image view is set.
   */
  private void onDeleteBlendGallery() {
    if (imgMain != null) {
      relBlend.setVisibility(View.GONE);
      lnlOpenGallery.setVisibility(View.VISIBLE);
      Effect effect = new Effect();
      if (effectCurrent != null) {
        effect.setType(effectCurrent.getType());
        effect.setProcess(effectCurrent.getProcess());
      }
      effectCurrent = effect;
      processConfig(false);
    }
  }

  /**
   * isOpen is flipped only when a callback exists. Without one it stays false, so every tap hides
   * the panel.
   */
  private void onActionGallery() {
    if (callback != null) {
      isOpen = !isOpen;
      callback.onEditFull(isOpen, false);
    }
    if (isOpen) {
      AniUtil.runViewVerticalTop(relGallery, null);
    } else {
      AniUtil.hintViewVerticalBottom(relGallery, null);
    }
  }

  /**
   * Does nothing without a callback, so the panel and the isOpen flag stay in step.
   */
  public void onCollapseGallery() {
    if (callback != null) {
      isOpen = false;
      callback.onEditFull(false, false);
      AniUtil.hintViewVerticalBottom(relGallery, null);
    }
  }

  /**
   * Lets the host check whether the gallery panel is open, for example before handling a back
   * press.
   */
  public boolean isGalleryExpand() {
    return isOpen;
  }

  @Override
  public View getView() {
    return view;
  }

  @Override
  public void initImageFilter(ImageGLSurfaceView imgMain, StickerView stvMain) {
    this.imgMain = imgMain;
  }

  private void processConfig(boolean onProcess) {
    if (imgMain != null && effectCurrent != null) {
      String config = String.format(" @krblend %s %s %s", effectCurrent.getType(),
          effectCurrent.getPath(), effectCurrent.getProcess());
      ConfigFilter effect = new ConfigFilter(KEY, "Blend", config, R.drawable.ic_blend);
      if (effectCurrent.getPath() != null) {
        // Unless the change came from the slider, the slider is shown and moved to the stored
        // strength, truncated to an int.
        if (!onProcess) {
          sekProcessTexture.setVisibility(View.VISIBLE);
          sekProcessTexture.setProgress((int) effectCurrent.getProcess());
        }
        imgMain.setFilterWithConfig(effect);
      } else {
        sekProcessTexture.setVisibility(View.INVISIBLE);
        imgMain.removeConfig(effect.getKey());
      }
    }
  }

  @Override
  public void onTypeCallback(int position, int dX, String type) {
    AniUtil.scrollToCenter(position, dX, rcvEffectGroup);
    if (rcvBlendGroup.getVisibility() == View.VISIBLE)
      AniUtil.scrollToCenter(position, dX, rcvBlendGroup);

    if (effectCurrent != null) {
      effectCurrent.setType(type);
      processConfig(false);
    }
  }

  @Override
  public void effectCallback(Effect effect) {
    // A newly picked texture inherits the previous mode and strength, but only when a mode was
    // already set.
    if (effectCurrent != null && effectCurrent.getType() != null) {
      effect.setType(effectCurrent.getType());
      effect.setProcess(effectCurrent.getProcess());
    }
    // Picking a list texture swaps the gallery thumbnail back to the open-gallery button.
    relBlend.setVisibility(View.GONE);
    lnlOpenGallery.setVisibility(View.VISIBLE);
    effectCurrent = effect;
    processConfig(false);
  }

  // Gallery
  @Override
  public void chooseBucket(MESGallery bucket) {
    // Reloading by bucket id fires the image observer, which folds the bucket list and refills the
    // grid.
    mediaStoreViewModel.loadImages(bucket.getId());
    lblBucket.setText(bucket.getDisplayName());
  }

  @Override
  public void chooseImage(MESImage image) {
    if (image == null)
      return;
    // The photo is decoded into a 600 by 600 target and saved to a temp file, because the filter
    // config refers to the image by file path.
    Glide.with(activity).asBitmap().load(image.getContentUri())
        .into(new CustomTarget<Bitmap>(600, 600) {
          @Override
          public void onResourceReady(Bitmap resource,
              Transition<? super Bitmap> transition) {
            String path = FileUtil.saveImageTempHasGlide(activity, resource, false);
            // Strength starts at 50 but is overwritten by the previous effect's values; unlike
            // effectCallback, the mode is copied even when it is null.
            Effect effect = new Effect("Gallery", path, path, 50);
            if (effectCurrent != null) {
              effect.setType(effectCurrent.getType());
              effect.setProcess(effectCurrent.getProcess());
            }
            effectCurrent = effect;
            // Clears the texture list's selection so only the gallery thumbnail appears chosen,
            // then shows that thumbnail in place of the open button.
            if (lightAdapter != null) {
              lightAdapter.removeEffectCurrent();
              lnlOpenGallery.setVisibility(View.INVISIBLE);
              relBlend.setVisibility(View.VISIBLE);
              imgGallerySelect.setImageBitmap(resource);
            }
            processConfig(false);
          }

          @Override
          public void onLoadCleared(Drawable placeholder) {

          }
        });
  }

  /**
   * Resets only the panel's UI (slider, list scroll and selection); effectCurrent and the applied
   * filter are left unchanged.
   */
  private void cleanBlend() {
    if (sekProcessTexture != null && sekProcessTexture.getVisibility() == View.VISIBLE)
      sekProcessTexture.setVisibility(View.GONE);
    if (lightAdapter != null) {
      rcvTexture.smoothScrollToPosition(0);
      lightAdapter.removeEffectCurrent();
    }
  }

  @Override
  public void initSquare(RelativeLayout relMain, PhotoSave imgBackgroundMain) {
  }

  @Override
  public void resetConfigEffect(Map<String, Boolean> listConfig) {
    // Only an explicit true under this component's key triggers a reset; a missing or false entry
    // is ignored.
    Boolean isRemove = listConfig.get(KEY);
    if (isRemove != null && isRemove) {
      cleanBlend();
    }
  }
}
