package com.evsara.versant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evsara.versant.ResourceIds;

/**
 * Typed handles for view_vrm_log_item, one row of the VRM debug log: its text and its timestamp.
 */
public abstract class ViewVrmLogItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView text;

  @NonNull
  public final TextView timestamp;

  protected ViewVrmLogItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView text, TextView timestamp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.text = text;
    this.timestamp = timestamp;
  }

  @NonNull
  public static ViewVrmLogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewVrmLogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewVrmLogItemBinding>inflateInternal(inflater, ResourceIds.layout.view_vrm_log_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewVrmLogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewVrmLogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewVrmLogItemBinding>inflateInternal(inflater, ResourceIds.layout.view_vrm_log_item, null, false, component);
  }

  public static ViewVrmLogItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewVrmLogItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewVrmLogItemBinding)bind(component, view, ResourceIds.layout.view_vrm_log_item);
  }
}
