/*
 * Declares a typed, non-null handle for each id'd view in the pre-download TIN screen layout,
 * along with the static entry points that create such a binding. Every inflate variant ends in
 * inflateInternal with the same layout resource. They differ only in the parent view, the attach
 * flag and the binding component, while bind wraps a view that has already been inflated. Fields
 * are final and are set once by the constructor, which a subclass calls after it resolves the
 * views. Callers then read the fields directly to wire listeners or change visibility.
 */
package com.evsara.versant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.evsara.versant.R;

/**
 * Abstract so that inflate and bind can return the concrete subclass that the data binding mapper
 * picks for this layout.
 */
public abstract class ActivityPreDownloadTinsScreenBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout PreDownloadTinsTopLinearLayout;

  /**
   * Text entry for a TIN or batch key; its value is read directly from this view because the
   * binding holds no variable for it.
   */
  @NonNull
  public final EditText TINOrBatchKey;

  @NonNull
  public final LinearLayout actions;

  @NonNull
  public final RelativeLayout activityRoot;

  @NonNull
  public final AppCompatTextView addTinBatchButton;

  @NonNull
  public final RelativeLayout bottomActions;

  @NonNull
  public final AppCompatTextView cancel;

  @NonNull
  public final MaterialButton cancelDownload;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final AppCompatTextView delete;

  @NonNull
  public final MaterialButton deleteAll;

  @NonNull
  public final MaterialButton deleteSelected;

  @NonNull
  public final MaterialButton done;

  @NonNull
  public final MaterialButton download;

  /**
   * The list that receives its adapter from the caller; this binding only exposes it.
   */
  @NonNull
  public final RecyclerView downloadTestList;

  @NonNull
  public final AppCompatTextView downloadedCount;

  /**
   * Resolved from the platform id android.R.id.empty, not an app id, as the subclass's id table
   * shows.
   */
  @NonNull
  public final RelativeLayout empty;

  @NonNull
  public final AppCompatTextView emptyText;

  @NonNull
  public final RelativeLayout header;

  /**
   * Exposed as a plain ProgressBar, so callers set its progress and max values themselves.
   */
  @NonNull
  public final ProgressBar horizontalProgressBar;

  @NonNull
  public final LinearLayout inputRow;

  @NonNull
  public final ImageView navBack;

  @NonNull
  public final LinearLayout progressStack;

  @NonNull
  public final AppCompatTextView queuedText;

  /**
   * Both separators are typed as plain View because they only draw lines and need no widget
   * behaviour.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final View separator1;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final RelativeLayout topActions;

  @NonNull
  public final LinearLayout topView;

  /**
   * Parameters follow the sorted field order, with capitalised names first. A subclass must pass
   * its views in exactly this order, because adjacent parameters of the same type, such as the
   * several MaterialButtons, would swap silently if they were misordered. _localFieldCount is the
   * number of observed fields.
   */
  protected ActivityPreDownloadTinsScreenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout PreDownloadTinsTopLinearLayout, EditText TINOrBatchKey,
      LinearLayout actions, RelativeLayout activityRoot, AppCompatTextView addTinBatchButton,
      RelativeLayout bottomActions, AppCompatTextView cancel, MaterialButton cancelDownload,
      RelativeLayout container, AppCompatTextView delete, MaterialButton deleteAll,
      MaterialButton deleteSelected, MaterialButton done, MaterialButton download,
      RecyclerView downloadTestList, AppCompatTextView downloadedCount, RelativeLayout empty,
      AppCompatTextView emptyText, RelativeLayout header, ProgressBar horizontalProgressBar,
      LinearLayout inputRow, ImageView navBack, LinearLayout progressStack,
      AppCompatTextView queuedText, View separator, View separator1, AppCompatTextView title,
      RelativeLayout topActions, LinearLayout topView) {
    // The local field count sizes the observer table before any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.PreDownloadTinsTopLinearLayout = PreDownloadTinsTopLinearLayout;
    this.TINOrBatchKey = TINOrBatchKey;
    this.actions = actions;
    this.activityRoot = activityRoot;
    this.addTinBatchButton = addTinBatchButton;
    this.bottomActions = bottomActions;
    this.cancel = cancel;
    this.cancelDownload = cancelDownload;
    this.container = container;
    this.delete = delete;
    this.deleteAll = deleteAll;
    this.deleteSelected = deleteSelected;
    this.done = done;
    this.download = download;
    this.downloadTestList = downloadTestList;
    this.downloadedCount = downloadedCount;
    this.empty = empty;
    this.emptyText = emptyText;
    this.header = header;
    this.horizontalProgressBar = horizontalProgressBar;
    this.inputRow = inputRow;
    this.navBack = navBack;
    this.progressStack = progressStack;
    this.queuedText = queuedText;
    this.separator = separator;
    this.separator1 = separator1;
    this.title = title;
    this.topActions = topActions;
    this.topView = topView;
  }

  @NonNull
  public static ActivityPreDownloadTinsScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component with no parent view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPreDownloadTinsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing a root with attachToRoot false still gives the inflated layout that parent's layout
    // params without adding it as a child.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPreDownloadTinsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout through DataBindingUtil and returns the binding cast to
    // this type.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_pre_download_tins_screen, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityPreDownloadTinsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and no attach, the layout's root view gets no parent layout params.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_pre_download_tins_screen, null, false, component);
  }

  public static ActivityPreDownloadTinsScreenBinding bind(@NonNull View view) {
    // Binds an already-inflated view of this layout using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPreDownloadTinsScreenBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id lets ViewDataBinding choose the matching implementation; the cast assumes the
    // view came from this layout.
    return (ActivityPreDownloadTinsScreenBinding)bind(component, view, R.layout.activity_pre_download_tins_screen);
  }
}
