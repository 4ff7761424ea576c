/*
 * Maps an inflated test status row, with a RelativeLayout root, onto the typed fields of
 * ViewTestStatusRowBinding. One mapBindings pass fills a twelve-slot array by id. The private
 * constructor pulls each slot out with its cast and sets the dirty flag so the library schedules a
 * rebind. The layout binds no expressions, so executeBindings only clears that flag.
 */
package com.evsara.versant.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evsara.versant.ResourceIds;

public class ViewTestStatusRowBindingImpl extends ViewTestStatusRowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The slot numbers here must agree with the indexes read in the private constructor.
        // testStatusIcon sits in slot 1 because slot 0 is kept for the root.
        sViewsWithIds.put(ResourceIds.id.testStatusIcon, 1);
        sViewsWithIds.put(ResourceIds.id.predownload_test_label, 2);
        sViewsWithIds.put(ResourceIds.id.tinStr, 3);
        sViewsWithIds.put(ResourceIds.id.started_text, 4);
        sViewsWithIds.put(ResourceIds.id.startDateValue, 5);
        sViewsWithIds.put(ResourceIds.id.completed_text, 6);
        sViewsWithIds.put(ResourceIds.id.completedDateValue, 7);
        sViewsWithIds.put(ResourceIds.id.actionLayout, 8);
        sViewsWithIds.put(ResourceIds.id.downloadStatusLabel, 9);
        sViewsWithIds.put(ResourceIds.id.timeLayout, 10);
        sViewsWithIds.put(ResourceIds.id.timeLabel, 11);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public ViewTestStatusRowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 12 covers slot 0 for the root plus the eleven id-mapped views in slots 1
        // through 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ViewTestStatusRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass's parameter order, not slot order. For example,
        // actionLayout comes from slot 8, completedDateValue from 7, and tinStr last from slot 3.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        // Slot 0 is the RelativeLayout root. It is not exposed as a field and is kept here only so
        // its tag can be cleared.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Setting the dirty flag at the end, after every view is assigned, means the scheduled
        // rebind never sees an unset field.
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
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false reports that no observed field caused a change, which fits the local
        // field count of 0 passed to the superclass.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole rebind, since no view takes values from expressions.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
