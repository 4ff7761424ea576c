/*
 * Exposes the id-carrying views of fragment_sentence_completion_view as final fields. One of them,
 * timerView, is not a view but the nested binding of the included view_countdown_timer layout. The
 * static inflate and bind factories all pass this layout's id to ViewDataBinding.inflateInternal
 * or ViewDataBinding.bind, and the shorter forms fill in a null component. The subclass the
 * library creates sets the fields through the protected constructor.
 */
package com.evsara.versant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evsara.versant.ResourceIds;

public abstract class FragmentSentenceCompletionViewBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout bottomView;

  @NonNull
  public final LinearLayout formattedAnswerView;

  @NonNull
  public final LinearLayout formattedInstructionView;

  @NonNull
  public final AppCompatTextView next;

  @NonNull
  public final AppCompatTextView progressText;

  @NonNull
  public final ConstraintLayout sentence;

  /**
   * A binding rather than a view: the timer's own views are reached through this object's fields.
   */
  @NonNull
  public final ViewCountdownTimerBinding timerView;

  /**
   * Fields are stored in the order received, and the subclass passes its mapped slots in that same
   * order. Adding a view means changing both signatures together.
   */
  protected FragmentSentenceCompletionViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout bottomView, LinearLayout formattedAnswerView,
      LinearLayout formattedInstructionView, AppCompatTextView next,
      AppCompatTextView progressText, ConstraintLayout sentence, ViewCountdownTimerBinding timerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomView = bottomView;
    this.formattedAnswerView = formattedAnswerView;
    this.formattedInstructionView = formattedInstructionView;
    this.next = next;
    this.progressText = progressText;
    this.sentence = sentence;
    this.timerView = timerView;
  }

  /**
   * With a non-null root and attachToRoot false, root only provides layout params for the new
   * tree. Delegates with a null component.
   */
  @NonNull
  public static FragmentSentenceCompletionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static FragmentSentenceCompletionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSentenceCompletionViewBinding>inflateInternal(inflater, ResourceIds.layout.fragment_sentence_completion_view, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the tree gets no container layout params
   * until it is added somewhere.
   */
  @NonNull
  public static FragmentSentenceCompletionViewBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static FragmentSentenceCompletionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSentenceCompletionViewBinding>inflateInternal(inflater, ResourceIds.layout.fragment_sentence_completion_view, null, false, component);
  }

  /**
   * Expects a view already inflated from fragment_sentence_completion_view and delegates with a
   * null component.
   */
  public static FragmentSentenceCompletionViewBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static FragmentSentenceCompletionViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the general binding returned by the inherited bind to this type.
    return (FragmentSentenceCompletionViewBinding)bind(component, view, ResourceIds.layout.fragment_sentence_completion_view);
  }
}
