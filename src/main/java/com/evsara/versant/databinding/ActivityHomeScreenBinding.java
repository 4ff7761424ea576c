package com.evsara.versant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.evsara.versant.ResourceIds;

public abstract class ActivityHomeScreenBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout actionLayout;

  @NonNull
  public final ImageView appLogo;

  /**
   * A binding for an included layout rather than a plain view; its own views are reached through
   * it, and the subclass keeps it in step with this binding.
   */
  @NonNull
  public final ViewCopyrightHomeBinding bottomView;

  @NonNull
  public final MaterialButton predownloadTestButton;

  /**
   * The layout's root view, held at slot 0.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MaterialButton sampleButton;

  @NonNull
  public final FrameLayout storageSettingsButton;

  @NonNull
  public final MaterialButton testStatus;

  /**
   * Stores the views and included binding exactly as the subclass passes them; the parameter order
   * must match the subclass's arguments, because same-typed parameters such as the three
   * MaterialButtons would swap silently.
   */
  protected ActivityHomeScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout actionLayout, ImageView appLogo, ViewCopyrightHomeBinding bottomView,
      MaterialButton predownloadTestButton, FrameLayout rootView, MaterialButton sampleButton,
      FrameLayout storageSettingsButton, MaterialButton testStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionLayout = actionLayout;
    this.appLogo = appLogo;
    this.bottomView = bottomView;
    this.predownloadTestButton = predownloadTestButton;
    this.rootView = rootView;
    this.sampleButton = sampleButton;
    this.storageSettingsButton = storageSettingsButton;
    this.testStatus = testStatus;
  }

  /**
   * root supplies layout parameters; with attachToRoot true the tree is also added to it.
   */
  public static ActivityHomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static ActivityHomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityHomeScreenBinding>inflateInternal(inflater, ResourceIds.layout.activity_home_screen, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach the result.
   */
  public static ActivityHomeScreenBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  public static ActivityHomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityHomeScreenBinding>inflateInternal(inflater, ResourceIds.layout.activity_home_screen, null, false, component);
  }

  /**
   * Binds a view tree already inflated from the home layout.
   */
  public static ActivityHomeScreenBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ActivityHomeScreenBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityHomeScreenBinding)bind(component, view, ResourceIds.layout.activity_home_screen);
  }
}
