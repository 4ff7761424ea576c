package com.evsara.versant.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evsara.versant.ResourceIds;

public class ActivityHomeScreenBindingImpl extends ActivityHomeScreenBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // IncludedLayouts is sized for the same 9 slots as mapBindings; the include sits inside the
    // LinearLayout at slot 1, its binding goes to slot 2, and it is inflated from
    // view_copyright_home.
    sIncludes = new ViewDataBinding.IncludedLayouts(9);
    sIncludes.setIncludes(1, 
    new String[] {"view_copyright_home"},
        new int[] {2},
        new int[] {ResourceIds.layout.view_copyright_home});
    // Plain views take slots 3 to 8; slot 0 is the root and slots 1 and 2 belong to the include,
    // so 9 slots in all.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ResourceIds.id.action_layout, 3);
    sViewsWithIds.put(ResourceIds.id.appLogo, 4);
    sViewsWithIds.put(ResourceIds.id.predownload_test_button, 5);
    sViewsWithIds.put(ResourceIds.id.test_status, 6);
    sViewsWithIds.put(ResourceIds.id.sample_button, 7);
    sViewsWithIds.put(ResourceIds.id.storage_settings_button, 8);
  }
  // views
  @NonNull
  private final LinearLayout mboundView1;

  public ActivityHomeScreenBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private ActivityHomeScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 reserves field 0 for bottomView, which onFieldChange handles.
    super(bindingComponent, root, 1
        , (android.widget.FrameLayout) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (com.evsara.versant.databinding.ViewCopyrightHomeBinding) bindings[2]
        , (com.google.android.material.button.MaterialButton) bindings[5]
        , (android.widget.FrameLayout) bindings[0]
        , (com.google.android.material.button.MaterialButton) bindings[7]
        , (android.widget.FrameLayout) bindings[8]
        , (com.google.android.material.button.MaterialButton) bindings[6]
        );
    // Links bottomView to this binding as part of it; the overrides below also forward
    // invalidation, pending checks, lifecycle owner and execution to it.
    setContainedBinding(this.bottomView);
    this.mboundView1 = (android.widget.LinearLayout) bindings[1];
    // Slot 1 is the LinearLayout holding the include; it has no id in the map, so it is kept
    // privately and its mapping tag is cleared.
    this.mboundView1.setTag(null);
    this.rootView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the full-rebind flag and 0x1 is kept for bottomView changes; the child is
        // invalidated as well, so both sides rebind.
        mDirtyFlags = 0x2L;
    }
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
    // Pending work in the included layout counts as pending here; for example, with this binding's
    // flags at 0 and bottomView dirty, the method still returns true.
    if (bottomView.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The included binding gets the same owner, so its lifecycle-aware observers follow the same
    // lifecycle.
    bottomView.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only local field 0, bottomView, is watched; any other id returns false and marks nothing
    // dirty.
    switch (localFieldId) {
      case 0 :
        return onChangeBottomView((com.evsara.versant.databinding.ViewCopyrightHomeBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeBottomView(ViewCopyrightHomeBinding BottomView, int fieldId) {
    // Only fieldId 0 sets flag 0x1 and returns true, which tells the caller that a rebind is
    // needed; other ids leave the flags unchanged.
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
        mDirtyFlags = 0;
    }
    // Runs the child's pending bindings after clearing this binding's flags, so one execution here
    // also updates the included layout.
    ViewDataBinding.executeBindingsOn(bottomView);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): bottomView
      flag 1 (0x2L): null
    flag mapping end*/
}
