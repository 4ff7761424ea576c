/*
 * Concrete binding for fragment_vrm_test_session that finds its seven views once and has no data
 * to apply afterwards. The constructor maps the slots and passes six of them to the parent in the
 * parent's parameter order, which differs from slot order. It then tags the root and marks itself
 * dirty, and executeBindings only clears that flag.
 */
package com.evsara.versant.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.evsara.versant.ResourceIds;

public class FragmentVrmTestSessionBindingImpl extends FragmentVrmTestSessionBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots follow the order of these puts, 1 to 6, with the root in slot 0. For example,
        // camera_debug_view lands in slot 4.
        sViewsWithIds.put(ResourceIds.id.camera_face_view, 1);
        sViewsWithIds.put(ResourceIds.id.vrm_frame_sequence, 2);
        sViewsWithIds.put(ResourceIds.id.camera_face_settings, 3);
        sViewsWithIds.put(ResourceIds.id.camera_debug_view, 4);
        sViewsWithIds.put(ResourceIds.id.overlay_neutral, 5);
        sViewsWithIds.put(ResourceIds.id.overlay_negative, 6);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentVrmTestSessionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 is the slot count: the root plus six id views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentVrmTestSessionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to fit the parent constructor. cameraDebugView takes slot 4,
        // cameraFaceSettings slot 3, cameraFaceView slot 1, overlayNegative slot 6, overlayNeutral
        // slot 5 and vrmFrameSequence slot 2.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.FrameLayout) bindings[1]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so a later bind call on it returns this instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with 0x1 and schedules a rebind.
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
        // No variable fields exist, so any id and value are accepted and dropped.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so nothing is observed and no change is handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is all the work, so hasPendingBindings turns false after a pass.
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): invalidate all
    flag mapping end*/
}
