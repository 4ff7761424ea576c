/*
 * Declares the typed view holder for R.layout.fragment_calibration_mic, exposing a mic icon, a
 * level indicator view and a step header as public final fields filled by a subclass through the
 * protected constructor. Unlike the other bindings here, the non-deprecated factories pass the
 * result of DataBindingUtil.getDefaultComponent on as the component instead of null.
 */
package com.evsara.versant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.evsara.versant.R;
import com.evsara.versant.customViews.VersantLevelIndicatorView;

public abstract class FragmentCalibrationMicBinding extends ViewDataBinding {
  /**
   * The ImageView
   */
  public final ImageView micIcon;

  /**
   * The VersantLevelIndicatorView
   */
  public final VersantLevelIndicatorView micIndicator;

  /**
   * The AppCompatTextView
   */
  public final AppCompatTextView stepHeader;

  /**
   * The three views are stored unchanged; _localFieldCount is passed to ViewDataBinding as the
   * number of observed fields.
   */
  protected FragmentCalibrationMicBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView micIcon, VersantLevelIndicatorView micIndicator,
      AppCompatTextView stepHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.micIcon = micIcon;
    this.micIndicator = micIndicator;
    this.stepHeader = stepHeader;
  }

  public static FragmentCalibrationMicBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // The default component is passed through, so a component installed with DataBindingUtil
    // reaches the created binding.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCalibrationMicBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // attachToRoot decides whether the inflated view is added to root or only given root's layout
    // parameters.
    return (FragmentCalibrationMicBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_calibration_mic, root, attachToRoot, component);
  }

  public static FragmentCalibrationMicBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent; the two-argument overload uses a null root and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCalibrationMicBinding inflate(LayoutInflater inflater,
      Object component) {
    return (FragmentCalibrationMicBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_calibration_mic, null, false, component);
  }

  public static FragmentCalibrationMicBinding bind(View view) {
    // Binds an existing view from this layout, again handing over the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCalibrationMicBinding bind(View view,
      Object component) {
    // The view must come from R.layout.fragment_calibration_mic, since that layout id selects the
    // binding class that is created and then cast here.
    return (FragmentCalibrationMicBinding)bind(component, view, R.layout.fragment_calibration_mic);
  }
}
