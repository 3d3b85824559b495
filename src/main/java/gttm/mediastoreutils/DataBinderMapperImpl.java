/*
 * Maps a layout resource id or a root view tag to the binding class for one of three item layouts.
 * getDataBinder first turns the resource id into a small local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag against the one expected tag for
 * that layout before building the matching binding implementation. getLayoutId goes the other way,
 * from tag to resource id, and convertBrIdToString turns BR ids back into variable names.
 * collectDependencies returns the base adapters mapper alongside this one.
 */
package gttm.mediastoreutils;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import gttm.mediastoreutils.databinding.MesItemGalleryBindingImpl;
import gttm.mediastoreutils.databinding.MesItemImageBindingImpl;
import gttm.mediastoreutils.databinding.MesItemMyCreationBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_MESITEMGALLERY = 1;

  private static final int LAYOUT_MESITEMIMAGE = 2;

  private static final int LAYOUT_MESITEMMYCREATION = 3;

  /**
   * SparseIntArray.get returns 0 for an id it does not hold, so the local constants start at 1 and
   * the > 0 checks below mean "one of ours".
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mes_item_gallery, LAYOUT_MESITEMGALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mes_item_image, LAYOUT_MESITEMIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mes_item_my_creation, LAYOUT_MESITEMMYCREATION);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A layout outside the table gives 0 and falls through to return null instead of throwing.
    if(localizedLayoutId > 0) {
      // The tag names which variant of the layout was inflated; a missing tag is an error here,
      // not a null result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_MESITEMGALLERY: {
          // Only the _0 variant tag is accepted; a tag naming any other variant of this layout
          // throws instead of returning null.
          if ("layout/mes_item_gallery_0".equals(tag)) {
            return new MesItemGalleryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mes_item_gallery is invalid. Received: " + tag);
        }
        case  LAYOUT_MESITEMIMAGE: {
          if ("layout/mes_item_image_0".equals(tag)) {
            return new MesItemImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mes_item_image is invalid. Received: " + tag);
        }
        case  LAYOUT_MESITEMMYCREATION: {
          if ("layout/mes_item_my_creation_0".equals(tag)) {
            return new MesItemMyCreationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mes_item_my_creation is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Multi-root path: for a known layout this only checks that the first view has a tag, then
    // still returns null; an untagged first view throws.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Reverse lookup, e.g. "layout/mes_item_image_0" gives R.layout.mes_item_image; an unknown tag
    // gets null from the map and so returns 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids outside 0 to 3 are not in the table and yield null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holders keep these tables from being built until a lookup first touches them.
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

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/mes_item_gallery_0", R.layout.mes_item_gallery);
      sKeys.put("layout/mes_item_image_0", R.layout.mes_item_image);
      sKeys.put("layout/mes_item_my_creation_0", R.layout.mes_item_my_creation);
    }
  }
}
