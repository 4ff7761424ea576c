/*
 * Declares the typed holder for the calibration screen shown for the airplane-mode-off case: an
 * app bar with a header, exit icon and title, two text views, and a next button. A concrete
 * subclass fills the eight final references through the protected constructor. The static inflate
 * and bind overloads all reach ResourceIds.layout.activity_calibration_airplane_off through the
 * deprecated component-taking overloads.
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
 * Abstract; only a subclass can supply the located views.
 */
public abstract class ActivityCalibrationAirplaneOffBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout activityRoot;

  @NonNull
  public final AppCompatTextView airplaneText;

  /**
   * The app bar and the header inside it are separate fields, so either can be reached directly.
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
   * The views must arrive in declaration order because each argument is assigned to the field of
   * the same position. _localFieldCount sizes the base class's observed-field list.
   */
  protected ActivityCalibrationAirplaneOffBinding(Object _bindingComponent, View _root,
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
  public static ActivityCalibrationAirplaneOffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with a null component. attachToRoot decides whether the new tree joins root.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ActivityCalibrationAirplaneOffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the library's binding for it, typed as this
    // class.
    return ViewDataBinding.<ActivityCalibrationAirplaneOffBinding>inflateInternal(inflater, ResourceIds.layout.activity_calibration_airplane_off, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCalibrationAirplaneOffBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Passing no parent means the result is detached, and the root element's layout parameters are
    // not resolved against a container.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ActivityCalibrationAirplaneOffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same inflation with root fixed to null and attachToRoot fixed to false.
    return ViewDataBinding.<ActivityCalibrationAirplaneOffBinding>inflateInternal(inflater, ResourceIds.layout.activity_calibration_airplane_off, null, false, component);
  }

  public static ActivityCalibrationAirplaneOffBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    // Wraps an existing view inflated from this layout instead of inflating a new tree.
    return bind(view, null);
  }

  @Deprecated
  public static ActivityCalibrationAirplaneOffBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the library which concrete binding to construct around view.
    return ViewDataBinding.<ActivityCalibrationAirplaneOffBinding>bind(component, view, ResourceIds.layout.activity_calibration_airplane_off);
  }
}
