/*
 * Locates the downloaded tin screen's views by id in one pass over the root and hands them, cast,
 * to the parent constructor in its parameter order. Nothing is bound from variables or observed
 * fields, so the single dirty flag only records whether a rebind is pending. invalidateAll sets
 * the flag, and executeBindings clears it without touching any view.
 */
package com.evsara.versant.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evsara.versant.ResourceIds;

public class ActivityDownloadedTinScreenBindingImpl extends ActivityDownloadedTinScreenBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slots 1 to 18 are filled by id; slot 0 is the root, which becomes activityRoot, so
    // mapBindings is asked for 19 slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ResourceIds.id.header, 1);
    sViewsWithIds.put(ResourceIds.id.nav_back, 2);
    sViewsWithIds.put(ResourceIds.id.title, 3);
    sViewsWithIds.put(ResourceIds.id.separator, 4);
    sViewsWithIds.put(ResourceIds.id.container, 5);
    sViewsWithIds.put(ResourceIds.id.header_view, 6);
    sViewsWithIds.put(ResourceIds.id.downloaded_count, 7);
    sViewsWithIds.put(ResourceIds.id.actions, 8);
    sViewsWithIds.put(ResourceIds.id.delete, 9);
    sViewsWithIds.put(ResourceIds.id.cancel, 10);
    sViewsWithIds.put(ResourceIds.id.separator1, 11);
    sViewsWithIds.put(ResourceIds.id.downloaded_tin_List, 12);
    // The empty-state view uses the platform id, so its key comes from android.R rather than
    // ResourceIds.
    sViewsWithIds.put(android.R.id.empty, 13);
    sViewsWithIds.put(ResourceIds.id.downloaded_tin_empty_label, 14);
    sViewsWithIds.put(ResourceIds.id.bottom_view, 15);
    sViewsWithIds.put(ResourceIds.id.delete_all, 16);
    sViewsWithIds.put(ResourceIds.id.delete_selected, 17);
    sViewsWithIds.put(ResourceIds.id.refresh, 18);
  }

  public ActivityDownloadedTinScreenBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 19 is one more than the highest slot used, 18, so every index below stays in range.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }
  private ActivityDownloadedTinScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each argument is picked by slot to match the parent's alphabetical parameter order; for
    // example, actions is slot 8 and activityRoot is slot 0.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.RelativeLayout) bindings[0]
        , (android.widget.RelativeLayout) bindings[15]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
        , (android.widget.RelativeLayout) bindings[5]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
        , (com.google.android.material.button.MaterialButton) bindings[16]
        , (com.google.android.material.button.MaterialButton) bindings[17]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
        , (androidx.recyclerview.widget.RecyclerView) bindings[12]
        , (android.widget.RelativeLayout) bindings[13]
        , (android.widget.RelativeLayout) bindings[1]
        , (android.widget.RelativeLayout) bindings[6]
        , (android.widget.ImageView) bindings[2]
        , (com.google.android.material.button.MaterialButton) bindings[18]
        , (android.view.View) bindings[4]
        , (android.view.View) bindings[11]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        );
    // The root is already exposed as activityRoot, so no private field is kept for it; its mapping
    // tag is cleared here.
    this.activityRoot.setTag(null);
    // Stores this binding on the root so a later bind call on the same view returns it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only flag and means a full rebind is pending; it replaces the all-ones start
        // value.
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
    // Accepts any id and stores nothing, because this binding has no variables.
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
        // No expressions to evaluate, so clearing the flag completes the rebind.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
