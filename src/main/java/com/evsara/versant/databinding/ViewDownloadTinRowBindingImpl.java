/*
 * Builds a ViewDownloadTinRowBinding from an inflated row and tracks whether a rebind is pending.
 * The public constructor has mapBindings walk the hierarchy into a 12-slot array, using
 * sViewsWithIds to place each view with an id. The private constructor then casts each slot to its
 * field type. mDirtyFlags is guarded by the instance lock and is the only state: it starts
 * all-ones, invalidateAll sets it to 1, executeBindings resets it to 0, and hasPendingBindings
 * reads it.
 */
package com.evsara.versant.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsara.versant.ResourceIds;

public class ViewDownloadTinRowBindingImpl extends ViewDownloadTinRowBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is kept for the root, so ids
     * fill slots 1 to 11 and mapBindings is asked for 11 + 1 = 12 slots.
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

    public ViewDownloadTinRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ViewDownloadTinRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order must match the parent's parameter order, for example check_view from slot 6
        // comes first and rootView takes slot 0; a slot holding a view of another type would throw
        // ClassCastException at the cast.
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
        // Clears the root's plain tag before setRootTag stores this binding on the root view.
        this.rootView.setTag(null);
        setRootTag(root);
        // Marks the binding dirty at once, so hasPendingBindings reports true until the first
        // executeBindings.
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
            // Stores nothing and returns true for any variableId.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base was given a local field count of 0, so no field is observed; the empty switch
        // falls through and false means no rebind is requested.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the dirty flag, so after a pass hasPendingBindings returns false until
            // invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
