/*
 * Gives typed access to the six child views of the view_media_frame_item layout through final
 * fields and static bind and inflate factories. Each short overload passes a null component to a
 * deprecated overload, and that overload gives this layout's id to the ViewDataBinding base class.
 * The one-argument inflate chains through the two-argument one, so each path ends in the base bind
 * or in inflateInternal. The layout root gets no field here.
 */
package com.evsara.versant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evsara.versant.ResourceIds;

public abstract class ViewMediaFrameItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final AppCompatTextView recognitionResult;

  @NonNull
  public final AppCompatTextView sequenceNr;

  /**
   * A ProgressBar, unlike the text views around it; it comes from slot 6 of the Impl's mapped
   * views.
   */
  @NonNull
  public final ProgressBar similarity;

  @NonNull
  public final AppCompatTextView similarityLabel;

  /**
   * Stores each view as given without looking anything up, so a subclass must keep this parameter
   * order.
   */
  protected ViewMediaFrameItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomView, ImageView image, AppCompatTextView recognitionResult,
      AppCompatTextView sequenceNr, ProgressBar similarity, AppCompatTextView similarityLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomView = bottomView;
    this.image = image;
    this.recognitionResult = recognitionResult;
    this.sequenceNr = sequenceNr;
    this.similarity = similarity;
    this.similarityLabel = similarityLabel;
  }

  @NonNull
  public static ViewMediaFrameItemBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    // A null component is passed on to the deprecated overload.
    return bind(view, null);
  }

  @NonNull
  public static ViewMediaFrameItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static ViewMediaFrameItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view by handing this layout's id to the base bind, then casts the returned
    // ViewDataBinding to this type.
    return (ViewMediaFrameItemBinding)bind(component, view, ResourceIds.layout.view_media_frame_item);
  }

  @Deprecated
  @NonNull
  public static ViewMediaFrameItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates by layout id via the base class; root gives layout parameters and attachToRoot
    // decides whether the new view is added to it, as with LayoutInflater.
    return ViewDataBinding.<ViewMediaFrameItemBinding>inflateInternal(inflater, ResourceIds.layout.view_media_frame_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewMediaFrameItemBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static ViewMediaFrameItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null root and attachToRoot false, so the item is returned detached and without parent
    // layout parameters.
    return ViewDataBinding.<ViewMediaFrameItemBinding>inflateInternal(inflater, ResourceIds.layout.view_media_frame_item, null, false, component);
  }
}
