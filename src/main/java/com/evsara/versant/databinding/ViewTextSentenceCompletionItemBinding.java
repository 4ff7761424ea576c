/*
 * Holds the single AppCompatTextView, text1, that makes up a sentence completion item. It offers
 * static factories that inflate or bind view_text_sentence_completion_item. The constructor stores
 * text1 once. The short overloads discard the default component and forward to deprecated
 * overloads that pass a null or given component to the library.
 */
package com.evsara.versant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evsara.versant.ResourceIds;

public abstract class ViewTextSentenceCompletionItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView text1;

  /**
   * text1 is the only reference kept. It is final and set before any caller can reach the binding.
   */
  protected ViewTextSentenceCompletionItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView text1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.text1 = text1;
  }

  @NonNull
  public static ViewTextSentenceCompletionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is fetched and ignored, and null goes to the four-argument overload.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ViewTextSentenceCompletionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The item is inflated into root and attached only when attachToRoot is true. The library's
    // binding for that layout is returned.
    return ViewDataBinding.<ViewTextSentenceCompletionItemBinding>inflateInternal(inflater, ResourceIds.layout.view_text_sentence_completion_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewTextSentenceCompletionItemBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Passing null as the parent routes to the detached overload below.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ViewTextSentenceCompletionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The result has no parent, so adding it to a container is up to the caller.
    return ViewDataBinding.<ViewTextSentenceCompletionItemBinding>inflateInternal(inflater, ResourceIds.layout.view_text_sentence_completion_item, null, false, component);
  }

  public static ViewTextSentenceCompletionItemBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ViewTextSentenceCompletionItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library resolves the binding of view_text_sentence_completion_item on this view, and the
    // cast gives the item type.
    return (ViewTextSentenceCompletionItemBinding)bind(component, view, ResourceIds.layout.view_text_sentence_completion_item);
  }
}
