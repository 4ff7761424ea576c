/*
 * Concrete binding for activity_score_report_screen. mapBindings fills an 11-slot array from the
 * inflated tree, and the private constructor casts each slot into the matching view field of the
 * superclass. A single dirty-flag word records whether a rebind is owed. The layout declares no
 * variables or observed fields, so executeBindings only clears that word.
 */
package com.evsara.versant.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evsara.versant.ResourceIds;

public class ActivityScoreReportScreenBindingImpl extends ActivityScoreReportScreenBinding  {

    /**
     * There are no included layouts, so every slot holds a plain view.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root, so the ten ids take slots 1 to 10, which makes the 11 passed to
     * mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.id.header, 1);
        sViewsWithIds.put(ResourceIds.id.nav_home, 2);
        sViewsWithIds.put(ResourceIds.id.header_title, 3);
        sViewsWithIds.put(ResourceIds.id.header_divider, 4);
        sViewsWithIds.put(ResourceIds.id.container, 5);
        sViewsWithIds.put(ResourceIds.id.progress_layout, 6);
        sViewsWithIds.put(ResourceIds.id.statusLabel, 7);
        sViewsWithIds.put(ResourceIds.id.gradingProgress, 8);
        sViewsWithIds.put(ResourceIds.id.timeLabel, 9);
        sViewsWithIds.put(ResourceIds.id.scoreReportView, 10);
    }

    /**
     * All bits start set, so the binding counts as pending from construction.
     */
    private long mDirtyFlags = -1L;

    public ActivityScoreReportScreenBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array must exist before super() runs, because it supplies the superclass's final
        // fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11,
                sIncludes, sViewsWithIds));
    }

    private ActivityScoreReportScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RelativeLayout) bindings[0], (FrameLayout) bindings[5],
                (ProgressBar) bindings[8], (RelativeLayout) bindings[1], (View) bindings[4],
                (AppCompatTextView) bindings[3], (ImageView) bindings[2], (LinearLayout) bindings[6],
                (WebView) bindings[10], (AppCompatTextView) bindings[7], (AppCompatTextView) bindings[9]);

        // Clears the tag mapBindings used to find the root, then setRootTag stores this binding on
        // the root for later bind() lookups.
        activityRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The int 1 widens to the long 1L, so this marks the binding as needing a full rebind.
            mDirtyFlags = 1;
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
        // Any id is accepted and nothing is stored, because there are no variable fields.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to evaluate, so nothing beyond resetting the flags happens
        // here.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
