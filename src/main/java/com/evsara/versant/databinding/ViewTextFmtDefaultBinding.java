/*
 * Wraps the default formatted text layout, which exposes one AppCompatTextView named text1. It
 * offers static factories to inflate or bind that layout. Each short overload ignores the default
 * component and forwards null to a deprecated overload. That overload calls the library with
 * view_text_fmt_default.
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

public abstract class ViewTextFmtDefaultBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView text1;

  /**
   * text1 is stored once and stays final for the life of the binding.
   */
  protected ViewTextFmtDefaultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView text1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.text1 = text1;
  }

  @NonNull
  public static ViewTextFmtDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent is called only for its side effects, and its return value is ignored.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ViewTextFmtDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout attaches to root only when attachToRoot is true. Otherwise root can still supply
    // layout parameters without the view being added.
    return ViewDataBinding.<ViewTextFmtDefaultBinding>inflateInternal(inflater, ResourceIds.layout.view_text_fmt_default, root, attachToRoot, component);
  }

  @NonNull
  public static ViewTextFmtDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ViewTextFmtDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attaching, the text view comes back detached.
    return ViewDataBinding.<ViewTextFmtDefaultBinding>inflateInternal(inflater, ResourceIds.layout.view_text_fmt_default, null, false, component);
  }

  public static ViewTextFmtDefaultBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ViewTextFmtDefaultBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is looked up as the root of view_text_fmt_default, and the library's binding is
    // cast to this class.
    return (ViewTextFmtDefaultBinding)bind(component, view, ResourceIds.layout.view_text_fmt_default);
  }
}
