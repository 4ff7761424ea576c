/*
 * Exposes the one EditText of the formatted answer layout as the final answer field. It offers
 * static factories that inflate or bind view_text_fmt_edit_answer. Non-deprecated overloads
 * discard the default component and forward with null. The deprecated ones call into the library
 * with the layout resource.
 */
package com.evsara.versant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evsara.versant.ResourceIds;

public abstract class ViewTextFmtEditAnswerBinding extends ViewDataBinding {
  @NonNull
  public final EditText answer;

  /**
   * The field type is EditText, so a subclass may pass any EditText that the layout root resolves
   * to.
   */
  protected ViewTextFmtEditAnswerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText answer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.answer = answer;
  }

  @NonNull
  public static ViewTextFmtEditAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The fetched default component is dropped, and null is forwarded instead.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ViewTextFmtEditAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout is inflated and attached to root only if attachToRoot is true, then returned
    // typed as this binding.
    return ViewDataBinding.<ViewTextFmtEditAnswerBinding>inflateInternal(inflater, ResourceIds.layout.view_text_fmt_edit_answer, root, attachToRoot, component);
  }

  @NonNull
  public static ViewTextFmtEditAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ViewTextFmtEditAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is created with no parent and never attached, so the caller adds it to a container.
    return ViewDataBinding.<ViewTextFmtEditAnswerBinding>inflateInternal(inflater, ResourceIds.layout.view_text_fmt_edit_answer, null, false, component);
  }

  public static ViewTextFmtEditAnswerBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ViewTextFmtEditAnswerBinding bind(@NonNull View view, @Nullable Object component) {
    // The library finds the binding for view_text_fmt_edit_answer on the given view, and the cast
    // narrows it to this type.
    return (ViewTextFmtEditAnswerBinding)bind(component, view, ResourceIds.layout.view_text_fmt_edit_answer);
  }
}
