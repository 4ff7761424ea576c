package com.evsara.versant.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evsara.versant.R;

public class ActivityPracticeHomeBindingImpl extends ActivityPracticeHomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized for all eight binding slots; the include found under root index 0 uses the
        // view_copyright layout and lands in slot 1, which becomes bottomView.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(
            0, new String[] {"view_copyright"},
            new int[] {1}, new int[] {R.layout.view_copyright});
        // Maps each view id to its slot in the bindings array: slots 2 through 7 here, with slot 0
        // holding the root and slot 1 the include.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.action_layout, 4);
        sViewsWithIds.put(R.id.graphics, 5);
        sViewsWithIds.put(R.id.sample_test, 6);
        sViewsWithIds.put(R.id.buy_a_test, 7);
    }

    public ActivityPracticeHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns an array of 8 entries indexed by the
        // tables above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityPracticeHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observed field id 0 for the included binding. The
        // casts follow the parent constructor's parameter order, not the slot order: for example,
        // slot 4 comes first as the action layout.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[4]
            , (com.evsara.versant.databinding.ViewCopyrightBinding) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        // Makes this binding the container of bottomView, so the included binding is executed
        // through this one.
        setContainedBinding(bottomView);
        rootView.setTag(null);
        // Stores this binding on the root view so that a later bind on the same view can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces any pending bits with flag 1, which means
                // rebind everything.
                mDirtyFlags = 0x2L;
        }
        // The included binding is invalidated outside the lock, so it keeps its own dirty state.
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
        // Pending work in the included binding also counts, so callers see the whole tree.
        if (bottomView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // The layout declares no variables, so the id and value are ignored and true is
            // returned for any input.
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included binding follows the same lifecycle.
        bottomView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field id 0 is the only observed field, bottomView; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeBottomView((com.evsara.versant.databinding.ViewCopyrightBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBottomView(com.evsara.versant.databinding.ViewCopyrightBinding BottomView, int fieldId) {
        // Only fieldId 0, the whole-object change, marks flag 0 dirty; other field ids are
        // ignored.
        if (fieldId == 0) {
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
            // Flags are cleared before the work runs, so a change that arrives meanwhile dirties
            // the binding again rather than being lost.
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
}
