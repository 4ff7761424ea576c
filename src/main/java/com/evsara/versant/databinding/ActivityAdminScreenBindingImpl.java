/*
 * Concrete binding for the admin screen. It finds the root and the six views that carry ids in one
 * pass over the hierarchy, hands them to the abstract parent, and keeps a dirty-flag word that the
 * rebind cycle reads and clears. The layout declares no variables and observes nothing. A rebind
 * therefore only clears the flag and changes no view.
 */
package com.evsara.versant.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evsara.versant.ResourceIds;

public class ActivityAdminScreenBindingImpl extends ActivityAdminScreenBinding {

    /**
     * Null, so mapBindings has no included layout to descend into.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 belongs to the root, so the
        // numbering starts at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.id.warning_icon, 1);
        sViewsWithIds.put(ResourceIds.id.test_cancelled_message, 2);
        sViewsWithIds.put(ResourceIds.id.test_cancelled, 3);
        sViewsWithIds.put(ResourceIds.id.admin_rule_message_3, 4);
        sViewsWithIds.put(ResourceIds.id.ruleViolationstart_new_test, 5);
        sViewsWithIds.put(ResourceIds.id.ruleViolationexitTestButton, 6);
    }

    public ActivityAdminScreenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns 7 entries: the root at index 0, and the view for
        // each id at the index set in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityAdminScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are picked out of order to match the parent constructor's parameters. For
        // example, bindings[4], the view with id admin_rule_message_3, becomes adminRuleMessage3,
        // and bindings[6] becomes ruleViolationexitTestButton. The field count is 0 because
        // nothing is observed.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        // Clears the plain tag on the root; setRootTag then records this binding on the root view
        // so a later bind on the same view can find it.
        this.activityRoot.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the single flag this binding defines.
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings rather than running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the all-ones value the field starts
            // with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so nothing is stored; the method reports true for every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change notification can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flags is the whole pass; there are no expressions to push into the
            // views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
