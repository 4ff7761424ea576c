/*
 * Finds the calibration layout's views in one pass over the root and passes them, cast to their
 * types, to the parent constructor. The layout has no variables and no observed fields, so the
 * dirty flag only records whether a rebind is pending: invalidateAll sets it, hasPendingBindings
 * reads it, and executeBindings clears it.
 */
package com.evsara.versant.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evsara.versant.ResourceIds;

public class ActivityCalibrationBindingImpl extends ActivityCalibrationBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Maps each view id to its slot in the bindings array. Slot 0 holds the root, so these run
    // from 1 to 8, and mapBindings is therefore asked for 9 slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ResourceIds.id.activityRoot, 1);
    sViewsWithIds.put(ResourceIds.id.header, 2);
    sViewsWithIds.put(ResourceIds.id.nav_back, 3);
    sViewsWithIds.put(ResourceIds.id.header_title, 4);
    sViewsWithIds.put(ResourceIds.id.separator, 5);
    sViewsWithIds.put(ResourceIds.id.container, 6);
    sViewsWithIds.put(ResourceIds.id.next, 7);
    sViewsWithIds.put(ResourceIds.id.countdown_container, 8);
  }
  // views
  @NonNull
  private final FrameLayout mboundView0;

  public ActivityCalibrationBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the tree once and fills the array by slot, so each cast below depends on
    // its slot holding a view of that type.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private ActivityCalibrationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.RelativeLayout) bindings[1]
        , (android.widget.FrameLayout) bindings[6]
        , (android.widget.FrameLayout) bindings[8]
        , (android.widget.RelativeLayout) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
        , (androidx.appcompat.widget.AppCompatButton) bindings[7]
        , (android.view.View) bindings[5]
        );
    // Slot 0 is the root FrameLayout, which has no entry in the id map and is kept privately; its
    // tag is cleared once mapping has used it.
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Stores this binding on the root so a later bind call on the same view can find it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 alone means a full rebind is pending and replaces the all-ones start value; for
        // example, hasPendingBindings then returns true until executeBindings runs.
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
    // Returns true for any id and stores nothing, because this binding holds no variables.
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
        // There is nothing to apply, so clearing the flags is the whole rebind; after this,
        // hasPendingBindings returns false until invalidateAll runs again.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
