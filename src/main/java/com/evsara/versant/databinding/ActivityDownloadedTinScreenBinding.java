/*
 * Holds typed references to the nineteen views of the downloaded tin screen layout: header, title,
 * count, list, empty state, and the delete, cancel and refresh controls. It also provides static
 * factories that inflate that layout or bind an existing tree. Factories without a component
 * argument fetch the default component and forward null to the deprecated overloads, which pass
 * the layout id to ViewDataBinding. The subclass finds each view and feeds it to the constructor
 * in the order of its parameters.
 */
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.evsara.versant.ResourceIds;

public abstract class ActivityDownloadedTinScreenBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout actions;

  /**
   * The layout's root view, found at slot 0, so it is the same view the binding's root refers to.
   */
  @NonNull
  public final RelativeLayout activityRoot;

  @NonNull
  public final RelativeLayout bottomView;

  @NonNull
  public final AppCompatTextView cancel;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final AppCompatTextView delete;

  @NonNull
  public final MaterialButton deleteAll;

  @NonNull
  public final MaterialButton deleteSelected;

  @NonNull
  public final AppCompatTextView downloadedCount;

  @NonNull
  public final AppCompatTextView downloadedTinEmptyLabel;

  /**
   * The list of downloaded items; its adapter and layout manager are set elsewhere, because this
   * class only holds the reference.
   */
  @NonNull
  public final RecyclerView downloadedTinList;

  /**
   * Looked up by the platform id android.R.id.empty rather than an app id.
   */
  @NonNull
  public final RelativeLayout empty;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final RelativeLayout headerView;

  @NonNull
  public final ImageView navBack;

  @NonNull
  public final MaterialButton refresh;

  @NonNull
  public final View separator;

  @NonNull
  public final View separator1;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Parameters run alphabetically by field name, not in layout order. The subclass passes views in
   * exactly this order, so swapping two same-typed arguments there, such as deleteAll and
   * deleteSelected, would still compile but would bind the wrong buttons.
   */
  protected ActivityDownloadedTinScreenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout actions, RelativeLayout activityRoot,
      RelativeLayout bottomView, AppCompatTextView cancel, RelativeLayout container,
      AppCompatTextView delete, MaterialButton deleteAll, MaterialButton deleteSelected,
      AppCompatTextView downloadedCount, AppCompatTextView downloadedTinEmptyLabel,
      RecyclerView downloadedTinList, RelativeLayout empty, RelativeLayout header,
      RelativeLayout headerView, ImageView navBack, MaterialButton refresh, View separator,
      View separator1, AppCompatTextView title) {
    // _localFieldCount is the number of observed fields ViewDataBinding tracks; the subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.actions = actions;
    this.activityRoot = activityRoot;
    this.bottomView = bottomView;
    this.cancel = cancel;
    this.container = container;
    this.delete = delete;
    this.deleteAll = deleteAll;
    this.deleteSelected = deleteSelected;
    this.downloadedCount = downloadedCount;
    this.downloadedTinEmptyLabel = downloadedTinEmptyLabel;
    this.downloadedTinList = downloadedTinList;
    this.empty = empty;
    this.header = header;
    this.headerView = headerView;
    this.navBack = navBack;
    this.refresh = refresh;
    this.separator = separator;
    this.separator1 = separator1;
    this.title = title;
  }

  /**
   * root supplies layout parameters; with attachToRoot true the inflated tree is also added to
   * root.
   */
  public static ActivityDownloadedTinScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static ActivityDownloadedTinScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Uses the screen's layout id, so the returned object is the subclass for this layout.
    return ViewDataBinding.<ActivityDownloadedTinScreenBinding>inflateInternal(inflater, ResourceIds.layout.activity_downloaded_tin_screen, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the caller must attach the tree itself, for
   * example by setting it as content.
   */
  public static ActivityDownloadedTinScreenBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  public static ActivityDownloadedTinScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDownloadedTinScreenBinding>inflateInternal(inflater, ResourceIds.layout.activity_downloaded_tin_screen, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout instead of inflating it a second time.
   */
  public static ActivityDownloadedTinScreenBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ActivityDownloadedTinScreenBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from this layout; a view from another layout would produce a
    // different binding type.
    return (ActivityDownloadedTinScreenBinding)bind(component, view, ResourceIds.layout.activity_downloaded_tin_screen);
  }
}
