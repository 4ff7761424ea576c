/*
 * Binds the CalibrationMic controller's microphone level indicator through ButterKnife. Only the
 * two-argument constructor exists, so the caller supplies the root view. unbind nulls the field
 * and rejects a second call.
 */
package com.evsara.versant.viewControllers;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsara.versant.R;
import com.evsara.versant.customViews.VersantLevelIndicatorView;

public class CalibrationMic_ViewBinding implements Unbinder {
  private CalibrationMic target;

  @UiThread
  public CalibrationMic_ViewBinding(CalibrationMic target, View source) {
    this.target = target;

    // The view must be a VersantLevelIndicatorView.
    target.mMicIndicatorView = Utils.findRequiredViewAsType(source, R.id.mic_indicator, "field 'mMicIndicatorView'", VersantLevelIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalibrationMic target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMicIndicatorView = null;
  }
}
