/*
 * Exposes six id-carrying views of fragment_vrm_test_session as final fields: two ImageViews, a
 * FrameLayout, a TextView and two plain Views. The static inflate and bind factories hand this
 * layout's id to ViewDataBinding.inflateInternal or ViewDataBinding.bind. The shorter overloads
 * pass a null component, and the concrete subclass assigns the fields through the protected
 * constructor.
 */
package com.evsara.versant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evsara.versant.ResourceIds;

public abstract class FragmentVrmTestSessionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cameraDebugView;

  @NonNull
  public final ImageView cameraFaceSettings;

  /**
   * A FrameLayout, so child views can be added to it at run time.
   */
  @NonNull
  public final FrameLayout cameraFaceView;

  /**
   * Declared as plain View, so only View methods are available on this field and the next without
   * a cast.
   */
  @NonNull
  public final View overlayNegative;

  @NonNull
  public final View overlayNeutral;

  @NonNull
  public final TextView vrmFrameSequence;

  /**
   * The six views are stored exactly as given. Their order here must match the order in which the
   * subclass pulls them from its mapped slots.
   */
  protected FragmentVrmTestSessionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView cameraDebugView, ImageView cameraFaceSettings,
      FrameLayout cameraFaceView, View overlayNegative, View overlayNeutral,
      TextView vrmFrameSequence) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cameraDebugView = cameraDebugView;
    this.cameraFaceSettings = cameraFaceSettings;
    this.cameraFaceView = cameraFaceView;
    this.overlayNegative = overlayNegative;
    this.overlayNeutral = overlayNeutral;
    this.vrmFrameSequence = vrmFrameSequence;
  }

  /**
   * Delegates with a null component; root, when non-null and not attached to, only supplies layout
   * params.
   */
  @NonNull
  public static FragmentVrmTestSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static FragmentVrmTestSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentVrmTestSessionBinding>inflateInternal(inflater, ResourceIds.layout.fragment_vrm_test_session, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the tree is returned detached.
   */
  @NonNull
  public static FragmentVrmTestSessionBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static FragmentVrmTestSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentVrmTestSessionBinding>inflateInternal(inflater, ResourceIds.layout.fragment_vrm_test_session, null, false, component);
  }

  /**
   * Expects a view already inflated from fragment_vrm_test_session and delegates with a null
   * component.
   */
  public static FragmentVrmTestSessionBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static FragmentVrmTestSessionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the general binding from the inherited bind to this type.
    return (FragmentVrmTestSessionBinding)bind(component, view, ResourceIds.layout.fragment_vrm_test_session);
  }
}
