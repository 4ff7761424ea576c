/*
 * Fills the proctored test instruction binding by mapping id'd views into an 18-slot array and
 * handing each slot, cast, to the parent constructor. With no includes, variables or observed
 * fields, the only state is a single dirty flag held in mDirtyFlags under the instance lock.
 * invalidateAll sets the flag and requests a rebind, and executeBindings only clears it. After
 * construction, the binding acts only as a typed holder for the screen's views.
 */
package com.evsara.versant.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evsara.versant.R;

public class ActivityProctoredTestInstructionBindingImpl extends ActivityProctoredTestInstructionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout has no included layouts.
        sIncludes = null;
        // Ids map to slots 1 through 17; slot 0 holds the root, which becomes activityRoot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header, 1);
        sViewsWithIds.put(R.id.nav_home, 2);
        sViewsWithIds.put(R.id.header_title, 3);
        sViewsWithIds.put(R.id.header_divider, 4);
        sViewsWithIds.put(R.id.content_scroll, 5);
        sViewsWithIds.put(R.id.about_proctoring_label, 6);
        sViewsWithIds.put(R.id.proctored_text_1, 7);
        sViewsWithIds.put(R.id.proctored_text_2, 8);
        sViewsWithIds.put(R.id.review, 9);
        sViewsWithIds.put(R.id.review1, 10);
        sViewsWithIds.put(R.id.consent, 11);
        sViewsWithIds.put(R.id.proctored_text_3, 12);
        sViewsWithIds.put(R.id.consent_checkbox_row, 13);
        sViewsWithIds.put(R.id.checkbox_unchecked, 14);
        sViewsWithIds.put(R.id.checkbox_checked, 15);
        sViewsWithIds.put(R.id.consent_confirmation_label, 16);
        sViewsWithIds.put(R.id.agree, 17);
    }

    public ActivityProctoredTestInstructionBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // 18 slots: the root plus 17 id'd views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityProctoredTestInstructionBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Zero observed fields. Casts follow the parent's parameter order: bindings[6], the
        // proctoring label, comes first, and the two checkbox images come from slots 15 and 14 in
        // that order.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.google.android.material.button.MaterialButton) bindings[17]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.FrameLayout) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.core.widget.NestedScrollView) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.view.View) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            );
        // Clears the root's tag before setRootTag stores this binding on it.
        activityRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0 is the only flag and means rebind all.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending only while that flag is nonzero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // No variables are declared, so any id is accepted and the value is ignored.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so every change report returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind, because no view here reads bound data.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
