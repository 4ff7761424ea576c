/*
 * Holds typed, non-null references to the views of the activity_score_report_screen layout:
 * header, a progress area and a WebView. It also has static factories that inflate the layout or
 * attach to a tree already inflated from it. The simple overloads forward a null component to
 * deprecated overloads. Those call ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * the fixed layout id, so every factory path uses this one layout.
 */
package com.evsara.versant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evsara.versant.ResourceIds;

public abstract class ActivityScoreReportScreenBinding extends ViewDataBinding {
  /**
   * ActivityScoreReportScreenBindingImpl fills this from slot 0 of its mapped views, which is the
   * outermost RelativeLayout.
   */
  @NonNull
  public final RelativeLayout activityRoot;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ProgressBar gradingProgress;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final View headerDivider;

  @NonNull
  public final AppCompatTextView headerTitle;

  @NonNull
  public final ImageView navHome;

  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final WebView scoreReportView;

  @NonNull
  public final AppCompatTextView statusLabel;

  @NonNull
  public final AppCompatTextView timeLabel;

  /**
   * The constructor only stores the views it is given. _localFieldCount is passed to
   * ViewDataBinding as the number of observable local fields, and the concrete subclass passes 0.
   */
  protected ActivityScoreReportScreenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout activityRoot, FrameLayout container,
      ProgressBar gradingProgress, RelativeLayout header, View headerDivider,
      AppCompatTextView headerTitle, ImageView navHome, LinearLayout progressLayout,
      WebView scoreReportView, AppCompatTextView statusLabel, AppCompatTextView timeLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityRoot = activityRoot;
    this.container = container;
    this.gradingProgress = gradingProgress;
    this.header = header;
    this.headerDivider = headerDivider;
    this.headerTitle = headerTitle;
    this.navHome = navHome;
    this.progressLayout = progressLayout;
    this.scoreReportView = scoreReportView;
    this.statusLabel = statusLabel;
    this.timeLabel = timeLabel;
  }

  /**
   * inflate(inflater, null) resolves to the (LayoutInflater, Object) overload. It inflates with no
   * parent and attachToRoot false.
   */
  @NonNull
  public static ActivityScoreReportScreenBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  /**
   * root may be null. When attachToRoot is false, a non-null root only supplies layout params for
   * the inflated tree.
   */
  @NonNull
  public static ActivityScoreReportScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * The caller's root and attachToRoot go straight through with this layout's id.
   */
  @NonNull
  @Deprecated
  public static ActivityScoreReportScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityScoreReportScreenBinding>inflateInternal(inflater, ResourceIds.layout.activity_score_report_screen, root, attachToRoot, component);
  }

  /**
   * This path always passes a null parent and false for attachToRoot.
   */
  @NonNull
  @Deprecated
  public static ActivityScoreReportScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityScoreReportScreenBinding>inflateInternal(inflater, ResourceIds.layout.activity_score_report_screen, null, false, component);
  }

  /**
   * Attaches to a tree already inflated from activity_score_report_screen and forwards a null
   * component.
   */
  public static ActivityScoreReportScreenBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ActivityScoreReportScreenBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from this layout id.
    return (ActivityScoreReportScreenBinding)bind(component, view, ResourceIds.layout.activity_score_report_screen);
  }
}
