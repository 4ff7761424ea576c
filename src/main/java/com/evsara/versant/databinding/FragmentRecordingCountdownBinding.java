/*
 * Exposes the two id-carrying views of the fragment_recording_countdown layout, an ImageView and a
 * text view, as final fields. Static factories either inflate that layout or attach to a view
 * already inflated from it. Every factory ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with this layout's id, and the concrete subclass those calls return fills
 * the fields through the protected constructor.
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

public abstract class FragmentRecordingCountdownBinding extends ViewDataBinding {
  @NonNull
  public final ImageView progressBig;

  @NonNull
  public final AppCompatTextView text;

  /**
   * Protected, so it is reached through subclasses. _localFieldCount tells ViewDataBinding how
   * many observable fields the subclass watches, and both views arrive already cast.
   */
  protected FragmentRecordingCountdownBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView progressBig, AppCompatTextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBig = progressBig;
    this.text = text;
  }

  /**
   * With attachToRoot true the inflated tree is added to root; with false and a non-null root,
   * root only supplies layout params. Delegates with a null component.
   */
  @NonNull
  public static FragmentRecordingCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static FragmentRecordingCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRecordingCountdownBinding>inflateInternal(inflater, ResourceIds.layout.fragment_recording_countdown, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRecordingCountdownBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static FragmentRecordingCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentRecordingCountdownBinding>inflateInternal(inflater, ResourceIds.layout.fragment_recording_countdown, null, false, component);
  }

  /**
   * Expects a view inflated from fragment_recording_countdown and delegates with a null component.
   */
  public static FragmentRecordingCountdownBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static FragmentRecordingCountdownBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The inherited bind returns a general binding, so the result is cast to this type.
    return (FragmentRecordingCountdownBinding)bind(component, view, ResourceIds.layout.fragment_recording_countdown);
  }
}
