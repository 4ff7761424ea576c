/*
 * Binds the TestStatusScreen's toolbar, empty-state TextView and status RecyclerView to its fields
 * by resource id. unbind nulls those three fields and throws when called after they are already
 * cleared.
 */
package com.evsara.versant.viewControllers;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsara.versant.R;

public class TestStatusScreen_ViewBinding implements Unbinder {
  private TestStatusScreen target;

  /**
   * Uses the decor view, so the screen's layout must be set before binding.
   */
  public TestStatusScreen_ViewBinding(TestStatusScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  public TestStatusScreen_ViewBinding(TestStatusScreen target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // emptyView must be a TextView here, unlike the untyped empty views bound on other screens.
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", TextView.class);
    target.testStatusList = Utils.findRequiredViewAsType(source, R.id.test_status_list, "field 'testStatusList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TestStatusScreen target = this.target;
    // target is null after the first unbind, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.emptyView = null;
    target.testStatusList = null;
  }
}
