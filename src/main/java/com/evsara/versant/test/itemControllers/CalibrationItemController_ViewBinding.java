/*
 * Binds the calibration controller's phone-mode text view by ID through ButterKnife. unbind clears
 * it and throws if called a second time.
 */
package com.evsara.versant.test.itemControllers;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsara.versant.R;

public class CalibrationItemController_ViewBinding implements Unbinder {
  private CalibrationItemController target;

  /**
   * Throws if the view is missing from source or is not a TextView.
   */
  public CalibrationItemController_ViewBinding(CalibrationItemController target, View source) {
    this.target = target;

    target.mPhoneModeTextview = Utils.findRequiredViewAsType(source, R.id.phone_mode_textview_calibration, "field 'mPhoneModeTextview'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalibrationItemController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneModeTextview = null;
  }
}
