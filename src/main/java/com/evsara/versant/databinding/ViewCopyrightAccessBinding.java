/*
 * Exposes the two id-carrying views of view_copyright_access, a text view and an ImageView, as
 * final fields. Static factories inflate that layout or attach to an existing view from it. All of
 * them end in ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout's id, and
 * the returned subclass sets the fields through the protected constructor.
 */
package com.evsara.versant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evsara.versant.ResourceIds;

public abstract class ViewCopyrightAccessBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView copyrightText;

  @NonNull
  public final ImageView logo;

  /**
   * The text view comes first and the ImageView second, and the subclass passes its slots in that
   * order.
   */
  protected ViewCopyrightAccessBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView copyrightText, ImageView logo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.copyrightText = copyrightText;
    this.logo = logo;
  }

  /**
   * Delegates with a null component; with attachToRoot true, the new tree is added to root.
   */
  @NonNull
  public static ViewCopyrightAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ViewCopyrightAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewCopyrightAccessBinding>inflateInternal(inflater, ResourceIds.layout.view_copyright_access, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the tree is returned detached with no container layout params.
   */
  @NonNull
  public static ViewCopyrightAccessBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ViewCopyrightAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewCopyrightAccessBinding>inflateInternal(inflater, ResourceIds.layout.view_copyright_access, null, false, component);
  }

  /**
   * Expects a view already inflated from view_copyright_access and delegates with a null
   * component.
   */
  public static ViewCopyrightAccessBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ViewCopyrightAccessBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind returns a general binding, hence the cast.
    return (ViewCopyrightAccessBinding)bind(component, view, ResourceIds.layout.view_copyright_access);
  }
}
