/*
 * Typed holder for three views of the item_square_color layout, with static factories that either
 * inflate that layout or bind an already inflated root. The short inflate and bind overloads fetch
 * DataBindingUtil's default component and pass it to the component-taking overloads. Those
 * overloads hand R.layout.item_square_color to ViewDataBinding. The data binding library then
 * builds the concrete subclass mapped to that layout, and that subclass's constructor must pass
 * each view to the protected constructor here.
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
public abstract class ItemSquareColorBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgBackground;

  @NonNull
  public final ImageView imgOpacity;

  @NonNull
  public final RelativeLayout relBackground;

  /**
   * The three views are assigned once from the subclass and stay final, so they always belong to
   * the root passed to the base constructor.
   */
  protected ItemSquareColorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgBackground, ImageView imgOpacity, RelativeLayout relBackground) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgBackground = imgBackground;
    this.imgOpacity = imgOpacity;
    this.relBackground = relBackground;
  }

  /**
   * The default component is whatever DataBindingUtil.setDefaultComponent last stored, or null.
   * With attachToRoot true and a non-null root, the inflated view is added to root, as
   * LayoutInflater does.
   */
  @NonNull
  public static ItemSquareColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_square_color, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemSquareColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSquareColorBinding>inflateInternal(inflater, R.layout.item_square_color, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and no attach, so the returned root is not added to any view group
   * and no parent's layout parameters apply.
   */
  @NonNull
  public static ItemSquareColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_square_color, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemSquareColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSquareColorBinding>inflateInternal(inflater, R.layout.item_square_color, null, false, component);
  }

  /**
   * The view must be the root of an item_square_color layout, because the library picks the
   * binding class by the layout id passed below.
   */
  public static ItemSquareColorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemSquareColorBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemSquareColorBinding)bind(component, view, R.layout.item_square_color);
  }
}
