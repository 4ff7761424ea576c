package com.evsara.versant.viewControllers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsara.versant.R;

public class PracticeHomeScreen_ViewBinding implements Unbinder {
  private PracticeHomeScreen target;

  public PracticeHomeScreen_ViewBinding(PracticeHomeScreen target) {
    // Reads from the decor view, which holds the content only after the layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  public PracticeHomeScreen_ViewBinding(PracticeHomeScreen target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", ViewGroup.class);
    target.actionLayout = Utils.findRequiredViewAsType(source, R.id.action_layout, "field 'actionLayout'", ViewGroup.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // graphics and bottomView are bound as plain View with no type check.
    target.graphics = Utils.findRequiredView(source, R.id.graphics, "field 'graphics'");
    target.bottomView = Utils.findRequiredView(source, R.id.bottom_view, "field 'bottomView'");
    target.copyrightLabel = Utils.findRequiredViewAsType(source, R.id.copyright_text, "field 'copyrightLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    PracticeHomeScreen target = this.target;
    // target is the sole marker of a live binding, so this guard blocks a double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.actionLayout = null;
    target.toolbar = null;
    target.graphics = null;
    target.bottomView = null;
    target.copyrightLabel = null;
  }
}
