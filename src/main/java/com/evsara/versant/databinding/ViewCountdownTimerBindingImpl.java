/*
 * Concrete binding for view_countdown_timer that finds the root ConstraintLayout, the progress bar
 * and the timer text in one pass over the view tree and hands all three to the base class. It
 * keeps only a dirty flag afterwards, because there are no variables or observed fields and a
 * binding pass sets nothing.
 */
package com.evsara.versant.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evsara.versant.ResourceIds;

public class ViewCountdownTimerBindingImpl extends ViewCountdownTimerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root, so timer_progress goes to 1 and timer_text to 2; the constructor
        // casts from those indices.
        sViewsWithIds.put(ResourceIds.id.timer_progress, 1);
        sViewsWithIds.put(ResourceIds.id.timer_text, 2);
    }

    public ViewCountdownTimerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots cover the root, the progress bar and the text; the count must match the slots
        // used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ViewCountdownTimerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.evsara.versant.customViews.CircularProgressBar) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // The root arrives as timerView, so its tag is cleared through that field, and setRootTag
        // then ties the binding to the root view.
        this.timerView.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so it reports pending work from
        // construction on.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The all-ones start value becomes 1; hasPendingBindings treats any nonzero value
                // as pending.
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
    protected void executeBindings() {
        synchronized(this) {
            // No values are bound, so a pass only resets the flag to 0, ending the pending state.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id without storing the value, since no variable fields are
        // declared.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 local fields nothing is observed, so this never requests a rebind.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
