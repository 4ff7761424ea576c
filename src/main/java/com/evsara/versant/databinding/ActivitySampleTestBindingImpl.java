/*
 * Concrete binding for activity_sample_test. mapBindings collects the root and sixteen id'd views
 * into one array, and the private constructor casts each slot into the superclass's view fields.
 * Pending work is tracked in one dirty-flag word shared by invalidateAll, hasPendingBindings and
 * executeBindings. The layout has no variables or observed fields, so a rebind clears the flags
 * and updates no view.
 */
package com.evsara.versant.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.evsara.versant.ResourceIds;

public class ActivitySampleTestBindingImpl extends ActivitySampleTestBinding {

    /**
     * With no included layouts, mapBindings only resolves the root and the ids listed below.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array mapBindings fills. Slot 0 belongs to the root, so
     * the ids take 1 to 16, and the array size passed to mapBindings is 17.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.id.card_container, 1);
        sViewsWithIds.put(ResourceIds.id.header, 2);
        sViewsWithIds.put(ResourceIds.id.nav_back, 3);
        sViewsWithIds.put(ResourceIds.id.header_title, 4);
        sViewsWithIds.put(ResourceIds.id.header_divider, 5);
        sViewsWithIds.put(ResourceIds.id.content_layout, 6);
        sViewsWithIds.put(ResourceIds.id.pick_option_label, 7);
        sViewsWithIds.put(ResourceIds.id.veslt_option_row, 8);
        sViewsWithIds.put(ResourceIds.id.radio_veslt_icon, 9);
        sViewsWithIds.put(ResourceIds.id.veslt_title, 10);
        sViewsWithIds.put(ResourceIds.id.veslt_subtitle, 11);
        sViewsWithIds.put(ResourceIds.id.vet_option_row, 12);
        sViewsWithIds.put(ResourceIds.id.radio_vet_icon, 13);
        sViewsWithIds.put(ResourceIds.id.vet_title, 14);
        sViewsWithIds.put(ResourceIds.id.vet_subtitle, 15);
        sViewsWithIds.put(ResourceIds.id.practice_now, 16);
    }

    /**
     * Starts with every bit set, so hasPendingBindings reports true even before invalidateAll
     * runs. Any non-zero value means a rebind is owed.
     */
    private long mDirtyFlags = -1L;

    public ActivitySampleTestBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings has to run before the superclass constructor because its array supplies the
        // final view fields. That is why the work is done in a chained constructor call instead of
        // in the body.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private ActivitySampleTestBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RelativeLayout) bindings[1], (LinearLayout) bindings[6],
                (RelativeLayout) bindings[2], (View) bindings[5], (AppCompatTextView) bindings[4],
                (ImageView) bindings[3], (AppCompatTextView) bindings[7], (MaterialButton) bindings[16],
                (ImageView) bindings[9], (ImageView) bindings[13], (RelativeLayout) bindings[0],
                (LinearLayout) bindings[8], (AppCompatTextView) bindings[11], (AppCompatTextView) bindings[10],
                (LinearLayout) bindings[12], (AppCompatTextView) bindings[15], (AppCompatTextView) bindings[14]);

        // Clears the root's plain tag, which mapBindings used to place it in slot 0. setRootTag
        // then records this binding on the root, so a later bind() on the same view can find it.
        rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Flag writes and reads are all done under this object's lock, so invalidateAll,
        // hasPendingBindings and executeBindings never see a half-updated value.
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Returns true for any id and stores nothing, because this binding has no variable fields.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
