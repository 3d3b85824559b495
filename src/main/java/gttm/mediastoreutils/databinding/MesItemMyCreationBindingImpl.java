/*
 * Concrete my-creation item binding that loads a MESImage's content Uri, at a given corner radius,
 * into an ImageView that only this class holds. Each setter ORs its dirty bit and requests a
 * rebind, and invalidateAll sets a third bit. executeBindings takes and clears the mask under the
 * lock. Any set bit leads to one loadImage call with the current image and radius.
 */
package gttm.mediastoreutils.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import gttm.mediastoreutils.BR;
import gttm.mediastoreutils.R;
import gttm.mediastoreutils.model.MESImage;
import gttm.mediastoreutils.utils.BindingUtilsKt;

public class MesItemMyCreationBindingImpl extends MesItemMyCreationBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Only the click view is listed by id; slot 0 is the root and slot 1 the bound image view.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.item_creation_click, 2);
  }

  @NonNull
  private final ImageView mboundView1;

  /**
   * Bit 0x1 is image, 0x2 is radiusCorner and 0x4 is invalidate-all; the constructor's
   * invalidateAll turns the all-ones start value into 0x4.
   */
  private long mDirtyFlags = -1L;

  public MesItemMyCreationBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 3 is the size of the bindings array, indexes 0 to 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private MesItemMyCreationBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.view.View) bindings[2]
        , (android.widget.RelativeLayout) bindings[0]
        );
    this.mboundView1 = (android.widget.ImageView) bindings[1];
    // Clears the tags on the bound views before setRootTag marks the root for this binding.
    this.mboundView1.setTag(null);
    this.relItemCreation.setTag(null);
    setRootTag(root);
    // Guarantees the first pass loads the image even when no variable has been set.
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
      // Unboxing cast, so a null or non-Integer value throws.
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
      // Taking and clearing the mask in one locked step keeps bits set by concurrent setters for
      // the next pass.
      mDirtyFlags = 0;
    }
    android.net.Uri imageContentUri = null;
    int radiusCorner = 0;
    gttm.mediastoreutils.model.MESImage image = mImage;
    radiusCorner = mRadiusCorner;


    // Any of 0x1, 0x2 or 0x4 triggers a reload, so changing only the radius also re-reads the Uri.
    if ((dirtyFlags & 0x7L) != 0) {


        if(image != null) {
          // read image.contentUri
          imageContentUri = image.getContentUri();
        }
    }
    if ((dirtyFlags & 0x7L) != 0) {

      // A null image passes a null Uri to loadImage with the current radius.
      BindingUtilsKt.loadImage(this.mboundView1, imageContentUri, radiusCorner);
    }
  }
}
