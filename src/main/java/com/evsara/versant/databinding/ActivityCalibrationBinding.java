/*
 * Holds typed references to the eight views of the calibration layout and provides static
 * factories that either inflate that layout or bind a view tree already inflated from it. Each
 * factory without a component argument fetches the default component and then passes null to its
 * deprecated sibling. That sibling hands the layout id to ViewDataBinding, and the concrete
 * subclass fills the final fields through the constructor.
 */
package com.evsara.versant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evsara.versant.ResourceIds;

/**
 * Abstract, so a layout-specific subclass maps the inflated tree onto these fields; each field is
 * final and set once, in the constructor.
 */
public abstract class ActivityCalibrationBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout activityRoot;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout countdownContainer;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final AppCompatTextView headerTitle;

  @NonNull
  public final AppCompatImageView navBack;

  @NonNull
  public final AppCompatButton next;

  @NonNull
  public final View separator;

  /**
   * Stores the views the subclass has already found and cast; _localFieldCount tells
   * ViewDataBinding how many observable fields this binding watches, and the subclass passes 0.
   */
  protected ActivityCalibrationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout activityRoot, FrameLayout container, FrameLayout countdownContainer,
      RelativeLayout header, AppCompatTextView headerTitle, AppCompatImageView navBack,
      AppCompatButton next, View separator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityRoot = activityRoot;
    this.container = container;
    this.countdownContainer = countdownContainer;
    this.header = header;
    this.headerTitle = headerTitle;
    this.navBack = navBack;
    this.next = next;
    this.separator = separator;
  }

  /**
   * root supplies layout parameters for the new tree; with attachToRoot true the tree is also
   * added to root.
   */
  public static ActivityCalibrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static ActivityCalibrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCalibrationBinding>inflateInternal(inflater, ResourceIds.layout.activity_calibration, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the tree is not attached anywhere and takes
   * no layout parameters from a container.
   */
  public static ActivityCalibrationBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  public static ActivityCalibrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCalibrationBinding>inflateInternal(inflater, ResourceIds.layout.activity_calibration, null, false, component);
  }

  /**
   * Binds a view that already came from the calibration layout, such as an activity's content
   * view, instead of inflating it again.
   */
  public static ActivityCalibrationBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ActivityCalibrationBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityCalibrationBinding)bind(component, view, ResourceIds.layout.activity_calibration);
  }
}
