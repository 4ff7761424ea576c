/*
 * Fills the form-response binding from a four-slot array: the root RelativeLayout in slot 0, which
 * is kept privately, and the three ID-mapped views in slots 1 to 3. The layout has no variables or
 * observed fields, so the dirty flags only record that a rebind was requested, and executeBindings
 * clears them.
 */
package com.evsara.versant.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evsara.versant.R;

public class FormResponseItemViewFragmentBindingImpl extends FormResponseItemViewFragmentBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots follow the IDs' order in the layout: question text at 1, answer container at 2, next
     * button at 3.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.questionTextView, 1);
        sViewsWithIds.put(R.id.answer_buttons_container, 2);
        sViewsWithIds.put(R.id.next, 3);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;
    /**
     * All bits start set, so the binding reports pending work until executeBindings first clears
     * it.
     */
    private long mDirtyFlags = -1L;


    public FormResponseItemViewFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 4 slots: the root plus the three mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FormResponseItemViewFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        // The root has no ID and no public field, so it is kept here only to clear its tag.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because there is no variable to track separately.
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no expressions to evaluate, executing only zeroes the flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
