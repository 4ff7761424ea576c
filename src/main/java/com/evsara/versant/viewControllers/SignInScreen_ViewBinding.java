/*
 * Binds the SignInScreen's toolbar, entry field, sign-in button, progress bar, messages and root
 * view to its fields by resource id. unbind nulls every field and refuses a second call.
 * mSignInButton must be an IconButton and the other typed fields must match their classes, or
 * construction fails.
 */
package com.evsara.versant.viewControllers;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsara.versant.R;
import com.evsara.versant.customViews.IconButton;

public class SignInScreen_ViewBinding implements Unbinder {
  private SignInScreen target;

  /**
   * Looks up views in the window decor view, so the layout must already be inflated.
   */
  public SignInScreen_ViewBinding(SignInScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  public SignInScreen_ViewBinding(SignInScreen target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mTinEditText = Utils.findRequiredViewAsType(source, R.id.tinEditText, "field 'mTinEditText'", EditText.class);
    target.mSignInButton = Utils.findRequiredViewAsType(source, R.id.sign_in_button, "field 'mSignInButton'", IconButton.class);
    target.mHorizontalProgressBar = Utils.findRequiredViewAsType(source, R.id.horizontalProgressBar, "field 'mHorizontalProgressBar'", ProgressBar.class);
    target.mDownloadResourceMessage = Utils.findRequiredViewAsType(source, R.id.resourceDownloadedMessage, "field 'mDownloadResourceMessage'", TextView.class);
    target.mCopyrightLabel = Utils.findRequiredViewAsType(source, R.id.consent_text, "field 'mCopyrightLabel'", TextView.class);
    // Only the root is bound as an untyped View.
    target.mActivityRootView = Utils.findRequiredView(source, R.id.activityRoot, "field 'mActivityRootView'");
    target.copyrightText = Utils.findRequiredViewAsType(source, R.id.copyright_text, "field 'copyrightText'", TextView.class);
  }

  @Override
  public void unbind() {
    SignInScreen target = this.target;
    // Blocks a second unbind, since the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mTinEditText = null;
    target.mSignInButton = null;
    target.mHorizontalProgressBar = null;
    target.mDownloadResourceMessage = null;
    target.mCopyrightLabel = null;
    target.mActivityRootView = null;
    target.copyrightText = null;
  }
}
