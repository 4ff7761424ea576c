/*
 * Binds the question layout. mapBindings fills a ten-slot array: slot 0 is the root
 * (questionViewLayout), slot 1 the included optional-questions binding, and slots 2 to 9 the views
 * with ids. The included binding is registered as contained and observed as local field 0.
 * invalidateAll, hasPendingBindings, executeBindings and setLifecycleOwner forward to it, so both
 * bindings rebind and observe together. No values are bound; the flags only record that a rebind
 * is pending.
 */
package com.evsara.versant.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.evsara.versant.ResourceIds;

public class FragmentQuestionViewBindingImpl extends FragmentQuestionViewBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(10);
    // The include's parent is slot 0, the root itself, and its binding goes to slot 1. With eight
    // id views this makes ten slots.
    sIncludes.setIncludes(0, new String[] {"view_optional_questions"}, new int[] {1}, new int[] {ResourceIds.layout.view_optional_questions});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ResourceIds.id.questions_layout, 2);
    sViewsWithIds.put(ResourceIds.id.reading_table_layout, 3);
    sViewsWithIds.put(ResourceIds.id.reading_table, 4);
    sViewsWithIds.put(ResourceIds.id.questionTextView, 5);
    sViewsWithIds.put(ResourceIds.id.formatted_sentence_layout, 6);
    sViewsWithIds.put(ResourceIds.id.formatted_sentence_view, 7);
    sViewsWithIds.put(ResourceIds.id.progressText, 8);
    sViewsWithIds.put(ResourceIds.id.nextButton, 9);
  }

  public FragmentQuestionViewBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private FragmentQuestionViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are reordered to match the base constructor; for example, slot 9 (the nextButton id)
    // is the third view argument.
    super(bindingComponent, root, 1
    , (ScrollView) bindings[6]
    , (LinearLayout) bindings[7]
    , (AppCompatButton) bindings[9]
    , (AppCompatTextView) bindings[8]
    , (AppCompatTextView) bindings[5]
    , (RelativeLayout) bindings[0]
    , (LinearLayout) bindings[2]
    , (TableLayout) bindings[4]
    , (ScrollView) bindings[3]
    , (ViewOptionalQuestionsBinding) bindings[1]
    );

    // The root is not in sViewsWithIds, so its layout tag is cleared once mapped; setRootTag then
    // stores this binding on it.
    this.questionViewLayout.setTag(null);
    setContainedBinding(this.speakerModeDemographicsLayout);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets the whole-layout flag 0x2L and drops any pending 0x1L, because the included binding
        // is invalidated directly just after.
        mDirtyFlags = 0x2L;
    }
    speakerModeDemographicsLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (speakerModeDemographicsLayout.hasPendingBindings()) {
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
        return onChangeSpeakerModeDemographicsLayout((ViewOptionalQuestionsBinding) object, fieldId);
    }
    return false;
  }
  /**
   * Field id 0 on the included binding sets flag 0x1L and returns true so the base class requests
   * a rebind; other field ids are ignored.
   */
  private boolean onChangeSpeakerModeDemographicsLayout(
      ViewOptionalQuestionsBinding SpeakerModeDemographicsLayout, int fieldId) {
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
    // Flags are cleared before the included binding executes, so a change reported meanwhile sets
    // 0x1L again rather than being lost.
    executeBindingsOn(speakerModeDemographicsLayout);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): speakerModeDemographicsLayout
      flag 1 (0x2L): null
  flag mapping end*/

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The included binding receives the same owner, so both bindings observe under one lifecycle.
    this.speakerModeDemographicsLayout.setLifecycleOwner(lifecycleOwner);
  }
}
