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
 * view_vrm_face_neutral exposes no views as fields, so callers reach its views only through
 * getRoot.
 */
public abstract class ViewVrmFaceNeutralBinding extends ViewDataBinding {
  protected ViewVrmFaceNeutralBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ViewVrmFaceNeutralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The returned component is not used, and null is passed on as the component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ViewVrmFaceNeutralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The view is attached only when root is non-null and attachToRoot is true.
    return ViewDataBinding.<ViewVrmFaceNeutralBinding>inflateInternal(inflater, ResourceIds.layout.view_vrm_face_neutral, root, attachToRoot, component);
  }

  @NonNull
  public static ViewVrmFaceNeutralBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Inflates with a null component and no parent.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ViewVrmFaceNeutralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewVrmFaceNeutralBinding>inflateInternal(inflater, ResourceIds.layout.view_vrm_face_neutral, null, false, component);
  }

  public static ViewVrmFaceNeutralBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ViewVrmFaceNeutralBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated view_vrm_face_neutral.
    return (ViewVrmFaceNeutralBinding)bind(component, view, ResourceIds.layout.view_vrm_face_neutral);
  }
}
