/*
 * Declares the sixteen typed view handles of the test session layout and the static factories that
 * produce them. The handles include two FrameLayout containers, a ProgressBar, the header views
 * and two VersantLevelIndicatorView fields paired with speakerIcon and micIcon. Each inflate and
 * bind overload leads to a deprecated overload that carries
 * ResourceIds.layout.activity_test_session_screen. The result is returned typed as this class. The
 * protected constructor only stores the references it receives and does no lookups itself.
 */
package com.evsara.versant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.evsara.versant.ResourceIds;
import com.evsara.versant.customViews.VersantLevelIndicatorView;

public abstract class ActivityTestSessionScreenBinding extends ViewDataBinding {
  public final AppBarLayout appBar;

  public final LinearLayout bottomLayout;

  public final AppCompatTextView exit;

  public final FrameLayout fragmentContainer;

  public final ImageView micIcon;

  /**
   * Typed with its own custom class, so callers can reach that class's methods without a cast;
   * speakerIndicator has the same type.
   */
  public final VersantLevelIndicatorView micIndicator;

  public final LinearLayout micLayout;

  public final AppCompatImageView navClose;

  public final ProgressBar progress;

  /**
   * The subclass fills this from slot 0, the layout's top RelativeLayout. It is a plain field of
   * this binding, separate from ViewDataBinding's getRoot method.
   */
  public final RelativeLayout rootView;

  public final AppCompatTextView sectionHead;

  public final ImageView speakerIcon;

  public final VersantLevelIndicatorView speakerIndicator;

  public final LinearLayout speakerLayout;

  public final ConstraintLayout testSessionHeader;

  public final FrameLayout vrmFragmentContainer;

  protected ActivityTestSessionScreenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBar, LinearLayout bottomLayout, AppCompatTextView exit,
      FrameLayout fragmentContainer, ImageView micIcon, VersantLevelIndicatorView micIndicator,
      LinearLayout micLayout, AppCompatImageView navClose, ProgressBar progress,
      RelativeLayout rootView, AppCompatTextView sectionHead, ImageView speakerIcon,
      VersantLevelIndicatorView speakerIndicator, LinearLayout speakerLayout,
      ConstraintLayout testSessionHeader, FrameLayout vrmFragmentContainer) {
    // Passes the binding component, root view and observed-field count to ViewDataBinding before
    // any handle is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.bottomLayout = bottomLayout;
    this.exit = exit;
    this.fragmentContainer = fragmentContainer;
    this.micIcon = micIcon;
    this.micIndicator = micIndicator;
    this.micLayout = micLayout;
    this.navClose = navClose;
    this.progress = progress;
    this.rootView = rootView;
    this.sectionHead = sectionHead;
    this.speakerIcon = speakerIcon;
    this.speakerIndicator = speakerIndicator;
    this.speakerLayout = speakerLayout;
    this.testSessionHeader = testSessionHeader;
    this.vrmFragmentContainer = vrmFragmentContainer;
  }

  public static ActivityTestSessionScreenBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Passes a null component on to the four-argument overload; the default component fetched
    // above is not used.
    return inflate(inflater, root, attachToRoot, null);
  }

  public static ActivityTestSessionScreenBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Picks the LayoutInflater, Object overload, so inflation uses no parent and attachToRoot
    // false.
    return inflate(inflater, null);
  }

  @Deprecated
  public static ActivityTestSessionScreenBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<ActivityTestSessionScreenBinding>inflateInternal(inflater, ResourceIds.layout.activity_test_session_screen, root, attachToRoot, component);
  }

  @Deprecated
  public static ActivityTestSessionScreenBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<ActivityTestSessionScreenBinding>inflateInternal(inflater, ResourceIds.layout.activity_test_session_screen, null, false, component);
  }

  public static ActivityTestSessionScreenBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    // Delegates to the two-argument bind with a null component.
    return bind(view, null);
  }

  @Deprecated
  public static ActivityTestSessionScreenBinding bind(View view,
      Object component) {
    return (ActivityTestSessionScreenBinding)bind(component, view, ResourceIds.layout.activity_test_session_screen);
  }
}
