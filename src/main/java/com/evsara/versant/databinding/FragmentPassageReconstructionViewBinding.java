/*
 * Holds typed handles for the passage reconstruction layout and the factories that create them.
 * Every inflate overload ends in inflateInternal with the passage reconstruction layout resource,
 * and bind wraps a root already inflated from it. The subclass constructor sets each final field
 * once from the mapped views. Besides plain views, the layout's countdown timer is an included
 * layout exposed as a nested binding, timerView.
 */
package com.evsara.versant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evsara.versant.ResourceIds;
import com.evsara.versant.customViews.CustomEditText;

public abstract class FragmentPassageReconstructionViewBinding extends ViewDataBinding {
  public final CustomEditText answer;

  public final RelativeLayout bottomView;

  /**
   * Binding of the included timer layout; the timer's views are reached through this object, not
   * through fields here.
   */
  public final ViewCountdownTimerBinding timerView;

  public final LinearLayout formattedAnswerView;

  public final LinearLayout formattedInstructionView;

  public final AppCompatTextView next;

  public final AppCompatTextView passage;

  public final AppCompatTextView progressText1;

  public final AppCompatTextView progressText2;

  /**
   * The implementation fills this from slot 0 of the mapped array, so it is the layout's root
   * view.
   */
  public final RelativeLayout questionViewLayout;

  public final LinearLayout readPassageView;

  public final ScrollView scrollView;

  public final RelativeLayout secondView;

  /**
   * The argument order differs from the field declaration order: timerView comes last, after
   * secondView. The implementation passes 1 for _localFieldCount, and that one observed slot is
   * the timer binding.
   */
  protected FragmentPassageReconstructionViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomEditText answer, RelativeLayout bottomView,
      LinearLayout formattedAnswerView, LinearLayout formattedInstructionView,
      AppCompatTextView next, AppCompatTextView passage, AppCompatTextView progressText1,
      AppCompatTextView progressText2, RelativeLayout questionViewLayout,
      LinearLayout readPassageView, ScrollView scrollView, RelativeLayout secondView,
      ViewCountdownTimerBinding timerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.answer = answer;
    this.bottomView = bottomView;
    this.timerView = timerView;
    this.formattedAnswerView = formattedAnswerView;
    this.formattedInstructionView = formattedInstructionView;
    this.next = next;
    this.passage = passage;
    this.progressText1 = progressText1;
    this.progressText2 = progressText2;
    this.questionViewLayout = questionViewLayout;
    this.readPassageView = readPassageView;
    this.scrollView = scrollView;
    this.secondView = secondView;
  }

  /**
   * root supplies layout params; when attachToRoot is true the new view is also added to root. A
   * null binding component is passed on.
   */
  public static FragmentPassageReconstructionViewBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static FragmentPassageReconstructionViewBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<FragmentPassageReconstructionViewBinding>inflateInternal(inflater, ResourceIds.layout.fragment_passage_reconstruction_view, root, attachToRoot, component);
  }

  /**
   * Inflates detached, with no parent to supply layout params.
   */
  public static FragmentPassageReconstructionViewBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  public static FragmentPassageReconstructionViewBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<FragmentPassageReconstructionViewBinding>inflateInternal(inflater, ResourceIds.layout.fragment_passage_reconstruction_view, null, false, component);
  }

  /**
   * view must be the root of a layout already inflated from the passage reconstruction resource;
   * the binding returned is cast to this type.
   */
  public static FragmentPassageReconstructionViewBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static FragmentPassageReconstructionViewBinding bind(View view,
      Object component) {
    return (FragmentPassageReconstructionViewBinding)bind(component, view, ResourceIds.layout.fragment_passage_reconstruction_view);
  }
}
