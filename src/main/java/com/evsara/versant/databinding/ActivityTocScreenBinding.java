/*
 * Declares the typed view handles for the activity_toc_screen layout and the static factories that
 * produce them. Besides the header views, it exposes a ScrollView holding a TableLayout, a start
 * MaterialButton, and labels for the test name and duration. The protected constructor stores the
 * twelve references it is given in final fields. Every inflate and bind overload ends in a
 * deprecated overload that passes ResourceIds.layout.activity_toc_screen to ViewDataBinding.
 */
package com.evsara.versant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.evsara.versant.ResourceIds;

public abstract class ActivityTocScreenBinding extends ViewDataBinding {
  public final RelativeLayout activityRoot;

  public final RelativeLayout header;

  public final View headerDivider;

  public final AppCompatTextView headerTitle;

  public final ImageView navHome;

  public final ScrollView scrollView;

  /**
   * Typed as MaterialButton, so its Material button methods are available without a cast.
   */
  public final MaterialButton start;

  public final TableLayout tableLayout;

  public final ImageView testDurationIcon;

  public final AppCompatTextView testDurationLabel;

  public final LinearLayout testDurationLayout;

  public final AppCompatTextView testNameLabel;

  protected ActivityTocScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout activityRoot, RelativeLayout header, View headerDivider,
      AppCompatTextView headerTitle, ImageView navHome, ScrollView scrollView, MaterialButton start,
      TableLayout tableLayout, ImageView testDurationIcon, AppCompatTextView testDurationLabel,
      LinearLayout testDurationLayout, AppCompatTextView testNameLabel) {
    // Hands the component, root and observed-field count to ViewDataBinding before the final
    // fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.activityRoot = activityRoot;
    this.header = header;
    this.headerDivider = headerDivider;
    this.headerTitle = headerTitle;
    this.navHome = navHome;
    this.scrollView = scrollView;
    this.start = start;
    this.tableLayout = tableLayout;
    this.testDurationIcon = testDurationIcon;
    this.testDurationLabel = testDurationLabel;
    this.testDurationLayout = testDurationLayout;
    this.testNameLabel = testNameLabel;
  }

  public static ActivityTocScreenBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Forwards a null component to the four-argument overload, which does the inflating.
    return inflate(inflater, root, attachToRoot, null);
  }

  public static ActivityTocScreenBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Resolves to the LayoutInflater, Object overload with null, inflating with no parent and
    // attachToRoot false.
    return inflate(inflater, null);
  }

  @Deprecated
  public static ActivityTocScreenBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal inflates this layout id and returns its binding cast to this class.
    return ViewDataBinding.<ActivityTocScreenBinding>inflateInternal(inflater, ResourceIds.layout.activity_toc_screen, root, attachToRoot, component);
  }

  @Deprecated
  public static ActivityTocScreenBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<ActivityTocScreenBinding>inflateInternal(inflater, ResourceIds.layout.activity_toc_screen, null, false, component);
  }

  public static ActivityTocScreenBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    // Attaches to an existing view instead of inflating one, passing a null component.
    return bind(view, null);
  }

  @Deprecated
  public static ActivityTocScreenBinding bind(View view, Object component) {
    return (ActivityTocScreenBinding)bind(component, view, ResourceIds.layout.activity_toc_screen);
  }
}
