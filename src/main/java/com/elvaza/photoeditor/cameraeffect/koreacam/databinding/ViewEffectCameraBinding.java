/*
 * Typed holder for the seven views of the view_effect_camera layout: two ImageViews, two
 * RecyclerViews, a RangeSeekBar, a RelativeLayout and the root LinearLayout.
 * ViewEffectCameraBindingImpl supplies them by casting slots of its mapBindings array and passing
 * them through the protected constructor in the declared order. The static factories inflate or
 * bind via ViewDataBinding with R.layout.view_effect_camera. The overloads without a component
 * fetch DataBindingUtil's default component.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvaza.photoeditor.cameraeffect.koreacam.R;
import com.elvaza.photoeditor.cameraeffect.rangeseekbar.RangeSeekBar;

@SuppressWarnings("unchecked")
public abstract class ViewEffectCameraBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgCollapseLight;

  @NonNull
  public final ImageView imgEffectClean;

  /**
   * Root LinearLayout of the layout. ViewEffectCameraBindingImpl reads it from slot 0 and allows
   * it to be null.
   */
  @NonNull
  public final LinearLayout lnlEffect;

  @NonNull
  public final RecyclerView rcvEffectType;

  @NonNull
  public final RecyclerView rcvLight;

  /**
   * RangeSeekBar is the class from the rangeseekbar package, matching the cast in
   * ViewEffectCameraBindingImpl.
   */
  @NonNull
  public final RangeSeekBar sekProcessLight;

  @NonNull
  public final RelativeLayout viewToolCamera;

  /**
   * Argument order in ViewEffectCameraBindingImpl must follow this parameter list. Because
   * rcvEffectType and rcvLight share a type, swapping them compiles but binds each RecyclerView to
   * the other's field.
   */
  protected ViewEffectCameraBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgCollapseLight, ImageView imgEffectClean, LinearLayout lnlEffect,
      RecyclerView rcvEffectType, RecyclerView rcvLight, RangeSeekBar sekProcessLight,
      RelativeLayout viewToolCamera) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgCollapseLight = imgCollapseLight;
    this.imgEffectClean = imgEffectClean;
    this.lnlEffect = lnlEffect;
    this.rcvEffectType = rcvEffectType;
    this.rcvLight = rcvLight;
    this.sekProcessLight = sekProcessLight;
    this.viewToolCamera = viewToolCamera;
  }

  /**
   * Attaches the new layout to root only when root is non-null and attachToRoot is true, using
   * DataBindingUtil's default component.
   */
  @NonNull
  public static ViewEffectCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.view_effect_camera, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ViewEffectCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewEffectCameraBinding>inflateInternal(inflater, R.layout.view_effect_camera, root, attachToRoot, component);
  }

  /**
   * Passes a null parent and no attach, so the caller receives a detached root to place itself.
   */
  @NonNull
  public static ViewEffectCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.view_effect_camera, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ViewEffectCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewEffectCameraBinding>inflateInternal(inflater, R.layout.view_effect_camera, null, false, component);
  }

  /**
   * The view must be a view_effect_camera root, since the library selects the binding class by the
   * layout id below.
   */
  public static ViewEffectCameraBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ViewEffectCameraBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewEffectCameraBinding)bind(component, view, R.layout.view_effect_camera);
  }
}
