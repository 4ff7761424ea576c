/*
 * Holds the single CustomEditText that forms the answer entry layout and offers static factories
 * to inflate or bind it. The constructor stores that view in the final answer field. The short
 * inflate and bind overloads discard the default component and forward to deprecated overloads.
 * Those overloads hand view_text_edit_answer to the library.
 */
package com.evsara.versant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evsara.versant.ResourceIds;
import com.evsara.versant.customViews.CustomEditText;

public abstract class ViewTextEditAnswerBinding extends ViewDataBinding {
  @NonNull
  public final CustomEditText answer;

  /**
   * answer is the only view reference, and it is set once here. Subclasses pass the already-mapped
   * edit text.
   */
  protected ViewTextEditAnswerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomEditText answer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.answer = answer;
  }

  @NonNull
  public static ViewTextEditAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is read and dropped, and a null component goes on to the next
    // overload.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ViewTextEditAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout is inflated into root and attached only when attachToRoot is true, then returned
    // as this binding type.
    return ViewDataBinding.<ViewTextEditAnswerBinding>inflateInternal(inflater, ResourceIds.layout.view_text_edit_answer, root, attachToRoot, component);
  }

  @NonNull
  public static ViewTextEditAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ViewTextEditAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and a false attach flag give a detached view that the caller must place.
    return ViewDataBinding.<ViewTextEditAnswerBinding>inflateInternal(inflater, ResourceIds.layout.view_text_edit_answer, null, false, component);
  }

  public static ViewTextEditAnswerBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ViewTextEditAnswerBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of view_text_edit_answer for the library lookup to yield this
    // binding, and the result is cast to this type.
    return (ViewTextEditAnswerBinding)bind(component, view, ResourceIds.layout.view_text_edit_answer);
  }
}
