package com.evsara.versant.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.button.MaterialButton;
import com.evsara.versant.R;

public class ActivityAccessBindingImpl extends ActivityAccessBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Seven slots: 0 is the root, 1 the RelativeLayout holding the include, 2 the included
        // binding, and 3 to 6 the views with ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The include sits inside the view at slot 1, and its binding is stored in slot 2.
        sIncludes.setIncludes(1,
                new String[]{"view_copyright_access"},
                new int[]{2},
                new int[]{R.layout.view_copyright_access});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back, 3);
        sViewsWithIds.put(R.id.text_layout, 4);
        sViewsWithIds.put(R.id.practice_button, 5);
        sViewsWithIds.put(R.id.graphics, 6);
    }

    // views
    @NonNull
    private final RelativeLayout mboundView1;

    public ActivityAccessBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root once and returns views and the included binding at
        // the slot numbers set in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ActivityAccessBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field 0 for observing logoView, which onFieldChange
        // handles.
        super(bindingComponent, root, 1
                , (ImageView) bindings[3]
                , (ImageView) bindings[6]
                , (ViewCopyrightAccessBinding) bindings[2]
                , (MaterialButton) bindings[5]
                , (LinearLayout) bindings[0]
                , (LinearLayout) bindings[4]
        );
        setContainedBinding(this.logoView);
        this.mboundView1 = (RelativeLayout) bindings[1];
        // Clears the tags that identified these views during mapping.
        this.mboundView1.setTag(null);
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Sets flag 1 (0x2), the general flag that makes the next pass rebind.
                mDirtyFlags = 0x2L;
        }
        logoView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts as pending for this one.
        if (logoView.hasPendingBindings()) {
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
                return onChangeLogoView((ViewCopyrightAccessBinding) object, fieldId);
            }
        }
        return false;
    }
    private boolean onChangeLogoView(ViewCopyrightAccessBinding LogoView, int fieldId) {
        // fieldId 0 means the whole observed object changed; any other field id is ignored.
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
            // Flags are cleared under the lock before binding runs, so a change arriving during
            // execution marks the binding dirty again.
            mDirtyFlags = 0;
        }
        executeBindingsOn(logoView);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): logoView
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Forwards the owner so the included binding observes the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        logoView.setLifecycleOwner(lifecycleOwner);
    }
}
