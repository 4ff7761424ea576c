/*
 * Binds the CalibrationScreen's toolbar and IconButton next button through ButterKnife, searching
 * the window's decor view by default. unbind nulls both fields and throws if the binding was
 * already cleared.
 */
package com.evsara.versant.viewControllers;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsara.versant.R;
import com.evsara.versant.customViews.IconButton;

public class CalibrationScreen_ViewBinding implements Unbinder {
  private CalibrationScreen target;

  @UiThread
  public CalibrationScreen_ViewBinding(CalibrationScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CalibrationScreen_ViewBinding(CalibrationScreen target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Throws if the next view is not an IconButton.
    target.nextButton = Utils.findRequiredViewAsType(source, R.id.next, "field 'nextButton'", IconButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalibrationScreen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.nextButton = null;
  }
}
