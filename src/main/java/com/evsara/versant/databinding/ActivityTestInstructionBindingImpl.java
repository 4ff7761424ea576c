/*
 * Creates the concrete test instruction binding by finding its views once and storing them in the
 * final fields of ActivityTestInstructionBinding. mapBindings fills a seven-slot array, with the
 * root in slot 0 and the six ids from sViewsWithIds in slots 1 to 6. The private constructor casts
 * each slot to the superclass parameter it matches. No variables or expressions are bound, so a
 * binding pass only clears mDirtyFlags.
 */
package com.evsara.versant.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evsara.versant.ResourceIds;

public class ActivityTestInstructionBindingImpl extends ActivityTestInstructionBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.id.header, 1);
        sViewsWithIds.put(ResourceIds.id.nav_back, 2);
        sViewsWithIds.put(ResourceIds.id.header_title, 3);
        sViewsWithIds.put(ResourceIds.id.header_divider, 4);
        sViewsWithIds.put(ResourceIds.id.pager, 5);
        sViewsWithIds.put(ResourceIds.id.next, 6);
    }

    public ActivityTestInstructionBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityTestInstructionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to fit the superclass: header_divider at slot 4 fills headerDivider
        // third, and pager at slot 5 comes last, after next at slot 6.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.view.View) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatButton) bindings[6]
            , (androidx.viewpager.widget.ViewPager) bindings[5]
            );
        // Clears the root's tag, then setRootTag stores this binding on the root so the view can
        // be mapped back to its binding.
        this.activityRoot.setTag(null);
        setRootTag(root);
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
        // Accepts every variable id and ignores the value, since nothing in this class reads a
        // variable.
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
