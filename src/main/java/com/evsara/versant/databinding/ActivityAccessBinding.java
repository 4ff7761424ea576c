/*
 * Holds typed references to the views of the activity_access layout and provides static factories
 * that inflate that layout or bind an existing view tree to it. The non-deprecated inflate and
 * bind calls fetch the default binding component and then delegate to the deprecated overloads
 * that take an explicit component. Those overloads call ViewDataBinding's inflateInternal or bind
 * with R.layout.activity_access. A concrete subclass supplies every view through the protected
 * constructor.
 */
package com.evsara.versant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.evsara.versant.R;

public abstract class ActivityAccessBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView graphics;

  /**
   * Binding of an included layout rather than a plain view; that layout's own views are reached
   * through it.
   */
  @NonNull
  public final ViewCopyrightAccessBinding logoView;

  @NonNull
  public final MaterialButton practiceButton;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout textLayout;

  protected ActivityAccessBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, ImageView graphics, ViewCopyrightAccessBinding logoView,
      MaterialButton practiceButton, LinearLayout rootView, LinearLayout textLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.graphics = graphics;
    this.logoView = logoView;
    this.practiceButton = practiceButton;
    this.rootView = rootView;
    this.textLayout = textLayout;
  }

  /**
   * root may be null; attachToRoot true adds the inflated tree under root.
   */
  public static ActivityAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  public static ActivityAccessBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  /**
   * view is expected to be the root view of an activity_access tree.
   */
  public static ActivityAccessBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ActivityAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAccessBinding>inflateInternal(inflater, R.layout.activity_access, root, attachToRoot, component);
  }

  @Deprecated
  public static ActivityAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the layout's root is not given layout parameters from a
    // container.
    return ViewDataBinding.<ActivityAccessBinding>inflateInternal(inflater, R.layout.activity_access, null, false, component);
  }

  @Deprecated
  public static ActivityAccessBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAccessBinding)bind(component, view, R.layout.activity_access);
  }
}
