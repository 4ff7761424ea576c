/*
 * Gives typed access to the views of the view_pre_download_tin_row layout through twelve final
 * fields, with a SwipeRevealLayout as the outer view. The bind and inflate factories let a caller
 * either wrap a row that is already inflated or inflate a new one. Each short overload passes a
 * null component to a deprecated overload. That overload hands this layout's id to the
 * ViewDataBinding base class. The fields and their types match those of the download row binding,
 * but this binding is tied to its own layout id.
 */
package com.evsara.versant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.evsara.versant.ResourceIds;

public abstract class ViewPreDownloadTinRowBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout checkView;

  @NonNull
  public final ImageView checked;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final FrameLayout deleteView;

  @NonNull
  public final ImageView downloadStatusIcon;

  @NonNull
  public final AppCompatTextView downloadStatusLabel;

  @NonNull
  public final RelativeLayout frontView;

  @NonNull
  public final LinearLayout leftView;

  /**
   * The outer swipe container; the Impl takes it from slot 0, which mapBindings keeps for the
   * layout root.
   */
  @NonNull
  public final SwipeRevealLayout rootView;

  @NonNull
  public final AppCompatTextView tinStr;

  @NonNull
  public final ImageView unchecked;

  @NonNull
  public final FrameLayout viewBack;

  /**
   * Only assigns the given views to the final fields, so the subclass's argument order must match
   * this parameter list exactly.
   */
  protected ViewPreDownloadTinRowBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout checkView, ImageView checked, ImageView delete,
      FrameLayout deleteView, ImageView downloadStatusIcon, AppCompatTextView downloadStatusLabel,
      RelativeLayout frontView, LinearLayout leftView, SwipeRevealLayout rootView,
      AppCompatTextView tinStr, ImageView unchecked, FrameLayout viewBack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkView = checkView;
    this.checked = checked;
    this.delete = delete;
    this.deleteView = deleteView;
    this.downloadStatusIcon = downloadStatusIcon;
    this.downloadStatusLabel = downloadStatusLabel;
    this.frontView = frontView;
    this.leftView = leftView;
    this.rootView = rootView;
    this.tinStr = tinStr;
    this.unchecked = unchecked;
    this.viewBack = viewBack;
  }

  @NonNull
  public static ViewPreDownloadTinRowBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    // Supplies a null component and delegates to the deprecated bind.
    return bind(view, null);
  }

  @NonNull
  public static ViewPreDownloadTinRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static ViewPreDownloadTinRowBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view: the base bind gets this layout's id, and its ViewDataBinding result
    // is cast to this type.
    return (ViewPreDownloadTinRowBinding)bind(component, view, ResourceIds.layout.view_pre_download_tin_row);
  }

  @Deprecated
  @NonNull
  public static ViewPreDownloadTinRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Follows LayoutInflater rules: root provides layout parameters, and attachToRoot true also
    // adds the new view to root.
    return ViewDataBinding.<ViewPreDownloadTinRowBinding>inflateInternal(inflater, ResourceIds.layout.view_pre_download_tin_row, root, attachToRoot, component);
  }

  @NonNull
  public static ViewPreDownloadTinRowBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Routes through the two-argument inflate, so root is null and attachToRoot is false.
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static ViewPreDownloadTinRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The row is returned without a parent and without layout parameters from one.
    return ViewDataBinding.<ViewPreDownloadTinRowBinding>inflateInternal(inflater, ResourceIds.layout.view_pre_download_tin_row, null, false, component);
  }
}
