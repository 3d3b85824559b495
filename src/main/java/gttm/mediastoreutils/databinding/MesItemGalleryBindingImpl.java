/*
 * Concrete gallery item binding that pushes a MESGallery and a corner radius into the views. Each
 * setter ORs a bit for its variable into a dirty mask and requests a rebind. executeBindings later
 * takes and clears that mask under the lock and updates only the views that depend on the set
 * bits: the image load depends on both variables, the two labels only on the gallery.
 * invalidateAll sets a third bit that makes the next pass refresh every view.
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
import gttm.mediastoreutils.model.MESGallery;
import gttm.mediastoreutils.utils.BindingUtilsKt;

public class MesItemGalleryBindingImpl extends MesItemGalleryBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Ids of views with no expressions, mapped to the slots they fill in the bindings array handed
   * to the private constructor.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.rel_thumbnail, 4);
    sViewsWithIds.put(R.id.img_select, 5);
  }

  /**
   * Bit 0x1 is gallery, 0x2 is radiusCorner and 0x4 is invalidate-all; it starts as all ones until
   * the constructor's invalidateAll sets it to 0x4.
   */
  private long mDirtyFlags = -1L;

  public MesItemGalleryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 6 is the size of the bindings array, covering the indexes 0 to 5 read in the constructor
    // below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private MesItemGalleryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.RelativeLayout) bindings[0]
        , (android.widget.RelativeLayout) bindings[4]
        );
    // Clears the tags on the bound views; setRootTag then marks the root for this binding.
    this.imgGallery.setTag(null);
    this.lblDisplayName.setTag(null);
    this.lblTotal.setTag(null);
    this.relGallery.setTag(null);
    setRootTag(root);
    // Makes the first executeBindings pass fill every view even before any variable is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Plain assignment, not OR: 0x4 already falls inside every mask that executeBindings
        // tests, so the per-variable bits are not needed.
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
    if (BR.gallery == variableId) {
      setGallery((MESGallery) variable);
    }
    else if (BR.radiusCorner == variableId) {
      // Unboxing cast, so a null or non-Integer value throws here.
      setRadiusCorner((int) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setGallery(@Nullable MESGallery Gallery) {
    this.mGallery = Gallery;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.gallery);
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

  /**
   * No observable fields are registered (local field count 0), so there is never a field change to
   * react to.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and clearing under one lock means a setter that runs during binding leaves its bit
      // for the next pass instead of losing it.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String galleryDisplayName = null;
    android.net.Uri galleryContentUri = null;
    java.lang.String lblDisplayNameLblDisplayNameAndroidStringImageTotalB = null;
    long galleryTotal = 0;
    java.lang.String lblDisplayNameLblDisplayNameEmptyText = null;
    int radiusCorner = 0;
    gttm.mediastoreutils.model.MESGallery gallery = mGallery;
    boolean lblDisplayNameLblDisplayNameEmptyB = false;
    radiusCorner = mRadiusCorner;


    // 0x7 is gallery, radius or invalidate-all. For example, after only setRadiusCorner the mask
    // is 0x2, so the label block (0x5) is skipped but the image still reloads.
    if ((dirtyFlags & 0x7L) != 0) {


      if ((dirtyFlags & 0x5L) != 0) {
        if(gallery != null) {
          // read gallery.displayName
          galleryDisplayName = gallery.getDisplayName();
          // read gallery.total
          galleryTotal = gallery.getTotal();
        }


        // a missing display name is shown as empty text
        lblDisplayNameLblDisplayNameEmptyText = (galleryDisplayName != null) ? galleryDisplayName : "";
        // Bits 0x10 and 0x8 go only into the local mask and record whether the display name was
        // null.
        lblDisplayNameLblDisplayNameEmptyB = (galleryDisplayName == null);
        if((dirtyFlags & 0x5L) != 0) {
          if(lblDisplayNameLblDisplayNameEmptyB) {
                dirtyFlags |= 0x10L;
          }
          else {
                dirtyFlags |= 0x8L;
          }
        }


        // With a null gallery, galleryTotal stays 0, so the image_total format string is filled
        // with 0.
        lblDisplayNameLblDisplayNameAndroidStringImageTotalB = String.format(lblTotal.getResources().getString(R.string.image_total), galleryTotal);
      }

      // Read outside the 0x5 block because the image is also reloaded when only radiusCorner
      // changed.
      if(gallery != null) {
        // read gallery.contentUri
        galleryContentUri = gallery.getContentUri();
      }
    }
    if ((dirtyFlags & 0x7L) != 0) {

      // A null gallery reaches loadImage as a null Uri.
      BindingUtilsKt.loadImage(this.imgGallery, galleryContentUri, radiusCorner);
    }
    if ((dirtyFlags & 0x5L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lblDisplayName, lblDisplayNameLblDisplayNameEmptyText);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lblTotal, lblDisplayNameLblDisplayNameAndroidStringImageTotalB);
    }
  }
}
