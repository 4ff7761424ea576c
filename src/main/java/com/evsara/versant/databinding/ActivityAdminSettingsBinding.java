package com.evsara.versant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.evsara.versant.ResourceIds;

/**
 * Abstract; the concrete subclass decides which inflated view goes into each field.
 */
public abstract class ActivityAdminSettingsBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout activityRoot;

  @NonNull
  public final ImageView adminLogo;

  /**
   * A nested binding for the included card, not a View. The card's views are reached through its
   * own fields, for example bottomView.someField.
   */
  @NonNull
  public final ViewCopyrightCardBinding bottomView;

  @NonNull
  public final MaterialButton downloadedTestsButton;

  @NonNull
  public final RelativeLayout header;

  /**
   * Typed as a plain View because no narrower type is needed for this element.
   */
  @NonNull
  public final View headerDivider;

  @NonNull
  public final AppCompatTextView headerTitle;

  @NonNull
  public final ImageView navHome;

  @NonNull
  public final MaterialButton predownloadTestButton;

  /**
   * The arguments are assigned in declaration order. _localFieldCount lets the base class size its
   * list of observed fields; the subclass passes 1 for bottomView.
   */
  protected ActivityAdminSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout activityRoot, ImageView adminLogo, ViewCopyrightCardBinding bottomView,
      MaterialButton downloadedTestsButton, RelativeLayout header, View headerDivider,
      AppCompatTextView headerTitle, ImageView navHome, MaterialButton predownloadTestButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityRoot = activityRoot;
    this.adminLogo = adminLogo;
    this.bottomView = bottomView;
    this.downloadedTestsButton = downloadedTestsButton;
    this.header = header;
    this.headerDivider = headerDivider;
    this.headerTitle = headerTitle;
    this.navHome = navHome;
    this.predownloadTestButton = predownloadTestButton;
  }

  @NonNull
  public static ActivityAdminSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Goes through the deprecated overload with a null component. attachToRoot controls whether
    // the inflated tree joins root.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ActivityAdminSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the library's binding for it, including the
    // nested card binding.
    return ViewDataBinding.<ActivityAdminSettingsBinding>inflateInternal(inflater, ResourceIds.layout.activity_admin_settings, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAdminSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Inflates without a parent, so the result is never attached.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ActivityAdminSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false yields a detached tree whose root layout parameters
    // are not resolved against a container.
    return ViewDataBinding.<ActivityAdminSettingsBinding>inflateInternal(inflater, ResourceIds.layout.activity_admin_settings, null, false, component);
  }

  public static ActivityAdminSettingsBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    // Wraps an already inflated view instead of creating new views.
    return bind(view, null);
  }

  @Deprecated
  public static ActivityAdminSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which concrete binding the library builds around the view.
    return ViewDataBinding.<ActivityAdminSettingsBinding>bind(component, view, ResourceIds.layout.activity_admin_settings);
  }
}
