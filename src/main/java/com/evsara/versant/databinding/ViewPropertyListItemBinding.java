/*
 * Gives typed access to the two text views of the view_property_list_item layout, text1 and text2,
 * through final fields. Static bind and inflate factories pass a null component on to deprecated
 * overloads, which give this layout's id to the ViewDataBinding base class.
 */
package com.evsara.versant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evsara.versant.ResourceIds;

public abstract class ViewPropertyListItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView text1;

  @NonNull
  public final AppCompatTextView text2;

  /**
   * Stores text1 and text2 in that order, exactly as the subclass passes them.
   */
  protected ViewPropertyListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView text1, AppCompatTextView text2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.text1 = text1;
    this.text2 = text2;
  }

  @NonNull
  public static ViewPropertyListItemBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    // Delegates with a null component.
    return bind(view, null);
  }

  @NonNull
  public static ViewPropertyListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static ViewPropertyListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated item with this layout's id and casts the base result to this type.
    return (ViewPropertyListItemBinding)bind(component, view, ResourceIds.layout.view_property_list_item);
  }

  @Deprecated
  @NonNull
  public static ViewPropertyListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters, and attachToRoot true also adds the new view to root, as
    // with LayoutInflater.
    return ViewDataBinding.<ViewPropertyListItemBinding>inflateInternal(inflater, ResourceIds.layout.view_property_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewPropertyListItemBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static ViewPropertyListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and attachToRoot false return the item detached and without parent layout
    // parameters.
    return ViewDataBinding.<ViewPropertyListItemBinding>inflateInternal(inflater, ResourceIds.layout.view_property_list_item, null, false, component);
  }
}
