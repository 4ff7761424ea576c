/*
 * Binds the CalibrationVolume controller's volume SeekBar and icon image through ButterKnife,
 * within a root view the caller supplies. unbind nulls both fields and throws on a repeat call.
 */
package com.evsara.versant.viewControllers;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsara.versant.R;

public class CalibrationVolume_ViewBinding implements Unbinder {
  private CalibrationVolume target;

  @UiThread
  public CalibrationVolume_ViewBinding(CalibrationVolume target, View source) {
    this.target = target;

    // Each lookup checks the view's class and throws on a mismatch or a missing ID.
    target.sbVolume = Utils.findRequiredViewAsType(source, R.id.sbVolume, "field 'sbVolume'", SeekBar.class);
    target.mCalibrationVolumeIcon = Utils.findRequiredViewAsType(source, R.id.calib_volume_icon, "field 'mCalibrationVolumeIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalibrationVolume target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sbVolume = null;
    target.mCalibrationVolumeIcon = null;
  }
}
