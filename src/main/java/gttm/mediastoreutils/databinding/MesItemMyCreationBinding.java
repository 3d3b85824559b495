/*
 * Base type for the my-creation item binding. It exposes the click view and the root layout as
 * final fields and holds an image and a corner radius, and the implementation supplies the
 * setters. The image view is not among the public fields; the implementation keeps it privately.
 * Every inflate and bind overload goes through ViewDataBinding with R.layout.mes_item_my_creation
 * and casts the instance that the mapper builds.
 */
package gttm.mediastoreutils.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import gttm.mediastoreutils.R;
import gttm.mediastoreutils.model.MESImage;

public abstract class MesItemMyCreationBinding extends ViewDataBinding {
  @NonNull
  public final View itemCreationClick;

  @NonNull
  public final RelativeLayout relItemCreation;

  /**
   * Assign through setImage so the change is marked dirty and rebound.
   */
  @Bindable
  protected MESImage mImage;

  /**
   * Assign through setRadiusCorner, as with mImage.
   */
  @Bindable
  protected int mRadiusCorner;

  /**
   * Only two views are passed up; the implementation pulls the bound image view out of the
   * bindings array itself.
   */
  protected MesItemMyCreationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View itemCreationClick, RelativeLayout relItemCreation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemCreationClick = itemCreationClick;
    this.relItemCreation = relItemCreation;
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
  public static MesItemMyCreationBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MesItemMyCreationBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // The mapper builds a MesItemMyCreationBindingImpl only when the root tag is
    // layout/mes_item_my_creation_0, so this cast holds; any other tag throws there.
    return (MesItemMyCreationBinding)ViewDataBinding.inflateInternal(inflater, R.layout.mes_item_my_creation, root, attachToRoot, component);
  }

  @NonNull
  public static MesItemMyCreationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MesItemMyCreationBinding inflate(LayoutInflater inflater, Object component) {
    // No parent and attachToRoot false, so the root comes back unattached.
    return (MesItemMyCreationBinding)ViewDataBinding.inflateInternal(inflater, R.layout.mes_item_my_creation, null, false, component);
  }

  public static MesItemMyCreationBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MesItemMyCreationBinding bind(View view, Object component) {
    // Binds an existing view; a missing or mismatched tag makes the mapper throw.
    return (MesItemMyCreationBinding)bind(component, view, R.layout.mes_item_my_creation);
  }
}
