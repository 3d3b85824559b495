/*
 * Typed holder for the image and relative layout of the item_square_pattern layout, with static
 * inflate and bind factories. The overloads without a component read DataBindingUtil's default
 * component and forward to overloads that give R.layout.item_square_pattern to ViewDataBinding.
 * The library turns that into the concrete subclass for this layout. That subclass must hand both
 * views to the protected constructor, which keeps them as final fields.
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
public abstract class ItemSquarePatternBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgBackground;

  @NonNull
  public final RelativeLayout relBackground;

  /**
   * Views arrive from the concrete subclass and are stored once, so they stay tied to the root
   * given to the base constructor.
   */
  protected ItemSquarePatternBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgBackground, RelativeLayout relBackground) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgBackground = imgBackground;
    this.relBackground = relBackground;
  }

  /**
   * When root is non-null and attachToRoot is true, the new view is added to root. Otherwise root
   * only supplies layout parameters, as with LayoutInflater.
   */
  @NonNull
  public static ItemSquarePatternBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_square_pattern, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemSquarePatternBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSquarePatternBinding>inflateInternal(inflater, R.layout.item_square_pattern, root, attachToRoot, component);
  }

  /**
   * Inflates detached with no parent, so the caller decides where the returned root is added.
   */
  @NonNull
  public static ItemSquarePatternBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_square_pattern, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemSquarePatternBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSquarePatternBinding>inflateInternal(inflater, R.layout.item_square_pattern, null, false, component);
  }

  /**
   * The layout id below tells the library which binding class to build, so the view must be an
   * item_square_pattern root.
   */
  public static ItemSquarePatternBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemSquarePatternBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemSquarePatternBinding)bind(component, view, R.layout.item_square_pattern);
  }
}
