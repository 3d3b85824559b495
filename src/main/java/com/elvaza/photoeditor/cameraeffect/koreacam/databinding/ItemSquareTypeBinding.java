/*
 * Typed holder for a text label and its relative layout from the item_square_type layout, with
 * static factories to inflate or bind it. Short overloads take DataBindingUtil's default component
 * and forward to overloads that give R.layout.item_square_type to ViewDataBinding. The data
 * binding library builds the subclass registered for that layout. That subclass passes both views
 * to the protected constructor below, where they become final fields.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvaza.photoeditor.cameraeffect.koreacam.R;

@SuppressWarnings("unchecked")
public abstract class ItemSquareTypeBinding extends ViewDataBinding {
  @NonNull
  public final TextView lblSquareType;

  @NonNull
  public final RelativeLayout relSquareType;

  /**
   * The label and container are assigned once here from the subclass and never change afterwards.
   */
  protected ItemSquareTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView lblSquareType, RelativeLayout relSquareType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lblSquareType = lblSquareType;
    this.relSquareType = relSquareType;
  }

  /**
   * Uses the default component, null unless DataBindingUtil.setDefaultComponent set one. With
   * attachToRoot true and a non-null root, the layout is attached to root.
   */
  @NonNull
  public static ItemSquareTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_square_type, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemSquareTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSquareTypeBinding>inflateInternal(inflater, R.layout.item_square_type, root, attachToRoot, component);
  }

  /**
   * Creates the layout with no parent and no attach, so it is returned detached.
   */
  @NonNull
  public static ItemSquareTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_square_type, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemSquareTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSquareTypeBinding>inflateInternal(inflater, R.layout.item_square_type, null, false, component);
  }

  /**
   * Expects the root of an item_square_type layout, since the library resolves the binding class
   * from the layout id below.
   */
  public static ItemSquareTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemSquareTypeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemSquareTypeBinding)bind(component, view, R.layout.item_square_type);
  }
}
