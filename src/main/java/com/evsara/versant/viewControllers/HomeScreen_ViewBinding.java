/*
 * Finds four views of the HomeScreen by resource id and stores them in its fields. unbind nulls
 * those same fields and can be called only once. A missing id or a view of the wrong type makes
 * the lookup fail.
 */
package com.evsara.versant.viewControllers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsara.versant.R;

public class HomeScreen_ViewBinding implements Unbinder {
  private HomeScreen target;

  /**
   * Uses the window decor view, so setContentView must have run before this constructor.
   */
  public HomeScreen_ViewBinding(HomeScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeScreen_ViewBinding(HomeScreen target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", ViewGroup.class);
    target.actionView = Utils.findRequiredViewAsType(source, R.id.action_layout, "field 'actionView'", ViewGroup.class);
    target.logo = Utils.findRequiredView(source, R.id.logo, "field 'logo'");
    target.copyrightLabel = Utils.findRequiredViewAsType(source, R.id.copyright_text, "field 'copyrightLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeScreen target = this.target;
    // A cleared target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.actionView = null;
    target.logo = null;
    target.copyrightLabel = null;
  }
}
