/*
 * Binds the AdminRuleScreen's two cancellation text views through ButterKnife, searching the
 * window's decor view by default. unbind nulls both and throws if the binding was already cleared.
 */
package com.evsara.versant.viewControllers;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsara.versant.R;

public class AdminRuleScreen_ViewBinding implements Unbinder {
  private AdminRuleScreen target;

  @UiThread
  public AdminRuleScreen_ViewBinding(AdminRuleScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdminRuleScreen_ViewBinding(AdminRuleScreen target, View source) {
    this.target = target;

    // Both lookups require a TextView, or the constructor throws.
    target.testCancelled = Utils.findRequiredViewAsType(source, R.id.test_cancelled, "field 'testCancelled'", TextView.class);
    target.testCancelledMessage = Utils.findRequiredViewAsType(source, R.id.test_cancelled_message, "field 'testCancelledMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdminRuleScreen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.testCancelled = null;
    target.testCancelledMessage = null;
  }
}
