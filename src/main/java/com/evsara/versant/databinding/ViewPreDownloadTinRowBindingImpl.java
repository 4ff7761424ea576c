/*
 * Builds a ViewPreDownloadTinRowBinding from an inflated row and records whether a rebind is
 * pending. mapBindings places the root in slot 0 of a 12-slot array and uses sViewsWithIds to
 * place the eleven views with ids. The private constructor casts every slot to the type of the
 * matching parent field. mDirtyFlags, held under the instance lock, is the only state;
 * invalidateAll sets it and executeBindings clears it.
 */
package com.evsara.versant.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsara.versant.ResourceIds;

public class ViewPreDownloadTinRowBindingImpl extends ViewPreDownloadTinRowBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table; 11 ids in slots 1 to 11 plus the root in slot 0 explain the 12 passed to
     * mapBindings.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(ResourceIds.id.view_back, 1);
        sViewsWithIds.put(ResourceIds.id.delete_view, 2);
        sViewsWithIds.put(ResourceIds.id.delete, 3);
        sViewsWithIds.put(ResourceIds.id.front_view, 4);
        sViewsWithIds.put(ResourceIds.id.left_view, 5);
        sViewsWithIds.put(ResourceIds.id.check_view, 6);
        sViewsWithIds.put(ResourceIds.id.unchecked, 7);
        sViewsWithIds.put(ResourceIds.id.checked, 8);
        sViewsWithIds.put(ResourceIds.id.downloadStatusIcon, 9);
        sViewsWithIds.put(ResourceIds.id.tinStr, 10);
        sViewsWithIds.put(ResourceIds.id.downloadStatusLabel, 11);
    }

    public ViewPreDownloadTinRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ViewPreDownloadTinRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot must land on the parameter of the same view type, for example slot 8 becomes
        // checked and slot 7 becomes unchecked; a wrong slot throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (com.chauthai.swipereveallayout.SwipeRevealLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.FrameLayout) bindings[1]
            );
        // Clears the root's plain tag before setRootTag stores this binding on it.
        this.rootView.setTag(null);
        setRootTag(root);
        // Sets the dirty flag from the start, so a rebind is pending right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        boolean variableSet = true;
            // Nothing is stored for any variableId, and true is returned.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, since the local field count given to the base is 0, so the result
        // is false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is all a pass does; hasPendingBindings then returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
