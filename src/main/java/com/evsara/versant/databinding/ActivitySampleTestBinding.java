/*
 * Holds typed, non-null references to the views of the activity_sample_test layout, and static
 * factories that either inflate that layout or attach to a view tree already inflated from it.
 * Every factory path ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with the same
 * layout id. The object returned is whatever binding the data binding library maps to that id. The
 * constructor only stores the views a subclass hands it and sets up no listeners.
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

import com.google.android.material.button.MaterialButton;
import com.evsara.versant.ResourceIds;

public abstract class ActivitySampleTestBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout cardContainer;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final View headerDivider;

  @NonNull
  public final AppCompatTextView headerTitle;

  @NonNull
  public final ImageView navBack;

  @NonNull
  public final AppCompatTextView pickOptionLabel;

  @NonNull
  public final MaterialButton practiceNow;

  @NonNull
  public final ImageView radioVesltIcon;

  @NonNull
  public final ImageView radioVetIcon;

  /**
   * The subclass fills this from slot 0 of its mapped views, which is the layout's outermost
   * RelativeLayout, not from an id lookup.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout vesltOptionRow;

  @NonNull
  public final AppCompatTextView vesltSubtitle;

  @NonNull
  public final AppCompatTextView vesltTitle;

  @NonNull
  public final LinearLayout vetOptionRow;

  @NonNull
  public final AppCompatTextView vetSubtitle;

  @NonNull
  public final AppCompatTextView vetTitle;

  /**
   * The views arrive already resolved. _localFieldCount goes to ViewDataBinding and sets how many
   * observable local fields the binding tracks; ActivitySampleTestBindingImpl passes 0.
   */
  protected ActivitySampleTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout cardContainer, LinearLayout contentLayout, RelativeLayout header,
      View headerDivider, AppCompatTextView headerTitle, ImageView navBack,
      AppCompatTextView pickOptionLabel, MaterialButton practiceNow, ImageView radioVesltIcon,
      ImageView radioVetIcon, RelativeLayout rootView, LinearLayout vesltOptionRow,
      AppCompatTextView vesltSubtitle, AppCompatTextView vesltTitle, LinearLayout vetOptionRow,
      AppCompatTextView vetSubtitle, AppCompatTextView vetTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardContainer = cardContainer;
    this.contentLayout = contentLayout;
    this.header = header;
    this.headerDivider = headerDivider;
    this.headerTitle = headerTitle;
    this.navBack = navBack;
    this.pickOptionLabel = pickOptionLabel;
    this.practiceNow = practiceNow;
    this.radioVesltIcon = radioVesltIcon;
    this.radioVetIcon = radioVetIcon;
    this.rootView = rootView;
    this.vesltOptionRow = vesltOptionRow;
    this.vesltSubtitle = vesltSubtitle;
    this.vesltTitle = vesltTitle;
    this.vetOptionRow = vetOptionRow;
    this.vetSubtitle = vetSubtitle;
    this.vetTitle = vetTitle;
  }

  /**
   * This inflates with no parent. inflate(inflater, null) resolves to the two-argument
   * (LayoutInflater, Object) overload, so it becomes inflateInternal(inflater, layout, null,
   * false, null).
   */
  @NonNull
  public static ActivitySampleTestBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  /**
   * When attachToRoot is true, the inflated tree is added to root. When it is false, root still
   * supplies layout params if it is non-null. The component forwarded is null.
   */
  @NonNull
  public static ActivitySampleTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * Both four- and two-argument overloads pass the fixed activity_sample_test layout id, so
   * callers cannot inflate a different layout through this type.
   */
  @NonNull
  @Deprecated
  public static ActivitySampleTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySampleTestBinding>inflateInternal(inflater, ResourceIds.layout.activity_sample_test, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivitySampleTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySampleTestBinding>inflateInternal(inflater, ResourceIds.layout.activity_sample_test, null, false, component);
  }

  /**
   * Use this for a tree that was already inflated from activity_sample_test, for example one given
   * to setContentView. It forwards a null component to the overload below.
   */
  public static ActivitySampleTestBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ActivitySampleTestBinding bind(@NonNull View view, @Nullable Object component) {
    // This calls the inherited static ViewDataBinding.bind(Object, View, int). The cast relies on
    // the library returning a binding for this layout id.
    return (ActivitySampleTestBinding)bind(component, view, ResourceIds.layout.activity_sample_test);
  }
}
