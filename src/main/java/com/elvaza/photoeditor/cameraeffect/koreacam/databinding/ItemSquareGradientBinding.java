/*
 * Typed holder for two views of the item_square_gradient layout, an image and the relative layout
 * around it, plus static factories to inflate or bind that layout. Every short overload supplies
 * DataBindingUtil's default component and delegates to an overload that names
 * R.layout.item_square_gradient to ViewDataBinding. The library returns the concrete subclass
 * registered for that layout id. That subclass must pass both views to the protected constructor
 * below.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvaza.photoeditor.cameraeffect.koreacam.R;

@SuppressWarnings("unchecked")
public abstract class ItemSquareGradientBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgBackground;

  @NonNull
  public final RelativeLayout relBackground;

  /**
   * Both views are fixed here once and cannot be replaced later, so callers can hold these
   * references for the binding's lifetime.
   */
  protected ItemSquareGradientBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgBackground, RelativeLayout relBackground) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgBackground = imgBackground;
    this.relBackground = relBackground;
  }

  /**
   * Inflates under root and attaches only when attachToRoot is true, using the default component
   * from DataBindingUtil, which may be null.
   */
  @NonNull
  public static ItemSquareGradientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_square_gradient, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemSquareGradientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSquareGradientBinding>inflateInternal(inflater, R.layout.item_square_gradient, root, attachToRoot, component);
  }

  /**
   * Passes a null parent and no attach, so the layout is created detached and the caller must add
   * the root to a view group.
   */
  @NonNull
  public static ItemSquareGradientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_square_gradient, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemSquareGradientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSquareGradientBinding>inflateInternal(inflater, R.layout.item_square_gradient, null, false, component);
  }

  /**
   * Only a root created from item_square_gradient works here, since the layout id below decides
   * which binding class the library builds.
   */
  public static ItemSquareGradientBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemSquareGradientBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemSquareGradientBinding)bind(component, view, R.layout.item_square_gradient);
  }
}
