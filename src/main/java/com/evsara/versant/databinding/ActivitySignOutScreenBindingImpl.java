/*
 * Binds the sign-out screen layout to typed view references without any data expressions. The
 * public constructor asks mapBindings to collect eight view slots, with the root in slot 0 and the
 * ids listed in sViewsWithIds in slots 1 to 7. It then hands them to the superclass in that
 * class's parameter order. The dirty-flag methods track whether a rebind is pending, but
 * executeBindings has nothing to write to the views.
 */
package com.evsara.versant.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evsara.versant.ResourceIds;

public class ActivitySignOutScreenBindingImpl extends ActivitySignOutScreenBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; every slot number must stay below the
     * count of 8 passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.id.all_done_icon, 1);
        sViewsWithIds.put(ResourceIds.id.all_done_thanks_text, 2);
        sViewsWithIds.put(ResourceIds.id.retrieve_score_button, 3);
        sViewsWithIds.put(ResourceIds.id.signOutButton, 4);
        sViewsWithIds.put(ResourceIds.id.progress_layout, 5);
        sViewsWithIds.put(ResourceIds.id.horizontalProgressBar, 6);
        sViewsWithIds.put(ResourceIds.id.resourceUploadedMessage, 7);
    }

    public ActivitySignOutScreenBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivitySignOutScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass parameter order, not index order, so bindings[6], the
        // horizontalProgressBar view, goes fourth. The count of 0 means no observable fields are
        // tracked.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            );
        this.activityRoot.setTag(null);
        setRootTag(root);
        // Changes mDirtyFlags from its all-ones starting value to 1 and schedules the first
        // binding pass, which has nothing to bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
