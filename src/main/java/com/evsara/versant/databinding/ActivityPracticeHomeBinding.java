package com.evsara.versant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.evsara.versant.ResourceIds;

public abstract class ActivityPracticeHomeBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout actionLayout;

  /**
   * A binding of type ViewCopyrightBinding for an included layout, not a view; it is a different
   * type from the one the home screen uses.
   */
  @NonNull
  public final ViewCopyrightBinding bottomView;

  @NonNull
  public final MaterialButton buyATest;

  @NonNull
  public final ImageView graphics;

  /**
   * The layout's root view, a RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final MaterialButton sampleTest;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameters run alphabetically by field name; the subclass must pass views in this order,
   * because swapping buyATest and sampleTest there would still compile.
   */
  protected ActivityPracticeHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout actionLayout, ViewCopyrightBinding bottomView, MaterialButton buyATest,
      ImageView graphics, RelativeLayout rootView, MaterialButton sampleTest,
      AppCompatTextView title, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionLayout = actionLayout;
    this.bottomView = bottomView;
    this.buyATest = buyATest;
    this.graphics = graphics;
    this.rootView = rootView;
    this.sampleTest = sampleTest;
    this.title = title;
    this.toolbar = toolbar;
  }

  /**
   * root supplies layout parameters; with attachToRoot true the tree is also added to root.
   */
  public static ActivityPracticeHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static ActivityPracticeHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPracticeHomeBinding>inflateInternal(inflater, ResourceIds.layout.activity_practice_home, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach the result, so the caller places the tree itself.
   */
  public static ActivityPracticeHomeBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  public static ActivityPracticeHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPracticeHomeBinding>inflateInternal(inflater, ResourceIds.layout.activity_practice_home, null, false, component);
  }

  /**
   * Binds a view tree already inflated from the practice home layout instead of inflating it
   * again.
   */
  public static ActivityPracticeHomeBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ActivityPracticeHomeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityPracticeHomeBinding)bind(component, view, ResourceIds.layout.activity_practice_home);
  }
}
