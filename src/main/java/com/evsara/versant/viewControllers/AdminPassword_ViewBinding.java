package com.evsara.versant.viewControllers;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsara.versant.R;

public class AdminPassword_ViewBinding implements Unbinder {
  private AdminPassword target;

  @UiThread
  public AdminPassword_ViewBinding(AdminPassword target) {
    // Needs the layout set on the window before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdminPassword_ViewBinding(AdminPassword target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.adminCodeEditText = Utils.findRequiredViewAsType(source, R.id.adminCodeEditText, "field 'adminCodeEditText'", EditText.class);
    // The field name and the layout ID differ; the lookup uses R.id.imageView as written.
    target.adminScreenAppLogoImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'adminScreenAppLogoImageView'", ImageView.class);
    target.copyrightLabel = Utils.findRequiredViewAsType(source, R.id.consent_text, "field 'copyrightLabel'", TextView.class);
    target.copyrightText = Utils.findRequiredViewAsType(source, R.id.copyright_text, "field 'copyrightText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdminPassword target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.adminCodeEditText = null;
    target.adminScreenAppLogoImageView = null;
    target.copyrightLabel = null;
    target.copyrightText = null;
  }
}
