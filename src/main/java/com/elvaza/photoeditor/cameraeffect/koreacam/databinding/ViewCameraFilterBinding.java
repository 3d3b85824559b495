/*
 * Typed holder for the eight views of the view_camera_filter layout: three ImageViews, two
 * RecyclerViews, a RangeSeekBar, a RelativeLayout and the root LinearLayout.
 * ViewCameraFilterBindingImpl fills these fields by casting slots of an array produced by
 * mapBindings and passing them, in a fixed order, to the protected constructor. The static
 * factories inflate or bind through ViewDataBinding with R.layout.view_camera_filter. The
 * overloads without a component fetch DataBindingUtil's default component first.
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
public abstract class ViewCameraFilterBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgFilterClean;

  @NonNull
  public final ImageView imgFilterHide;

  @NonNull
  public final ImageView imgFilterManager;

  /**
   * Root of the layout. ViewCameraFilterBindingImpl takes it from slot 0 of its bindings array,
   * and the guarded cast there lets it be null.
   */
  @NonNull
  public final LinearLayout lnlViewCameraFilter;

  @NonNull
  public final RecyclerView rcvFilter;

  @NonNull
  public final RecyclerView rcvFilterGroup;

  /**
   * RangeSeekBar comes from the rangeseekbar package, not from the Android widget set.
   */
  @NonNull
  public final RangeSeekBar sebFilter;

  @NonNull
  public final RelativeLayout viewToolCamera;

  /**
   * The parameter order must match the argument order in ViewCameraFilterBindingImpl, which casts
   * each array slot to the type declared here. Swapping two views of the same type, such as the
   * two RecyclerViews, would still compile but would put each view in the other's field.
   */
  protected ViewCameraFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgFilterClean, ImageView imgFilterHide, ImageView imgFilterManager,
      LinearLayout lnlViewCameraFilter, RecyclerView rcvFilter, RecyclerView rcvFilterGroup,
      RangeSeekBar sebFilter, RelativeLayout viewToolCamera) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgFilterClean = imgFilterClean;
    this.imgFilterHide = imgFilterHide;
    this.imgFilterManager = imgFilterManager;
    this.lnlViewCameraFilter = lnlViewCameraFilter;
    this.rcvFilter = rcvFilter;
    this.rcvFilterGroup = rcvFilterGroup;
    this.sebFilter = sebFilter;
    this.viewToolCamera = viewToolCamera;
  }

  /**
   * Adds the inflated layout to root only when root is non-null and attachToRoot is true, using
   * DataBindingUtil's default component.
   */
  @NonNull
  public static ViewCameraFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.view_camera_filter, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ViewCameraFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewCameraFilterBinding>inflateInternal(inflater, R.layout.view_camera_filter, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and no attach, so the returned root is not added to any view
   * group.
   */
  @NonNull
  public static ViewCameraFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.view_camera_filter, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ViewCameraFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewCameraFilterBinding>inflateInternal(inflater, R.layout.view_camera_filter, null, false, component);
  }

  /**
   * The view must be the root of a view_camera_filter layout, because the layout id below selects
   * the binding class.
   */
  public static ViewCameraFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ViewCameraFilterBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewCameraFilterBinding)bind(component, view, R.layout.view_camera_filter);
  }
}
