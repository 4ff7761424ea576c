/*
 * Binds the passage reconstruction layout. mapBindings fills a thirteen-slot array: slot 0 is the
 * root, used as questionViewLayout, slot 1 the bottom bar, slot 2 the included timer binding, and
 * slots 3 to 12 the views with ids. The timer binding is registered as contained and observed as
 * local field 0. Invalidation, pending checks, execution and lifecycle ownership all forward to
 * it. No values are bound, so the flags only record that a rebind is pending.
 */
package com.evsara.versant.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.evsara.versant.ResourceIds;
import com.evsara.versant.customViews.CustomEditText;

public class FragmentPassageReconstructionViewBindingImpl extends FragmentPassageReconstructionViewBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(13);
    // The timer sits inside slot 1 and its binding lands in slot 2. Root, bottom bar, timer and
    // ten id views give the 13 slots.
    sIncludes.setIncludes(1, new String[] {"view_countdown_timer"}, new int[] {2}, new int[] {ResourceIds.layout.view_countdown_timer});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ResourceIds.id.scroll_view, 3);
    sViewsWithIds.put(ResourceIds.id.formatted_instruction_view, 4);
    sViewsWithIds.put(ResourceIds.id.second_view, 5);
    sViewsWithIds.put(ResourceIds.id.read_passage_view, 6);
    sViewsWithIds.put(ResourceIds.id.progress_text_1, 7);
    sViewsWithIds.put(ResourceIds.id.passage, 8);
    sViewsWithIds.put(ResourceIds.id.formatted_answer_view, 9);
    sViewsWithIds.put(ResourceIds.id.progress_text_2, 10);
    sViewsWithIds.put(ResourceIds.id.answer, 11);
    sViewsWithIds.put(ResourceIds.id.next, 12);
  }

  public FragmentPassageReconstructionViewBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private FragmentPassageReconstructionViewBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Each slot is cast to the type the base constructor expects at that position; for example,
    // slot 12 (the next id) is the fifth view argument.
    super(bindingComponent, root, 1
    , (CustomEditText) bindings[11]
    , (RelativeLayout) bindings[1]
    , (LinearLayout) bindings[9]
    , (LinearLayout) bindings[4]
    , (AppCompatTextView) bindings[12]
    , (AppCompatTextView) bindings[8]
    , (AppCompatTextView) bindings[7]
    , (AppCompatTextView) bindings[10]
    , (RelativeLayout) bindings[0]
    , (LinearLayout) bindings[6]
    , (ScrollView) bindings[3]
    , (RelativeLayout) bindings[5]
    , (ViewCountdownTimerBinding) bindings[2]
    );
    // bottomView and the root are the views not in sViewsWithIds, so their layout tags are cleared
    // after mapping.
    this.bottomView.setTag(null);
    this.questionViewLayout.setTag(null);
    setContainedBinding(this.timerView);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets only the whole-layout flag 0x2L. The timer is invalidated directly on the next line
        // rather than through flag 0x1L.
        mDirtyFlags = 0x2L;
    }
    timerView.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // A pending rebind inside the timer also counts, so this returns true even when this binding's
    // own flags are 0.
    if (timerView.hasPendingBindings()) {
        return true;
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
    switch (localFieldId) {
      case 0 :
        return onChangeTimerView((ViewCountdownTimerBinding) object, fieldId);
    }
    return false;
  }
  /**
   * Only field id 0 from the timer sets flag 0x1L and returns true, which lets the base class
   * request a rebind.
   */
  private boolean onChangeTimerView(ViewCountdownTimerBinding TimerView, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    executeBindingsOn(timerView);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): timerView
      flag 1 (0x2L): null
  flag mapping end*/

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The timer gets the same owner, so its observations follow the same lifecycle as this
    // binding.
    this.timerView.setLifecycleOwner(lifecycleOwner);
  }
}
