package com.evsara.versant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.evsara.versant.R;

public abstract class ActivityAdminPasswordScreenBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout activityRoot;

  @NonNull
  public final AppCompatEditText adminCodeEditText;

  @NonNull
  public final ImageView adminLogo;

  @NonNull
  public final ViewCopyrightCardBinding bottomView;

  @NonNull
  public final AppCompatTextView consentText;

  @NonNull
  public final RelativeLayout header;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View headerDivider;

  @NonNull
  public final AppCompatTextView headerTitle;

  @NonNull
  public final ImageView navHome;

  @NonNull
  public final AppCompatTextView passwordLabel;

  @NonNull
  public final MaterialButton signInAdminButton;

  /**
   * Arguments are positional, and the subclass passes each one cast from the slot array that
   * mapBindings returns, so their order must match the declared fields.
   */
  protected ActivityAdminPasswordScreenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout activityRoot, AppCompatEditText adminCodeEditText,
      ImageView adminLogo, ViewCopyrightCardBinding bottomView, AppCompatTextView consentText,
      RelativeLayout header, View headerDivider, AppCompatTextView headerTitle, ImageView navHome,
      AppCompatTextView passwordLabel, MaterialButton signInAdminButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityRoot = activityRoot;
    this.adminCodeEditText = adminCodeEditText;
    this.adminLogo = adminLogo;
    this.bottomView = bottomView;
    this.consentText = consentText;
    this.header = header;
    this.headerDivider = headerDivider;
    this.headerTitle = headerTitle;
    this.navHome = navHome;
    this.passwordLabel = passwordLabel;
    this.signInAdminButton = signInAdminButton;
  }

  /**
   * root may be null; attachToRoot true adds the inflated tree under root.
   */
  public static ActivityAdminPasswordScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  public static ActivityAdminPasswordScreenBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  /**
   * view is expected to be the root view of an activity_admin_password_screen tree.
   */
  public static ActivityAdminPasswordScreenBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ActivityAdminPasswordScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAdminPasswordScreenBinding>inflateInternal(inflater, R.layout.activity_admin_password_screen, root, attachToRoot, component);
  }

  @Deprecated
  public static ActivityAdminPasswordScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the layout's root is not given layout parameters from a
    // container.
    return ViewDataBinding.<ActivityAdminPasswordScreenBinding>inflateInternal(inflater, R.layout.activity_admin_password_screen, null, false, component);
  }

  @Deprecated
  public static ActivityAdminPasswordScreenBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityAdminPasswordScreenBinding)bind(component, view, R.layout.activity_admin_password_screen);
  }
}
