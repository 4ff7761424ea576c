package com.evsara.versant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evsara.versant.ResourceIds;

/**
 * view_vrm_face_incorrect exposes no views as fields, so callers reach its views only through
 * getRoot.
 */
public abstract class ViewVrmFaceIncorrectBinding extends ViewDataBinding {
  protected ViewVrmFaceIncorrectBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ViewVrmFaceIncorrectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The returned component is not used, and null is passed on as the component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ViewVrmFaceIncorrectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The view is attached only when root is non-null and attachToRoot is true.
    return ViewDataBinding.<ViewVrmFaceIncorrectBinding>inflateInternal(inflater, ResourceIds.layout.view_vrm_face_incorrect, root, attachToRoot, component);
  }

  @NonNull
  public static ViewVrmFaceIncorrectBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Inflates with a null component and no parent.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ViewVrmFaceIncorrectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewVrmFaceIncorrectBinding>inflateInternal(inflater, ResourceIds.layout.view_vrm_face_incorrect, null, false, component);
  }

  public static ViewVrmFaceIncorrectBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ViewVrmFaceIncorrectBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated view_vrm_face_incorrect.
    return (ViewVrmFaceIncorrectBinding)bind(component, view, ResourceIds.layout.view_vrm_face_incorrect);
  }
}
