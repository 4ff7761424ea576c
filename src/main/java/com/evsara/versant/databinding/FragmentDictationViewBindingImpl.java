/*
 * Wires the dictation layout to its binding. mapBindings fills a ten-slot array: slot 0 is the
 * root, slot 1 the bottom bar, slot 2 the included timer binding, and slots 3 to 9 the views with
 * ids. The timer binding is registered as a contained binding and observed as local field 0.
 * invalidateAll, hasPendingBindings, executeBindings and setLifecycleOwner each forward to it, so
 * the timer rebinds and observes in step with this binding. No values are bound; the flags only
 * mark that a rebind is pending.
 */
package com.evsara.versant.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.evsara.versant.ResourceIds;
import com.evsara.versant.customViews.CustomEditText;

public class FragmentDictationViewBindingImpl extends FragmentDictationViewBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(10);
    // The timer layout is included inside the view in slot 1, the bottom bar, and its binding is
    // stored in slot 2.
    sIncludes.setIncludes(1, new String[] {"view_countdown_timer"}, new int[] {2}, new int[] {ResourceIds.layout.view_countdown_timer});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ResourceIds.id.formatted_instruction_view, 3);
    sViewsWithIds.put(ResourceIds.id.please_listen_view, 4);
    sViewsWithIds.put(ResourceIds.id.calib_volume_icon, 5);
    sViewsWithIds.put(ResourceIds.id.formatted_answer_view, 6);
    sViewsWithIds.put(ResourceIds.id.progress_text, 7);
    sViewsWithIds.put(ResourceIds.id.answer, 8);
    sViewsWithIds.put(ResourceIds.id.next, 9);
  }

  private final RelativeLayout rootLayout;

  public FragmentDictationViewBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private FragmentDictationViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
    , (CustomEditText) bindings[8]
    , (RelativeLayout) bindings[1]
    , (ImageView) bindings[5]
    , (LinearLayout) bindings[6]
    , (LinearLayout) bindings[3]
    , (AppCompatTextView) bindings[9]
    , (LinearLayout) bindings[4]
    , (AppCompatTextView) bindings[7]
    , (ViewCountdownTimerBinding) bindings[2]
    );
    // bottomView and the root are not listed in sViewsWithIds, so they were found by their layout
    // tags, which are cleared here once mapped.
    this.bottomView.setTag(null);

    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setContainedBinding(this.timerView);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2L is the whole-layout flag. Assigning it replaces any pending 0x1L timer flag,
        // because the timer is invalidated directly on the next line.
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
   * Field id 0 from the timer sets flag 0x1L. Returning true lets the base class schedule a
   * rebind; any other field id is ignored.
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
    // Flags are cleared before the timer executes, so a change reported during its pass sets a
    // fresh flag instead of being lost.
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
    this.timerView.setLifecycleOwner(lifecycleOwner);
  }
}
