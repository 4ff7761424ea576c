/*
 * Binds the sentence completion item, whose root view is the AppCompatTextView. One slot is filled
 * by mapBindings and passed up as text1. The binding is then marked dirty. A rebind has nothing to
 * apply, so it only clears the flag.
 */
package com.evsara.versant.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ViewTextSentenceCompletionItemBindingImpl extends ViewTextSentenceCompletionItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id table is built, since the item has no captured children.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public ViewTextSentenceCompletionItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 1 leaves room only for the text view root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ViewTextSentenceCompletionItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[0]
            );
        // text1 is also the root, so this clears the root's tag before setRootTag stores this
        // binding.
        this.text1.setTag(null);
        setRootTag(root);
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
        // The item declares no variables, so any id is accepted with true and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resetting the flag here is the entire rebind, so hasPendingBindings turns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
