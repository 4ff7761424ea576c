/*
 * Declares typed references to the volume icon, volume seek bar and header text of the
 * fragment_calibration_volume layout, and the static ways to obtain them. The inflate overloads
 * without a component add DataBindingUtil's default component and hand off to overloads that call
 * inflateInternal with this layout id. bind attaches to a view that is already inflated from that
 * layout.
 */
package com.evsara.versant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentCalibrationVolumeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView calibVolumeIcon;

  /**
   * Plain platform SeekBar; nothing here reads or sets its progress, so any listener must be
   * attached by the caller.
   */
  @NonNull
  public final SeekBar sbVolume;

  @NonNull
  public final AppCompatTextView stepHeader;

  /**
   * The views are assigned by position, so a subclass must pass the icon, the seek bar and the
   * header in that order.
   */
  protected FragmentCalibrationVolumeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView calibVolumeIcon, SeekBar sbVolume,
      AppCompatTextView stepHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calibVolumeIcon = calibVolumeIcon;
    this.sbVolume = sbVolume;
    this.stepHeader = stepHeader;
  }

  @NonNull
  public static FragmentCalibrationVolumeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCalibrationVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCalibrationVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path reaches this call or the one below, and both use the same layout id, so
    // the returned binding always matches its layout.
    return ViewDataBinding.<FragmentCalibrationVolumeBinding>inflateInternal(inflater, com.evsara.versant.R.layout.fragment_calibration_volume, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentCalibrationVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attaching turned off leaves the returned root unattached for the caller
    // to place.
    return ViewDataBinding.<FragmentCalibrationVolumeBinding>inflateInternal(inflater, com.evsara.versant.R.layout.fragment_calibration_volume, null, false, component);
  }

  public static FragmentCalibrationVolumeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCalibrationVolumeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The superclass result is cast to this type, which relies on the layout id given here being
    // this binding's own.
    return (FragmentCalibrationVolumeBinding)bind(component, view, com.evsara.versant.R.layout.fragment_calibration_volume);
  }
}
