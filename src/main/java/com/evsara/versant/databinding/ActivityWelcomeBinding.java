/*
 * Declares the typed view holder for R.layout.activity_welcome: ten public final fields, nine of
 * them views and one, logoView, the nested binding of an included layout. A concrete subclass
 * fills these fields through the protected constructor. The static inflate and bind factories
 * create or attach that subclass. The non-deprecated factories call
 * DataBindingUtil.getDefaultComponent, discard its result and delegate with a null component to
 * the deprecated overloads, which do the actual work.
 */
package com.evsara.versant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.evsara.versant.R;

public abstract class ActivityWelcomeBinding extends ViewDataBinding {
  /**
   * The LinearLayout
   */
  public final LinearLayout actionLayout;

  /**
   * The ImageView
   */
  public final ImageView backgroundImage;

  /**
   * The View
   */
  public final View graphics;

  /**
   * Include binding
   */
  public final ViewCopyrightLandingBinding logoView;

  /**
   * The AppCompatButton
   */
  public final AppCompatButton notYet;

  /**
   * The RelativeLayout
   */
  public final RelativeLayout rootView;

  /**
   * The FrameLayout
   */
  public final FrameLayout storageSettingsButton;

  /**
   * The RelativeLayout
   */
  public final RelativeLayout subRootView;

  /**
   * The LinearLayout
   */
  public final LinearLayout textLayout;

  /**
   * The AppCompatButton
   */
  public final AppCompatButton yes;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields to track; the remaining
   * arguments are stored unchanged as the public fields, in alphabetical order by field name
   * rather than in layout order.
   */
  protected ActivityWelcomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout actionLayout, ImageView backgroundImage, View graphics,
      ViewCopyrightLandingBinding logoView, AppCompatButton notYet, RelativeLayout rootView,
      FrameLayout storageSettingsButton, RelativeLayout subRootView, LinearLayout textLayout,
      AppCompatButton yes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionLayout = actionLayout;
    this.backgroundImage = backgroundImage;
    this.graphics = graphics;
    this.logoView = logoView;
    this.notYet = notYet;
    this.rootView = rootView;
    this.storageSettingsButton = storageSettingsButton;
    this.subRootView = subRootView;
    this.textLayout = textLayout;
    this.yes = yes;
  }

  /**
   * With attachToRoot true the inflated hierarchy is added to root; with false, root only supplies
   * layout parameters.
   */
  public static ActivityWelcomeBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static ActivityWelcomeBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal inflates R.layout.activity_welcome and returns the binding registered for
    // that layout, cast here to this type.
    return (ActivityWelcomeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_welcome, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the resulting root is not attached anywhere and has no parent
   * layout parameters.
   */
  public static ActivityWelcomeBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  public static ActivityWelcomeBinding inflate(LayoutInflater inflater,
      Object component) {
    // Passes a null parent and attachToRoot false, matching the single-argument inflate.
    return (ActivityWelcomeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_welcome, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from R.layout.activity_welcome instead of inflating a
   * new one.
   */
  public static ActivityWelcomeBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ActivityWelcomeBinding bind(View view, Object component) {
    return (ActivityWelcomeBinding)bind(component, view, R.layout.activity_welcome);
  }
}
