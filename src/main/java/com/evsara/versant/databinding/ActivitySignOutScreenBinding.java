/*
 * Holds typed, non-null references to the views of the activity_sign_out_screen layout: icon,
 * thanks text, a progress area, and the retrieve-score and sign-out buttons. Unlike the other
 * screen bindings, it has no header views. The static factories call
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the fixed activity_sign_out_screen
 * id. The non-deprecated overloads pass a null component down to the deprecated ones.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.evsara.versant.ResourceIds;

public abstract class ActivitySignOutScreenBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout activityRoot;

  @NonNull
  public final ImageView allDoneIcon;

  @NonNull
  public final AppCompatTextView allDoneThanksText;

  @NonNull
  public final ProgressBar horizontalProgressBar;

  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final AppCompatTextView resourceUploadedMessage;

  @NonNull
  public final MaterialButton retrieveScoreButton;

  @NonNull
  public final MaterialButton signOutButton;

  /**
   * Stores the views a subclass has already resolved from the tree. _localFieldCount is passed to
   * ViewDataBinding as the number of observable local fields.
   */
  protected ActivitySignOutScreenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout activityRoot, ImageView allDoneIcon,
      AppCompatTextView allDoneThanksText, ProgressBar horizontalProgressBar,
      LinearLayout progressLayout, AppCompatTextView resourceUploadedMessage,
      MaterialButton retrieveScoreButton, MaterialButton signOutButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityRoot = activityRoot;
    this.allDoneIcon = allDoneIcon;
    this.allDoneThanksText = allDoneThanksText;
    this.horizontalProgressBar = horizontalProgressBar;
    this.progressLayout = progressLayout;
    this.resourceUploadedMessage = resourceUploadedMessage;
    this.retrieveScoreButton = retrieveScoreButton;
    this.signOutButton = signOutButton;
  }

  /**
   * inflate(inflater, null) resolves to the (LayoutInflater, Object) overload. It inflates with no
   * parent and attachToRoot false.
   */
  @NonNull
  public static ActivitySignOutScreenBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  /**
   * root may be null. When attachToRoot is false, a non-null root only supplies layout params.
   */
  @NonNull
  public static ActivitySignOutScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * The caller's root and attachToRoot reach inflateInternal unchanged.
   */
  @NonNull
  @Deprecated
  public static ActivitySignOutScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySignOutScreenBinding>inflateInternal(inflater, ResourceIds.layout.activity_sign_out_screen, root, attachToRoot, component);
  }

  /**
   * This path always inflates without a parent.
   */
  @NonNull
  @Deprecated
  public static ActivitySignOutScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySignOutScreenBinding>inflateInternal(inflater, ResourceIds.layout.activity_sign_out_screen, null, false, component);
  }

  /**
   * Attaches to a tree already inflated from activity_sign_out_screen and forwards a null
   * component.
   */
  public static ActivitySignOutScreenBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ActivitySignOutScreenBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view's tree came from this layout id.
    return (ActivitySignOutScreenBinding)bind(component, view, ResourceIds.layout.activity_sign_out_screen);
  }
}
