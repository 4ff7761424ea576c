package com.evsara.versant.viewControllers;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsara.versant.R;

public class AdminSettings_ViewBinding implements Unbinder {
  private AdminSettings target;

  @UiThread
  public AdminSettings_ViewBinding(AdminSettings target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdminSettings_ViewBinding(AdminSettings target, View source) {
    this.target = target;

    // The view must be an AndroidX Toolbar, not the framework one, for the type check to pass.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.copyrightText = Utils.findRequiredViewAsType(source, R.id.copyright_text, "field 'copyrightText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdminSettings target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.copyrightText = null;
  }
}
