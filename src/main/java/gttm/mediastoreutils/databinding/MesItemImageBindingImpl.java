/*
 * Concrete image item binding. It feeds the content Uri of a MESImage, together with a corner
 * radius, into loadImage for imgItem. The two setters OR a dirty bit each and request a rebind,
 * and invalidateAll sets a third bit. executeBindings takes and clears the mask under the lock,
 * and any of the three bits leads to a single image load with the current values of both
 * variables.
 */
package gttm.mediastoreutils.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import gttm.mediastoreutils.BR;
import gttm.mediastoreutils.R;
import gttm.mediastoreutils.model.MESImage;
import gttm.mediastoreutils.utils.BindingUtilsKt;

public class MesItemImageBindingImpl extends MesItemImageBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Ids of views with no expressions, mapped to their slots in the bindings array; slot 0 is the
   * root and slot 1 the bound image.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.item_click, 2);
    sViewsWithIds.put(R.id.img_expand, 3);
  }

  /**
   * Bit 0x1 is image, 0x2 is radiusCorner and 0x4 is invalidate-all; the all-ones start value is
   * replaced by 0x4 in the constructor.
   */
  private long mDirtyFlags = -1L;

  public MesItemImageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 4 is the size of the bindings array, indexes 0 to 3.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private MesItemImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[1]
        , (android.view.View) bindings[2]
        , (android.widget.RelativeLayout) bindings[0]
        );
    this.imgItem.setTag(null);
    this.relItem.setTag(null);
    setRootTag(root);
    // Ensures the first binding pass loads the image even if no variable is ever set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.image == variableId) {
      setImage((MESImage) variable);
    }
    else if (BR.radiusCorner == variableId) {
      // Unboxing cast; a null or non-Integer value throws.
      setRadiusCorner((int) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setImage(@Nullable MESImage Image) {
    this.mImage = Image;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.image);
    super.requestRebind();
  }

  @Override
  public void setRadiusCorner(int RadiusCorner) {
    this.mRadiusCorner = RadiusCorner;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.radiusCorner);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Clearing while the lock is held means a setter called mid-pass leaves its bit for the next
      // pass.
      mDirtyFlags = 0;
    }
    android.net.Uri imageContentUri = null;
    int radiusCorner = 0;
    gttm.mediastoreutils.model.MESImage image = mImage;
    radiusCorner = mRadiusCorner;


    // Any of 0x1, 0x2 or 0x4 triggers a reload, so the Uri is read whenever the image or the
    // radius changes.
    if ((dirtyFlags & 0x7L) != 0) {


        if(image != null) {
          // read image.contentUri
          imageContentUri = image.getContentUri();
        }
    }
    if ((dirtyFlags & 0x7L) != 0) {

      // A null image reaches loadImage as a null Uri, together with the current radius.
      BindingUtilsKt.loadImage(this.imgItem, imageContentUri, radiusCorner);
    }
  }
}
