/*
 * Holds the typed view handles for the dictation layout and the static factories that create them.
 * Each inflate overload ends in inflateInternal with the dictation layout resource, and bind wraps
 * a root already inflated from that layout. The subclass constructor fills every final field once
 * from the mapped views. The included countdown timer is exposed as its own binding, timerView,
 * rather than as a plain view.
 */
package com.evsara.versant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evsara.versant.ResourceIds;
import com.evsara.versant.customViews.CustomEditText;

public abstract class FragmentDictationViewBinding extends ViewDataBinding {
  public final CustomEditText answer;

  public final RelativeLayout bottomView;

  /**
   * Binding of the included countdown timer layout; the timer's own views are reached through it,
   * not through fields of this class.
   */
  public final ViewCountdownTimerBinding timerView;

  public final ImageView calibVolumeIcon;

  public final LinearLayout formattedAnswerView;

  public final LinearLayout formattedInstructionView;

  public final AppCompatTextView next;

  public final LinearLayout pleaseListenView;

  public final AppCompatTextView progressText;

  /**
   * _localFieldCount is the number of observed slots the base class tracks. The dictation
   * implementation passes 1, which is used for timerView. Note that timerView is the last
   * parameter even though it is declared third among the fields.
   */
  protected FragmentDictationViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomEditText answer, RelativeLayout bottomView, ImageView calibVolumeIcon,
      LinearLayout formattedAnswerView, LinearLayout formattedInstructionView,
      AppCompatTextView next, LinearLayout pleaseListenView, AppCompatTextView progressText,
      ViewCountdownTimerBinding timerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.answer = answer;
    this.bottomView = bottomView;
    this.timerView = timerView;
    this.calibVolumeIcon = calibVolumeIcon;
    this.formattedAnswerView = formattedAnswerView;
    this.formattedInstructionView = formattedInstructionView;
    this.next = next;
    this.pleaseListenView = pleaseListenView;
    this.progressText = progressText;
  }

  /**
   * root supplies layout params for the new view, and when attachToRoot is true the view is also
   * added to root. A null binding component is passed on.
   */
  public static FragmentDictationViewBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static FragmentDictationViewBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<FragmentDictationViewBinding>inflateInternal(inflater, ResourceIds.layout.fragment_dictation_view, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the new root gets no container layout params and is not attached
   * anywhere.
   */
  public static FragmentDictationViewBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  public static FragmentDictationViewBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<FragmentDictationViewBinding>inflateInternal(inflater, ResourceIds.layout.fragment_dictation_view, null, false, component);
  }

  /**
   * view must be the root of a layout already inflated from the dictation resource; the binding
   * found or created for it is cast to this type.
   */
  public static FragmentDictationViewBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static FragmentDictationViewBinding bind(View view, Object component) {
    return (FragmentDictationViewBinding)bind(component, view, ResourceIds.layout.fragment_dictation_view);
  }
}
