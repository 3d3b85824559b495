/*
 * Base type for the image item binding. It exposes the layout's views as final fields and holds an
 * image and a corner radius, and the implementation class supplies the setters for both. Every
 * inflate and bind overload routes through ViewDataBinding with R.layout.mes_item_image and casts
 * the instance the mapper builds for that layout. Overloads without a component use
 * DataBindingUtil's default one.
 */
package gttm.mediastoreutils.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import gttm.mediastoreutils.R;
import gttm.mediastoreutils.model.MESImage;

public abstract class MesItemImageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgExpand;

  @NonNull
  public final ImageView imgItem;

  @NonNull
  public final View itemClick;

  @NonNull
  public final RelativeLayout relItem;

  /**
   * Read during binding; assign it through setImage so the change is marked dirty and rebound.
   */
  @Bindable
  protected MESImage mImage;

  /**
   * Assign through setRadiusCorner for the same reason as mImage.
   */
  @Bindable
  protected int mRadiusCorner;

  /**
   * Views arrive already taken from the bindings array by the implementation, which passes 0 for
   * _localFieldCount.
   */
  protected MesItemImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgExpand, ImageView imgItem, View itemClick, RelativeLayout relItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgExpand = imgExpand;
    this.imgItem = imgItem;
    this.itemClick = itemClick;
    this.relItem = relItem;
  }

  public abstract void setRadiusCorner(int radiusCorner);

  public int getRadiusCorner() {
    return mRadiusCorner;
  }

  public abstract void setImage(MESImage image);

  public MESImage getImage() {
    return mImage;
  }

  @NonNull
  public static MesItemImageBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MesItemImageBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // The cast holds because the mapper builds a MesItemImageBindingImpl when the root tag is
    // layout/mes_item_image_0, and throws for any other tag on this layout.
    return (MesItemImageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.mes_item_image, root, attachToRoot, component);
  }

  @NonNull
  public static MesItemImageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MesItemImageBinding inflate(LayoutInflater inflater, Object component) {
    // Inflates detached: no parent, attachToRoot false.
    return (MesItemImageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.mes_item_image, null, false, component);
  }

  public static MesItemImageBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MesItemImageBinding bind(View view, Object component) {
    // Binds an already inflated view; a missing or mismatched tag makes the mapper throw.
    return (MesItemImageBinding)bind(component, view, R.layout.mes_item_image);
  }
}
