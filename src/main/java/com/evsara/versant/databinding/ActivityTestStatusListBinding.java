/*
 * Declares the typed view handles for the test status list layout and the static factories that
 * create or attach them. The handles include a RecyclerView for the list, an emptyView text, and a
 * header with navHome, title and a divider. Every inflate and bind overload reaches a deprecated
 * overload that names ResourceIds.layout.activity_test_status_list. That overload returns the
 * binding typed as this class.
 */
package com.evsara.versant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evsara.versant.ResourceIds;

public abstract class ActivityTestStatusListBinding extends ViewDataBinding {
  public final RelativeLayout activityRoot;

  /**
   * Held alongside testStatusList; nothing here switches between the two, so their visibility is
   * up to the caller.
   */
  public final AppCompatTextView emptyView;

  public final RelativeLayout header;

  public final View headerDivider;

  public final ImageView navHome;

  public final RecyclerView testStatusList;

  public final AppCompatTextView title;

  protected ActivityTestStatusListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout activityRoot, AppCompatTextView emptyView,
      RelativeLayout header, View headerDivider, ImageView navHome, RecyclerView testStatusList,
      AppCompatTextView title) {
    // The ViewDataBinding constructor runs first, then each of the seven final handles is set
    // exactly once.
    super(_bindingComponent, _root, _localFieldCount);
    this.activityRoot = activityRoot;
    this.emptyView = emptyView;
    this.header = header;
    this.headerDivider = headerDivider;
    this.navHome = navHome;
    this.testStatusList = testStatusList;
    this.title = title;
  }

  public static ActivityTestStatusListBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  public static ActivityTestStatusListBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Resolves to the LayoutInflater, Object overload with null, giving no parent and attachToRoot
    // false.
    return inflate(inflater, null);
  }

  @Deprecated
  public static ActivityTestStatusListBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<ActivityTestStatusListBinding>inflateInternal(inflater, ResourceIds.layout.activity_test_status_list, root, attachToRoot, component);
  }

  @Deprecated
  public static ActivityTestStatusListBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<ActivityTestStatusListBinding>inflateInternal(inflater, ResourceIds.layout.activity_test_status_list, null, false, component);
  }

  public static ActivityTestStatusListBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ActivityTestStatusListBinding bind(View view, Object component) {
    // Binds a view that is already inflated, by this layout id, instead of inflating a new one.
    return (ActivityTestStatusListBinding)bind(component, view, ResourceIds.layout.activity_test_status_list);
  }
}
