package com.evsara.versant.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.evsara.versant.R;

public class ActivityWelcomeBindingImpl extends ActivityWelcomeBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // IncludedLayouts is sized to the 10 binding slots; setIncludes records that the view in
        // slot 1 holds an include tagged "view_copyright_landing" whose binding belongs in slot 2
        // and is built from R.layout.view_copyright_landing.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(
            1
            , new String[] {"view_copyright_landing"}
            , new int[] {2}
            , new int[] {R.layout.view_copyright_landing});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.background_image, 3);
        sViewsWithIds.put(R.id.graphics, 4);
        sViewsWithIds.put(R.id.action_layout, 5);
        sViewsWithIds.put(R.id.text_layout, 6);
        sViewsWithIds.put(R.id.not_yet, 7);
        sViewsWithIds.put(R.id.yes, 8);
        sViewsWithIds.put(R.id.storage_settings_button, 9);
    }
    /**
     * Starts with every bit set, so a binding is pending before the first executeBindings even if
     * invalidateAll had not run.
     */
    private long mDirtyFlags = -1L;


    public ActivityWelcomeBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 10 slots: root at 0, subRootView at 1, the included binding at 2 and the seven ID-mapped
        // views at 3 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityWelcomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves localFieldId 0, which onFieldChange treats as
        // logoView.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.view.View) bindings[4]
            , (com.evsara.versant.databinding.ViewCopyrightLandingBinding) bindings[2]
            , (androidx.appcompat.widget.AppCompatButton) bindings[7]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.appcompat.widget.AppCompatButton) bindings[8]
            );
        // Registers logoView as contained in this binding, so its rebinds are driven through this
        // parent rather than scheduled on their own.
        setContainedBinding(this.logoView);
        this.rootView.setTag(null);
        this.subRootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full invalidation; bit 0x1 is kept for changes coming from
                // logoView, so after this call the flags equal 0x2.
                mDirtyFlags = 0x2L;
        }
        // The nested binding is invalidated too, otherwise a full refresh would not reach the
        // included views.
        logoView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work is pending if either this binding or the included one has unapplied changes.
        if (logoView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the included binding the same lifecycle owner so it observes with the same
        // lifetime as this one.
        logoView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only localFieldId 0, the logoView slot, is handled; any other id returns false, so no
        // rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeLogoView((com.evsara.versant.databinding.ViewCopyrightLandingBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLogoView(com.evsara.versant.databinding.ViewCopyrightLandingBinding LogoView, int fieldId) {
        // fieldId 0 ORs in bit 0x1 and returns true to ask for a rebind; for example flags of 0x2
        // after invalidateAll become 0x3. Any other field id is ignored.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the nested binding runs, so changes that arrive during that
            // run set fresh bits instead of being lost.
            mDirtyFlags = 0;
        }
        // Runs logoView's pending bindings as part of this one, since it was registered as
        // contained.
        executeBindingsOn(logoView);
    }
}
