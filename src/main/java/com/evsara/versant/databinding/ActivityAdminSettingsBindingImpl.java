package com.evsara.versant.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.evsara.versant.ResourceIds;

public class ActivityAdminSettingsBindingImpl extends ActivityAdminSettingsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized 9 to match the bindings array.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // The include sits directly under the root (slot 0). Its element tagged
        // view_copyright_card is bound with the view_copyright_card layout into slot 1, so
        // bindings[1] holds a ViewCopyrightCardBinding rather than a raw view.
        sIncludes.setIncludes(
            0, new String[] {"view_copyright_card"}, new int[] {1}, new int[] {ResourceIds.layout.view_copyright_card});
        // Ids start at slot 2 because slots 0 and 1 are taken by the root and the include.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.id.header, 2);
        sViewsWithIds.put(ResourceIds.id.nav_home, 3);
        sViewsWithIds.put(ResourceIds.id.header_title, 4);
        sViewsWithIds.put(ResourceIds.id.header_divider, 5);
        sViewsWithIds.put(ResourceIds.id.admin_logo, 6);
        sViewsWithIds.put(ResourceIds.id.predownload_test_button, 7);
        sViewsWithIds.put(ResourceIds.id.downloaded_tests_button, 8);
    }

    public ActivityAdminSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 9 entries, filling slots from both sIncludes and sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityAdminSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The field count is 1: field 0 is the card binding. The slots are reordered to the
        // parent's parameter order; for example, bindings[6] (admin_logo) becomes adminLogo, and
        // bindings[8] becomes downloadedTestsButton.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ImageView) bindings[6]
            , (com.evsara.versant.databinding.ViewCopyrightCardBinding) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[8]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.view.View) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            );
        this.activityRoot.setTag(null);
        // Makes this binding the container of the card binding. It has to happen before setRootTag
        // and invalidateAll so the card is already linked when the first rebind is requested.
        setContainedBinding(this.bottomView);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is this binding's own full-invalidation bit; 0x1 is kept for card changes.
                mDirtyFlags = 0x2L;
        }
        // The card is invalidated too, so both bindings rebind on the next pass.
        bottomView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the card counts as pending here even when this binding's own flags are
        // clear.
        if (bottomView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The card gets the same owner as this binding.
        bottomView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only tracked field, the card; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeBottomView((com.evsara.versant.databinding.ViewCopyrightCardBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBottomView(com.evsara.versant.databinding.ViewCopyrightCardBinding BottomView, int fieldId) {
        switch (fieldId) {
            // A change with field id 0 sets bit 0x1 and returns true, signalling that a rebind is
            // needed. Any other field id is ignored and returns false.
            case 0 :
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // After this binding's flags are cleared, the card's own pending bindings are executed, so
        // one pass updates both.
        executeBindingsOn(bottomView);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bottomView
        flag 1 (0x2L): null
    flag mapping end*/
}
