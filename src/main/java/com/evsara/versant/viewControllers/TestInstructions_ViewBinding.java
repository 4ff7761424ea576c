/*
 * Binds the TestInstructions toolbar, title TextView and ViewPager to its fields by resource id.
 * unbind nulls them and throws on a second call.
 */
package com.evsara.versant.viewControllers;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsara.versant.R;

public class TestInstructions_ViewBinding implements Unbinder {
  private TestInstructions target;

  /**
   * Uses the decor view, so the layout must be set first.
   */
  public TestInstructions_ViewBinding(TestInstructions target) {
    this(target, target.getWindow().getDecorView());
  }

  public TestInstructions_ViewBinding(TestInstructions target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Must be an androidx ViewPager; any other pager type fails the typed lookup.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    TestInstructions target = this.target;
    // Repeat unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.title = null;
    target.viewPager = null;
  }
}
