/*
 * Concrete binding for view_effect_camera with no variables or expressions, so a single dirty bit
 * is all it tracks. mapBindings fills a seven-slot array: slot 0 holds the root and slots 1 to 6
 * hold the ids listed in sViewsWithIds. The private constructor casts those slots into the
 * parent's fields and then marks everything dirty. A later rebind runs executeBindings, which only
 * resets the flag.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvaza.photoeditor.cameraeffect.koreacam.R;

public class ViewEffectCameraBindingImpl extends ViewEffectCameraBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id is paired with its array slot. For example, rcv_light maps to 4, so bindings[4]
        // becomes rcvLight and bindings[3] becomes rcvEffectType.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sek_process_light, 1);
        sViewsWithIds.put(R.id.img_effect_clean, 2);
        sViewsWithIds.put(R.id.rcv_effect_type, 3);
        sViewsWithIds.put(R.id.rcv_light, 4);
        sViewsWithIds.put(R.id.view_tool_camera, 5);
        sViewsWithIds.put(R.id.img_collapse_light, 6);
    }

    public ViewEffectCameraBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // The size 7 is the root slot plus six ids. There are no included layouts, so sIncludes
        // stays null.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 7, sIncludes, sViewsWithIds));
    }
    private ViewEffectCameraBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0]
            , 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , bindings[0] == null ? null : (android.widget.LinearLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.elvaza.photoeditor.cameraeffect.rangeseekbar.RangeSeekBar) bindings[1]
            , (android.widget.RelativeLayout) bindings[5]
            );
        // The root's tag is cleared so that setRootTag can tie the roots to this binding for
        // DataBindingUtil.getBinding.
        this.lnlEffect.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, since there are no variables. Any nonzero value counts as
                // pending.
                mDirtyFlags = 0x1L;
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
