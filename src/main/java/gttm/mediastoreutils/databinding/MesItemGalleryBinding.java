/*
 * Base type for the gallery item binding: it exposes the layout's views as final fields and holds
 * the gallery and corner radius variables, whose setters the implementation class supplies. Every
 * static inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.mes_item_gallery. The concrete instance therefore comes back through the data binding
 * mapper and is cast to this type. Overloads without a component pass DataBindingUtil's default
 * component.
 */
package gttm.mediastoreutils.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import gttm.mediastoreutils.R;
import gttm.mediastoreutils.model.MESGallery;

public abstract class MesItemGalleryBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgGallery;

  @NonNull
  public final ImageView imgSelect;

  @NonNull
  public final TextView lblDisplayName;

  @NonNull
  public final TextView lblTotal;

  @NonNull
  public final RelativeLayout relGallery;

  @NonNull
  public final RelativeLayout relThumbnail;

  /**
   * Read by the implementation while binding; change it only through setGallery so the dirty bit
   * is set and a rebind is requested.
   */
  @Bindable
  protected MESGallery mGallery;

  /**
   * Same rule as mGallery: assign it through setRadiusCorner, not directly.
   */
  @Bindable
  protected int mRadiusCorner;

  /**
   * Receives views the implementation has already pulled out of the bindings array; the
   * implementation passes 0 for _localFieldCount.
   */
  protected MesItemGalleryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgGallery, ImageView imgSelect, TextView lblDisplayName, TextView lblTotal,
      RelativeLayout relGallery, RelativeLayout relThumbnail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgGallery = imgGallery;
    this.imgSelect = imgSelect;
    this.lblDisplayName = lblDisplayName;
    this.lblTotal = lblTotal;
    this.relGallery = relGallery;
    this.relThumbnail = relThumbnail;
  }

  public abstract void setRadiusCorner(int radiusCorner);

  public int getRadiusCorner() {
    return mRadiusCorner;
  }

  public abstract void setGallery(MESGallery gallery);

  public MESGallery getGallery() {
    return mGallery;
  }

  @NonNull
  public static MesItemGalleryBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MesItemGalleryBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // The cast holds because the mapper builds a MesItemGalleryBindingImpl when the root tag is
    // layout/mes_item_gallery_0, and throws for any other tag on this layout.
    return (MesItemGalleryBinding)ViewDataBinding.inflateInternal(inflater, R.layout.mes_item_gallery, root, attachToRoot, component);
  }

  @NonNull
  public static MesItemGalleryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MesItemGalleryBinding inflate(LayoutInflater inflater, Object component) {
    // Null parent with attachToRoot false, so the returned root view is not attached anywhere.
    return (MesItemGalleryBinding)ViewDataBinding.inflateInternal(inflater, R.layout.mes_item_gallery, null, false, component);
  }

  public static MesItemGalleryBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MesItemGalleryBinding bind(View view, Object component) {
    // Binds a view that is already inflated; the mapper throws if its tag is missing or names
    // another variant.
    return (MesItemGalleryBinding)bind(component, view, R.layout.mes_item_gallery);
  }
}
