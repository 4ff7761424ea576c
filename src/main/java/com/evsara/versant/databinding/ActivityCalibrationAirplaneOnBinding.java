/*
 * Declares the typed holder for the calibration screen shown for the airplane-mode-on case. It
 * holds the same eight kinds of views as the off screen: an app bar, a header with an exit icon
 * and a title, two text views, and a next button. It inflates or binds
 * ResourceIds.layout.activity_calibration_airplane_on. The non-deprecated static overloads forward
 * a null component to the deprecated ones, which alone call ViewDataBinding.
 */
package com.evsara.versant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.evsara.versant.ResourceIds;

/**
 * Abstract; the concrete subclass supplies the views through the protected constructor.
 */
public abstract class ActivityCalibrationAirplaneOnBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout activityRoot;

  @NonNull
  public final AppCompatTextView airplaneText;

  /**
   * Both the app bar and its header are exposed, so code can change either without searching the
   * tree.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final AppCompatTextView headerTitle;

  @NonNull
  public final AppCompatImageView navExit;

  @NonNull
  public final AppCompatButton next;

  @NonNull
  public final AppCompatTextView wifiText;

  /**
   * Each argument goes to the field in the same position, so a subclass must keep the declaration
   * order. _localFieldCount sizes the base class's list of observed fields.
   */
  protected ActivityCalibrationAirplaneOnBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout activityRoot, AppCompatTextView airplaneText,
      AppBarLayout appBar, ConstraintLayout header, AppCompatTextView headerTitle,
      AppCompatImageView navExit, AppCompatButton next, AppCompatTextView wifiText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityRoot = activityRoot;
    this.airplaneText = airplaneText;
    this.appBar = appBar;
    this.header = header;
    this.headerTitle = headerTitle;
    this.navExit = navExit;
    this.next = next;
    this.wifiText = wifiText;
  }

  @NonNull
  public static ActivityCalibrationAirplaneOnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with a null component. The inflated tree is added to root only when attachToRoot is
    // true.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ActivityCalibrationAirplaneOnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the on-variant layout and returns the library's binding for it.
    return ViewDataBinding.<ActivityCalibrationAirplaneOnBinding>inflateInternal(inflater, ResourceIds.layout.activity_calibration_airplane_on, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCalibrationAirplaneOnBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // No parent is given, so the inflated tree stays detached.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ActivityCalibrationAirplaneOnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Root is fixed to null and attachToRoot to false, so the component argument is the only
    // caller-supplied input besides the inflater.
    return ViewDataBinding.<ActivityCalibrationAirplaneOnBinding>inflateInternal(inflater, ResourceIds.layout.activity_calibration_airplane_on, null, false, component);
  }

  public static ActivityCalibrationAirplaneOnBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    // Wraps a view already inflated from this layout instead of creating new views.
    return bind(view, null);
  }

  @Deprecated
  public static ActivityCalibrationAirplaneOnBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id decides which concrete binding the library creates around view.
    return ViewDataBinding.<ActivityCalibrationAirplaneOnBinding>bind(component, view, ResourceIds.layout.activity_calibration_airplane_on);
  }
}
