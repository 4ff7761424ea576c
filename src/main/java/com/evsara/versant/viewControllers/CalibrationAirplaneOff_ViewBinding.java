/*
 * Binds the CalibrationAirplaneOff screen's toolbar, title, airplane and wifi labels, and next
 * button through ButterKnife. The default constructor searches the window's decor view. Each view
 * must exist with its stated class, or construction throws. unbind clears every field and throws
 * if called twice.
 */
package com.evsara.versant.viewControllers;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsara.versant.R;
import com.evsara.versant.customViews.IconButton;

public class CalibrationAirplaneOff_ViewBinding implements Unbinder {
  private CalibrationAirplaneOff target;

  @UiThread
  public CalibrationAirplaneOff_ViewBinding(CalibrationAirplaneOff target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CalibrationAirplaneOff_ViewBinding(CalibrationAirplaneOff target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.airplaneLabel = Utils.findRequiredViewAsType(source, R.id.airplane_text, "field 'airplaneLabel'", TextView.class);
    target.wifiLabel = Utils.findRequiredViewAsType(source, R.id.wifi_text, "field 'wifiLabel'", TextView.class);
    // The next view must be the custom IconButton, so its setText is available to the screen.
    target.nextButton = Utils.findRequiredViewAsType(source, R.id.next, "field 'nextButton'", IconButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalibrationAirplaneOff target = this.target;
    // Guards against clearing a binding a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.title = null;
    target.airplaneLabel = null;
    target.wifiLabel = null;
    target.nextButton = null;
  }
}
