/*
 * Concrete binding for the airplane-mode-on calibration screen. One walk of the hierarchy collects
 * the root and seven views with ids, and the constructor hands them to the abstract parent. A
 * single dirty flag records pending work. Because no variables or observed fields exist, each
 * rebind pass only clears the flag.
 */
package com.evsara.versant.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evsara.versant.ResourceIds;

public class ActivityCalibrationAirplaneOnBindingImpl extends ActivityCalibrationAirplaneOnBinding {

    /**
     * Null: no included layouts to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, so the ids fill slots 1 to 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.id.app_bar, 1);
        sViewsWithIds.put(ResourceIds.id.header, 2);
        sViewsWithIds.put(ResourceIds.id.nav_exit, 3);
        sViewsWithIds.put(ResourceIds.id.header_title, 4);
        sViewsWithIds.put(ResourceIds.id.airplane_text, 5);
        sViewsWithIds.put(ResourceIds.id.wifi_text, 6);
        sViewsWithIds.put(ResourceIds.id.next, 7);
    }

    public ActivityCalibrationAirplaneOnBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // mapBindings returns an 8-entry array indexed by the slots in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityCalibrationAirplaneOnBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The slots are reordered into parameter order. For example, bindings[3] (nav_exit)
        // becomes navExit, and bindings[6] (wifi_text) becomes wifiText. A field count of 0 means
        // nothing is observed.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatButton) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            );
        // Clears the root's plain tag; setRootTag then attaches this binding to the root view.
        this.activityRoot.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single flag this binding uses.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for later rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial all-ones value, means a pass is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared; nothing is kept, and every id yields true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With nothing observed, a change notification never dirties this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The pass only resets the flags; no view is updated.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
