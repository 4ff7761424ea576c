/*
 * Holds typed, non-null references to the views of the activity_sign_in_screen layout. It also
 * holds bottomView, a nested ViewCopyrightCardBinding for an included layout rather than a plain
 * view. The simple static factories pass a null component to deprecated overloads. Those call
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the fixed activity_sign_in_screen
 * id, so every path inflates or attaches to that layout only.
 */
package com.evsara.versant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.evsara.versant.ResourceIds;

public abstract class ActivitySignInScreenBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout activityRoot;

  /**
   * This is a binding, not a View. Reach the card's views through its own fields, or its top view
   * through getRoot().
   */
  @NonNull
  public final ViewCopyrightCardBinding bottomView;

  @NonNull
  public final AppCompatTextView consentText;

  @NonNull
  public final AppCompatTextView enterTinLabel;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final View headerDivider;

  @NonNull
  public final AppCompatTextView headerTitle;

  @NonNull
  public final ProgressBar horizontalProgressBar;

  @NonNull
  public final ImageView navHome;

  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final AppCompatTextView resourceDownloadedMessage;

  @NonNull
  public final MaterialButton signInButton;

  /**
   * Text typed into this field is not bound to any variable here, so callers read it from the view
   * directly.
   */
  @NonNull
  public final AppCompatEditText tinEditText;

  /**
   * The constructor only stores what it is given. _localFieldCount is passed to ViewDataBinding,
   * and ActivitySignInScreenBindingImpl passes 1, reserving local field 0 for bottomView.
   */
  protected ActivitySignInScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout activityRoot, ViewCopyrightCardBinding bottomView,
      AppCompatTextView consentText, AppCompatTextView enterTinLabel, RelativeLayout header,
      View headerDivider, AppCompatTextView headerTitle, ProgressBar horizontalProgressBar,
      ImageView navHome, LinearLayout progressLayout, AppCompatTextView resourceDownloadedMessage,
      MaterialButton signInButton, AppCompatEditText tinEditText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityRoot = activityRoot;
    this.bottomView = bottomView;
    this.consentText = consentText;
    this.enterTinLabel = enterTinLabel;
    this.header = header;
    this.headerDivider = headerDivider;
    this.headerTitle = headerTitle;
    this.horizontalProgressBar = horizontalProgressBar;
    this.navHome = navHome;
    this.progressLayout = progressLayout;
    this.resourceDownloadedMessage = resourceDownloadedMessage;
    this.signInButton = signInButton;
    this.tinEditText = tinEditText;
  }

  /**
   * inflate(inflater, null) resolves to the (LayoutInflater, Object) overload. It inflates with no
   * parent and attachToRoot false.
   */
  @NonNull
  public static ActivitySignInScreenBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  /**
   * root may be null. When attachToRoot is false, a non-null root only supplies layout params.
   */
  @NonNull
  public static ActivitySignInScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * This is the common path for the other inflate overload. The caller's root and attachToRoot are
   * passed through unchanged.
   */
  @NonNull
  @Deprecated
  public static ActivitySignInScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySignInScreenBinding>inflateInternal(inflater, ResourceIds.layout.activity_sign_in_screen, root, attachToRoot, component);
  }

  /**
   * This path always inflates without a parent.
   */
  @NonNull
  @Deprecated
  public static ActivitySignInScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySignInScreenBinding>inflateInternal(inflater, ResourceIds.layout.activity_sign_in_screen, null, false, component);
  }

  /**
   * Attaches to a tree already inflated from activity_sign_in_screen and forwards a null
   * component.
   */
  public static ActivitySignInScreenBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ActivitySignInScreenBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view's tree came from this layout id.
    return (ActivitySignInScreenBinding)bind(component, view, ResourceIds.layout.activity_sign_in_screen);
  }
}
