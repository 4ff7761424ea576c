package com.evsara.versant.viewControllers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsara.versant.R;

public class AccessScreen_ViewBinding implements Unbinder {
  private AccessScreen target;

  @UiThread
  public AccessScreen_ViewBinding(AccessScreen target) {
    // Searches the whole window's view tree; the views must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccessScreen_ViewBinding(AccessScreen target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", ViewGroup.class);
    target.graphics = Utils.findRequiredView(source, R.id.graphics, "field 'graphics'");
    target.textLayout = Utils.findRequiredView(source, R.id.text_layout, "field 'textLayout'");
    target.copyrightText = Utils.findRequiredViewAsType(source, R.id.copyright_text, "field 'copyrightText'", TextView.class);
    target.logoView = Utils.findRequiredView(source, R.id.logo_view, "field 'logoView'");
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AccessScreen target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.graphics = null;
    target.textLayout = null;
    target.copyrightText = null;
    target.logoView = null;
    target.back = null;
  }
}
