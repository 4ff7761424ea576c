package com.evsara.versant.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.evsara.versant.R;

public class ActivityAdminPasswordScreenBindingImpl extends ActivityAdminPasswordScreenBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Eleven slots: 0 is the root RelativeLayout, 1 the included card binding, and 2 to 10 the
        // views with ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // The include sits directly under the root view at slot 0, and its binding goes to slot 1.
        sIncludes.setIncludes(0,
                new String[]{"view_copyright_card"},
                new int[]{1},
                new int[]{R.layout.view_copyright_card});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header, 2);
        sViewsWithIds.put(R.id.nav_home, 3);
        sViewsWithIds.put(R.id.header_title, 4);
        sViewsWithIds.put(R.id.header_divider, 5);
        sViewsWithIds.put(R.id.admin_logo, 6);
        sViewsWithIds.put(R.id.password_label, 7);
        sViewsWithIds.put(R.id.adminCodeEditText, 8);
        sViewsWithIds.put(R.id.sign_in_admin_button, 9);
        sViewsWithIds.put(R.id.consent_text, 10);
    }

    public ActivityAdminPasswordScreenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree once and returns an array whose indices match the static
        // table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ActivityAdminPasswordScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast reads the slot the static table assigned; for example adminCodeEditText reads
        // slot 8 because R.id.adminCodeEditText was put at 8.
        super(bindingComponent, root, 1
                , (android.widget.RelativeLayout) bindings[0]
                , (androidx.appcompat.widget.AppCompatEditText) bindings[8]
                , (android.widget.ImageView) bindings[6]
                , (com.evsara.versant.databinding.ViewCopyrightCardBinding) bindings[1]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
                , (android.widget.RelativeLayout) bindings[2]
                , (android.view.View) bindings[5]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
                , (android.widget.ImageView) bindings[3]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
                , (com.google.android.material.button.MaterialButton) bindings[9]
        );
        // Clears the root's tag, which served only to find it during mapping.
        this.activityRoot.setTag(null);
        // Links the included card's binding to this binding as its container.
        setContainedBinding(this.bottomView);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Sets flag 1 (0x2), the general flag that makes the next pass rebind, then pushes
                // the same invalidation into the card.
                mDirtyFlags = 0x2L;
        }
        bottomView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included card also counts as pending here.
        if (bottomView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout has no variables; the id and value are not stored, and true is returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                // Local field 0 is the card binding reserved by the local field count of 1 passed
                // to the superclass.
                return onChangeBottomView((com.evsara.versant.databinding.ViewCopyrightCardBinding) object, fieldId);
            }
        }
        return false;
    }
    private boolean onChangeBottomView(com.evsara.versant.databinding.ViewCopyrightCardBinding BottomView, int fieldId) {
        // fieldId 0 means the whole card binding changed; other field ids are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared under the lock before the card executes, so a change arriving
            // meanwhile sets them again.
            mDirtyFlags = 0;
        }
        executeBindingsOn(bottomView);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bottomView
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the card's observers follow the same lifecycle.
        bottomView.setLifecycleOwner(lifecycleOwner);
    }
}
