/*
 * Binds the ScoreReportScreen's toolbar, WebView, two time labels, status label, progress
 * container and circular grading progress bar to that screen's fields by resource id. unbind nulls
 * each field and throws if called a second time. Typed lookups check the found view against the
 * requested class, so gradingProgress must be a CircularProgressBar in the layout.
 */
package com.evsara.versant.viewControllers;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsara.versant.R;
import com.evsara.versant.customViews.CircularProgressBar;

public class ScoreReportScreen_ViewBinding implements Unbinder {
  private ScoreReportScreen target;

  /**
   * The decor view contains the screen's content only after setContentView, so call order matters.
   */
  public ScoreReportScreen_ViewBinding(ScoreReportScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScoreReportScreen_ViewBinding(ScoreReportScreen target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.scoreReportView, "field 'mWebview'", WebView.class);
    target.timeLabel = Utils.findRequiredViewAsType(source, R.id.timeLabel, "field 'timeLabel'", TextView.class);
    // timelabel2 comes from R.id.timeLabel2 and is a separate view from timeLabel.
    target.timelabel2 = Utils.findRequiredViewAsType(source, R.id.timeLabel2, "field 'timelabel2'", TextView.class);
    target.statusLabel = Utils.findRequiredViewAsType(source, R.id.statusLabel, "field 'statusLabel'", TextView.class);
    // progressLayout is a plain View; no type is enforced.
    target.progressLayout = Utils.findRequiredView(source, R.id.progress_layout, "field 'progressLayout'");
    target.gradingProgress = Utils.findRequiredViewAsType(source, R.id.gradingProgress, "field 'gradingProgress'", CircularProgressBar.class);
  }

  @Override
  public void unbind() {
    ScoreReportScreen target = this.target;
    // target doubles as the bound flag; clearing it makes repeat unbinds fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mWebview = null;
    target.timeLabel = null;
    target.timelabel2 = null;
    target.statusLabel = null;
    target.progressLayout = null;
    target.gradingProgress = null;
  }
}
