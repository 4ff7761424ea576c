/*
 * Binds the camera fragment layout, which binds no values of its own. mapBindings resolves the
 * root RelativeLayout and the two views with ids into a three-slot array, and the constructor
 * hands them to the base class. The dirty-flag methods only track whether a rebind is pending.
 */
package com.evsara.versant.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evsara.versant.ResourceIds;

public class FragmentCameraViewBindingImpl extends FragmentCameraViewBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers in the mapped array: 0 is the root, 1 the PreviewView and 2 the foreground
        // view, so mapBindings is sized 3.
        sViewsWithIds.put(ResourceIds.id.preview, 1);
        sViewsWithIds.put(ResourceIds.id.camera_preview_foreground, 2);
    }
    private final RelativeLayout rootLayout;

    public FragmentCameraViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentCameraViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The binding observes no local fields (count 0). Slot 2 is passed before slot 1 to follow
        // the base constructor's parameter order.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (androidx.camera.view.PreviewView) bindings[1]
            );

        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's layout tag once it has been mapped, then setRootTag stores this
        // binding on the root so bind on that view finds it again.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The field initializer has already set every flag bit by this point. invalidateAll
        // replaces them with the single 0x1L flag and schedules a rebind.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so executing only clears the flags under this object's lock, after
            // which hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
