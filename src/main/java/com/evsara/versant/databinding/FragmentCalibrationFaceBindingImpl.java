/*
 * Fills the face-calibration binding from a 21-slot array: the root RelativeLayout in slot 0, kept
 * privately, and twenty ID-mapped views in slots 1 to 20 that become the parent's public fields.
 * The layout declares no variables or observed fields, so the dirty flags only mark that a rebind
 * was requested. invalidateAll sets the flags and schedules a rebind, hasPendingBindings checks
 * them, and executeBindings just clears them without touching any view.
 */
package com.evsara.versant.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evsara.versant.R;

public class FragmentCalibrationFaceBindingImpl extends FragmentCalibrationFaceBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slot numbers follow the views' order in the layout, from step_header at 1 to
     * retake_picture_2 at 20; the casts in the constructor depend on these exact numbers.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.step_header, 1);
        sViewsWithIds.put(R.id.main_icon, 2);
        sViewsWithIds.put(R.id.setup_label, 3);
        sViewsWithIds.put(R.id.review_label, 4);
        sViewsWithIds.put(R.id.error_label, 5);
        sViewsWithIds.put(R.id.camera_face_view, 6);
        sViewsWithIds.put(R.id.photo_view, 7);
        sViewsWithIds.put(R.id.photo, 8);
        sViewsWithIds.put(R.id.progress_small, 9);
        sViewsWithIds.put(R.id.progress_big, 10);
        sViewsWithIds.put(R.id.overlay_active, 11);
        sViewsWithIds.put(R.id.overlay_positive, 12);
        sViewsWithIds.put(R.id.overlay_negative, 13);
        sViewsWithIds.put(R.id.overlay_neutral, 14);
        sViewsWithIds.put(R.id.action_view, 15);
        sViewsWithIds.put(R.id.hint_label, 16);
        sViewsWithIds.put(R.id.retake_picture, 17);
        sViewsWithIds.put(R.id.use, 18);
        sViewsWithIds.put(R.id.capture, 19);
        sViewsWithIds.put(R.id.retake_picture_2, 20);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;
    /**
     * -1L sets every bit, so hasPendingBindings is true from construction until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;


    public FragmentCalibrationFaceBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 21 is the array length: root at 0 plus the twenty mapped IDs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentCalibrationFaceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments are read from slots that match the parent's alphabetical parameter order:
        // for example actionView comes from bindings[15] (R.id.action_view) and use from
        // bindings[18]. A wrong index would give the wrong view or a ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[6]
            , (androidx.appcompat.widget.AppCompatButton) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (android.widget.ImageView) bindings[2]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[12]
            , (android.widget.ImageView) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatButton) bindings[17]
            , (androidx.appcompat.widget.AppCompatButton) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatButton) bindings[18]
            );
        // Slot 0 is the root; it has no public field, so it is held here and its tag cleared.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root so a later binding lookup through the root view returns
        // this instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single bit 0x1 stands for "everything dirty", since no variable needs its
                // own bit.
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
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is accepted and ignored, and the call reports that it was set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no bound expressions, executing only resets the flags to zero.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
