/*
 * Concrete binding for view_camera_filter that declares no variables or expressions, so its
 * binding work reduces to a one-bit dirty flag. The public constructor has mapBindings fill an
 * eight-slot array, with slot 0 for the root and slots 1 to 7 for the ids in sViewsWithIds. The
 * private constructor then casts each slot into the parent's fields. invalidateAll marks the flag
 * and schedules a rebind, and executeBindings only clears it.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvaza.photoeditor.cameraeffect.koreacam.R;

public class ViewCameraFilterBindingImpl extends ViewCameraFilterBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are slots in the bindings array. For example,
        // img_filter_clean maps to 2, so bindings[2] becomes imgFilterClean.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.seb_filter, 1);
        sViewsWithIds.put(R.id.img_filter_clean, 2);
        sViewsWithIds.put(R.id.rcv_filter_group, 3);
        sViewsWithIds.put(R.id.rcv_filter, 4);
        sViewsWithIds.put(R.id.view_tool_camera, 5);
        sViewsWithIds.put(R.id.img_filter_manager, 6);
        sViewsWithIds.put(R.id.img_filter_hide, 7);
    }

    public ViewCameraFilterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // The size 8 is one root slot plus the seven ids above. sIncludes is null because no
        // layout is included.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 8, sIncludes, sViewsWithIds));
    }
    private ViewCameraFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0]
            , 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , bindings[0] == null ? null : (android.widget.LinearLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.elvaza.photoeditor.cameraeffect.rangeseekbar.RangeSeekBar) bindings[1]
            , (android.widget.RelativeLayout) bindings[5]
            );
        // The root's tag is cleared before setRootTag links the roots to this binding, so
        // DataBindingUtil.getBinding can later find it from the view.
        this.lnlViewCameraFilter.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The rebind is requested after the lock is released, so scheduling never runs while
        // holding this object's monitor.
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
        // No variables exist, so the value is never stored, yet true is returned for every id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
