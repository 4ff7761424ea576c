/*
 * Declares the typed view references for the test status row layout and gives static factories
 * that inflate or bind that layout. Two LinearLayouts, an ImageView and eight AppCompatTextViews
 * are stored once in the constructor and exposed as final fields. Callers reach them only through
 * an instance made by inflate or bind. Each short overload discards the default component and
 * delegates to a deprecated overload, which passes the layout resource to the library.
 */
package com.evsara.versant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evsara.versant.ResourceIds;

public abstract class ViewTestStatusRowBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final AppCompatTextView completedDateValue;

  @NonNull
  public final AppCompatTextView completedText;

  @NonNull
  public final AppCompatTextView downloadStatusLabel;

  @NonNull
  public final AppCompatTextView predownloadTestLabel;

  @NonNull
  public final AppCompatTextView startDateValue;

  @NonNull
  public final AppCompatTextView startedText;

  @NonNull
  public final ImageView testStatusIcon;

  @NonNull
  public final AppCompatTextView timeLabel;

  @NonNull
  public final LinearLayout timeLayout;

  @NonNull
  public final AppCompatTextView tinStr;

  /**
   * Parameters follow field names in alphabetical order rather than layout order. A subclass must
   * pass each view in the matching position, or fields of the same type, such as two text views,
   * get silently swapped.
   */
  protected ViewTestStatusRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout actionLayout, AppCompatTextView completedDateValue,
      AppCompatTextView completedText, AppCompatTextView downloadStatusLabel,
      AppCompatTextView predownloadTestLabel, AppCompatTextView startDateValue,
      AppCompatTextView startedText, ImageView testStatusIcon, AppCompatTextView timeLabel,
      LinearLayout timeLayout, AppCompatTextView tinStr) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionLayout = actionLayout;
    this.completedDateValue = completedDateValue;
    this.completedText = completedText;
    this.downloadStatusLabel = downloadStatusLabel;
    this.predownloadTestLabel = predownloadTestLabel;
    this.startDateValue = startDateValue;
    this.startedText = startedText;
    this.testStatusIcon = testStatusIcon;
    this.timeLabel = timeLabel;
    this.timeLayout = timeLayout;
    this.tinStr = tinStr;
  }

  @NonNull
  public static ViewTestStatusRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is fetched and its result ignored. The call then continues with a null
    // component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ViewTestStatusRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates view_test_status_row into root, attaching it only when attachToRoot
    // is true. It returns the binding the library creates for that layout.
    return ViewDataBinding.<ViewTestStatusRowBinding>inflateInternal(inflater, ResourceIds.layout.view_test_status_row, root, attachToRoot, component);
  }

  @NonNull
  public static ViewTestStatusRowBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // A null root delegates to the two-argument overload below, which inflates without a parent
    // and never attaches.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ViewTestStatusRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the row is created detached, so the caller must
    // add it to a container itself.
    return ViewDataBinding.<ViewTestStatusRowBinding>inflateInternal(inflater, ResourceIds.layout.view_test_status_row, null, false, component);
  }

  public static ViewTestStatusRowBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    // bind wraps a view that is already inflated instead of inflating a new one. It delegates with
    // a null component.
    return bind(view, null);
  }

  @Deprecated
  public static ViewTestStatusRowBinding bind(@NonNull View view, @Nullable Object component) {
    // The library looks up the binding for view_test_status_row on this view, and the cast narrows
    // it to this type.
    return (ViewTestStatusRowBinding)bind(component, view, ResourceIds.layout.view_test_status_row);
  }
}
