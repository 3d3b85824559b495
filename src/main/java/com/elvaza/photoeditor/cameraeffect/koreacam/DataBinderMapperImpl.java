/*
 * Maps layout resource ids to generated binding classes for data binding. Each getDataBinder first
 * turns the resource id into a local code through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the
 * root view's tag against the tag that layout expects before it builds the binding. getLayoutId
 * goes the other way, from a tag string to a resource id, and convertBrIdToString turns a bindable
 * property id into its name. collectDependencies returns new mapper instances from two other
 * packages.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvaza.photoeditor.cameraeffect.koreacam.databinding.ItemSquareColorBindingImpl;
import com.elvaza.photoeditor.cameraeffect.koreacam.databinding.ItemSquareGradientBindingImpl;
import com.elvaza.photoeditor.cameraeffect.koreacam.databinding.ItemSquarePatternBindingImpl;
import com.elvaza.photoeditor.cameraeffect.koreacam.databinding.ItemSquareTypeBindingImpl;
import com.elvaza.photoeditor.cameraeffect.koreacam.databinding.ViewCameraFilterBindingImpl;
import com.elvaza.photoeditor.cameraeffect.koreacam.databinding.ViewEffectCameraBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ITEMSQUARECOLOR = 1;

  private static final int LAYOUT_ITEMSQUAREGRADIENT = 2;

  private static final int LAYOUT_ITEMSQUAREPATTERN = 3;

  private static final int LAYOUT_ITEMSQUARETYPE = 4;

  private static final int LAYOUT_VIEWCAMERAFILTER = 5;

  private static final int LAYOUT_VIEWEFFECTCAMERA = 6;

  /**
   * Keys are layout resource ids and values are the LAYOUT_ constants 1 to 6. SparseIntArray.get
   * returns 0 for an unknown key, and getDataBinder treats 0 as a layout it does not handle.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_square_color, LAYOUT_ITEMSQUARECOLOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_square_gradient, LAYOUT_ITEMSQUAREGRADIENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_square_pattern, LAYOUT_ITEMSQUAREPATTERN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_square_type, LAYOUT_ITEMSQUARETYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_camera_filter, LAYOUT_VIEWCAMERAFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_effect_camera, LAYOUT_VIEWEFFECTCAMERA);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A resource id missing from the table yields 0, so the whole switch is skipped and the method
    // returns null instead of throwing.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is checked before the switch, so an untagged view throws for every layout this
      // mapper knows rather than returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ITEMSQUARECOLOR: {
          // The tag must match exactly, including the _0 suffix. Any other tag throws instead of
          // falling through to another case.
          if ("layout/item_square_color_0".equals(tag)) {
            return new ItemSquareColorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_square_color is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSQUAREGRADIENT: {
          if ("layout/item_square_gradient_0".equals(tag)) {
            return new ItemSquareGradientBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_square_gradient is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSQUAREPATTERN: {
          if ("layout/item_square_pattern_0".equals(tag)) {
            return new ItemSquarePatternBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_square_pattern is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSQUARETYPE: {
          if ("layout/item_square_type_0".equals(tag)) {
            return new ItemSquareTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_square_type is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCAMERAFILTER: {
          if ("layout/view_camera_filter_0".equals(tag)) {
            // These two bindings take an array of root views, so the single view is wrapped in a
            // one-element array.
            return new ViewCameraFilterBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for view_camera_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWEFFECTCAMERA: {
          if ("layout/view_effect_camera_0".equals(tag)) {
            return new ViewEffectCameraBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for view_effect_camera is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before any lookup, because the tag is read from views[0].
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Only the two array-based layouts have cases here. An id for any of the four item layouts
      // matches no case and falls through to return null.
      switch(localizedLayoutId) {
        case  LAYOUT_VIEWCAMERAFILTER: {
          if ("layout/view_camera_filter_0".equals(tag)) {
            return new ViewCameraFilterBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_camera_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWEFFECTCAMERA: {
          if ("layout/view_effect_camera_0".equals(tag)) {
            return new ViewEffectCameraBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_effect_camera is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same value as a tag that is not in the table.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0 to 3 give names. Any other id gives null from SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 2 matches the two mappers added below, and a fresh instance of each is built
    // on every call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new gttm.mediastoreutils.DataBinderMapperImpl());
    return result;
  }

  /**
   * As a nested holder class, its static block fills the name table the first time
   * convertBrIdToString reads it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "gallery");
      sKeys.put(2, "image");
      sKeys.put(3, "radiusCorner");
    }
  }

  /**
   * Maps each layout's root tag string to its resource id, and is filled the first time
   * getLayoutId reads it.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/item_square_color_0", R.layout.item_square_color);
      sKeys.put("layout/item_square_gradient_0", R.layout.item_square_gradient);
      sKeys.put("layout/item_square_pattern_0", R.layout.item_square_pattern);
      sKeys.put("layout/item_square_type_0", R.layout.item_square_type);
      sKeys.put("layout/view_camera_filter_0", R.layout.view_camera_filter);
      sKeys.put("layout/view_effect_camera_0", R.layout.view_effect_camera);
    }
  }
}
