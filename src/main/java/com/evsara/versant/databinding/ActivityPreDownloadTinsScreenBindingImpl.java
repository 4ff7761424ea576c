/*
 * Fills the pre-download TIN screen binding by mapping each id'd view into a 29-slot array and
 * casting each slot into the parent's matching field. The layout has no includes, no variables and
 * no observed fields, so the only state is one dirty flag. invalidateAll sets that flag and
 * requests a rebind, and executeBindings just clears it. Once construction finishes, the binding
 * serves only as a typed view holder.
 */
package com.evsara.versant.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evsara.versant.R;

public class ActivityPreDownloadTinsScreenBindingImpl extends ActivityPreDownloadTinsScreenBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings only resolves views by id.
        sIncludes = null;
        // Each id maps to its slot in the bindings array; slots run from 1 to 28 and slot 0 holds
        // the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header, 1);
        sViewsWithIds.put(R.id.nav_back, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.separator, 4);
        sViewsWithIds.put(R.id.container, 5);
        sViewsWithIds.put(R.id.top_view, 6);
        sViewsWithIds.put(R.id.PreDownloadTinsTopLinearLayout, 7);
        sViewsWithIds.put(R.id.input_row, 8);
        sViewsWithIds.put(R.id.TINOrBatchKey, 9);
        sViewsWithIds.put(R.id.addTinBatchButton, 10);
        sViewsWithIds.put(R.id.progress_stack, 11);
        sViewsWithIds.put(R.id.horizontalProgressBar, 12);
        sViewsWithIds.put(R.id.downloaded_count, 13);
        sViewsWithIds.put(R.id.top_actions, 14);
        sViewsWithIds.put(R.id.queued_text, 15);
        sViewsWithIds.put(R.id.actions, 16);
        sViewsWithIds.put(R.id.delete, 17);
        sViewsWithIds.put(R.id.cancel, 18);
        sViewsWithIds.put(R.id.separator1, 19);
        sViewsWithIds.put(R.id.download_test_List, 20);
        // The empty-state container uses the platform id android.R.id.empty.
        sViewsWithIds.put(android.R.id.empty, 21);
        sViewsWithIds.put(R.id.emptyText, 22);
        sViewsWithIds.put(R.id.bottom_actions, 23);
        sViewsWithIds.put(R.id.done, 24);
        sViewsWithIds.put(R.id.download, 25);
        sViewsWithIds.put(R.id.cancel_download, 26);
        sViewsWithIds.put(R.id.delete_all, 27);
        sViewsWithIds.put(R.id.delete_selected, 28);
    }

    public ActivityPreDownloadTinsScreenBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // 29 slots: the root at 0 plus the 28 id'd views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private ActivityPreDownloadTinsScreenBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Zero observed fields. The casts follow the parent's parameter order, so bindings[7]
        // comes first as the top linear layout and bindings[0], the root, becomes activityRoot.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.EditText) bindings[9]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (android.widget.RelativeLayout) bindings[23]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (com.google.android.material.button.MaterialButton) bindings[26]
            , (android.widget.RelativeLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (com.google.android.material.button.MaterialButton) bindings[27]
            , (com.google.android.material.button.MaterialButton) bindings[28]
            , (com.google.android.material.button.MaterialButton) bindings[24]
            , (com.google.android.material.button.MaterialButton) bindings[25]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (android.widget.RelativeLayout) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ProgressBar) bindings[12]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[6]
            );
        // activityRoot is the root from slot 0; its tag is cleared before setRootTag stores this
        // binding on it.
        activityRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0 is the only flag and stands for a full rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending only while that single flag is set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // The layout declares no variables, so every id is reported as set and nothing is
            // stored.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so any change report falls through to false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is all the rebind does, because no view here depends on bound
            // data.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
