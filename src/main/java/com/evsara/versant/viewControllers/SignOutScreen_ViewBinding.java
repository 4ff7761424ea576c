/*
 * Binds the SignOutScreen's completion text, progress bar, upload message and two IconButtons to
 * its fields by resource id. unbind nulls all five fields and throws if called again. Each id must
 * be present and each view must match its requested class, or the lookup fails during
 * construction.
 */
package com.evsara.versant.viewControllers;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsara.versant.R;
import com.evsara.versant.customViews.IconButton;

public class SignOutScreen_ViewBinding implements Unbinder {
  private SignOutScreen target;

  /**
   * Must run after the activity's content view is set, since lookups go through the decor view.
   */
  public SignOutScreen_ViewBinding(SignOutScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  public SignOutScreen_ViewBinding(SignOutScreen target, View source) {
    this.target = target;

    target.mAllDoneText = Utils.findRequiredViewAsType(source, R.id.all_done_thanks_text, "field 'mAllDoneText'", TextView.class);
    target.mHorizontalProgressBar = Utils.findRequiredViewAsType(source, R.id.horizontalProgressBar, "field 'mHorizontalProgressBar'", ProgressBar.class);
    target.mUploadResourceMessage = Utils.findRequiredViewAsType(source, R.id.resourceUploadedMessage, "field 'mUploadResourceMessage'", TextView.class);
    // Both buttons must be IconButton instances in the layout for this cast to succeed.
    target.mSignOutButton = Utils.findRequiredViewAsType(source, R.id.signOutButton, "field 'mSignOutButton'", IconButton.class);
    target.mScoreReportButton = Utils.findRequiredViewAsType(source, R.id.retrieve_score_button, "field 'mScoreReportButton'", IconButton.class);
  }

  @Override
  public void unbind() {
    SignOutScreen target = this.target;
    // The cleared target marks an earlier unbind, so this call fails instead of repeating it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAllDoneText = null;
    target.mHorizontalProgressBar = null;
    target.mUploadResourceMessage = null;
    target.mSignOutButton = null;
    target.mScoreReportButton = null;
  }
}
