package com.evsara.versant.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evsara.versant.ResourceIds;

/**
 * Binds the VRM debug panel. It declares no variables or expressions, so a rebind only clears the dirty flags.
 */
public class VrmDebugViewBindingImpl extends VrmDebugViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.id.close_vrm_debug, 1);
        sViewsWithIds.put(ResourceIds.id.face_matched_count, 2);
        sViewsWithIds.put(ResourceIds.id.face_unmatched_count, 3);
        sViewsWithIds.put(ResourceIds.id.multi_face_target_count, 4);
        sViewsWithIds.put(ResourceIds.id.no_face_target_count, 5);
        sViewsWithIds.put(ResourceIds.id.pose_bounds_exceed_count, 6);
        sViewsWithIds.put(ResourceIds.id.session_key, 7);
        sViewsWithIds.put(ResourceIds.id.session_state_view, 8);
        sViewsWithIds.put(ResourceIds.id.session_status, 9);
        sViewsWithIds.put(ResourceIds.id.vrm_aggregated_info_view, 10);
        sViewsWithIds.put(ResourceIds.id.vrm_debug_view_frame, 11);
        sViewsWithIds.put(ResourceIds.id.vrm_log_view, 12);
    }

    public VrmDebugViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private VrmDebugViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[10]
            , (android.widget.FrameLayout) bindings[0]
            , (android.view.View) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            );
        this.vrmDebugView.setTag(null);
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
