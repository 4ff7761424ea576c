/*
 * Supplies the concrete binding for the test session screen by resolving all sixteen views in one
 * pass over the inflated layout. mapBindings sizes its array to 16: slot 0 is the root
 * RelativeLayout, and the fifteen ids in sViewsWithIds take slots 1 to 15. The private constructor
 * casts each slot to the type that ActivityTestSessionScreenBinding expects and passes them in
 * that class's parameter order. With no variables, no observable fields and an executeBindings
 * that only clears a flag, the only runtime state is mDirtyFlags.
 */
package com.evsara.versant.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evsara.versant.ResourceIds;

public class ActivityTestSessionScreenBindingImpl extends ActivityTestSessionScreenBinding  {

    /**
     * There are no included layouts, so mapBindings gets null here.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.id.app_bar, 1);
        sViewsWithIds.put(ResourceIds.id.test_session_header, 2);
        sViewsWithIds.put(ResourceIds.id.nav_close, 3);
        sViewsWithIds.put(ResourceIds.id.exit, 4);
        sViewsWithIds.put(ResourceIds.id.sectionHead, 5);
        sViewsWithIds.put(ResourceIds.id.fragment_container, 6);
        sViewsWithIds.put(ResourceIds.id.progress, 7);
        sViewsWithIds.put(ResourceIds.id.bottomLayout, 8);
        sViewsWithIds.put(ResourceIds.id.vrm_fragment_container, 9);
        sViewsWithIds.put(ResourceIds.id.speaker_layout, 10);
        sViewsWithIds.put(ResourceIds.id.speaker_icon, 11);
        sViewsWithIds.put(ResourceIds.id.speaker_indicator, 12);
        sViewsWithIds.put(ResourceIds.id.mic_layout, 13);
        sViewsWithIds.put(ResourceIds.id.mic_icon, 14);
        sViewsWithIds.put(ResourceIds.id.mic_indicator, 15);
    }

    public ActivityTestSessionScreenBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count of 16 covers slots 0 through 15; mic_indicator holds the highest slot, 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityTestSessionScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the superclass, not the slots: appBar comes from slot 1, but bottomLayout
        // comes from slot 8 and micIcon from slot 14.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.ImageView) bindings[14]
            , (com.evsara.versant.customViews.VersantLevelIndicatorView) bindings[15]
            , (android.widget.LinearLayout) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.ProgressBar) bindings[7]
            , (android.widget.RelativeLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (android.widget.ImageView) bindings[11]
            , (com.evsara.versant.customViews.VersantLevelIndicatorView) bindings[12]
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[9]
            );
        // rootView is slot 0, the same root that setRootTag then tags with this binding.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value marks pending work; 1 is the only bit this class sets.
                mDirtyFlags = 1;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the flag to 0, after which hasPendingBindings returns false until invalidateAll
     * sets it again.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
