/*
 * Declares the typed holder for the admin screen layout's views: seven final view references that
 * a concrete subclass fills from the inflated hierarchy. It also offers static entry points that
 * either inflate ResourceIds.layout.activity_admin_screen or wrap a view that is already inflated.
 * Every non-deprecated overload passes a null component to a deprecated overload. The three
 * deprecated overloads are the only places that name the layout id and call into ViewDataBinding.
 */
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
 * Abstract: the fields can be set only through the protected constructor, which a subclass calls
 * after it has located each view.
 */
public abstract class ActivityAdminScreenBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout activityRoot;

  @NonNull
  public final AppCompatTextView adminRuleMessage3;

  @NonNull
  public final MaterialButton ruleViolationexitTestButton;

  @NonNull
  public final MaterialButton ruleViolationstartNewTest;

  @NonNull
  public final AppCompatTextView testCancelled;

  @NonNull
  public final AppCompatTextView testCancelledMessage;

  @NonNull
  public final ImageView warningIcon;

  /**
   * _localFieldCount tells the base class how many observed fields it tracks. The views that
   * follow are assigned in the same order as the field declarations, so a subclass must pass them
   * in exactly this order.
   */
  protected ActivityAdminScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout activityRoot, AppCompatTextView adminRuleMessage3,
      MaterialButton ruleViolationexitTestButton, MaterialButton ruleViolationstartNewTest,
      AppCompatTextView testCancelled, AppCompatTextView testCancelledMessage, ImageView warningIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityRoot = activityRoot;
    this.adminRuleMessage3 = adminRuleMessage3;
    this.ruleViolationexitTestButton = ruleViolationexitTestButton;
    this.ruleViolationstartNewTest = ruleViolationstartNewTest;
    this.testCancelled = testCancelled;
    this.testCancelledMessage = testCancelledMessage;
    this.warningIcon = warningIcon;
  }

  @NonNull
  public static ActivityAdminScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is fetched, but a null component is what gets passed on. The
    // four-argument overload does the inflating, and attachToRoot decides whether the new tree is
    // added to root.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ActivityAdminScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding that the data binding library
    // creates for it, typed as this class.
    return ViewDataBinding.<ActivityAdminScreenBinding>inflateInternal(inflater, ResourceIds.layout.activity_admin_screen, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAdminScreenBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Without a parent, the root element's layout parameters are not resolved against any
    // container, and the result is not attached.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ActivityAdminScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAdminScreenBinding>inflateInternal(inflater, ResourceIds.layout.activity_admin_screen, null, false, component);
  }

  public static ActivityAdminScreenBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    // bind wraps a view already inflated from this layout instead of inflating a new one.
    return bind(view, null);
  }

  @Deprecated
  public static ActivityAdminScreenBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which concrete binding to build for the given view.
    return ViewDataBinding.<ActivityAdminScreenBinding>bind(component, view, ResourceIds.layout.activity_admin_screen);
  }
}
