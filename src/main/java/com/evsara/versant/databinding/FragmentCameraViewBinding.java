/*
 * Declares typed references to a CameraX PreviewView and a plain foreground view from the
 * fragment_camera_view layout, plus static inflate and bind entry points. Calls that omit a
 * component fetch DataBindingUtil's default one and forward it. Inflation ends in inflateInternal
 * with this layout id, while bind casts the superclass result for a view that is already inflated.
 */
package com.evsara.versant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentCameraViewBinding extends ViewDataBinding {
  @NonNull
  public final View cameraPreviewForeground;

  /**
   * This is a CameraX PreviewView; it displays frames only once a camera preview use case is
   * connected to it elsewhere.
   */
  @NonNull
  public final PreviewView preview;

  protected FragmentCameraViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View cameraPreviewForeground, PreviewView preview) {
    // The superclass receives the local field count before either view is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.cameraPreviewForeground = cameraPreviewForeground;
    this.preview = preview;
  }

  @NonNull
  public static FragmentCameraViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCameraViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCameraViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root is used for layout parameters, and the new view is added to it only when
    // attachToRoot is true.
    return ViewDataBinding.<FragmentCameraViewBinding>inflateInternal(inflater, com.evsara.versant.R.layout.fragment_camera_view, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentCameraViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCameraViewBinding>inflateInternal(inflater, com.evsara.versant.R.layout.fragment_camera_view, null, false, component);
  }

  public static FragmentCameraViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCameraViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id given here decides which layout the view must come from for the cast to this
    // type to fit.
    return (FragmentCameraViewBinding)bind(component, view, com.evsara.versant.R.layout.fragment_camera_view);
  }
}
